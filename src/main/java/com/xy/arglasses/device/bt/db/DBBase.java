/*
 * Generic CRUD layer over one ContentProvider table. Every method builds an SQL selection string
 * with "?" placeholders plus an argument array and hands both to the ContentResolver for
 * mTableUri. Subclasses supply two conversions: getContentValues writes an item, and
 * getItemByCursor reads the current cursor row. The find methods walk the returned cursor, convert
 * rows and close it before returning. Key and value lists are paired by position, so the nth value
 * binds to the nth key. Every method except closeDB is synchronized on the instance, so calls
 * through one DBBase object run one at a time.
 */
package com.xy.arglasses.device.bt.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;

/**
 * T is the row type fixed by a subclass; getContentValues and getItemByCursor must use the same
 * column names so that an added item reads back the same.
 */
public abstract class DBBase<T> {
    private Context mContext;
    /**
     * Taken from the context once in the constructor and used for every insert, query, update and
     * delete.
     */
    private ContentResolver mCR = null;
    private Uri mTableUri = null;
    /**
     * Column used by getTotalCount and the ById methods; being static, it is shared by every
     * subclass.
     */
    protected static String T_ID = "_id";

    /**
     * 构造函数
     * @param context 上下文
     * @param tableUri 表对应的Uri
     */
    public DBBase(Context context, Uri tableUri) {
        mContext = context;
        mCR = mContext.getContentResolver();
        mTableUri = tableUri;
    }

    /**
     * add checks for null before calling this, while addList passes each list element as it is.
     */
    protected abstract ContentValues getContentValues(T item);

    /**
     * Called with the cursor already on a row; implementations should read only that row and not
     * move the cursor, since findAllAnd and findLike advance it themselves with moveToNext.
     */
    protected abstract T getItemByCursor(Cursor cursor);

    /**
     * Returns false for a null item or when the resolver gives back no Uri, otherwise true.
     */
    public synchronized boolean add(T item) {
        if (item == null) {
            return false;
        }
        ContentValues values = getContentValues(item);
        Uri resultUri = mCR.insert(mTableUri, values);
        if (resultUri == null) {
            return false;
        }
        return true;
    }

    public synchronized int addList(ArrayList<T> items) {
        // -1 marks null or empty input, which keeps it apart from a count of 0 returned by
        // bulkInsert.
        if (items == null || items.size() < 1) {
            return -1;
        }
        int size = items.size();
        ContentValues[] valuesArray = new ContentValues[size];
        for (int i = 0; i < size; i++) {
            valuesArray[i] = getContentValues(items.get(i));
        }
        // Items are converted in list order into one array so all rows go in a single bulkInsert
        // call; the result is the number of rows the provider reports inserted.
        return mCR.bulkInsert(mTableUri, valuesArray);
    }

    /**
     * 查询表总数量，不加任何查询条件
     * @return 表中记录数量
     */
    public synchronized int getTotalCount() {
        // Counts rows with only the _id column projected, so no other column data is read; see
        // getCount.
        return getCount(T_ID);
    }

    /**
     * 通过ID获取第一条数据
     * @return 第一条数据，找不到则返回null
     */
    public synchronized T getById(int id) {
        // The int becomes the string argument for "_id = ?", so id 5 binds "5"; returns null when
        // no row matches.
        return findFirst(T_ID, id + "");
    }
    public synchronized int updateById(int id,T item){
        // Writes every column from getContentValues(item) into the row with this id and returns
        // the number of rows the provider reports changed.
        return update(T_ID, id + "", item);
    }

    public synchronized int deleteById(int id) {
        // Returns the number of rows deleted, 0 when no row has this id.
        return delete(T_ID, id + "");
    }

    protected synchronized T findFirst(String key, String value) {
        return findFirst(key, value, null);
    }

    protected synchronized T findFirst(String key, String value, String sortBy) {
        // Runs "key = ?" with value bound and sortBy as the ORDER BY; only the first row of the
        // cursor is converted.
        Cursor cursor = query(key, value, sortBy);
        T result = null;
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                result = getItemByCursor(cursor);
            }
        }

        // Closing here covers both the empty and the filled case, so the cursor is released before
        // the result is returned.
        if (cursor != null) {
            cursor.close();
        }

        return result;
    }

    protected synchronized T findFirst(ArrayList<String> keyList, ArrayList<String> valueList, String sortBy) {
        // All key/value pairs must match, as in findFirstAnd.
        return findFirstAnd(keyList,valueList,sortBy);
    }

    protected synchronized T findLast(String key, String value) {
        return findLast(key, value, null);
    }

    protected synchronized T findLast(String key, String value, String sortBy) {
        // moveToLast picks the final row in sortBy order; with a null sortBy the order is left to
        // the provider.
        Cursor cursor = query(key, value, sortBy);
        T result = null;
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToLast()) {
                result = getItemByCursor(cursor);
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return result;
    }

    /**
     * 查询所有数据
     * @return 查询到的所有数据列表
     */
    public synchronized ArrayList<T> findAll() {
        // Null lists give a null selection, so every row of the table is returned.
        return findAllAnd(null,null,null);
    }
    public synchronized ArrayList<T> findAll(String sortBy) {
        return findAllAnd(null,null,sortBy);
    }
    public synchronized ArrayList<T> findAll(ArrayList<String> keyList, ArrayList<String> valueList, String sortBy) {
        return findAllAnd(keyList,valueList,sortBy);
    }

    protected synchronized ArrayList<T> findAll(String key, String value) {
        ArrayList<String> keyList = new ArrayList<String>();
        keyList.add(key);
        ArrayList<String>valueList = new ArrayList<String>();
        valueList.add(value);
        // One-element lists turn into the selection "key = ?", giving the same rows as query(key,
        // value).
        return findAllAnd(keyList,valueList,null);
    }
    protected synchronized ArrayList<T> findAllLike(String key, String selection) {
        // value is used as the LIKE pattern unchanged and no "%" is added, so callers include
        // wildcards themselves, e.g. "%abc%".
        return findLike(key,selection,null);
    }


    protected synchronized ArrayList<T> findAllAnd(ArrayList<String> keyList, ArrayList<String> valueList) {
        return findAllAnd(keyList,valueList, null);
    }

    protected synchronized ArrayList<T> findAllAnd(ArrayList<String> keyList, ArrayList<String> valueList,String sortBy) {
        ArrayList<T> result = new ArrayList<T>();
        // For keys [a, b] and values ["1", "2"] the selection is "a = ? and b = ?" with args {"1",
        // "2"}.
        Cursor cursor = queryAnd(keyList, valueList, sortBy);
        int count = 0;
        if (cursor != null) {
            count = cursor.getCount();
        }
        // count stays 0 when the cursor is null, so the cursor is only used here when it exists.
        if (count > 0) {
            if (cursor.moveToFirst()) {
                // The do/while converts the row that moveToFirst landed on before advancing, so a
                // one-row result still yields one item.
                do {
                    result.add(getItemByCursor(cursor));
                } while (cursor.moveToNext());
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        // 如果解析出来的结果为空，则返回一个空的列表;
        return result;
    }
    protected synchronized T findFirstAnd(ArrayList<String> keyList, ArrayList<String> valueList,String sortBy) {
        // Same query as findAllAnd, but only the first row is converted; returns null when nothing
        // matches or the cursor is null.
        Cursor cursor = queryAnd(keyList, valueList,sortBy);
        T result = null;
        int count = 0;
        if (cursor != null) {
            count = cursor.getCount();
        }
        if (count > 0) {
            if (cursor.moveToFirst()) {
                result = getItemByCursor(cursor);
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return result;
    }

    protected synchronized ArrayList<T> findLike(String key, String selection,String sortByDesc) {
        // The result list is never null; it is empty when nothing matches.
        ArrayList<T> result = new ArrayList<T>();
        Cursor cursor = queryLike(key, selection,sortByDesc);
        int count = 0;
        if (cursor != null) {
            count = cursor.getCount();
        }
        if (count > 0) {
            if (cursor.moveToFirst()) {
                do {
                    result.add(getItemByCursor(cursor));
                } while (cursor.moveToNext());
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return result;
    }

    /**
     * 无条件查询全部结果；
     */
    protected synchronized Cursor queryAll() {
        // A null selection with null arguments returns every row in provider order.
        String selection = null;
        String[] selectionArgs = null;
        return mCR.query(mTableUri, null, selection, selectionArgs, null);
    }

    /**
     * 使用某个字段作为查询条件；
     */
    protected synchronized Cursor query(String key, String value) {
        // The value is passed as a bound argument, not pasted into the SQL; only the key is
        // concatenated into the selection.
        String selection = key + " = ?";
        String[] selectionArgs = null;
        if (value != null) {
            selectionArgs = new String[1];
            selectionArgs[0] = value;
        }
        return mCR.query(mTableUri, null, selection, selectionArgs, null);
    }

    protected synchronized Cursor query(String key, String value, String sortBy) {
        String selection = key + " = ?";
        String[] selectionArgs = null;
        if (value != null) {
            selectionArgs = new String[1];
            selectionArgs[0] = value;
        }

        // sortBy goes to the resolver as the ORDER BY text, e.g. "_id desc"; null leaves the order
        // to the provider.
        return mCR.query(mTableUri, null, selection, selectionArgs, sortBy);
    }

    /**
     * 使用某个字段作为模糊查询条件；
     */
    protected synchronized Cursor queryLike(String key, String value, String sortBy) {
        // Matches by pattern instead of by equality, with value bound to the single placeholder.
        String selection = key + " LIKE ?";
        String[] selectionArgs = null;
        if (value != null) {
            selectionArgs = new String[1];
            selectionArgs[0] = value;
        }

        return mCR.query(mTableUri, null, selection, selectionArgs, sortBy);
    }

    protected synchronized Cursor queryAnd(ArrayList<String> keyList, ArrayList<String> valueList) {
        return queryAnd(keyList, valueList, null);
    }
    protected synchronized Cursor queryAnd(ArrayList<String> keyList, ArrayList<String> valueList, String sortBy) {
        String selection = null;
        String[] selectionArgs = null;
        // A null or empty keyList leaves the selection null, which matches every row.
        if ((keyList != null) && (keyList.size() > 0)) {
            StringBuffer selectionSb = new StringBuffer();
            for (int i = 0; i < keyList.size(); i++) {
                // " and " goes between terms but not after the last, so three keys give "k1 = ?
                // and k2 = ? and k3 = ?".
                selectionSb.append(keyList.get(i)).append(" = ?");
                if (i != keyList.size() - 1) {
                    selectionSb.append(" and ");
                }
            }
            selection = selectionSb.toString();
        }

        // Values are copied in order; their count must equal the number of keys, since each binds
        // to the "?" at the same position.
        if ((valueList != null) && (valueList.size() > 0)) {
            selectionArgs = new String[valueList.size()];
            for (int i = 0; i < valueList.size(); i++) {
                selectionArgs[i] = valueList.get(i);
            }
        }
        return mCR.query(mTableUri, null, selection, selectionArgs, sortBy);
    }

    protected synchronized Cursor queryOr(ArrayList<String> keyList, ArrayList<String> valueList) {
        return queryOr(keyList, valueList, null);
    }

    /**
     * Builds the selection like queryAnd but joins terms with " or ", so a row matching any one
     * pair is returned.
     */
    protected synchronized Cursor queryOr(ArrayList<String> keyList, ArrayList<String> valueList, String sortBy) {

        String selection = null;
        String[] selectionArgs = null;
        if ((keyList != null) && (keyList.size() > 0)) {
            StringBuffer selectionSb = new StringBuffer();
            for (int i = 0; i < keyList.size(); i++) {
                selectionSb.append(keyList.get(i)).append(" = ?");
                if (i != keyList.size() - 1) {
                    selectionSb.append(" or ");
                }
            }
            selection = selectionSb.toString();
        }

        if ((valueList != null) && (valueList.size() > 0)) {
            selectionArgs = new String[valueList.size()];
            for (int i = 0; i < valueList.size(); i++) {
                selectionArgs[i] = valueList.get(i);
            }
        }
        return mCR.query(mTableUri, null, selection, selectionArgs, sortBy);
    }

    protected synchronized int update(String key, String value, T item) {
        String selection = null;
        // With key and value both null the selection stays null and the update applies to every
        // row.
        if (key != null) {
            selection = key + " = ?";
        }
        String[] selectionArgs = null;
        if (value != null) {
            selectionArgs = new String[1];
            selectionArgs[0] = value;
        }
        // Every column from the item is written, not only the changed ones.
        ContentValues values = getContentValues(item);

        return mCR.update(mTableUri, values, selection, selectionArgs);
    }

    /**
     * Takes the ContentValues directly, so only the columns given are written.
     */
    protected synchronized int update(String key, String value, ContentValues values) {
        String selection = null;
        if (key != null) {
            selection = key + " = ?";
        }
        String[] selectionArgs = null;
        if (value != null) {
            selectionArgs = new String[1];
            selectionArgs[0] = value;
        }

        return mCR.update(mTableUri, values, selection, selectionArgs);
    }

    /**
     * Pairs are joined with " and " as in queryAnd; a null or empty keyList updates every row.
     */
    protected synchronized int update(ArrayList<String> keyList, ArrayList<String> valueList, ContentValues values) {
        String selection = null;
        String[] selectionArgs = null;
        if ((keyList != null) && (keyList.size() > 0)) {
            StringBuffer selectionSb = new StringBuffer();
            for (int i = 0; i < keyList.size(); i++) {
                selectionSb.append(keyList.get(i)).append(" = ?");
                if (i != keyList.size() - 1) {
                    selectionSb.append(" and ");
                }
            }
            selection = selectionSb.toString();
        }

        if ((valueList != null) && (valueList.size() > 0)) {
            selectionArgs = new String[valueList.size()];
            for (int i = 0; i < valueList.size(); i++) {
                selectionArgs[i] = valueList.get(i);
            }
        }
        return mCR.update(mTableUri, values, selection, selectionArgs);
    }

    protected synchronized int delete(String key, String value) {
        String selection = null;
        // With key and value both null this deletes every row, like clearTable.
        if (key != null) {
            selection = key + " = ?";
        }
        String[] selectionArgs = null;
        if (value != null) {
            selectionArgs = new String[1];
            selectionArgs[0] = value;
        }
        return mCR.delete(mTableUri, selection, selectionArgs);
    }

    /**
     * Deletes rows matching all pairs; a null or empty keyList gives a null selection and deletes
     * every row.
     */
    protected synchronized int delete(ArrayList<String> keyList, ArrayList<String> valueList) {
        String selection = null;
        String[] selectionArgs = null;
        if ((keyList != null) && (keyList.size() > 0)) {
            StringBuffer selectionSb = new StringBuffer();
            for (int i = 0; i < keyList.size(); i++) {
                selectionSb.append(keyList.get(i)).append(" = ?");
                if (i != keyList.size() - 1) {
                    selectionSb.append(" and ");
                }
            }
            selection = selectionSb.toString();
        }
        if ((valueList != null) && (valueList.size() > 0)) {
            selectionArgs = new String[valueList.size()];
            for (int i = 0; i < valueList.size(); i++) {
                selectionArgs[i] = valueList.get(i);
            }
        }
        return mCR.delete(mTableUri, selection, selectionArgs);
    }

    /**
     * Counts by loading a cursor over the whole table and reading getCount; projecting one column
     * keeps each row small. A null key projects all columns, and a null cursor yields 0.
     */
    public synchronized int getCount(String key) {
        int result = 0;
        String[] projection = null;
        if (key != null) {
            projection = new String[1];
            projection[0] = key;
        }
        String selection = null;
        String[] selectionArgs = null;

        Cursor cursor = mCR.query(mTableUri, projection, selection, selectionArgs, null);
        if (cursor != null && cursor.getCount() > 0) {
            result = cursor.getCount();
        }

        if (cursor != null) {
            cursor.close();
        }

        return result;
    }

    /**
     * Unlike queryAnd, terms here are joined with " or ": keys [a, b] with values ["1", "2"] count
     * the rows where a = 1 or b = 2.
     */
    protected synchronized int getCount(String key, ArrayList<String> keyList, ArrayList<String> valueList) {
        int result = 0;
        String selection = null;
        String[] selectionArgs = null;
        if ((keyList != null) && (keyList.size() > 0)) {
            StringBuffer selectionSb = new StringBuffer();
            for (int i = 0; i < keyList.size(); i++) {
                selectionSb.append(keyList.get(i)).append(" = ?");
                if (i != keyList.size() - 1) {
                    selectionSb.append(" or ");
                }
            }
            selection = selectionSb.toString();
        }

        if ((valueList != null) && (valueList.size() > 0)) {
            selectionArgs = new String[valueList.size()];
            for (int i = 0; i < valueList.size(); i++) {
                selectionArgs[i] = valueList.get(i);
            }
        }

        String[] projection = null;
        if (key != null) {
            projection = new String[1];
            projection[0] = key;
        }
        Cursor cursor = mCR.query(mTableUri, projection, selection, selectionArgs, null);
        if (cursor != null && cursor.getCount() > 0) {
            result = cursor.getCount();
        }

        if (cursor != null) {
            cursor.close();
        }

        return result;
    }

    public synchronized void clearTable() {
        // A null selection deletes all rows, and the number removed is not returned.
        mCR.delete(mTableUri, null, null);
    }

    /**
     * Does nothing in this class and is not synchronized.
     */
    public void closeDB() {
    }

}
