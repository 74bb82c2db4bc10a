/*
 * Builds a request made of container fields, parameters and a list of stroke components, starting
 * from preset defaults. A new instance therefore has every field except instanceId and components
 * already set.
 */
package com.almevel.entity;

import java.util.ArrayList;
import java.util.List;

public class RequestBean {
    /**
     * Each of these starts with a preset value that its setter can replace; each new instance also
     * gets its own ParametersBean.
     */
    private String type = "start";
    private String instanceId;
    private ParametersBean parameters = new ParametersBean();
    private String userId = "user@mail.example";
    private String containerId = "form1";
    private String containerType = "FORM";

    /**
     * Null until setComponents is called; there is no add method, so build the list first.
     */
    private List<RequestBean.ComponentsBean> components;


    public List<ComponentsBean> getComponents() {
        return components;
    }

    public String getContainerId() {
        return containerId;
    }

    public String getContainerType() {
        return containerType;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public ParametersBean getParameters() {
        return parameters;
    }

    public String getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public void setComponents(List<ComponentsBean> components) {
        this.components = components;
    }

    public void setContainerId(String containerId) {
        this.containerId = containerId;
    }

    public void setContainerType(String containerType) {
        this.containerType = containerType;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public void setParameters(ParametersBean parameters) {
        this.parameters = parameters;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Each new instance gets its own array holding "LATEX", with columnarOperation false.
     */
    public static class ParametersBean {
        private boolean columnarOperation = false;
        private String[] resultTypes = {"LATEX"};

        public boolean isColumnarOperation() {
            return columnarOperation;
        }

        /**
         * Returns the array itself, so writing into it changes this bean's value.
         */
        public String[] getResultTypes() {
            return resultTypes;
        }

        public void setColumnarOperation(boolean columnarOperation) {
            this.columnarOperation = columnarOperation;
        }

        public void setResultTypes(String[] resultTypes) {
            this.resultTypes = resultTypes;
        }
    }

    /**
     * Starts with type "stroke" and two empty point lists.
     */
    public static class ComponentsBean {
        private String type="stroke";

        /**
         * Appends to x and y together, so index i pairs x.get(i) with y.get(i). For example,
         * addPoint(10, 20) then addPoint(11, 22) gives x [10, 11] and y [20, 22]. Field
         * initializers run at construction, so this works on a fresh instance even though the
         * lists are declared below.
         */
        public void addPoint(int xx,int yy){
            x.add(xx);y.add(yy);
        }

        private List<Integer> x = new ArrayList<>();
        private List<Integer> y = new ArrayList<>();


        public String getType() {
            return type;
        }

        public List<Integer> getX() {
            return x;
        }

        public List<Integer> getY() {
            return y;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * Replaces one list on its own. x and y stay the same length only when points go through
         * addPoint or both setters get matching lists.
         */
        public void setX(List<Integer> x) {
            this.x = x;
        }

        public void setY(List<Integer> y) {
            this.y = y;
        }
    }
}
