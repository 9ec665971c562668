/*
 * Streams FLV video over HTTP into the TXRtmpApi parser on a dedicated HandlerThread, for live
 * play (type 1) and on-demand play (type 2). The constructor registers this object as the parser's
 * connect listener. onRecvConnectNofity builds the thread and handler and calls seek(0), which
 * starts the chain MSG_SEEK, connectFrom, MSG_CONNECT, then a MSG_RECV_DATA loop that re-posts
 * itself after each read. Pause, resume, cache events and errors act by posting messages to that
 * handler. Timeouts and I/O errors schedule a delayed reconnect, limited by a retry budget that
 * each non-throwing read refills.
 */
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.rtmp.player.TXMediaPlayer;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.net.URL;

/**
 * TXFlvPlayer，提供flv播放服务。
 * <p>
 * 通过HTTP协议读取flv流，并交给TXRtmpApi解析。
 */
public class TXFlvPlayer extends TXMediaPlayer implements TXRtmpApi.ITXFLVConnectListener {
    private static final String TAG = "TXFlvPlayer";
    /**
     * Parser event codes: cache full disconnects to stop downloading, cache empty reconnects, and
     * seek ready is swallowed (see onPlayEvent).
     */
    private static final int VOD_SEEK_READY = 6101;
    private static final int VOD_CACHE_FULL_TO_PAUSE = 6102;
    private static final int VOD_CACHE_EMPTY_TO_RESUME = 6103;

    public TXFlvPlayer(Context context) {
        super(context);
        TXRtmpApi.setTXFlvConnectListener(this);
    }

    /*
     **************************************************************************************************
     * private parts
     **************************************************************************************************
     */
    private final int    FLV_HEAD_SIZE     = 9;
    /**
     * A parse result above 1 MiB (1,048,576) is treated as a broken stream and triggers a
     * reconnect.
     */
    private final int    MAX_FRAME_SIZE    = 1024 * 1024;
    private final int    MSG_CONNECT       = 100;
    private final int    MSG_RECV_DATA     = 101;
    private final int    MSG_DISCONNECT    = 102;
    private final int    MSG_RECONNECT     = 103;
    private final int    MSG_SEEK          = 104;
    private final int    MSG_RESUME        = 105;
    /**
     * Used for both the connect and the read timeout, so a stalled read also ends after 8000 ms
     * with SocketTimeoutException and a reconnect.
     */
    private final int    CONNECT_TIMEOUT   = 1000 * 8;
    private final int    READ_STREAM_SIZE  = 1388;

	/**
	 * Bounds for setConnectRetryCount and setConnectRetryInterval; the interval values are
	 * seconds, multiplied by 1000 in asyncReconnect.
	 */
	private final int MAX_CONNECT_RETRY_COUNT = 10;
	private final int DEFAULT_CONNECT_RETRY_COUNT = 3;
	private final int MIN_CONNECT_RETRY_COUNT = 1;
	private final int MAX_CONNECT_RETRY_INTERVAL_S = 30;
	private final int MIN_CONNECT_RETRY_INTERVAL_S = 3;

    private HandlerThread   mFlvThread          = null;
    private Handler         mFlvHandler         = null;
    private InputStream     mInputStream        = null;
    HttpURLConnection 		mConnection         = null;
    private byte[]          mPacketBytes        = null;
    private boolean         mRecvData           = false;
    /**
     * Configured budget versus what remains; start() and every non-throwing read reset the
     * remaining count to the configured one.
     */
    private int             mConnectRetryCount = DEFAULT_CONNECT_RETRY_COUNT;
    private int             mConnectRetryLeftCount = DEFAULT_CONNECT_RETRY_COUNT;
    /**
     * Retry delay in seconds, starting at the minimum of 3.
     */
    private int             mConnectRetryInterval = MIN_CONNECT_RETRY_INTERVAL_S;

    /*
     * connection method
     */
    private void startInternal() {
        // Both are created once and reused across repeated connect notifications; stop() nulls
        // them so the next notification builds fresh ones.
        if (mFlvThread == null) {
            Log.d(TAG, "FlvThread start");
            mFlvThread = new HandlerThread("FlvThread");
            mFlvThread.start();
        }

        if (mFlvHandler == null) {
            Log.d(TAG, "FlvHandler start");
            mFlvHandler = new Handler(mFlvThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == MSG_CONNECT) {
                        try {
                            if (null != mConnection) {
                                mConnection.disconnect();
                                mConnection = null;
                            }

                            URL url = new URL(mPlayUrl);
                            mConnection = (HttpURLConnection) url.openConnection();
                            mConnection.setConnectTimeout(CONNECT_TIMEOUT);
                            mConnection.setReadTimeout(CONNECT_TIMEOUT);
                            // Identity encoding keeps the bytes as stored, so Range offsets and
                            // the parser's file offsets count the same bytes.
                            mConnection.setRequestProperty("Accept-Encoding", "identity");
                            // 点播flv，从指定偏移处请求
                            if (mPlayType == 2) {
                                // Only on-demand play resumes from a byte offset, e.g. arg1 102400
                                // gives "bytes=102400-"; live requests carry no Range.
                                mConnection.setRequestProperty("Range", "bytes=" + msg.arg1 + "-");
                            }
                            mConnection.setInstanceFollowRedirects(true);
                            mConnection.connect();
                            mInputStream = mConnection.getInputStream();
                            mPacketBytes = new byte[READ_STREAM_SIZE];
                            mRecvData = false;
                            TXRtmpApi.setLoadFinished(false);
                            // Resolves the connection URL's host to an address for
                            // notifyConnectedServerIP; if this lookup throws, the generic branch
                            // below reconnects.
                            String connectedIP = InetAddress.getByName(mConnection.getURL().getHost()).getHostAddress();
                            Bundle bundle = new Bundle();
                            bundle.putString(EVT_DESCRIPTION, "step1：已连接服务器");
                            TXRtmpApi.onPushEvent(2001, bundle);
                            TXRtmpApi.notifyConnectedServerIP(connectedIP);
                            Log.d(TAG, "flv play start connect at offset[" + msg.arg1
                                    + "] con:" + mInputStream
                                    + " serverIP:" + connectedIP
                            );
                        } catch (SocketTimeoutException e) {
                            asyncReconnect();
                            return;
                        } catch (FileNotFoundException e) {
                            // HttpURLConnection reports a not-found response this way: before any
                            // data arrived it is a final error with no retry, after data it is
                            // taken as the end of the file.
                            if (!mRecvData) {
                                stopConnect("该流地址无视频");
                            } else {
                                TXRtmpApi.setLoadFinished(true);
                                if (mFlvHandler != null)
                                    mFlvHandler.sendEmptyMessage(MSG_DISCONNECT);
                            }
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                            asyncReconnect();
                            return;
                        }

                        // The read loop starts only after a successful connect; every error path
                        // above returned without posting it.
                        if (mFlvHandler != null)
                            mFlvHandler.sendEmptyMessage(MSG_RECV_DATA);
                    } else if (msg.what == MSG_RECV_DATA) {
                        if (mInputStream != null) {
                            try {
                                int readBytes = mInputStream.read(mPacketBytes, 0, READ_STREAM_SIZE);
                                // A read of 0 bytes takes neither branch and simply re-posts the
                                // read.
                                if (readBytes > 0) {
                                    if (!mRecvData) {
                                        Log.w(TAG, "flv play recv data from " + mInputStream);
                                        mRecvData = true;
                                    }

                                    int nRet = TXRtmpApi.parseStreamData(mPacketBytes, readBytes);
                                    if (nRet > MAX_FRAME_SIZE) {
                                        Log.e(TAG, "flv play parse frame: " + nRet + ",sart recoonect");
                                        asyncReconnect();
                                        return;
                                    }
                                } else if (readBytes < 0) {
                                    // End of stream: DISCONNECT is queued ahead of the
                                    // MSG_RECV_DATA posted below, so the stream is closed first
                                    // and the next read sees null and ends the loop.
                                    TXRtmpApi.setLoadFinished(true);
                                    if (mFlvHandler != null)
                                        mFlvHandler.sendEmptyMessage(MSG_DISCONNECT);
                                }

                                // Any read that does not throw, including 0 and -1, refills the
                                // retry budget, so only consecutive failures count toward giving
                                // up.
                                mConnectRetryLeftCount = mConnectRetryCount;

                                if (mFlvHandler != null)
                                    mFlvHandler.sendEmptyMessage(MSG_RECV_DATA);
                            } catch (SocketTimeoutException e) {
                                asyncReconnect();
                            } catch (IOException e) {
                                // Socket errors and a stream cut short alike.
                                asyncReconnect();
                            } catch (Exception e) {
                                // Other exceptions drop the stream and connection without
                                // reconnecting or re-posting, which ends the loop until a resume
                                // or seek connects again.
                                mInputStream = null;
                                mConnection = null;
                                e.printStackTrace();
                            }
                        }
                    } else if (msg.what == MSG_DISCONNECT) {
                        // With no connection nothing is closed, so repeated pauses or cache-full
                        // events queue no extra work.
                        if (mConnection != null) {
                            try {
                                Log.d(TAG, "fly play disconnect");
                                mConnection.disconnect();
                                mConnection = null;
                                if (mInputStream != null) {
                                    mInputStream.close();
                                    mInputStream = null;
                                }
                            } catch (Exception e) {
                                Log.e(TAG, "disconnect http error");
                                e.printStackTrace();
                            }
                        }
                    } else if (msg.what == MSG_RECONNECT) {
                        reconnect();
                    } else if (msg.what == MSG_SEEK) {
                        int offset;
                        offset = msg.arg1;
                        // The time is stored before TXRtmpApi.seek. Its return value becomes the
                        // Range start. A reconnect's -1 keeps the stored time.
                        if (offset >= 0)
                            mCurrentPlaybackTime = offset;
                        offset = TXRtmpApi.seek(offset);
                        connectFrom(offset);
                    } else if (msg.what == MSG_RESUME) {
                        // Resume reconnects only after a disconnect left mConnection null,
                        // continuing from TXRtmpApi.getFileOffset().
                        if (mConnection == null) {
                            Log.w(TAG, "flv play resume");
                            int offset = TXRtmpApi.getFileOffset();
                            connectFrom(offset);
                        }
                    }
                }
            };
        }

        seek(0);
    }

    /**
     * The delay is the interval in seconds, e.g. 3 posts MSG_RECONNECT after 3000 ms.
     */
    private void asyncReconnect() {
        if (mFlvHandler != null)
            mFlvHandler.sendEmptyMessageDelayed(MSG_RECONNECT, mConnectRetryInterval * 1000);
    }

    private void reconnect() {
        // Budget trace with count 3: failures with 3, 2 and 1 left each reconnect, leaving 0; the
        // next failure gives up through stopConnect. On-demand play seeks -1 to keep its stored
        // time, live play seeks 0.
        if (mConnectRetryLeftCount > 0) {
            // 2: 点播flv, 1: 直播flv
            if (mPlayType == 2) {
                seek(-1);
            } else if (mPlayType == 1) {
                seek(0);
            }

            mConnectRetryLeftCount--;

            Log.w(TAG, "flv play reconnect " + mConnectRetryLeftCount);

            Bundle bundle=new Bundle();
            bundle.putString(EVT_DESCRIPTION, "step1：网络断连, 已启动自动重连!");
            TXRtmpApi.onPushEvent(2103, bundle);
        } else {
            mInputStream = null;
            if (mConnection != null) {
                mConnection.disconnect();
            }
			// stopConnect only reports the failure to the parser as an error event and closes
			// nothing, so the connection is dropped just above.
			stopConnect("网络断连, 且经多次抢救无效, 可以放弃治疗!");
       }
    }

	private void stopConnect(String errMsg) {
		Log.w(TAG, "flv play final stop");

		Bundle bundle=new Bundle();
		bundle.putString(EVT_DESCRIPTION, "step1：" + errMsg);
		TXRtmpApi.onPushEvent(PLAY_ERR_NET_DISCONNECT, bundle);
	}

	/**
	 * Drops the current stream and connection, then queues MSG_CONNECT with pos as the byte
	 * offset; since callers run inside a handler message, the connect happens in a later message
	 * on the same thread.
	 */
	private void connectFrom(int pos) {
        mInputStream = null;
        if (mConnection != null) {
            mConnection.disconnect();
            mConnection = null;
        }
        TXRtmpApi.setLoadFinished(false);
        Message msgConnect = new Message();
        msgConnect.what = MSG_CONNECT;
        msgConnect.arg1 = pos;
        if (mFlvHandler != null) {
            mFlvHandler.sendMessage(msgConnect);
        }
    }

    @Override
    public void onRecvConnectNofity() {
        // Called by TXRtmpApi through the listener set in the constructor; this, not start(),
        // creates the thread and opens the first connection.
        startInternal();
    }

    /*
     **************************************************************************************************
     * public method
     **************************************************************************************************
     */
    public void setConnectRetryCount(int count) {
        // Out of range falls back to the default of 3, e.g. 0 and 11 both give 3.
        if (count > MAX_CONNECT_RETRY_COUNT || count < MIN_CONNECT_RETRY_COUNT) {
            Log.e(TAG, "rtmpsdk flv set ConnectRetryCount out of range! set cout is " + count);
			mConnectRetryCount = DEFAULT_CONNECT_RETRY_COUNT;
        } else {
	        mConnectRetryCount = count;
        }
    }

    public void setConnectRetryInterval(int interval) {
	    // Out of range falls back to the minimum of 3 s, not a separate default: 2 and 31 both
	    // give 3.
	    if (interval > MAX_CONNECT_RETRY_INTERVAL_S || interval < MIN_CONNECT_RETRY_INTERVAL_S) {
				Log.e(TAG, "rtmpsdk flv set ConnectRetryInterval out of range! set interval is " + interval);
                mConnectRetryInterval = MIN_CONNECT_RETRY_INTERVAL_S;
        } else {
                mConnectRetryInterval = interval;
        }
    }

	@Override
    public int start(String url) {
        int ret = -1;

        // Accepts only URLs containing ".flv" and play types 1 or 2; anything else returns -1
        // without changing state.
        if (!TextUtils.isEmpty(url) && url.contains(".flv")) {
            if (mPlayType == 1 || mPlayType == 2) {
	            Log.d(TAG, "flv play start play");
                super.start(url);
                mConnectRetryLeftCount = mConnectRetryCount;
		        mPlayUrl = url;
                ret       = 0;
            } else {
                Log.d(TAG, "flv play type  is invalid : " + mPlayType );
            }
        } else {
	        Log.d(TAG, "flv url is invalid :" + url);
        }

        return ret;
    }

    @Override
    public void stop() {
        super.stop();

		Log.d(TAG, "flv play stop play");

        if (mFlvHandler != null) {
            // Pending reads, seeks and reconnects are dropped before the final disconnect so none
            // of them runs after stop; nulling the handler then stops the loop from re-posting.
            mFlvHandler.removeCallbacksAndMessages(null);
            mFlvHandler.sendEmptyMessage(MSG_DISCONNECT);

            mFlvHandler = null;
        }
        // A reconnect already running on the thread finds no retries left and takes the give-up
        // branch.
        mConnectRetryLeftCount = 0;

        // quitSafely still runs the disconnect queued above before the thread ends.
        if (mFlvThread != null) {
            mFlvThread.quitSafely();
            mFlvThread = null;
        }
    }

    /**
     * 暂停
     */
    @Override
    public void pause() {
        // Pausing closes the HTTP connection; resume then reconnects from the parser's file offset
        // instead of leaving a socket idle.
        TXRtmpApi.pause();
        if (mFlvHandler != null) {
            Log.w(TAG, "flv play pause");
            mFlvHandler.sendEmptyMessage(MSG_DISCONNECT);
        }
    }

    /**
     * 恢复
     */
    @Override
    public void resume() {
        TXRtmpApi.resume();
        if (mFlvHandler != null) {
            Log.w(TAG, "flv play resume");
            mFlvHandler.sendEmptyMessage(MSG_RESUME);
        }
    }

    /**
     * 快进等
     *
     * @param time 快进时间
     */
    @Override
    public void seek(long time) {
        if (mFlvHandler != null) {
            Log.d(TAG, "flv play seek");
            Message msgSeek = new Message();
            msgSeek.what = MSG_SEEK;
            // The long is cast to int for arg1; the -1 from reconnect means keep the stored time.
            msgSeek.arg1 = (int) time;
            mFlvHandler.sendMessage(msgSeek);
        }
    }

    /**
     * 处理通知
     */
    @Override
    public void onPlayEvent(final int event, final Bundle param) {
        // Work is posted to mNotifyHandler rather than run on the caller's thread; cache-full and
        // cache-empty map to the same messages as pause and resume.
        mNotifyHandler.post(new Runnable() {
            @Override
            public void run() {
                if(event == VOD_CACHE_FULL_TO_PAUSE){
                    if (mFlvHandler != null) {
                        Log.w(TAG, "flv play pause");
                        mFlvHandler.sendEmptyMessage(MSG_DISCONNECT);
                    }
                }else if(event == VOD_CACHE_EMPTY_TO_RESUME){
                    if (mFlvHandler != null) {
                        Log.w(TAG, "flv play resume");
                        mFlvHandler.sendEmptyMessage(MSG_RESUME);
                    }
                }else if(event == VOD_SEEK_READY){
                    //do nothing
                }else if (event == PLAY_EVT_PLAY_PROGRESS) {
                    //ignore progress that jumps out of range
                    int progress = param.getInt(EVT_PLAY_PROGRESS, 0);                                                 // 获取进度
                    // Accepts a progress only within [current, current + 10): with current 20, 25
                    // is forwarded and stored, while 18 or 30 is dropped. MSG_SEEK stores the seek
                    // target first, so the first value after a seek fits.
                    if(mCurrentPlaybackTime <= progress && (mCurrentPlaybackTime + 10) > progress){
                        if (mListener != null) {
                            mListener.onPlayEvent(event, param);
                        }
                        mCurrentPlaybackTime = progress;
                    }else {
                        Log.w(TAG, "update progress ignore " + mCurrentPlaybackTime + "," + progress);
                    }
                }else {
                    if (mListener != null) {
                        mListener.onPlayEvent(event, param);
                    }
                }
            }
        });
    }
}
