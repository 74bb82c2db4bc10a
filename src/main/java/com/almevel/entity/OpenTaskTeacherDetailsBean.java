/*
 * Holds an open task as the teacher sees it: the task's text, times, media and attachments, plus
 * students split into finished and not-finished lists. judgeStatus reduces the status code to a
 * yes or no against three codes. getVoiceList and getVideosList flatten the media beans into plain
 * URL lists.
 */
package com.almevel.entity;

import java.util.ArrayList;
import java.util.List;

public class OpenTaskTeacherDetailsBean {

    /**
     * Same value as OpenTaskStudentDetailsBean.OPEN_TASK_NO_NEED_STUDENT_ANWSER but declared
     * separately, so changing one does not change the other.
     */
    public static final String STUDENT_NO_ANSWER_CODE = "002";//无需云作答状态码

    private String desc;
    private String endTime;

    private String isStudentDo;//0未提交  1已提交

    private String status;//"005"已结束-批改完成

    private String publishTime;
    private String subjectName;
    /**
     * finishedStudents and noFinishedStudent share one element type and are set separately;
     * nothing here checks that a student is in only one of them.
     */
    private List<OpenTaskFinishedStudentBean> finishedStudents;

    private List<ImgUrlBean> pictures;
    private List<OpenTaskResUrlBean> voices;
    private List<OpenTaskResUrlBean> videos;
    private List<OpenTaskFinishedStudentBean> noFinishedStudent;
    private List<DataBean> resources;
    private String title;


    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public List<OpenTaskFinishedStudentBean> getFinishedStudents() {
        return finishedStudents;
    }

    public void setFinishedStudents(List<OpenTaskFinishedStudentBean> finishedStudents) {
        this.finishedStudents = finishedStudents;
    }

    public String getIsStudentDo() {
        return isStudentDo;
    }

    public void setIsStudentDo(String isStudentDo) {
        this.isStudentDo = isStudentDo;
    }

    public List<OpenTaskFinishedStudentBean> getNoFinishedStudent() {
        return noFinishedStudent;
    }

    public void setNoFinishedStudent(List<OpenTaskFinishedStudentBean> noFinishedStudent) {
        this.noFinishedStudent = noFinishedStudent;
    }

    public List<ImgUrlBean> getPictures() {
        return pictures;
    }

    public void setPictures(List<ImgUrlBean> pictures) {
        this.pictures = pictures;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public List<DataBean> getResources() {
        return resources;
    }

    public void setResources(List<DataBean> resources) {
        this.resources = resources;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<OpenTaskResUrlBean> getVoices() {
        return voices;
    }

    public void setVoices(List<OpenTaskResUrlBean> voices) {
        this.voices = voices;
    }

    public List<OpenTaskResUrlBean> getVideos() {
        return videos;
    }

    public void setVideos(List<OpenTaskResUrlBean> videos) {
        this.videos = videos;
    }


    /**
     * Returns true only for "005", "007" and "008". Any other code, null included, gives false
     * because equals is called on the constant strings. Example: status "003" matches none and
     * returns false.
     */
    public boolean judgeStatus(){
        return OpenTaskStudentDetailsBean.OPEN_TASK_STUDENT_STATE_COMPLETED.equals(status) ||
                OpenTaskStudentDetailsBean.OPEN_TASK_STUDENT_STATE_EXPIRED.equals(status) ||
                "008".equals(status);
    }

    /**
     * Returns null when voices is null, so callers must check. Otherwise it returns a fresh list
     * with each element's URL in the same order: two voice beans give two entries, and an empty
     * voices list gives an empty list.
     */
    public List<String> getVoiceList() {
        List<String> list = null;
        if ( voices != null) {
            list = new ArrayList<>();
            for (int i = 0; i < voices.size(); i++) {
                list.add(voices.get(i).getUrl());
            }
        }
        return list;
    }

    /**
     * Same rule as getVoiceList applied to videos: null in, null out. Otherwise it returns one URL
     * per video, in order, in a new list the caller may change freely.
     */
    public List<String> getVideosList() {
        List<String> list = null;
        if (videos != null) {
            list = new ArrayList<>();
            for (int i = 0; i < videos.size(); i++) {
                list.add(videos.get(i).getUrl());
            }
        }
        return list;
    }

}
