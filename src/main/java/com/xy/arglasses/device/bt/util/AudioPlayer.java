package com.xy.arglasses.device.bt.util;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays one audio source at a time through a single reused MediaPlayer. play resets the player if
 * it already exists, prepares it synchronously and starts it. The completion listener restarts
 * playback while mbRepeat is set. stop clears mbRepeat and releases the player.
 */
public class AudioPlayer {
    private Context mContext = null;
    private MediaPlayer mPlayer = null;
    private boolean mbRepeat = false;
    
    public AudioPlayer(Context c) 
    {
        mContext = c;
    }   
    
    public void setRepeat(boolean b) {
    	mbRepeat = b;
    }
    
    public void play(String url) {
	    
	    try {
	    	if(mPlayer == null)
	    	{
	    		mPlayer = new MediaPlayer();
	    	}
	    	else {
	    		// stop is called only on a playing player before reset returns it to the idle
	    		// state.
	    		if(mPlayer.isPlaying())
		    		mPlayer.stop();
	    		
	    		mPlayer.reset();
	    	}
	    	mPlayer.setDataSource(url);
	    	// The prepare is synchronous, so the caller waits until the source is ready.
	    	mPlayer.prepare();
	    	mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
	    	
				@Override
				public void onCompletion(MediaPlayer arg0) {
					// mbRepeat is read at completion time, so a later setRepeat call still takes
					// effect.
					if(mbRepeat) {
						mPlayer.start();
					}
				}    		
	     });
			
	    	mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer arg0, int arg1, int arg2) {
					// Returning true marks the error as handled, so MediaPlayer does not then call
					// the completion listener.
					return true;
				}
			});
	    	
	    	mPlayer.start();
	    } catch (Exception e) {
	    	e.printStackTrace();
	    	// Repeat is cleared and the player discarded, so the next play creates a new
	    	// MediaPlayer.
	    	mbRepeat = false;
	    	if(mPlayer != null)
	    	{
	    		mPlayer.release();
	    		mPlayer = null;
	    	}
	    }
    }
    
    public void stop() {
    	
    	mbRepeat = false;
    	if(mPlayer != null)
    	{
    		mPlayer.stop();
    		mPlayer.release();
    		mPlayer = null;
    	}
    }

}
