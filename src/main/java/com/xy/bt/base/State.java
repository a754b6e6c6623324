package com.xy.bt.base;

/**
 * This class defines all statements
 * 
 */
public class State {
	/**
	 * Plain int codes compared by value elsewhere, so each constant must stay unique; the
	 * numbering runs from 0 to 6 without gaps.
	 */
	public static final int STATE_NONE = 0; // we're doing nothing
	public static final int STATE_LISTEN = 1; // now listening for incoming
												// connections
	public static final int STATE_CONNECTING = 2; // now initiating an outgoing
													// connection
	public static final int STATE_CONNECTED = 3; // now connected to a remote
													// device
	public static final int STATE_DISCONNECTED = 4;// now disconnected from a
													// remote device
	public static final int STATE_UNKNOWN = 5;// not know if there device try to
												// connect,after send req,it
												// changed init state

	public static final int STATE_GOT_CHARACTERISTICS = 6;// we got all wanted
															// characteristics

}
