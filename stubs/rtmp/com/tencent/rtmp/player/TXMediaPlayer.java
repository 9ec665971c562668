// Stand-in for com.tencent.rtmp.player (not the real library): a player that draws nothing. It
// hands the URL to the TXRtmpApi engine stand-in, which opens the media, learns its duration and
// then reports play begin, progress (each second) and end; this class passes those events to its
// listener on the main thread and keeps the position and duration (seconds).
package com.tencent.rtmp.player;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXRtmpApi;

public class TXMediaPlayer {
    /** Play began; EVT_PLAY_DURATION holds the duration (0 when unknown, e.g. live). */
    public static final int PLAY_EVT_PLAY_BEGIN = 2004;
    /** Each second of play; EVT_PLAY_PROGRESS holds the position. */
    public static final int PLAY_EVT_PLAY_PROGRESS = 2005;
    /** The position reached the duration. */
    public static final int PLAY_EVT_PLAY_END = 2006;
    /** The media could not be opened or the connection is lost; EVT_DESCRIPTION says why. */
    public static final int PLAY_ERR_NET_DISCONNECT = -2301;
    public static final String EVT_PLAY_PROGRESS = "EVT_PLAY_PROGRESS";
    public static final String EVT_PLAY_DURATION = "EVT_PLAY_DURATION";
    public static final String EVT_DESCRIPTION = "EVT_DESCRIPTION";

    protected String mPlayUrl;
    /** 1: live FLV, 2: FLV on demand (used by TXFlvPlayer). */
    protected int mPlayType;
    /** Position in seconds. */
    protected int mCurrentPlaybackTime;
    protected int mDuration;
    protected Handler mNotifyHandler = new Handler(Looper.getMainLooper());
    protected ITXLivePlayListener mListener;

    public TXMediaPlayer(Context context) {
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        mListener = listener;
    }

    public void setPlayType(int playType) {
        mPlayType = playType;
    }

    /** Starts playing url; 0 when started, -1 for an empty url. */
    public int start(String url) {
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        mPlayUrl = url;
        mCurrentPlaybackTime = 0;
        mDuration = 0;
        TXRtmpApi.startPlay(this, url);
        return 0;
    }

    public void stop() {
        TXRtmpApi.stopPlay(this);
    }

    public void pause() {
        TXRtmpApi.pause();
    }

    public void resume() {
        TXRtmpApi.resume();
    }

    /** Moves to time (seconds), clamped to the media. */
    public void seek(long time) {
        TXRtmpApi.seek((int) time);
        int position = (int) Math.max(0, time);
        mCurrentPlaybackTime = mDuration > 0 ? Math.min(position, mDuration) : position;
    }

    public int getCurrentPlaybackTime() {
        return mCurrentPlaybackTime;
    }

    public int getDuration() {
        return mDuration;
    }

    /** Called by the engine from any thread; handled on the main thread. */
    public void onPlayEvent(final int event, final Bundle param) {
        mNotifyHandler.post(new Runnable() {
            @Override
            public void run() {
                if (param != null) {
                    if (param.containsKey(EVT_PLAY_PROGRESS)) {
                        mCurrentPlaybackTime = param.getInt(EVT_PLAY_PROGRESS);
                    }
                    if (param.containsKey(EVT_PLAY_DURATION)) {
                        mDuration = param.getInt(EVT_PLAY_DURATION);
                    }
                }
                if (mListener != null) {
                    mListener.onPlayEvent(event, param);
                }
            }
        });
    }
}
