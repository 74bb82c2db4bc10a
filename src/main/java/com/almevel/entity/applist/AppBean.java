/*
 * Describes one installable app: database and app identifiers, package and display names, download
 * and icon URLs, type, size, download progress and a local file path. Both constructors only
 * assign fields. The ten-argument one takes values in field order, and the empty one leaves object
 * fields null and int fields 0. No method computes anything from the fields, so all consistency,
 * such as progress against size, is up to callers.
 */
package com.almevel.entity.applist;

public class AppBean {
    /**
     * A boxed Long, so it can be null before a record is stored, separate from the int appId.
     */
    private Long id;
    private int appId;
    private String packeName;
    private String appName;
    private String downloadUrl;
    private String iconUrl;
    private int type;
    private int appSize;
    /**
     * Starts at 0 and is changed only through setProgress or the full constructor; no range is
     * enforced.
     */
    private int progress;
    /**
     * Null until a path is assigned, so readers must handle a missing local file.
     */
    private String localPath;

    public AppBean() {

    }

    public AppBean(Long id, int appId, String packeName, String appName, String downloadUrl, String iconUrl, int type, int appSize, int progress, String localPath) {
        this.id = id;
        this.appId = appId;
        this.packeName = packeName;
        this.appName = appName;
        this.downloadUrl = downloadUrl;
        this.iconUrl = iconUrl;
        this.type = type;
        this.appSize = appSize;
        this.progress = progress;
        this.localPath = localPath;
    }

    public int getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public int getAppSize() {
        return appSize;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public Long getId() {
        return id;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getPackeName() {
        return packeName;
    }

    public int getProgress() {
        return progress;
    }

    public int getType() {
        return type;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppSize(int appSize) {
        this.appSize = appSize;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setPackeName(String packeName) {
        this.packeName = packeName;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setType(int type) {
        this.type = type;
    }
}
