/*
 * Stores download records in SQLite through MyDBHelper, with each row tied to the user id that
 * GlobalConfig reports at call time. Nearly every method works on the video table; only
 * addDataToFileTable writes the file table. Rows are found by URL together with that user id, so
 * the same URL can have one row per user. Each method opens the database, runs its statements and
 * closes it before returning. Methods given a null bean, or an empty URL where they check for one,
 * return -1 without touching the database.
 */
package com.miderex.project.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.miderex.project.Bean.DownLoadBean;
import com.miderex.project.Bean.offline.OfflineDataBean;
import com.miderex.project.common.GlobalConfig;

import java.util.ArrayList;
import java.util.List;

public class DownLoadDao {

    private MyDBHelper mMyDBHelper;
    private String videoTableName = "DownLoadVideoTable";
    private String fileTableName = "DownLoadFileTable";

    public DownLoadDao(Context context) {
        mMyDBHelper = new MyDBHelper(context);
    }

    /**
     * Returns the new row id, or -1 when the bean is null, its URL is empty or the insert fails.
     * totalLength is left unset, and nothing in this class writes it for file-table rows.
     */
    public long addDataToFileTable(DownLoadBean downLoadBean) {
        long rowId = -1;
        if (downLoadBean == null || TextUtils.isEmpty(downLoadBean.getUrl())) {
            return rowId;
        }
        SQLiteDatabase sqLiteDatabase = mMyDBHelper.getWritableDatabase();
        // An earlier file row for this URL and user is replaced, not duplicated; video rows stay.
        sqLiteDatabase.delete(fileTableName, "url=? and userID=?", new String[]{downLoadBean.getUrl(), GlobalConfig.getInstance().getUserInfo().getUserId()});
        ContentValues contentValues = new ContentValues();
        contentValues.put("userID", GlobalConfig.getInstance().getUserInfo().getUserId());
        // downType is stored as text, so 0 becomes "0"; findDataList still matches it with
        // downType=0 because the column has text affinity.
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
        rowId = sqLiteDatabase.insert(fileTableName, null, contentValues);
        sqLiteDatabase.close();
        return rowId;
    }

    /**
     * Replaces any video row for this URL and the current user with a fresh one. Returns the new
     * row id, or -1 on a null bean, an empty URL or a failed insert.
     */
    public long addData(DownLoadBean downLoadBean) {
        long rowId = -1;
        if (downLoadBean == null || TextUtils.isEmpty(downLoadBean.getUrl())) {
            return rowId;
        }
        // findDataByUrl never returns null, only an empty bean when nothing matches, so deleteData
        // always runs here. Deleting zero rows changes nothing, so the net effect is an upsert
        // keyed on URL and user.
        DownLoadBean dataByUrl = findDataByUrl(downLoadBean.getUrl());
        if (dataByUrl != null) {
            deleteData(downLoadBean);
        }
        SQLiteDatabase sqLiteDatabase = mMyDBHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        // userID comes from GlobalConfig, not from the bean, so the record belongs to whichever
        // user GlobalConfig reports at this moment.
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
        rowId = sqLiteDatabase.insert(videoTableName, null, contentValues);
        sqLiteDatabase.close();
        return rowId;
    }

    /**
     * Deletes the current user's video rows with the bean's URL and returns how many were removed;
     * only the URL is read from the bean.
     */
    public int deleteData(DownLoadBean downLoadBean) {
        String userid = GlobalConfig.getInstance().getUserInfo().getUserId();
        if (downLoadBean == null) {
            return -1;
        }
        SQLiteDatabase sqLiteDatabase = mMyDBHelper.getWritableDatabase();
        int deleteResult = sqLiteDatabase.delete(videoTableName, "url=? and userID=?", new String[]{downLoadBean.getUrl(), userid});
        sqLiteDatabase.close();
        return deleteResult;
    }

    /**
     * Same delete as the bean overload but keyed on a bare URL; an empty or null URL returns -1.
     */
    public int deleteData(String url) {
        String userid = GlobalConfig.getInstance().getUserInfo().getUserId();
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        SQLiteDatabase sqLiteDatabase = mMyDBHelper.getWritableDatabase();
        int deleteResult = sqLiteDatabase.delete(videoTableName, "url=? and userID=?", new String[]{url, userid});
        sqLiteDatabase.close();
        return deleteResult;
    }

    /**
     * Removes every video-table row of the current user and returns the count; file-table rows and
     * other users' rows stay.
     */
    public int deleteAll() {
        String userid = GlobalConfig.getInstance().getUserInfo().getUserId();
        SQLiteDatabase sqLiteDatabase = mMyDBHelper.getWritableDatabase();
        int deleteResult = sqLiteDatabase.delete(videoTableName, "userID=?", new String[]{userid});
        sqLiteDatabase.close();
        return deleteResult;
    }

    /**
     * Overwrites the descriptive and encryption columns of the matching row. url and userID serve
     * only as match keys, and totalLength is left as stored. Returns the number of rows changed,
     * which is 0 when none match.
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
        result = sqLiteDatabase.update(videoTableName, contentValues, "url=? and userID=?", new String[]{downLoadBean.getUrl(), userid});
        sqLiteDatabase.close();
        return result;
    }

    /**
     * Writes only the path and encryption fields. With isUpdateTotalLength false the stored
     * totalLength is kept; with true it is replaced by the bean's value. Returns the count of rows
     * changed.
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
        result = sqLiteDatabase.update(videoTableName, contentValues, "url=? and userID=?", new String[]{downLoadBean.getUrl(), userid});
        sqLiteDatabase.close();
        return result;
    }

    /**
     * Returns a bean filled from the first matching row of the current user. When there is none it
     * returns a new empty bean, never null, so callers must test a field such as the URL to know
     * whether a row was found. downType and userID are not copied.
     */
    public DownLoadBean findDataByUrl(String url) {
        DownLoadBean downLoadBean = new DownLoadBean();
        String userid = GlobalConfig.getInstance().getUserInfo().getUserId();
        SQLiteDatabase readableDatabase = mMyDBHelper.getReadableDatabase();
        Cursor cursor = readableDatabase.query(videoTableName, null, "url=? and userID=?", new String[]{url, userid}, null, null, null);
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

    /**
     * Sums up the current user's rows with downType 0, grouped by ResourceName, giving the total
     * length and row count for each. For example, two rows for one course with totalLength 100 and
     * 250 give one entry with length 350 and qty 2. An empty list comes back when no rows match.
     */
    public List<OfflineDataBean> findDataList() {
        String userid = GlobalConfig.getInstance().getUserInfo().getUserId();
        List<OfflineDataBean> mOfflineDataBeanList = new ArrayList<>();
        SQLiteDatabase readableDatabase = mMyDBHelper.getReadableDatabase();
        Cursor cursor = readableDatabase.rawQuery("select ResourceName,sum(totalLength) totalLength,count(1) qty from " + videoTableName + " where downType=0 and userID=? " + " group by ResourceName", new String[]{String.valueOf(userid)});
        while (cursor.moveToNext()) {
            final OfflineDataBean offlineDataBean = new OfflineDataBean();
            offlineDataBean.setCourseName(cursor.getString(cursor.getColumnIndex("ResourceName")));
            offlineDataBean.setCourseTotalLength(cursor.getInt(cursor.getColumnIndex("totalLength")));
            offlineDataBean.setCourseqty(cursor.getInt(cursor.getColumnIndex("qty")));
            mOfflineDataBeanList.add(offlineDataBean);
        }
        cursor.close();
        readableDatabase.close();
        return mOfflineDataBeanList;
    }
}
