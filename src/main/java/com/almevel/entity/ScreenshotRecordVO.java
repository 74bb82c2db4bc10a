/*
 * Describes one screenshot record: the user, grade and subject ids, the date and time as separate
 * strings, a local path, a type, and an int _id. It extends BaseVO and is Serializable, and
 * toString prints every field except type.
 */
package com.almevel.entity;

import com.almevel.android.samsung.mdm.BaseVO;

import java.io.Serializable;

public class ScreenshotRecordVO extends BaseVO implements Serializable {
    /**
     * Fixing the serialVersionUID keeps earlier serialized records readable after compatible
     * changes to the class, instead of letting Java derive a new value from its shape.
     */
    private static final long serialVersionUID = 1L;
    /**
     * The leading underscore is only on the field; getId and setId are its accessors, and it reads
     * 0 until set.
     */
    private int _id;
    // 用户编号
    private String user;
    // 年级id
    private String gradeId;
    // 科目id
    private String subjectId;
    // 日期
    private String date;
    // 时间
    private String time;
    // 本地地址
    private String localUrl;
    private String type;

    public String getDate() {
        return date;
    }

    public String getGradeId() {
        return gradeId;
    }

    public int getId() {
        return _id;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    public String getUser() {
        return user;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public void setId(int id) {
        this._id = id;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUser(String user) {
        this.user = user;
    }

    @Override
    public String toString() {
        return "ScreenshotRecordVO [_id=" + _id + ", user=" + user + ", gradeId=" + gradeId + ", subjectId=" + subjectId
                + ", date=" + date + ", time=" + time + ", localUrl=" + localUrl + "]";
    }
}
