/*
 * Requests share content for a chapter or question from "transcode_share" and keeps the returned
 * Share in a field. It then opens a ShareDialog built from the Share's title, description, image
 * and H5 URL, with toasts reporting success, failure or cancellation. The hosting BaseActivity's
 * loading dialog covers the request. A Glide target builds the dialog from a downloaded bitmap
 * instead, using the launcher icon when loading fails, and it reads the same share field. checkURL
 * is a separate blocking HTTP probe.
 */
package com.miderex.project.model;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.Toast;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.miderex.project.Bean.mycenter.Share;
import com.miderex.project.R;
import com.miderex.project.base.BaseActivity;
import com.miderex.project.callback.UICallBack;
import com.miderex.project.dialogs.ShareDialog;
import com.miderex.project.utils.HttpU;
import com.miderex.project.utils.SPUtils;
import com.umeng.socialize.media.UMImage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import simbest.com.sharelib.IShareCallback;
import simbest.com.sharelib.ShareModel;

/**
 * @ClassName ShareHttp
 * @Description 分享
 */

public class ShareHttp {


    private BaseActivity mContext;
    private ShareModel shareModel;
    private ShareDialog shareDialog;
    /**
     * Type codes for transcodeShare; only 1 and 2 add an id to the request.
     */
    public static int MODEL_VOIDEDETAIL = 1;//视频详细
    public static int MODEL_QUESTION = 2;//问题详细
    public static int MODEL_SOFT = 3;//软件问题

    public ShareHttp(BaseActivity context) {
        this.mContext = context;
    }


    /**
     * The id goes under "chapterId" for type 1 or "questionId" for type 2. Any other type, for
     * example MODEL_SOFT (3), sends empty params. shareBody's "model" is "soft" for every type.
     */
    public void transcodeShare(int type, final String chapterId_or_questionId) {
        HttpU http = new HttpU();
        Map<String, Object> map = new HashMap<>();
        String userId = SPUtils.getString("userId", "");
        map.put("userId", userId);

        JSONObject shareBody = new JSONObject();//分享内容body
        JSONObject params = new JSONObject();//内容主体id

        try {
            if (type == MODEL_VOIDEDETAIL) {
                params.put("chapterId", chapterId_or_questionId);
            } else if (type == MODEL_QUESTION) {
                params.put("questionId", chapterId_or_questionId);
            }
            shareBody.put("model", "soft");
            shareBody.put("params", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The same params object is sent both at the top level and nested inside shareBody.
        map.put("params", params);
        map.put("shareBody", shareBody);

        // Shown before the request and dismissed first in the callback, so both success and error
        // responses close it.
        mContext.dialogShow();
        http.postObject(mContext, "transcode_share", map, new UICallBack() {
            @Override
            public void onResponse(int resId, String resMsg, Object obj) {
                mContext.dialogDismiss();
                if (resId == UICallBack.OK) {
                    // Stored before showing the dialog because both showshareDialog overloads read
                    // this field rather than take an argument.
                    share = (Share) obj;
                    showshareDialog();
                } else {
                    if (!TextUtils.isEmpty(resMsg)) {
                        Toast.makeText(mContext, "" + resMsg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }, Share.class);
    }

    /**
     * Requests the bitmap at 250x250, and its two callbacks feed the two-argument showshareDialog.
     */
    private SimpleTarget target = new SimpleTarget<Bitmap>(250, 250) {
        @Override
        public void onResourceReady(Bitmap bitmap, GlideAnimation glideAnimation) {
            //获取的资源是Bitmap，所以第一个泛型是Bitmap
            showshareDialog(true, bitmapToByte(bitmap));
        }

        // A failed load still opens the dialog, falling back to the launcher icon.
        @Override
        public void onLoadFailed(Exception e, Drawable errorDrawable) {
            super.onLoadFailed(e, errorDrawable);
            showshareDialog(false, null);
        }
    };


    /**
     * Uses the byte image only when isOK is true and bytes exist; otherwise it uses
     * R.drawable.ic_launcher. Does nothing while share is null.
     */
    private void showshareDialog(boolean isOK, byte[] bitmap) {
        if (share != null) {
            shareModel = new ShareModel();
            shareModel.setTitle(share.getTitle());
            shareModel.setContent(share.getDescribe());
            UMImage image;
            if (isOK && bitmap != null) {
                image = new UMImage(mContext, bitmap);
            } else {
                image = new UMImage(mContext, R.drawable.ic_launcher);
            }
            shareModel.setImageMedia(image);
            shareModel.setTargetUrl(share.getH5url());

            // No dialog appears when the Share has an empty H5 URL, since the share needs a target
            // link.
            if (shareModel != null && !TextUtils.isEmpty(shareModel.getTargetUrl())) {
                shareDialog = new ShareDialog(mContext, shareModel, iShareCallback);
                shareDialog.show();
            }
        }
    }

    private void showshareDialog() {
        if (share != null) {
            shareModel = new ShareModel();
            shareModel.setTitle(share.getTitle());
            shareModel.setContent(share.getDescribe());
            // The image comes from the Share's image path string rather than downloaded bytes.
            UMImage image = new UMImage(mContext, share.getImgPath());
            shareModel.setImageMedia(image);
            shareModel.setTargetUrl(share.getH5url());

            if (shareModel != null && !TextUtils.isEmpty(shareModel.getTargetUrl())) {
                shareDialog = new ShareDialog(mContext, shareModel, iShareCallback);
                shareDialog.show();
            }
        }
    }

    //把bitmap转换成byte的数据
    private byte[] bitmapToByte(Bitmap bmp) {
        byte[] result;
        ByteArrayOutputStream outBuffer = new ByteArrayOutputStream();

        // PNG is lossless, so the quality value 100 has no effect. The bitmap is recycled right
        // after, so it must not be drawn or reused once passed in.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, outBuffer);
        // 回收bitmap空间
        bmp.recycle();
        // 取得数据
        result = outBuffer.toByteArray();
        try {
            outBuffer.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    private Share share = null;

    /**
     * Reports each share outcome to the user with a short toast.
     */
    private IShareCallback iShareCallback = new IShareCallback() {
        @Override
        public void onSuccess() {
            Toast.makeText(mContext, " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFaild() {
            Toast.makeText(mContext, " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel() {
            Toast.makeText(mContext, " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };


    /**
     * Opens a connection and reads the status code synchronously, so on Android it must run off
     * the main thread. It returns true only for status 200. Any other code (for example 404), a
     * malformed URL or an IOException returns false.
     */
    public boolean checkURL(String url) {
        boolean value = false;
        try {
            URL urlStr = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) urlStr.openConnection();

            int state = conn.getResponseCode();
            conn.disconnect();
            if (state == 200) {
                value = true;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return value;
    }

}
