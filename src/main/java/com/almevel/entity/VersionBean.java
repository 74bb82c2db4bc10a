package com.almevel.entity;

/**
 * 安卓版本信息(version/getAndroidVersion):低于 versionMixno 必须升级,低于 versionNo 可选升级
 */
public class VersionBean {

    private int versionNo;
    private int versionMixno;
    private String versionName;
    private String downloadUrl;
    private String description;

    public int getVersionNo() {
        return versionNo;
    }

    public void setVersionNo(int versionNo) {
        this.versionNo = versionNo;
    }

    public int getVersionMixno() {
        return versionMixno;
    }

    public void setVersionMixno(int versionMixno) {
        this.versionMixno = versionMixno;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
