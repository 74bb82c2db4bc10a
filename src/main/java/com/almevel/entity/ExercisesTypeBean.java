package com.almevel.entity;

/**
 * 题型：名称和id，id为空表示全部题型
 */
public class ExercisesTypeBean {

    private String typeName;
    private String typeId;

    public ExercisesTypeBean() {
    }

    public ExercisesTypeBean(String typeName, String typeId) {
        this.typeName = typeName;
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getTypeId() {
        return typeId;
    }
}
