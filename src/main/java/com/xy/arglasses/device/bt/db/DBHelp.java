/*
 * Process-wide helper for the SQLite database "xy8c", whose schema is the MediaDB table;
 * getInstance creates it on the first call and keeps the first context passed.
 */
package com.xy.arglasses.device.bt.db;

import android.content.Context;

public class DBHelp extends DBHelperBase {
    /**
     * Raising this makes the base class drop and recreate every table on the next open.
     */
    protected static int VERSION = 1;
    private static DBHelp mInstance = null;
    public static DBHelp getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new DBHelp(context);
        }
        return mInstance;
    }

    protected DBHelp(Context context) {
        super(context, "xy8c", VERSION);
    }

    @Override
    public String[] getAllCreateSql() {
        return new String[]{MediaDB.sql};
    }

    @Override
    public String[] getAllDropTableNames() {
        return new String[]{MediaDB.TABLE_NAME};

    }
}
