/*
 * Defines the download database: one file holding the video table and the file table, which have
 * identical layouts and are created together the first time the database is opened.
 */
package com.miderex.project.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MyDBHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "DownLoadInfoDB.db";
    private static final int DATABASE_VERSION = 1;
    public static final String downLoadVideoTable = "DownLoadVideoTable";
    public static final String downLoadFileTable = "DownLoadFileTable";

    public MyDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLite does not enforce varchar lengths, so values longer than the declared sizes are
        // still stored in full.
        String sql_Video = "create table " + downLoadVideoTable + " (" + "id integer primary key autoincrement, " + "userID varchar(50), " + "downType varchar(5), " + "ResourceName varchar(15), " + "ResourceID varchar(20), " + "sectionName varchar(50), " + "sectionID varchar(20), " + "url varchar(100), " + "path varchar(100), " + "isEncrypt int, " + "encryptLenth int, " + "totalLength int, " + "status boolean " + ")";
        db.execSQL(sql_Video);
        String sql_File = "create table " + downLoadFileTable + " (" + "id integer primary key autoincrement, " + "userID varchar(50), " + "downType varchar(5), " + "ResourceName varchar(15), " + "ResourceID varchar(20), " + "sectionName varchar(50), " + "sectionID varchar(20), " + "url varchar(100), " + "path varchar(100), " + "isEncrypt int, " + "encryptLenth int, " + "totalLength int, " + "status boolean " + ")";
        db.execSQL(sql_File);
    }

    /**
     * SQLiteOpenHelper calls this only when DATABASE_VERSION goes above the stored version; the
     * body does nothing, so an existing install keeps its old tables.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
