package com.almevel.entity;

/**
 * 课时中的课件；列表末尾的 "add"、"camera" 两项是添加和拍照的占位
 */
public class CoursewareBean {
    private String uid;
    private String name;
    private String category;
    private String fileType;
    private String resInternalFileId;
    private int sort;

    public CoursewareBean() {
    }

    /**
     * 占位项：只有 uid 和名称
     */
    public CoursewareBean(String uid, String name) {
        this.uid = uid;
        this.name = name;
    }

    public CoursewareBean(String uid, String name, String category, String fileType, String resInternalFileId) {
        this.uid = uid;
        this.name = name;
        this.category = category;
        this.fileType = fileType;
        this.resInternalFileId = resInternalFileId;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    public String getFileType() {
        return fileType;
    }

    public String getResInternalFileId() {
        return resInternalFileId;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
