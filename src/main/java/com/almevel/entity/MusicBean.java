package com.almevel.entity;

/**
 * 微课背景音乐: 名称与地址
 */
public class MusicBean {
    private String musicName;
    private String musicUrl;

    public String getMusicName() {
        return musicName;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public String getMusicUrl() {
        return musicUrl;
    }

    public void setMusicUrl(String musicUrl) {
        this.musicUrl = musicUrl;
    }
}
