package com.almevel.entity;

import java.io.Serializable;

/**
 * 上传/本地资源记录, greenDAO 实体(表结构见 UploadResInfoDao)。
 */
public class UploadResInfo implements Serializable {

    private String fileName;
    private String filePath;
    private String date;
    private int fileCategory;
    private String fileSize;
    private String fileType;
    private int progress;
    private String location;
    private int state;
    private String size;
    private String suffix;
    private boolean isSelected;
    private long id;
    private String fileId;
    private String thumbnails;
    private String chapterId;

    public UploadResInfo() {
    }

    public UploadResInfo(String fileName, String filePath, String date, int fileCategory, String fileSize,
                         String fileType, int progress, String location, int state, String size, String suffix,
                         boolean isSelected, long id, String fileId, String thumbnails, String chapterId) {
        this.fileName = fileName;
        this.filePath = filePath;
        this.date = date;
        this.fileCategory = fileCategory;
        this.fileSize = fileSize;
        this.fileType = fileType;
        this.progress = progress;
        this.location = location;
        this.state = state;
        this.size = size;
        this.suffix = suffix;
        this.isSelected = isSelected;
        this.id = id;
        this.fileId = fileId;
        this.thumbnails = thumbnails;
        this.chapterId = chapterId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getFileCategory() {
        return fileCategory;
    }

    public void setFileCategory(int fileCategory) {
        this.fileCategory = fileCategory;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public boolean getIsSelected() {
        return isSelected;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getThumbnails() {
        return thumbnails;
    }

    public void setThumbnails(String thumbnails) {
        this.thumbnails = thumbnails;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

}
