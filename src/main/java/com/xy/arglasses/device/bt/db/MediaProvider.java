/*
 * Routes the media table URI (code 1) and table/#id URIs (code 2) to the DBHelp instance and media
 * table the base provider uses.
 */
package com.xy.arglasses.device.bt.db;

public class MediaProvider extends DBProviderBase{
    static {
        MATCHER.addURI("com.xy.arglasses.mediaprovider", MediaDB.TABLE_NAME, 1);
        MATCHER.addURI("com.xy.arglasses.mediaprovider", MediaDB.TABLE_NAME+"/#", 2);
    }

    @Override
    public boolean onCreate() {
        dbHelper = DBHelp.getInstance(getContext());
        mTableName = MediaDB.TABLE_NAME;
        return false;
    }
}
