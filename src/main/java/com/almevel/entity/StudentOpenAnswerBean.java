/*
 * Holds a student's answer to an open-ended question: a text description plus lists of picture,
 * video and voice entries. Two helpers flatten the video and voice lists into plain URL strings.
 * Default Java serialization of a filled instance also needs ImgUrlBean and OpenTaskResUrlBean to
 * be serializable.
 */
package com.almevel.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能 ： 开放式试题学生作答
 */

public class StudentOpenAnswerBean implements Serializable {

    private String desc;
    /**
     * Held by reference; there is no helper that maps pictures to URL strings.
     */
    private List<ImgUrlBean> pictures;
    private List<OpenTaskResUrlBean> videos;
    private List<OpenTaskResUrlBean> voices;

    public String getDesc() {
        return desc;
    }

    public List<ImgUrlBean> getPictures() {
        return pictures;
    }

    public List<OpenTaskResUrlBean> getVideos() {
        return videos;
    }

    /**
     * Builds a new list of each video entry's getUrl() in the same order. It returns null, not an
     * empty list, when videos is null, and an empty list when videos is empty. A null entry makes
     * getUrl() throw NullPointerException.
     */
    public List<String> getVideosList() {
            if(videos==null){
                return null;
            }else{
                List<String> list = new ArrayList<>();
                for(int i=0;i<videos.size();i++){
                    list.add(videos.get(i).getUrl());
                }
                return list;
            }
    }

    /**
     * Same mapping as getVideosList, applied to voices: null stays null, and an entry with a null
     * URL adds a null element.
     */
    public List<String> getVoiceList() {
        if(voices==null){
            return null;
        }else{
            List<String> list = new ArrayList<>();
            for(int i=0;i<voices.size();i++){
                list.add(voices.get(i).getUrl());
            }
            return list;
        }
    }
    public List<OpenTaskResUrlBean> getVoices() {
        return voices;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setPictures(List<ImgUrlBean> pictures) {
        this.pictures = pictures;
    }

    public void setVideos(List<OpenTaskResUrlBean> videos) {
        this.videos = videos;
    }

    public void setVoices(List<OpenTaskResUrlBean> voices) {
        this.voices = voices;
    }
}
