package com.almevel.entity;

import java.io.Serializable;

public class TeacherCommentBean implements Serializable {

    private String desc;
    private String score;
    private String voice;
    private String voiceName;
    private String voiceTime;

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

    public String getVoiceName() {
        return voiceName;
    }

    public String getVoiceTime() {
        return voiceTime;
    }

}
