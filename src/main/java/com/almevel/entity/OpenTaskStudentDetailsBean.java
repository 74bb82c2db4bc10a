/*
 * Holds one open task as a student sees it, together with that student's submitted answer and the
 * teacher's comment on it. The task's own text, times and media sit at the top level. The answer's
 * text and media sit in a StudentOpenAnswerBean, and the grading sits in a TeacherCommentBean.
 * Every accessor only reads or writes its field, so nothing is checked or converted. The constants
 * give code strings for answer types and student states, and
 * OpenTaskTeacherDetailsBean.judgeStatus reuses two of them.
 */
package com.almevel.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Carries both the task and one student's answer. It is Serializable, so the nested answer,
 * picture and comment classes are too. The answer and picture classes are inner (non-static), so
 * each instance is created from, and holds a reference to, an outer instance; the comment class is
 * static, since the teacher's screen creates it on its own.
 */
public class OpenTaskStudentDetailsBean implements Serializable {

    /**
     * The two answer-type codes differ only in value, "002" versus "001". Call equals on the
     * constant so that a null field yields false instead of throwing.
     */
    public static final String OPEN_TASK_NO_NEED_STUDENT_ANWSER = "002";// 无需云作答

    public static final String OPEN_TASK_NEED_STUDENT_ANWSER = "001";// 需要云作答

    public static final String OPEN_TASK_STUDENT_STATE_NOT_STARTED = "003";// 未开始

    /**
     * With the expired code, this is one of the states OpenTaskTeacherDetailsBean.judgeStatus
     * accepts, so changing its value changes that check too.
     */
    public static final String OPEN_TASK_STUDENT_STATE_COMPLETED = "005";// 已完成

    public static final String OPEN_TASK_STUDENT_STATE_EXPIRED = "007";// 已过期

    /**
     * Raw answer-type code; nothing here restricts it to the two codes above.
     */
    private String answerType;
    private String desc;
    private String endTime;
    /**
     * Kept as a String, so a missing value stays null rather than defaulting to either flag.
     */
    private String isStudentDo;//0未提交  1已提交
    private String publishTime;
    /**
     * Task-level state; studentStatus is a separate field, and nothing here keeps the two in step.
     */
    private String status;

    /**
     * Null until set; the answer's own pictures, videos and voices live inside it, apart from the
     * task's lists.
     */
    private StudentOpenAnswerBean studentOpenAnswer;
    /**
     * Uses the inner PicturesBean, whereas OpenTaskTeacherDetailsBean uses ImgUrlBean for its
     * pictures list.
     */
    private List<PicturesBean> pictures;
    private List<OpenTaskResUrlBean> videos;
    private List<OpenTaskResUrlBean> voices;

    private List<DataBean> resources;
    private TeacherCommentBean teacherComment;
    private String title;
    private String studentStatus;

    public String getAnswerType() {
        return answerType;
    }

    public void setAnswerType(String answerType) {
        this.answerType = answerType;
    }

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

    public String getIsStudentDo() {
        return isStudentDo;
    }

    public void setIsStudentDo(String isStudentDo) {
        this.isStudentDo = isStudentDo;
    }

    public List<PicturesBean> getPictures() {
        return pictures;
    }

    public void setPictures(List<PicturesBean> pictures) {
        // Stores the caller's list itself, so later changes to that list show through this bean.
        // The same holds for every list setter in this class.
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

    public StudentOpenAnswerBean getStudentOpenAnswer() {
        return studentOpenAnswer;
    }

    public void setStudentOpenAnswer(StudentOpenAnswerBean studentOpenAnswer) {
        this.studentOpenAnswer = studentOpenAnswer;
    }
    public String getStudentStatus() {
        return studentStatus;
    }

    public void setStudentStatus(String studentStatus) {
        this.studentStatus = studentStatus;
    }

    public TeacherCommentBean getTeacherComment() {
        return teacherComment;
    }

    public void setTeacherComment(TeacherCommentBean teacherComment) {
        this.teacherComment = teacherComment;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<OpenTaskResUrlBean> getVideos() {
        return videos;
    }

    public void setVideos(List<OpenTaskResUrlBean> videos) {
        this.videos = videos;
    }


    public List<OpenTaskResUrlBean> getVoices() {
        return voices;
    }

    public void setVoices(List<OpenTaskResUrlBean> voices) {
        this.voices = voices;
    }

    /**
     * 学生答案详情
     */
    public class StudentOpenAnswerBean implements Serializable {
        /**
         * Because the class is inner, Java serialization of an answer also writes the enclosing
         * OpenTaskStudentDetailsBean. That outer object and all its fields must therefore
         * serialize too, or a NotSerializableException is thrown.
         */
        private String desc;
        private List<PicturesBean> pictures;
        private List<OpenTaskResUrlBean> videos;
        private List<OpenTaskResUrlBean> voices;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public List<PicturesBean> getPictures() {
            return pictures;
        }

        public void setPictures(List<PicturesBean> pictures) {
            this.pictures = pictures;
        }

        public List<OpenTaskResUrlBean> getVideos() {
            return videos;
        }

        public void setVideos(List<OpenTaskResUrlBean> videos) {
            this.videos = videos;
        }

        public List<OpenTaskResUrlBean> getVoices() {
            return voices;
        }

        public void setVoices(List<OpenTaskResUrlBean> voices) {
            this.voices = voices;
        }
    }


    /**
     * Size fields are strings, so any layout math must parse them first. An instance can only be
     * made through an outer bean, e.g. outer.new PicturesBean().
     */
    public class PicturesBean implements Serializable {
        private String height;
        private String url;
        private String width;

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getWidth() {
            return width;
        }

        public void setWidth(String width) {
            this.width = width;
        }
    }


    /**
     * Score and voice time are strings, not numbers, so any comparison or sum needs a parse that
     * fails on malformed text.
     */
    public static class TeacherCommentBean implements Serializable {
        private String desc;
        private String score;
        /**
         * voice, voiceName and voiceTime are set independently; nothing here requires them to be
         * present together.
         */
        private String voice;
        private String voiceName;
        private String voiceTime;

        public String getVoiceName() {
            return voiceName;
        }

        public void setVoiceName(String voiceName) {
            this.voiceName = voiceName;
        }

        public String getVoiceTime() {
            return voiceTime;
        }

        public void setVoiceTime(String voiceTime) {
            this.voiceTime = voiceTime;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getVoice() {
            return voice;
        }

        public void setVoice(String voice) {
            this.voice = voice;
        }
    }

}
