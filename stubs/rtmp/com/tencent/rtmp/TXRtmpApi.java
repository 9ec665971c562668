// Stand-in for com.tencent.rtmp (not the real library): the play engine behind TXMediaPlayer,
// one stream at a time and drawing nothing. For a plain player it opens the URL itself to learn
// the duration (MediaProbe); for an FLV player registered through setTXFlvConnectListener
// (TXFlvPlayer) it asks that player to connect and learns the duration from the bytes the player
// feeds to parseStreamData. Then it reports play begin (2004), progress each second (2005) and
// end (2006) to the player, from a timer on the main thread; pause/resume/seek move that clock.
package com.tencent.rtmp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.player.TXMediaPlayer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class TXRtmpApi {
    private static final int[] SDK_VERSION = {1, 1, 0};
    private static final int FLV_HEAD_SCAN = 64 * 1024;

    public interface ITXFLVConnectListener {
        void onRecvConnectNofity();
    }

    private static ITXFLVConnectListener sConnectListener;
    private static TXMediaPlayer sPlayer;
    /** Bumped on each start/stop/final error, so stale timers and probes do nothing. */
    private static int sSession;
    private static boolean sBegun;
    private static boolean sPaused;
    private static int sPosition;
    private static int sDuration;
    private static int sFileOffset;
    private static ByteArrayOutputStream sFlvHead;

    private TXRtmpApi() {
    }

    /** Version of this stand-in engine (major, minor, patch). */
    public static int[] getSDKVersion() {
        return SDK_VERSION.clone();
    }

    public static synchronized void setTXFlvConnectListener(ITXFLVConnectListener listener) {
        sConnectListener = listener;
    }

    /** Starts the engine for player on url (called by TXMediaPlayer.start). */
    public static void startPlay(TXMediaPlayer player, final String url) {
        final int session;
        final boolean flv;
        synchronized (TXRtmpApi.class) {
            session = ++sSession;
            sPlayer = player;
            sBegun = false;
            sPaused = false;
            sPosition = 0;
            sDuration = 0;
            sFileOffset = 0;
            sFlvHead = new ByteArrayOutputStream();
            flv = player == sConnectListener;
        }
        if (flv) {
            sConnectListener.onRecvConnectNofity();
            return;
        }
        new Thread("TXRtmpApi-probe") {
            @Override
            public void run() {
                try {
                    begin(session, MediaProbe.durationOf(url));
                } catch (IOException e) {
                    failed(session, "该流地址无视频");
                }
            }
        }.start();
    }

    /** Stops the engine if player is the one playing (called by TXMediaPlayer.stop). */
    public static synchronized void stopPlay(TXMediaPlayer player) {
        if (sPlayer == player) {
            sSession++;
            sPlayer = null;
        }
    }

    /** The stand-in keeps no buffer of the stream, so the end of the download changes nothing. */
    public static void setLoadFinished(boolean finished) {
    }

    /** Events of the FLV reader (2001 connected, 2103 reconnecting, -2301 given up) go to the player. */
    public static void onPushEvent(int event, Bundle param) {
        TXMediaPlayer player;
        synchronized (TXRtmpApi.class) {
            player = sPlayer;
            if (event < 0) {
                sSession++;
            }
        }
        if (player != null) {
            player.onPlayEvent(event, param);
        }
    }

    /** Nothing reports the server address in the stand-in. */
    public static void notifyConnectedServerIP(String ip) {
    }

    /** Takes len bytes of the FLV stream; 0 means parsed (no frame too large). */
    public static int parseStreamData(byte[] data, int len) {
        int session;
        int duration = -1;
        synchronized (TXRtmpApi.class) {
            sFileOffset += len;
            session = sSession;
            if (!sBegun && sFlvHead != null) {
                sFlvHead.write(data, 0, len);
                byte[] head = sFlvHead.toByteArray();
                int found = MediaProbe.flvDuration(head, head.length);
                if (found > 0 || head.length >= FLV_HEAD_SCAN) {
                    duration = found;
                    sFlvHead = null;
                }
            }
        }
        if (duration >= 0) {
            begin(session, duration);
        }
        return 0;
    }

    /** Moves the clock to time seconds (time < 0: stay); returns the byte offset to read on from. */
    public static synchronized int seek(int time) {
        if (time >= 0) {
            sPosition = sDuration > 0 ? Math.min(time, sDuration) : time;
            if (time == 0) {
                sFileOffset = 0;
            }
        }
        return sFileOffset;
    }

    public static synchronized int getFileOffset() {
        return sFileOffset;
    }

    public static synchronized void pause() {
        sPaused = true;
    }

    public static synchronized void resume() {
        sPaused = false;
    }

    private static void begin(int session, int duration) {
        TXMediaPlayer player;
        synchronized (TXRtmpApi.class) {
            if (session != sSession || sBegun) {
                return;
            }
            sBegun = true;
            sDuration = duration;
            player = sPlayer;
        }
        Bundle param = new Bundle();
        param.putString(TXMediaPlayer.EVT_DESCRIPTION, "开始播放");
        param.putInt(TXMediaPlayer.EVT_PLAY_DURATION, duration);
        if (player != null) {
            player.onPlayEvent(TXMediaPlayer.PLAY_EVT_PLAY_BEGIN, param);
        }
        scheduleTick(session);
    }

    private static void failed(int session, String message) {
        synchronized (TXRtmpApi.class) {
            if (session != sSession) {
                return;
            }
        }
        Bundle param = new Bundle();
        param.putString(TXMediaPlayer.EVT_DESCRIPTION, message);
        onPushEvent(TXMediaPlayer.PLAY_ERR_NET_DISCONNECT, param);
    }

    private static void scheduleTick(final int session) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                tick(session);
            }
        }, 1000);
    }

    private static void tick(int session) {
        TXMediaPlayer player;
        int position;
        int duration;
        boolean ended;
        synchronized (TXRtmpApi.class) {
            if (session != sSession || sPlayer == null) {
                return;
            }
            if (sPaused) {
                player = null;
                position = 0;
                duration = 0;
                ended = false;
            } else {
                player = sPlayer;
                sPosition++;
                if (sDuration > 0 && sPosition > sDuration) {
                    sPosition = sDuration;
                }
                position = sPosition;
                duration = sDuration;
                ended = duration > 0 && position >= duration;
                if (ended) {
                    sSession++;
                }
            }
        }
        if (player != null) {
            Bundle progress = new Bundle();
            progress.putInt(TXMediaPlayer.EVT_PLAY_PROGRESS, position);
            progress.putInt(TXMediaPlayer.EVT_PLAY_DURATION, duration);
            player.onPlayEvent(TXMediaPlayer.PLAY_EVT_PLAY_PROGRESS, progress);
            if (ended) {
                Bundle end = new Bundle();
                end.putString(TXMediaPlayer.EVT_DESCRIPTION, "播放结束");
                player.onPlayEvent(TXMediaPlayer.PLAY_EVT_PLAY_END, end);
                return;
            }
        }
        scheduleTick(session);
    }
}
