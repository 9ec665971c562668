// Stand-in for com.lzy.okhttpserver.download.DownloadManager (not the real library): a real download
// manager through okhttp3 - Range resume from the bytes on disk, states, progress and speed to the
// listener on the main thread, pause/restart/remove, tasks kept in a small SQLite table.
package com.lzy.okhttpserver.download;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okhttpserver.L;
import com.lzy.okhttpserver.listener.DownloadListener;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * 下载管理 (进程内唯一). 以 url 为键; 公开方法在主线程调用, 回调也在主线程.
 * 任务表存在 SQLite 里, 重启后 getAllTask 仍能拿到 (下载中/等待中的变成暂停).
 */
public class DownloadManager {

    public static final int NONE = 0;
    public static final int WAITING = 1;
    public static final int DOWNLOADING = 2;
    public static final int PAUSE = 3;
    public static final int FINISH = 4;
    public static final int ERROR = 5;

    private static DownloadManager sInstance;

    private final Context mContext;
    private final File mTargetFolder;
    private final TaskDb mDb;
    private final List<DownloadInfo> mTasks = new ArrayList<>();
    private final DownloadThreadPool mThreadPool = new DownloadThreadPool();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final OkHttpClient mClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    /** 外部经由 DownloadService.getDownloadManager 取得 */
    static synchronized DownloadManager getInstance(Context context) {
        if (sInstance == null) {
            Context app = context.getApplicationContext();
            sInstance = new DownloadManager(app != null ? app : context);
        }
        return sInstance;
    }

    private DownloadManager(Context context) {
        mContext = context;
        // Files go to the app's own external Downloads folder, or to files/download when that
        // folder is unavailable. The library saves by default into a download folder at the root
        // of shared external storage.
        File folder = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        mTargetFolder = folder != null ? folder : new File(context.getFilesDir(), "download");
        mDb = new TaskDb(context);
        mTasks.addAll(mDb.loadAll());
    }

    /** 新地址建任务; NONE/PAUSE/ERROR 开始或续传; 已在下载/等待/完成的不动. listener 为 null 时保留原来的 */
    public void addTask(String url, DownloadListener listener) {
        if (url == null) {
            return;
        }
        DownloadInfo info = getTaskByUrl(url);
        if (info == null) {
            // The file name comes from the URL alone and is fixed when the task is added. The
            // library takes the name from the response, using Content-Disposition first and then
            // the URL, when the download runs.
            String fileName = fileNameOf(url);
            info = new DownloadInfo(url, fileName, uniqueTargetPath(fileName));
            mTasks.add(info);
            mDb.insert(info);
        }
        if (listener != null) {
            info.setListener(listener);
        }
        synchronized (info) {
            int state = info.mState;
            if (state == WAITING || state == DOWNLOADING || state == FINISH) {
                return;
            }
            info.mState = WAITING;
            info.mNetworkSpeed = 0;
            info.mTask = new DownloadTask(this, info, mClient);
        }
        mDb.update(info);
        postProgress(info);
        mThreadPool.getExecutor().execute(info.mTask);
        startService();
    }

    /** 未知地址 (或 null) 返回 null */
    public DownloadInfo getTaskByUrl(String url) {
        if (url == null) {
            return null;
        }
        for (DownloadInfo info : mTasks) {
            if (url.equals(info.getUrl())) {
                return info;
            }
        }
        return null;
    }

    /** 管理器自己的列表 (同一批对象, 删除任务后随之变化) */
    public List<DownloadInfo> getAllTask() {
        return mTasks;
    }

    /** 停止传输, 状态改为 PAUSE; 已下载的部分留在文件里供续传 */
    public void pauseTask(String url) {
        DownloadInfo info = getTaskByUrl(url);
        if (info == null) {
            return;
        }
        synchronized (info) {
            if (info.mState != WAITING && info.mState != DOWNLOADING) {
                return;
            }
            stopTask(info, false);
            info.mState = PAUSE;
        }
        mDb.update(info);
        postProgress(info);
    }

    public void pauseAllTask() {
        for (DownloadInfo info : new ArrayList<>(mTasks)) {
            pauseTask(info.getUrl());
        }
    }

    /** 未完成的任务都用各自当前的监听器重新开始 */
    public void startAllTask() {
        for (DownloadInfo info : new ArrayList<>(mTasks)) {
            addTask(info.getUrl(), info.getListener());
        }
    }

    /** 停止并忘掉任务 (内存和数据库); 文件保留 */
    public void removeTask(String url) {
        DownloadInfo info = getTaskByUrl(url);
        if (info == null) {
            return;
        }
        synchronized (info) {
            stopTask(info, true);
        }
        mTasks.remove(info);
        mDb.delete(url);
    }

    /** 只删任务记录, 文件保留 (同 removeTask) */
    public void removeTaskOnly(String url) {
        removeTask(url);
    }

    public void deleteFile(String path) {
        if (path != null) {
            File file = new File(path);
            if (file.exists() && !file.delete()) {
                L.e("delete failed: " + path);
            }
        }
    }

    public DownloadThreadPool getThreadPool() {
        return mThreadPool;
    }

    /** 调用者持有 info 的锁 */
    private void stopTask(DownloadInfo info, boolean removed) {
        DownloadTask task = info.mTask;
        if (task != null) {
            task.stop(removed);
            mThreadPool.getExecutor().remove(task);
            info.mTask = null;
        }
        info.mNetworkSpeed = 0;
    }

    /** 下载进行时让 DownloadService 保持进程; 服务未声明或后台不许启动时只记日志 */
    private void startService() {
        try {
            mContext.startService(new Intent(mContext, DownloadService.class));
        } catch (RuntimeException e) {
            L.e("DownloadService not started: " + e);
        }
    }

    boolean hasRunningTask() {
        for (DownloadInfo info : new ArrayList<>(mTasks)) {
            if (info.mState == WAITING || info.mState == DOWNLOADING) {
                return true;
            }
        }
        return false;
    }

    void save(DownloadInfo info) {
        mDb.update(info);
    }

    void postProgress(final DownloadInfo info) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                DownloadListener listener = info.getListener();
                if (listener != null) {
                    listener.onProgress(info);
                }
            }
        });
    }

    void postFinish(final DownloadInfo info) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                DownloadListener listener = info.getListener();
                if (listener != null) {
                    listener.onFinish(info);
                }
            }
        });
    }

    void postError(final DownloadInfo info, final String errorMsg, final Exception e) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                DownloadListener listener = info.getListener();
                if (listener != null) {
                    listener.onError(info, errorMsg, e);
                }
            }
        });
    }

    /** 地址路径的最后一段 (解码, 去掉查询串), 保留扩展名 */
    private static String fileNameOf(String url) {
        String name = null;
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl != null) {
            List<String> segments = httpUrl.pathSegments();
            name = segments.get(segments.size() - 1);
        } else {
            String path = url;
            int q = path.indexOf('?');
            if (q >= 0) {
                path = path.substring(0, q);
            }
            name = path.substring(path.lastIndexOf('/') + 1);
            try {
                name = URLDecoder.decode(name, "UTF-8");
            } catch (Exception ignored) {
                // 保持原样
            }
        }
        name = name.replace('/', '_').replace('\\', '_');
        if (name.length() == 0) {
            name = "download_" + System.currentTimeMillis();
        }
        return name;
    }

    /** 不与其他任务、也不与磁盘上已有的文件重名: a.pdf, a(1).pdf, a(2).pdf ... */
    private String uniqueTargetPath(String fileName) {
        int dot = fileName.lastIndexOf('.');
        String base = dot > 0 ? fileName.substring(0, dot) : fileName;
        String ext = dot > 0 ? fileName.substring(dot) : "";
        for (int i = 0; ; i++) {
            String name = i == 0 ? fileName : base + "(" + i + ")" + ext;
            String path = new File(mTargetFolder, name).getAbsolutePath();
            boolean taken = new File(path).exists();
            for (DownloadInfo info : mTasks) {
                if (path.equals(info.getTargetPath())) {
                    taken = true;
                }
            }
            if (!taken) {
                return path;
            }
        }
    }

    /** 任务表; 值都以参数传给 SQLite */
    private static class TaskDb extends SQLiteOpenHelper {

        private static final String TABLE = "download_task";

        TaskDb(Context context) {
            super(context, "okhttpserver_download.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (url TEXT PRIMARY KEY, file_name TEXT, target_path TEXT,"
                    + " total_length INTEGER, state INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        synchronized void insert(DownloadInfo info) {
            ContentValues values = values(info);
            values.put("url", info.getUrl());
            values.put("file_name", info.getFileName());
            values.put("target_path", info.getTargetPath());
            getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }

        synchronized void update(DownloadInfo info) {
            getWritableDatabase().update(TABLE, values(info), "url=?", new String[]{info.getUrl()});
        }

        synchronized void delete(String url) {
            getWritableDatabase().delete(TABLE, "url=?", new String[]{url});
        }

        /** 按加入顺序; 下载中/等待中的改为暂停, 已下载长度以磁盘上的文件为准 */
        synchronized List<DownloadInfo> loadAll() {
            List<DownloadInfo> list = new ArrayList<>();
            Cursor c = getReadableDatabase().query(TABLE,
                    new String[]{"url", "file_name", "target_path", "total_length", "state"},
                    null, null, null, null, "rowid");
            try {
                while (c.moveToNext()) {
                    DownloadInfo info = new DownloadInfo(c.getString(0), c.getString(1), c.getString(2));
                    info.mTotalLength = c.getLong(3);
                    int state = c.getInt(4);
                    File file = new File(info.getTargetPath());
                    long length = file.exists() ? file.length() : 0;
                    if (state == WAITING || state == DOWNLOADING) {
                        state = PAUSE;
                    } else if (state == FINISH && !file.exists()) {
                        // 文件已被删掉: 可重新下载
                        state = NONE;
                    }
                    info.mState = state;
                    info.updateProgress(length);
                    if (state == FINISH) {
                        info.mProgress = 1f;
                    }
                    list.add(info);
                }
            } finally {
                c.close();
            }
            return list;
        }

        private static ContentValues values(DownloadInfo info) {
            ContentValues values = new ContentValues();
            values.put("total_length", info.mTotalLength);
            values.put("state", info.mState);
            return values;
        }
    }
}
