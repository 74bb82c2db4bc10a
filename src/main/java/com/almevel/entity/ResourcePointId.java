/*
 * Holds six string attributes of one point: its id and name, its subject id and name, and its
 * study phase code and phase name. The class is Serializable so an instance can be written out and
 * rebuilt whole, and each getter returns its field as stored, so every field is null until its
 * setter runs.
 */
package com.almevel.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and adding or
 * renaming a field makes copies serialized earlier unreadable.
 */
public class ResourcePointId implements Serializable{
    private String pointSubjectId;
    private String pointId;
    private String pointName;
    private String pointStudyPhase;
    private String pointStudyPhaseName;
    private String pointSubjectName;

    public String getPointId() {
        return pointId;
    }

    public String getPointName() {
        return pointName;
    }

    public String getPointStudyPhase() {
        return pointStudyPhase;
    }

    public String getPointStudyPhaseName() {
        return pointStudyPhaseName;
    }

    public String getPointSubjectId() {
        return pointSubjectId;
    }

    public String getPointSubjectName() {
        return pointSubjectName;
    }

    public void setPointId(String pointId) {
        this.pointId = pointId;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }

    public void setPointStudyPhase(String pointStudyPhase) {
        this.pointStudyPhase = pointStudyPhase;
    }

    public void setPointStudyPhaseName(String pointStudyPhaseName) {
        this.pointStudyPhaseName = pointStudyPhaseName;
    }

    public void setPointSubjectId(String pointSubjectId) {
        this.pointSubjectId = pointSubjectId;
    }

    public void setPointSubjectName(String pointSubjectName) {
        this.pointSubjectName = pointSubjectName;
    }
}
