package com.almevel.entity;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 微课的一页: 图片(网络地址 httpUrl 或本地路径 filePath)、页上的文字、录音,
 * 以及预览时把整页画成的图片 savaFilePath。
 */
public class WK_MainModel implements Serializable {
    private String name;
    private String fileType;
    private String category;
    private String httpUrl;
    private String filePath;
    private String savaFilePath;
    private String voicePath = "";
    private List<TextModel> mlist = new ArrayList<>();

    public WK_MainModel() {
    }

    public WK_MainModel(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getHttpUrl() {
        return httpUrl;
    }

    public void setHttpUrl(String httpUrl) {
        this.httpUrl = httpUrl;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getSavaFilePath() {
        return savaFilePath;
    }

    public void setSavaFilePath(String savaFilePath) {
        this.savaFilePath = savaFilePath;
    }

    /**
     * 上传时图片的文件名, 取自 savaFilePath
     */
    public String getSavaFileName() {
        return savaFilePath == null ? null : new File(savaFilePath).getName();
    }

    public String getVoicePath() {
        return voicePath;
    }

    public void setVoicePath(String voicePath) {
        this.voicePath = voicePath;
    }

    /**
     * 上传时录音的文件名, 取自 voicePath; 没有录音时为 ""
     */
    public String getVoiceName() {
        return voicePath == null || voicePath.length() == 0 ? "" : new File(voicePath).getName();
    }

    public List<TextModel> getMlist() {
        return mlist;
    }
}
