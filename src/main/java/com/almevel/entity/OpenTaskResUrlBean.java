package com.almevel.entity;

import java.io.Serializable;

public class OpenTaskResUrlBean implements Serializable {

    private String url;
    private String voiceTime;

    public String getUrl() {
        return url;
    }

    public String getVoiceTime() {
        return voiceTime;
    }

}
