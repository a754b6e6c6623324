/*
 * Opens a SQLite database by name and version and builds its schema from statements supplied by
 * subclasses. A new database runs every create statement. A version change drops every listed
 * table and then recreates it, so stored rows are lost on upgrade.
 */
package com.xy.arglasses.device.bt.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public abstract class DBHelperBase extends SQLiteOpenHelper {

    /**
     * 指定数据库名称和版本号
     * @param context 上下文
     * @param name 数据库名称
     * @param version 数据库版本
     */
    public DBHelperBase(Context context, String name, int version) {
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createAllDB(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // 默认对于数据库版本升级，直接删除数据库并创建新的数据库表结构；
        // 若需要迁移数据，则由数据库表对应的DBHelper进行自行处理
        dropAllDB(db);
        // Create runs after drop, so the tables are rebuilt on an empty schema.
        createAllDB(db);
    }

    public void closeDB() {
        // getWritableDatabase opens the database first if needed, creating or upgrading it, before
        // it is closed.
        SQLiteDatabase sqlDb = getWritableDatabase();
        sqlDb.close();
    }

    public abstract String[] getAllCreateSql();

    public abstract String[] getAllDropTableNames();

    public void createAllDB(SQLiteDatabase db) {
        String[] createSqls = getAllCreateSql();
        if (null != createSqls) {
            int size = createSqls.length;
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    // Statements run in array order; a null or empty array runs nothing.
                    db.execSQL(createSqls[i]);
                }
            }
        }
    }

    public void dropAllDB(SQLiteDatabase db) {
        String[] dropTableNames = getAllDropTableNames();
        if (null != dropTableNames) {
            int size = dropTableNames.length;
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    String tempStr = dropTableNames[i];
                    // IF EXISTS keeps a missing table from raising an error.
                    String sql = "DROP TABLE IF EXISTS " + tempStr;
                    db.execSQL(sql);
                }
            }
        }
    }
}
