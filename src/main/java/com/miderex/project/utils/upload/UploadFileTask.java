package com.miderex.project.utils.upload;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.miderex.project.callback.UICallBack;

import java.io.File;

/**
 * 上传文件
 */
public class UploadFileTask extends AsyncTask<String, Void, String> {
    public static final int UPLOAD_TYPE_IMAGE=0;
    public static final int UPLOAD_TYPE_VIDEO=1;
    private ProgressDialog pdialog;
    private Context context = null;
    private String requestURL = null;
    private String fileUri = null;
    private UICallBack uiCallBack = null;
    private int type = UPLOAD_TYPE_IMAGE;

    /**
     * 构造
     *
     * @param context 上下文
     * @param url     上传地址
     * @param fileUri 文件路径
     */
    public UploadFileTask(Context context, String url, String fileUri, UICallBack uiCallBack, int type){
        this.context = context;
        this.requestURL = url;
        this.fileUri = fileUri;
        this.uiCallBack = uiCallBack;
        this.type = type;
    }


    @Override
    protected void onPreExecute() {}


    @Override
    protected void onProgressUpdate(Void... values) {}

    @Override
    protected void onPostExecute(String result) {
        // The callback always gets code OK and "0", so callers can only tell success from failure
        // by result, which may be empty.
        uiCallBack.onResponse(UICallBack.OK,"0", result);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected String doInBackground(String... params) {
        // fileUri is used as a plain filesystem path, not parsed as a URI. This runs off the UI
        // thread.
        File file = new File(fileUri);
        return UploadUtils.uploadFile(file, requestURL, type);
    }


}
