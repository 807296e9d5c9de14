/*
 * Reads and writes download records in the downloadInfo table, addressing each record by its
 * appUrl column. Every method opens the database through DownloadDbHelper, runs one statement or
 * query, and closes it again before returning, so no connection is held between calls. All methods
 * are synchronized on the DAO, which keeps one instance's calls from closing the database under
 * each other. Separate DAO instances each have their own helper and lock. The table has no
 * uniqueness on appUrl, so callers decide whether a record already exists before inserting.
 */
package com.he.joint.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.he.joint.download.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

public class DownloadDao {
    /**
     * Reassigned at the start of every call and closed at its end; it is only valid inside a
     * synchronized method.
     */
    private SQLiteDatabase database;
    private DownloadDbHelper helper;
    public DownloadDao(Context context) {
        helper=new DownloadDbHelper(context);
    }
    // delete
    public synchronized void deleteByUrl(String url){
        database=helper.getWritableDatabase();
        database.execSQL("DELETE FROM downloadInfo where appUrl=?",new Object[]{url});
        database.close();
    }

    // insert
    public synchronized void insert(DownloadInfo downloadInfo){
        database=helper.getWritableDatabase();
        database.execSQL("INSERT INTO downloadInfo(appName, appUrl ,iconName ,iconUrl ,downSize,totalSize, downState , field1 , field2 , field3 , field4 , field5 ) VALUEs(?,?,?,?,?,?,?,?,?,?,?,?)",
                new Object[]{
                        downloadInfo.getAppName(),
                        downloadInfo.getAppUrl(),
                        downloadInfo.getIconName(),
                        downloadInfo.getIconUrl(),
                        downloadInfo.getDownSize(),
                        downloadInfo.getTotalSize(),
                        downloadInfo.getDownState(),
                        downloadInfo.getExtra1(),
                        downloadInfo.getExtra2(),
                        downloadInfo.getExtra3(),
                        downloadInfo.getExtra4(),
                        downloadInfo.getExtra5()
                });
        database.close();
    }
    // queryByUrl
    public synchronized DownloadInfo queryByUrl(String url) {
        database=helper.getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT _id, appName, appUrl ,iconName ,iconUrl,downSize,totalSize ,downState , field1 , field2 , field3 , field4 , field5 FROM downloadInfo WHERE appUrl=?",
                new String[]{url });
        DownloadInfo downloadInfo=null;
        // Columns are looked up by name, so the SELECT list order does not matter, but each name
        // must appear in it or getColumnIndexOrThrow throws.
        if (cursor.moveToNext()) {
            downloadInfo=new DownloadInfo();
            downloadInfo.setRowId(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
            downloadInfo.setAppName(cursor.getString(cursor.getColumnIndexOrThrow("appName")));
            downloadInfo.setAppUrl(cursor.getString(cursor.getColumnIndexOrThrow("appUrl")));
            downloadInfo.setIconName(cursor.getString(cursor.getColumnIndexOrThrow("iconName")));
            downloadInfo.setIconUrl(cursor.getString(cursor.getColumnIndexOrThrow("iconUrl")));
            downloadInfo.setDownSize(cursor.getLong(cursor.getColumnIndexOrThrow("downSize")));
            downloadInfo.setTotalSize(cursor.getLong(cursor.getColumnIndexOrThrow("totalSize")));
            downloadInfo.setDownState(cursor.getString(cursor.getColumnIndexOrThrow("downState")));
            downloadInfo.setExtra1(cursor.getString(cursor.getColumnIndexOrThrow("field1")));
            downloadInfo.setExtra2(cursor.getString(cursor.getColumnIndexOrThrow("field2")));
            downloadInfo.setExtra3(cursor.getString(cursor.getColumnIndexOrThrow("field3")));
            downloadInfo.setExtra4(cursor.getString(cursor.getColumnIndexOrThrow("field4")));
            downloadInfo.setExtra5(cursor.getString(cursor.getColumnIndexOrThrow("field5")));
        }
        // The cursor is closed before the database that produced it.
        cursor.close();
        database.close();
        return downloadInfo;
    }

    // queryAll
    public synchronized List<DownloadInfo> queryAll() {
        database=helper.getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT _id, appName, appUrl ,iconName ,iconUrl ,downSize,totalSize,downState , field1 , field2 , field3 , field4 , field5 FROM downloadInfo ",
                null);
        DownloadInfo downInfo;
        List<DownloadInfo> list=new ArrayList<DownloadInfo>();
        while (cursor.moveToNext()) {
            downInfo=new DownloadInfo();
            downInfo.setRowId(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
            downInfo.setAppName(cursor.getString(cursor.getColumnIndexOrThrow("appName")));
            downInfo.setAppUrl(cursor.getString(cursor.getColumnIndexOrThrow("appUrl")));
            downInfo.setIconName(cursor.getString(cursor.getColumnIndexOrThrow("iconName")));
            downInfo.setIconUrl(cursor.getString(cursor.getColumnIndexOrThrow("iconUrl")));
            downInfo.setDownSize(cursor.getLong(cursor.getColumnIndexOrThrow("downSize")));
            downInfo.setTotalSize(cursor.getLong(cursor.getColumnIndexOrThrow("totalSize")));
            downInfo.setDownState(cursor.getString(cursor.getColumnIndexOrThrow("downState")));
            downInfo.setExtra1(cursor.getString(cursor.getColumnIndexOrThrow("field1")));
            downInfo.setExtra2(cursor.getString(cursor.getColumnIndexOrThrow("field2")));
            downInfo.setExtra3(cursor.getString(cursor.getColumnIndexOrThrow("field3")));
            downInfo.setExtra4(cursor.getString(cursor.getColumnIndexOrThrow("field4")));
            downInfo.setExtra5(cursor.getString(cursor.getColumnIndexOrThrow("field5")));
            list.add(downInfo);
        }
        cursor.close();
        database.close();
        return list;
    }
    // update progress
    public synchronized void updateProgress(String appUrl, long downSize, long totalSize) {
        database=helper.getWritableDatabase();
        database.execSQL(
                "UPDATE downloadInfo SET downSize=? , totalSize=? WHERE appUrl=? ",
                new Object[]{downSize,totalSize,appUrl});
        database.close();
    }
    // update state
    public synchronized void updateState(String appUrl, String appState) {
        database=helper.getWritableDatabase();
        database.execSQL(
                "UPDATE downloadInfo SET downState=? WHERE appUrl=? ",
                new Object[]{appState, appUrl});
        database.close();
    }
}
