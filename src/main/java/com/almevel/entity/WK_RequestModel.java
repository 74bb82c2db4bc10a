/*
 * Holds a request made of ordered image and voice pairs plus cover, background music, directory,
 * memo and name fields. Callers fill dataList with Data entries in the order they should appear,
 * then set the other fields through plain getters and setters. Nothing here validates or derives
 * values.
 */
package com.almevel.entity;

import java.util.ArrayList;
import java.util.List;

public class WK_RequestModel {
    /**
     * Starts as an empty ArrayList so entries can be added without a null check. It is public and
     * can also be replaced, even with null, through setDataList.
     */
    public List<Data> dataList = new ArrayList<>();
    public static class Data {
        private String imgName;
        private  String voiceName;

        /**
         * Pairs one image name with one voice name; neither argument is checked for null.
         */
        public Data(String imgName, String voiceName) {
            this.imgName = imgName;
            this.voiceName = voiceName;
        }
    }

    private String backMusicUrl;
    private String coverName;
    private String coverPath;
    private String dirId;
    private String memo;
    private String name;
    /**
     * Defaults to an empty string, unlike the other string fields, so getBackMusicName returns ""
     * until it is set.
     */
    private String backMusicName = "";

    public String getBackMusicName() {
        return backMusicName;
    }

    public void setBackMusicName(String backMusicName) {
        this.backMusicName = backMusicName;
    }

    public String getBackMusicUrl() {
        return backMusicUrl;
    }

    public void setBackMusicUrl(String backMusicUrl) {
        this.backMusicUrl = backMusicUrl;
    }

    public String getCoverName() {
        return coverName;
    }

    public void setCoverName(String coverName) {
        this.coverName = coverName;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public List<Data> getDataList() {
        return dataList;
    }

    public void setDataList(List<Data> dataList) {
        this.dataList = dataList;
    }

    public String getDirId() {
        return dirId;
    }

    public void setDirId(String dirId) {
        this.dirId = dirId;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
