/*
 * Counts, for one resource of a task, the resourceStatus entries in three status codes: "003"
 * feeds unfinishedCount, "004" ongingCount and "005" finishedCount. Each getter rescans the list
 * and assigns the last matching entry's count. setCount zeroes all three and sums every match. The
 * two agree when each code appears at most once. With entries "005"=2 and "005"=3, setCount stores
 * 5, but the next getFinishedCount call rescans and returns 3. The getters and setCount all
 * iterate resourceStatus, so it must be non-null first.
 */
package com.almevel.entity;

import java.util.List;

public class TaskCompleteDetailActivityInfo {

    private String resourceId;
    private String resourceName;
    private String taskId;
    private int finishedCount;
    private int unfinishedCount;
    private int ongingCount;

    /**
     * Assigns rather than adds, so the last "005" entry wins. With no "005" entry the field keeps
     * its earlier value, such as 7 from setFinishedCount(7). A null resourceStatus throws
     * NullPointerException.
     */
    public int getFinishedCount() {
        for(ResourceStatusBean resourceStatusBean : resourceStatus){
            if("005".equals(resourceStatusBean.getStatus())){
                finishedCount = resourceStatusBean.getStatusCount();
            }
        }
        return finishedCount;
    }

    /**
     * Same rescan for status "004": a value from setOngingCount or setCount survives only when no
     * "004" entry exists.
     */
    public int getOngingCount() {
        for(ResourceStatusBean resourceStatusBean : resourceStatus){
            if("004".equals(resourceStatusBean.getStatus())){
                ongingCount = resourceStatusBean.getStatusCount();
            }
        }
        return ongingCount;
    }

    public String getResourceId() {
        return resourceId;
    }

    public String getResourceName() {
        return resourceName;
    }

    public List<ResourceStatusBean> getResourceStatus() {
        return resourceStatus;
    }

    public String getTaskId() {
        return taskId;
    }

    /**
     * Same rescan for status "003"; with "003"=4 followed by "003"=1 it returns 1.
     */
    public int getUnfinishedCount() {
        for(ResourceStatusBean resourceStatusBean : resourceStatus){
            if("003".equals(resourceStatusBean.getStatus())){
                unfinishedCount = resourceStatusBean.getStatusCount();
            }
        }
        return unfinishedCount;
    }

    /**
     * A value set here is overwritten by the next getFinishedCount call whenever resourceStatus
     * holds a "005" entry.
     */
    public void setFinishedCount(int finishedCount) {
        this.finishedCount = finishedCount;
    }

    public void setOngingCount(int ongingCount) {
        this.ongingCount = ongingCount;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public void setResourceStatus(List<ResourceStatusBean> resourceStatus) {
        this.resourceStatus = resourceStatus;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setUnfinishedCount(int unfinishedCount) {
        this.unfinishedCount = unfinishedCount;
    }

    /**
     * Declared after the methods but initialised like any other field: null until
     * setResourceStatus is called.
     */
    private List<ResourceStatusBean> resourceStatus;

    /**
     * Replaces the current counts with the sums of the matching entries. With one "005" entry of 3,
     * getFinishedCount gives 3, and a later setCount keeps it at 3. Calling it twice gives the
     * same totals.
     */
    public void setCount(){
        // Zeroing before the loop stops += from building on earlier totals or on values from the
        // setters.
        unfinishedCount = 0;
        ongingCount = 0;
        finishedCount = 0;
        // Each entry matches at most one branch because its status holds one value; an unknown
        // code such as "006", or a null status, adds nothing.
        for(ResourceStatusBean r : resourceStatus){
            if("003".equals(r.status)){
                unfinishedCount += r.statusCount;
            }
            if("004".equals(r.status)){
                ongingCount += r.statusCount;
            }
            if("005".equals(r.status)){
                finishedCount += r.statusCount;
            }
        }
    }

    /**
     * One status code with its count for a resource. setCount reads these private fields directly,
     * which Java allows from the enclosing class.
     */
    public static class ResourceStatusBean  {

        private String resourceId;
        private String status;
        private int statusCount;

        public String getResourceId() {
            return resourceId;
        }

        public String getStatus() {
            return status;
        }

        public int getStatusCount() {
            return statusCount;
        }

        public void setResourceId(String resourceId) {
            this.resourceId = resourceId;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setStatusCount(int statusCount) {
            this.statusCount = statusCount;
        }

    }
}
