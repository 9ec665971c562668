// Stand-in for simbest.com.sharelib (not the real library): a share service without the platform
// SDKs. It hands the title, text and link to Android's share sheet (ACTION_SEND, text/plain,
// through a chooser named after the chosen platform) started from the given Activity, then
// reports onSuccess; onFaild when no app can take the share.
package simbest.com.sharelib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareUtils {
    private final Activity mActivity;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public ShareUtils(Activity activity) {
        mActivity = activity;
    }

    public void share(SHARE_MEDIA media, ShareModel model, final IShareCallback callback) {
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(model.getContent())) {
            text.append(model.getContent());
        }
        if (!TextUtils.isEmpty(model.getTargetUrl())) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(model.getTargetUrl());
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, model.getTitle());
        send.putExtra(Intent.EXTRA_TITLE, model.getTitle());
        send.putExtra(Intent.EXTRA_TEXT, text.toString());
        boolean started;
        try {
            mActivity.startActivity(Intent.createChooser(send, "分享到" + platformName(media)));
            started = true;
        } catch (ActivityNotFoundException e) {
            started = false;
        }
        final boolean ok = started;
        if (callback != null) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (ok) {
                        callback.onSuccess();
                    } else {
                        callback.onFaild();
                    }
                }
            });
        }
    }

    private static String platformName(SHARE_MEDIA media) {
        if (media == null) {
            return "";
        }
        switch (media) {
            case WEIXIN:
                return "微信";
            case WEIXIN_CIRCLE:
                return "朋友圈";
            case QQ:
                return "QQ";
            case QZONE:
                return "QQ空间";
            case SMS:
                return "短信";
            case EMAIL:
                return "邮箱";
            default:
                return media.name();
        }
    }
}
