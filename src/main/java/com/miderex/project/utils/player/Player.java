package com.miderex.project.utils.player;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.widget.TextView;

import com.lzy.okhttpserver.L;

/**
 * 描述：笔记语音播放。playUrl 在子线程里调用（prepare 会阻塞），
 * 播放时 TextView 显示剩余秒数，播放结束后恢复原来的文字。
 */
public class Player implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    /** 同一时间只播放一条语音 */
    private static Player sCurrent;

    private TextView mTextView;
    private CharSequence mOriginalText;
    private MediaPlayer mMediaPlayer;
    private int mDuration;

    public Player(TextView textView) {
        mTextView = textView;
        mOriginalText = textView.getText();
    }

    /**
     * 播放网络语音
     *
     * @param url      语音地址
     * @param duration 语音时长（秒），用于倒计时显示
     */
    public void playUrl(String url, int duration) {
        synchronized (Player.class) {
            if (sCurrent != null && sCurrent != this) {
                sCurrent.stop();
            }
            sCurrent = this;
        }
        mDuration = duration;
        try {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setOnCompletionListener(this);
            mMediaPlayer.setOnErrorListener(this);
            mMediaPlayer.setDataSource(url);
            mMediaPlayer.prepare();
            if (mDuration <= 0) {
                mDuration = mMediaPlayer.getDuration() / 1000;
            }
            mMediaPlayer.start();
            mTextView.post(mTick);
        } catch (Exception e) {
            L.e("Player playUrl: " + e);
            stop();
        }
    }

    /** 停止播放并恢复文字 */
    public void stop() {
        mTextView.removeCallbacks(mTick);
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.stop();
            } catch (IllegalStateException e) {
                // 还没开始播放
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mTextView.post(new Runnable() {
            @Override
            public void run() {
                mTextView.setText(mOriginalText);
            }
        });
    }

    /** 每秒刷新一次剩余时间 */
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            MediaPlayer mp = mMediaPlayer;
            if (mp == null) {
                return;
            }
            int left;
            try {
                left = mDuration - mp.getCurrentPosition() / 1000;
            } catch (IllegalStateException e) {
                return;
            }
            mTextView.setText(String.valueOf(Math.max(left, 0)));
            mTextView.postDelayed(this, 1000);
        }
    };

    @Override
    public void onCompletion(MediaPlayer mp) {
        stop();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        L.e("Player onError: " + what + "," + extra);
        stop();
        return true;
    }
}
