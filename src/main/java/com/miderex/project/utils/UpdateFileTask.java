/*
 * An UploadFileTask fixed to the image upload type; the constructor passes its arguments straight
 * through with UPLOAD_TYPE_IMAGE.
 */
package com.miderex.project.utils;

import android.content.Context;

import com.miderex.project.callback.UICallBack;
import com.miderex.project.utils.upload.UploadFileTask;

/**
 * 描述：上传图片的任务（即类型为图片的 UploadFileTask）
 */
public class UpdateFileTask extends UploadFileTask {

    public UpdateFileTask(Context context, String url, String fileUri, UICallBack uiCallBack) {
        super(context, url, fileUri, uiCallBack, UPLOAD_TYPE_IMAGE);
    }
}
