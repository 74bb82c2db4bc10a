package com.almevel.entity;

import java.io.Serializable;
import java.util.List;

public class DirOrPointBean implements Serializable {

    private String nodeId;
    private String nodeName;
    private List<DirOrPointBean> subTreeList;

    public String getNodeId() {
        return nodeId;
    }

    public String getNodeName() {
        return nodeName;
    }

    public List<DirOrPointBean> getSubTreeList() {
        return subTreeList;
    }

}
