/*
 * One recording attached to a note.
 */
package com.miderex.project.Bean.mycenter;

public class NotesAudio {

    private String audioPath;//录音地址
    /**
     * An int count of seconds, so fractions of a second are dropped; 0 until set.
     */
    private int audioDuration;//录音时长(秒)

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public int getAudioDuration() {
        return audioDuration;
    }

    public void setAudioDuration(int audioDuration) {
        this.audioDuration = audioDuration;
    }
}
