/*
 * Does the same record keeping as DownLoadDao but only against the file table. Rows are keyed by
 * URL plus the user id GlobalConfig reports at call time, and each method opens and closes the
 * database itself. A null bean, or an empty URL where one is checked, returns -1 with no query
 * run. Rows have the same columns that DownLoadDao.addDataToFileTable writes, so both classes can
 * act on the same records.
 */
package com.miderex.project.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.miderex.project.Bean.DownLoadBean;
import com.miderex.project.common.GlobalConfig;

public class DownLoadPdfDao {

    private MyDBHelper mMyDBHelper;
    private String fileTableName = "DownLoadFileTable";

    public DownLoadPdfDao(Context context) {
        mMyDBHelper = new MyDBHelper(context);
    }

    /**
     * Replaces the current user's file row for this URL. findDataByUrl never returns null, so the
     * delete always runs first, and repeated calls do not pile up rows for the same URL and user.
     * Returns the new row id or -1.
     */
    public long addData(DownLoadBean downLoadBean) {
        long rowId = -1;
        if (downLoadBean == null || TextUtils.isEmpty(downLoadBean.getUrl())) {
            return rowId;
        }
        DownLoadBean dataByUrl = findDataByUrl(downLoadBean.getUrl());
        if (dataByUrl != null) {
            deleteData(downLoadBean);
        }
        SQLiteDatabase sqLiteDatabase = mMyDBHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        // The owner is the current user, not a field of the bean.
        contentValues.put("userID", GlobalConfig.getInstance().getUserInfo().getUserId());
        contentValues.put("downType", "" + downLoadBean.getDownType());
        contentValues.put("ResourceName", downLoadBean.getResourceName());
        contentValues.put("ResourceID", downLoadBean.getResourceID());
        contentValues.put("sectionName", downLoadBean.getSectionName());
        contentValues.put("sectionID", downLoadBean.getSectionID());
        contentValues.put("url", downLoadBean.getUrl());
        contentValues.put("path", downLoadBean.getPath());
        contentValues.put("isEncrypt", downLoadBean.getIsEncrypt());
        contentValues.put("encryptLenth", downLoadBean.getEncryptLenth());
        contentValues.put("status", downLoadBean.getStatus());
        // insert returns -1 when SQLite rejects the row.
        rowId = sqLiteDatabase.insert(fileTableName, null, contentValues);
        sqLiteDatabase.close();
        return rowId;
    }

    /**
     * Only the bean's URL is used. Returns the number of rows deleted, or -1 for a null bean.
     */
    public int deleteData(DownLoadBean downLoadBean) {
        String userid = GlobalConfig.getInstance().getUserInfo().getUserId();
        if (downLoadBean == null) {
            return -1;
        }
        SQLiteDatabase sqLiteDatabase = mMyDBHelper.getWritableDatabase();
        int deleteResult = sqLiteDatabase.delete(fileTableName, "url=? and userID=?", new String[]{downLoadBean.getUrl(), userid});
        sqLiteDatabase.close();
        return deleteResult;
    }

    /**
     * Deletes by bare URL; an empty or null URL returns -1.
     */
    public int deleteData(String url) {
        String userid = GlobalConfig.getInstance().getUserInfo().getUserId();
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        SQLiteDatabase sqLiteDatabase = mMyDBHelper.getWritableDatabase();
        int deleteResult = sqLiteDatabase.delete(fileTableName, "url=? and userID=?", new String[]{url, userid});
        sqLiteDatabase.close();
        return deleteResult;
    }

    /**
     * Clears every file row of the current user and returns how many were removed.
     */
    public int deleteAll() {
        String userid = GlobalConfig.getInstance().getUserInfo().getUserId();
        SQLiteDatabase sqLiteDatabase = mMyDBHelper.getWritableDatabase();
        int deleteResult = sqLiteDatabase.delete(fileTableName, "userID=?", new String[]{userid});
        sqLiteDatabase.close();
        return deleteResult;
    }

    /**
     * Rewrites every stored column except url, userID and totalLength on the matching row, and
     * returns the number of rows changed.
     */
    public int updateData(DownLoadBean downLoadBean) {
        String userid = GlobalConfig.getInstance().getUserInfo().getUserId();
        int result = -1;
        if (downLoadBean == null) {
            return result;
        }
        SQLiteDatabase sqLiteDatabase = mMyDBHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("downType", "" + downLoadBean.getDownType());
        contentValues.put("ResourceName", downLoadBean.getResourceName());
        contentValues.put("ResourceID", downLoadBean.getResourceID());
        contentValues.put("sectionName", downLoadBean.getSectionName());
        contentValues.put("sectionID", downLoadBean.getSectionID());
        contentValues.put("path", downLoadBean.getPath());
        contentValues.put("isEncrypt", downLoadBean.getIsEncrypt());
        contentValues.put("encryptLenth", downLoadBean.getEncryptLenth());
        contentValues.put("status", downLoadBean.getStatus());
        result = sqLiteDatabase.update(fileTableName, contentValues, "url=? and userID=?", new String[]{downLoadBean.getUrl(), userid});
        sqLiteDatabase.close();
        return result;
    }

    /**
     * Writes only the path and encryption fields, plus totalLength when isUpdateTotalLength is
     * true; with false the stored length stays. Returns the number of rows changed.
     */
    public int updateEncryptData(DownLoadBean downLoadBean, boolean isUpdateTotalLength) {
        String userid = GlobalConfig.getInstance().getUserInfo().getUserId();
        int result = -1;
        if (downLoadBean == null) {
            return result;
        }
        SQLiteDatabase sqLiteDatabase = mMyDBHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("path", downLoadBean.getPath());
        contentValues.put("isEncrypt", downLoadBean.getIsEncrypt());
        contentValues.put("encryptLenth", downLoadBean.getEncryptLenth());
        if (isUpdateTotalLength) {
            contentValues.put("totalLength", downLoadBean.getTotalLength());
        }
        result = sqLiteDatabase.update(fileTableName, contentValues, "url=? and userID=?", new String[]{downLoadBean.getUrl(), userid});
        sqLiteDatabase.close();
        return result;
    }

    /**
     * Never returns null: no match gives a new empty bean, so check a field such as the URL. Only
     * the first matching row is read, and downType and userID are not copied.
     */
    public DownLoadBean findDataByUrl(String url) {
        DownLoadBean downLoadBean = new DownLoadBean();
        String userid = GlobalConfig.getInstance().getUserInfo().getUserId();
        SQLiteDatabase readableDatabase = mMyDBHelper.getReadableDatabase();
        Cursor cursor = readableDatabase.query(fileTableName, null, "url=? and userID=?", new String[]{url, userid}, null, null, null);
        if (cursor.moveToNext()) {
            downLoadBean.setResourceName(cursor.getString(cursor.getColumnIndex("ResourceName")));
            downLoadBean.setResourceID(cursor.getString(cursor.getColumnIndex("ResourceID")));
            downLoadBean.setSectionName(cursor.getString(cursor.getColumnIndex("sectionName")));
            downLoadBean.setSectionID(cursor.getString(cursor.getColumnIndex("sectionID")));
            downLoadBean.setPath(cursor.getString(cursor.getColumnIndex("path")));
            downLoadBean.setUrl(cursor.getString(cursor.getColumnIndex("url")));
            downLoadBean.setTotalLength(cursor.getInt(cursor.getColumnIndex("totalLength")));
            downLoadBean.setIsEncrypt(Integer.parseInt(cursor.getString(cursor.getColumnIndex("isEncrypt"))));
            downLoadBean.setEncryptLenth(cursor.getInt(cursor.getColumnIndex("encryptLenth")));
            downLoadBean.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
        }
        cursor.close();
        readableDatabase.close();
        return downLoadBean;
    }
}
