package com.almevel.entity;

import java.io.Serializable;

public class TeachingInfo implements Serializable {

    private String chapterId;
    private String classId;
    private long duration;
    private String id;
    private String subjectId;
    private String theme;

    public String getChapterId() {
        return chapterId;
    }

    public String getClassId() {
        return classId;
    }

    public long getDuration() {
        return duration;
    }

    public String getId() {
        return id;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getTheme() {
        return theme;
    }

}
