package com.miderex.project.utils.upload;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 描述：文件上传（multipart/form-data POST），在子线程调用
 */
public class UploadUtils {

    private static final OkHttpClient sClient = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();

    /**
     * 上传文件
     *
     * @param file 要上传的文件
     * @param url  上传地址
     * @param type 0 图片，1 音视频（随表单字段 type 一起发送）
     * @return 服务器返回的内容；文件不存在或上传失败时为 null
     */
    public static String uploadFile(File file, String url, int type) {
        if (file == null || !file.isFile()) {
            return null;
        }
        // 按文件名猜类型（录音文件无扩展名，按二进制流）
        String contentType = URLConnection.guessContentTypeFromName(file.getName());
        MediaType mediaType = MediaType.parse(contentType != null ? contentType : "application/octet-stream");
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("type", String.valueOf(type))
                .addFormDataPart("file", file.getName(), RequestBody.create(mediaType, file))
                .build();
        Request request = new Request.Builder().url(url).post(body).build();
        Response response = null;
        try {
            response = sClient.newCall(request).execute();
            if (!response.isSuccessful()) {
                return null;
            }
            return response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (response != null) {
                response.close();
            }
        }
    }
}
