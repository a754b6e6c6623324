/*
 * Stores media file records (type, name, size, time, lock flag) as rows of one table. The table is
 * reached through the MediaProvider content URI, and DBBase runs the queries. Public methods turn
 * their arguments into column/value pairs, mostly through DBParam, and pass them to a DBBase find,
 * update or delete. getContentValues and getItemByCursor convert a Media to a row and back. Every
 * public method is synchronized on the instance.
 */
package com.xy.arglasses.device.bt.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class MediaDB extends DBBase<Media> {
    public static String TABLE_NAME = "mda";
    private static String T_FILETYPE = "ftyp";
    private static String T_FILETIME = "ftime";
    private static String T_FILESIZE = "fsize";
    private static String T_FNAME = "fname";
    private static String T_LOCK = "blk";

    /**
     * The authority must match the one MediaProvider registers with its matcher, or requests on
     * this URI won't resolve.
     */
    public static Uri TABLE_URL = Uri.parse("content://com.xy.arglasses.mediaprovider/"+ TABLE_NAME);

    public static String sql = "create table if not exists " + TABLE_NAME+
            " ("+T_ID+" integer primary key autoincrement,"
            +T_FILETYPE+" int,"
            +T_FNAME+" varchar,"
            +T_FILESIZE+" int,"
            +T_LOCK+" int,"
            +T_FILETIME+" long)";

    public MediaDB(Context context) {
        super(context, TABLE_URL);
    }



    //**************************
    // 数据增查删改
    //**************************
    public synchronized List<Media> getRecords(){
        // Newest first: rows are sorted by the file time column descending, so times 300, 100, 200
        // come back as 300, 200, 100.
        return findAll(T_FILETIME+" desc");
    }

    public synchronized List<Media> getRecords(int lType){
        DBParam param = new DBParam();
        // The type is turned into text, 3 becoming "3", because the value lists hold strings.
        param.add(T_FILETYPE, lType+"");
        return findAll(param.getKeyParams(), param.getValueParams(), T_FILETIME+" desc");
    }

    public synchronized Media getRecord(int ndb_id)
    {
        return getById(ndb_id);
    }

    public synchronized Media getRecordByName(int ntype,String fname)
    {
        DBParam param = new DBParam();
        param.add(T_FILETYPE, ntype+"");
        param.add(T_FNAME, fname);
        // Matches on type and name together, so the same name under another type is a separate
        // record. With no sort order, the database decides which duplicate comes first.
        return findFirst(param.getKeyParams(), param.getValueParams(), null);
    }


    /**
     * The row is matched by type and name, as getRecordByName finds it. The id column keeps its value.
     */
    public synchronized int updateRecord(Media data)
    {
        DBParam param = new DBParam();
        param.add(T_FILETYPE, data.getFileType()+"");
        param.add(T_FNAME, data.getFname());
        ContentValues values = getContentValues(data);
        values.remove(T_ID);
        return update(param.getKeyParams(), param.getValueParams(), values);
    }
    public synchronized int updateFname(int ntype,String fname,String new_fname) {
        ContentValues values = new ContentValues();
        values.put(T_FNAME, new_fname);

        // Key and value lists are parallel: type is paired with ntype and name with the old name.
        // Only the name column is rewritten, so size, time and lock keep their values.
        ArrayList<String> keys = new ArrayList<String>();
        ArrayList<String> values2 = new ArrayList<String>();
        keys.add(T_FILETYPE);
        values2.add(ntype+"");
        keys.add(T_FNAME);
        values2.add(fname);
        return update(keys, values2, values);
    }

    /**
     * Matches on name alone, so rows with that name under every file type are removed, and the
     * count can exceed one.
     */
    public synchronized int deleteByName(String fname) {
        DBParam param = new DBParam();
        param.add(T_FNAME, fname);
        return delete(param.getKeyParams(), param.getValueParams());
    }

    public synchronized int deleteByName(int ntype,String fname)
    {
        DBParam param = new DBParam();
        param.add(T_FILETYPE, ntype+"");
        param.add(T_FNAME, fname);
        return delete(param.getKeyParams(), param.getValueParams());
    }

    public synchronized void clear(int ntype)
    {
        DBParam param = new DBParam();
        param.add(T_FILETYPE, ntype+"");
        // Removes every row of the given type; the count that delete returns is discarded.
        delete(param.getKeyParams(), param.getValueParams());
    }

    @Override
    protected ContentValues getContentValues(Media data) {
        ContentValues values = new ContentValues();
        values.put(T_ID, data.getId());
        values.put(T_FILETYPE, data.getFileType());
        values.put(T_FNAME, data.getFname());
        values.put(T_FILESIZE, data.getFileSize());
        values.put(T_FILETIME, data.getFileTime());
        values.put(T_LOCK, data.isbLock()?1:0);
        return values;
    }

    @Override
    protected Media getItemByCursor(Cursor cursor) {
        Media data = null;
        // Expects the cursor to already sit on a row; a null cursor gives null, not an empty
        // Media.
        if(cursor != null)
        {
            data = new Media();
            data.setId(cursor.getInt(cursor.getColumnIndex(T_ID)));
            data.setFileType(cursor.getInt(cursor.getColumnIndex(T_FILETYPE)));
            data.setFname(cursor.getString(cursor.getColumnIndex(T_FNAME)));
            data.setFileSize(cursor.getInt(cursor.getColumnIndex(T_FILESIZE)));
            data.setFileTime(cursor.getLong(cursor.getColumnIndex(T_FILETIME)));
            // Only a stored value of exactly 1 reads as locked; 0 or any other number reads as
            // unlocked.
            data.setbLock(cursor.getInt(cursor.getColumnIndex(T_LOCK)) == 1?true:false);
        }
        return data;
    }
}
