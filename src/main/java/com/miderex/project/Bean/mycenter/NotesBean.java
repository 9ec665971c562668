/*
 * One study note with its id, creation time, text, the chapter and course it belongs to, and any
 * recordings attached.
 */
package com.miderex.project.Bean.mycenter;

import java.util.List;

public class NotesBean {

    private String noteId;//笔记id
    /**
     * Spelled creatTime, and the getter and setter share that spelling; it is a string, so no date
     * handling happens here.
     */
    private String creatTime;//创建时间
    private String noteContent;//笔记内容
    private String chapterName;//章节名称
    private String courseName;//课程名称
    /**
     * Null until set; the getter returns the stored list itself, so edits made through it change
     * this note.
     */
    private List<NotesAudio> audioList;//录音列表

    public String getNoteId() {
        return noteId;
    }

    public void setNoteId(String noteId) {
        this.noteId = noteId;
    }

    public String getCreatTime() {
        return creatTime;
    }

    public void setCreatTime(String creatTime) {
        this.creatTime = creatTime;
    }

    public String getNoteContent() {
        return noteContent;
    }

    public void setNoteContent(String noteContent) {
        this.noteContent = noteContent;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public List<NotesAudio> getAudioList() {
        return audioList;
    }

    public void setAudioList(List<NotesAudio> audioList) {
        this.audioList = audioList;
    }
}
