package com.almevel.entity;

import java.io.Serializable;

/**
 * 开放作业里的一张图片(地址)。
 */
public class ImgUrlBean implements Serializable {

    private String url;

    public String getUrl() {
        return url;
    }
}
