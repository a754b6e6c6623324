/*
 * Collects key/value pairs into two parallel lists in insertion order. These match the list
 * arguments that DBBase's query, update and delete methods pair by position.
 */
package com.xy.arglasses.device.bt.db;

import java.util.ArrayList;

public class DBParam {
    public ArrayList<String> mKeyList = null;
    public ArrayList<String> mValueList = null;

    public DBParam() {
        mKeyList = new ArrayList<String>();
        mValueList = new ArrayList<String>();
    }

    public void add(String key, String value) {
        mKeyList.add(key);
        mValueList.add(value);
    }

    public ArrayList<String> getKeyParams() {
        return mKeyList;
    }

    public ArrayList<String> getValueParams() {
        return mValueList;
    }
}
