package com.almevel.entity;

import java.io.Serializable;

public class DataBeans implements Serializable {

    private String category;
    private String resourceId;
    private DataBean resourceInfo;
    private String resourceName;
    private String resourceType;
    private String status;

    public String getCategory() {
        return category;
    }

    public String getResourceId() {
        return resourceId;
    }

    public DataBean getResourceInfo() {
        return resourceInfo;
    }

    public void setResourceInfo(DataBean resourceInfo) {
        this.resourceInfo = resourceInfo;
    }

    public String getResourceName() {
        return resourceName;
    }

    public String getResourceType() {
        return resourceType;
    }

    public String getStatus() {
        return status;
    }

}
