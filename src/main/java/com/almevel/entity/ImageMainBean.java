package com.almevel.entity;

/**
 * 首页轮播图(活动):图片地址和点击后打开的网页地址
 */
public class ImageMainBean {

    private String activityImgPath;
    private String activityImgUrl;

    public String getActivityImgPath() {
        return activityImgPath;
    }

    public void setActivityImgPath(String activityImgPath) {
        this.activityImgPath = activityImgPath;
    }

    public String getActivityImgUrl() {
        return activityImgUrl;
    }

    public void setActivityImgUrl(String activityImgUrl) {
        this.activityImgUrl = activityImgUrl;
    }
}
