/*
 * Owns the pdownload.db SQLite file at schema version 1 and creates its two tables the first time
 * it is opened: downloadInfo, which DownloadDao reads and writes, and downloadHistory. Any version
 * increase drops both tables and rebuilds them, so stored rows are not carried across upgrades.
 */
package com.he.joint.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DownloadDbHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "pdownload.db";
    private static final int DB_VERSION =1;
    public DownloadDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLite treats VARCHAR(n) lengths as type hints only, so URLs and names longer than 20
        // characters are still stored in full.
        db.execSQL("CREATE TABLE downloadInfo("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "appName VARCHAR(20), "
                + "appUrl VARCHAR(20)," +
                "iconName VARCHAR(20)," +
                "iconUrl VARCHAR(20)," +
                "downSize INTEGER," +
                "totalSize INTEGER," +
                "downState VARCHAR(1), " +
                "field1 VARCHAR(20), "
                + "field2 VARCHAR(20), "
                + "field3 VARCHAR(20), "
                + "field4 VARCHAR(20), "
                + "field5 VARCHAR(20))");

        db.execSQL("CREATE TABLE downloadHistory("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "appName VARCHAR(20),"+
                "iconName VARCHAR(20),"+
                "appPath VARCHAR(20),"+
                "iconPath VARCHAR(20),"+
                "appType VARCHAR(1), "
                + "field1 VARCHAR(20), "
                + "field2 VARCHAR(20), "
                + "field3 VARCHAR(20), "
                + "field4 VARCHAR(20), "
                + "field5 VARCHAR(20))");
    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS downloadInfo");
        db.execSQL("DROP TABLE IF EXISTS downloadHistory");
        onCreate(db);
    }
}
