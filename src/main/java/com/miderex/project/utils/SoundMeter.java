/*
 * Records microphone audio as AMR narrow-band into a file under the external storage folder
 * lhSound, and reports the current input level. One MediaRecorder is held at a time: start creates
 * it, and stop or a failed start releases it. mRecorder being null means idle.
 */
package com.miderex.project.utils;

import android.media.MediaRecorder;
import android.os.Environment;

import com.lzy.okhttpserver.L;

import java.io.File;

/**
 * 描述：录音工具（AMR），录音文件保存在 SD 卡 /lhSound/ 目录下，文件名不带扩展名
 */
public class SoundMeter {
    private MediaRecorder mRecorder = null;

    /** 开始录音，name 为 /lhSound/ 下的文件名 */
    public void start(String name) {
        // A second start while recording is ignored, so the first file keeps recording.
        if (mRecorder != null) {
            return;
        }
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/lhSound/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        mRecorder = new MediaRecorder();
        try {
            // MediaRecorder requires this order: source, format, encoder and file, then prepare,
            // then start.
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setOutputFile(new File(dir, name).getAbsolutePath());
            mRecorder.prepare();
            mRecorder.start();
        } catch (Exception e) {
            // 没有录音权限或麦克风被占用
            L.e("SoundMeter start: " + e);
            mRecorder.release();
            mRecorder = null;
        }
    }

    /** 停止录音，未在录音时不做任何事 */
    public void stop() {
        if (mRecorder != null) {
            try {
                mRecorder.stop();
            } catch (RuntimeException e) {
                // 录音时间过短时 stop 会抛出异常
                L.e("SoundMeter stop: " + e);
            }
            // Released even when stop threw, so the recorder is not left holding the microphone.
            mRecorder.release();
            mRecorder = null;
        }
    }

    /** 当前音量，0 ~ 12 左右 */
    public double getAmplitude() {
        if (mRecorder != null) {
            // getMaxAmplitude returns the peak since its previous call, so this reads the level
            // since the last poll.
            return (mRecorder.getMaxAmplitude() / 2700.0);
        }
        return 0;
    }
}
