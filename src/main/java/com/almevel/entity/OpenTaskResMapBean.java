package com.almevel.entity;

import java.io.Serializable;

/**
 * 开放作业提交时资源表中的一项：content 是文字内容、图片文件名、上传后的资源 id 或资源 uid，
 * voiceTime 是语音/视频的时长（其余类别为空串）。Gson 按字段名生成 JSON。
 */
public class OpenTaskResMapBean implements Serializable {
    private String content;
    private String voiceTime;

    public OpenTaskResMapBean(String content, String voiceTime) {
        this.content = content;
        this.voiceTime = voiceTime;
    }
}
