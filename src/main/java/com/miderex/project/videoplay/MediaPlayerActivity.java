/*
 * Plays one downloaded video file whose bytes stay scrambled on disk between plays. start() packs
 * the download URL and the local path into the intent. onActivityCreate reads them, calls
 * switchEncryption(false) to restore the file, and only then hands the path to the VideoView.
 * switchEncryption(true) scrambles the file again, first when playback completes and, if that did
 * not succeed, in onDestroy. The download table row, looked up by URL, holds the flag and the
 * length needed to undo the scrambling.
 */
package com.miderex.project.videoplay;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import com.miderex.project.Bean.DownLoadBean;
import com.miderex.project.R;
import com.miderex.project.base.BaseActivity;
import com.miderex.project.db.DownLoadDao;
import com.miderex.project.utils.EncryptUtil;
import com.miderex.project.utils.RandomUtil;
import com.lzy.okhttpserver.L;

/**
 * 播放本地已下载的视频，播放前解密，播放完成或退出时重新加密
 */
public class MediaPlayerActivity extends BaseActivity {

    /**
     * Intent extra keys: start() writes them and parseIntent() reads them, so the two must change
     * together.
     */
    private static final String MEDIAURL = "MEDIA_URL";
    private static final String MEDIAPATH = "MEDIA_PATH";
    private String mUrl;
    private String mPath;
    DownLoadDao downLoadDao;

    private VideoView videoView;
    /**
     * onDestroy encrypts only while this is false, so a completion whose encryption returned false
     * gets another try on exit.
     */
    private boolean isCompletion = false;

    @Override
    protected boolean isOpenActionBar() {
        return false;
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.mediaplayer_activity);

        downLoadDao = new DownLoadDao(this);

        parseIntent();
        // Decrypting must finish before setVideoURI and start, because the player reads the file
        // at mPath directly; mPath was parsed from the intent just above.
        switchEncryption(false);
        Uri uri = Uri.parse(mPath);
        videoView = (VideoView) findViewById(R.id.videoView);
        MediaController controller = new MediaController(this);
        videoView.setMediaController(controller);
        videoView.setOnCompletionListener(new MyPlayerOnCompletionListener());
        videoView.setVideoURI(uri);
        setFillScreen();
        videoView.start();
    }

    private void setFillScreen(){
        // MATCH_PARENT plus all four parent-edge rules stretches the view over the whole parent;
        // these params take effect only when the VideoView's parent is a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);

        videoView.setLayoutParams(layoutParams);
    }

    class MyPlayerOnCompletionListener implements MediaPlayer.OnCompletionListener {

        @Override
        public void onCompletion(MediaPlayer mp) {
            Toast.makeText(MediaPlayerActivity.this, "播放完成了", Toast.LENGTH_SHORT).show();
            //加密
            isCompletion = switchEncryption(true);
        }
    }


    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            mUrl = intent.getStringExtra(MEDIAURL);
            mPath = intent.getStringExtra(MEDIAPATH);
        }
    }

    /**
     * encrypt true encrypts and false decrypts. The same encryptSource call does both, so
     * decrypting needs the length saved at encryption. Returns true only when the file changed.
     * With the flag already in the target state nothing happens. findDataByUrl never returns
     * null: with no row for mUrl the flag reads 0, so encrypting still runs on the file.
     */
    private boolean switchEncryption(boolean encrypt) {
        boolean bResult = false;
        //数据库中找到已下载的文件时，按状态加密或解密
        DownLoadBean downLoadBean_old = downLoadDao.findDataByUrl(mUrl);
        if (downLoadBean_old != null){
            // A fresh bean is filled with url, path and the new values; the stored row is read
            // only for its flag and its length.
            DownLoadBean downLoadBean = new DownLoadBean();
            downLoadBean.setUrl(mUrl);
            downLoadBean.setPath(mPath);

            if ((downLoadBean_old.getIsEncrypt() == 1) && (encrypt == false)){
                //解密
                int len = downLoadBean_old.getEncryptLenth();
                // On failure nothing is written, so the flag stays 1 and a later call tries the
                // same stored length again.
                if (!EncryptUtil.encryptSource(mPath, len)){
                    L.i("downLoadDao 解密失败");
                    return bResult;
                }
                downLoadBean.setIsEncrypt(0);
                long lResult = downLoadDao.updateEncryptData(downLoadBean, false);
                bResult = true;

                L.i("downLoadDao 解密成功" + lResult);
            }else if ((downLoadBean_old.getIsEncrypt() == 0) && (encrypt == true)){
                //加密
                int len = RandomUtil.getRandomByRange();
                bResult = EncryptUtil.encryptSource(mPath, len);
                if (bResult){
                    downLoadBean.setEncryptLenth(len);
                    downLoadBean.setIsEncrypt(1);
                    long lResult = downLoadDao.updateEncryptData(downLoadBean, false);
                    L.i("downLoadDao. 加密成功:" + lResult);
                }else {
                    L.i("downLoadDao.加密失败");
                }
            }

        }

        return bResult;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Covers leaving before the end and a completion whose encryption returned false.
        if (!isCompletion){
            switchEncryption(true);
        }
    }

    /**
     * url is the key into the download table, and targetPath is the local file played.
     */
    public static void start(Context context, String url, String targetPath) {
        Intent intent = new Intent(context, MediaPlayerActivity.class);
        intent.putExtra(MEDIAURL, url);
        intent.putExtra(MEDIAPATH, targetPath);
        context.startActivity(intent);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
}
