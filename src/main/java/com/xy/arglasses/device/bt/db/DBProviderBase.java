/*
 * ContentProvider exposing one SQLite table, mTableName, opened through dbHelper. Each call
 * matches the Uri against MATCHER: code GPSS addresses the whole table, and code GPS addresses one
 * row whose _id is the Uri's last path segment, ANDed with any caller selection. Other Uris throw
 * IllegalArgumentException. MATCHER starts empty and is static, so the Uris must be added to it,
 * and dbHelper and mTableName set, before any call; every subclass shares the same matcher.
 */
package com.xy.arglasses.device.bt.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class DBProviderBase extends ContentProvider {
    protected static final int GPSS = 1; // 全部数据
    protected static final int GPS = 2; // 某个ID数据
    protected static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    protected DBHelperBase dbHelper; // dbHelper在子类里初始化；
    protected String mTableName = null;

    @Override
    public boolean onCreate() {
        // Returns false and does no setup here.
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        // A writable database is fetched on every call, and queries use it too.
        SQLiteDatabase sqlDb = dbHelper.getWritableDatabase();
        switch (MATCHER.match(uri)) {
            case GPSS:
                // selection, args and sortOrder pass straight through, with no GROUP BY or HAVING.
                cursor = sqlDb.query(mTableName, projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case GPS:
                // The id comes from the Uri's last path segment and is ANDed with any caller
                // selection. For example, selection "fileType = ?" on a Uri ending in /5 gives
                // "(fileType = ?) and  _id=5". selectionArgs still bind only the caller's
                // placeholders.
                String whereS = " _id=" + ContentUris.parseId(uri);
                if (!"".equals(selection) && selection != null) {
                    whereS = "(" + selection + ") and " + whereS;
                }
                cursor = sqlDb.query(mTableName, projection, whereS, selectionArgs, null, null, sortOrder);
                break;
            default:
                throw new IllegalArgumentException("unknow uri" + uri.toString());
        }

        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        String returnS = "";
        switch (MATCHER.match(uri)) {
            case GPSS:
                // The dir prefix marks a set of rows and the item prefix a single row, each
                // followed by the table name.
                returnS = "vnd.android.cursor.dir/" + mTableName;
                break;
            case GPS:
                returnS = "vnd.android.cursor.item/" + mTableName;
                break;
            default:
                throw new IllegalArgumentException("Unkwon Uri:" + uri.toString());
        }

        return returnS;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri insertUri = null;
        SQLiteDatabase sqlDb = dbHelper.getWritableDatabase();
        switch (MATCHER.match(uri)) {
            case GPSS:
                // Only whole-table Uris accept inserts; "_id" is the null-column hack, so empty
                // values still insert a row.
                long nId = sqlDb.insert(mTableName, "_id", values);
                // The new row id is appended to the request Uri, so id 7 gives the same Uri ending
                // in /7.
                insertUri = ContentUris.withAppendedId(uri, nId);
                break;
            default:
                throw new IllegalArgumentException("Unkwon Uri:" + uri.toString());
        }
        return insertUri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int affectID = 0;
        SQLiteDatabase sqlDb = dbHelper.getWritableDatabase(); // 获得数据库实例
        switch (MATCHER.match(uri)) {
            case GPSS:
                // Returns the number of rows removed; a null selection removes every row.
                affectID = sqlDb.delete(mTableName, selection, selectionArgs);
                break;
            case GPS:
                // Combined as in query, so only the row with this id can be deleted, and only if
                // it also satisfies the caller's selection.
                String whereClause = "_id=" + ContentUris.parseId(uri);
                if (selection != null && !"".equals(selection)) {
                    whereClause = "(" + selection + ") and " + whereClause;
                }
                affectID = sqlDb.delete(mTableName, whereClause, selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Unkwon Uri:" + uri.toString());
        }
        return affectID;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int affectID = 0;
        SQLiteDatabase sqlDb = dbHelper.getWritableDatabase(); // 获得数据库实例
        switch (MATCHER.match(uri)) {
            case GPSS:
                affectID = sqlDb.update(mTableName, values, selection, selectionArgs);
                break;
            case GPS:
                // The values are applied only to this id; the result is 0 when that row is missing
                // or fails the selection.
                String whereClause = "_id=" + ContentUris.parseId(uri);
                if (selection != null && !"".equals(selection)) {
                    whereClause = "(" + selection + ") and " + whereClause;
                }
                affectID = sqlDb.update(mTableName, values, whereClause, selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Unkwon Uri:" + uri.toString());
        }
        return affectID;
    }

}
