package com.almevel.entity;

import java.io.Serializable;
import java.util.List;

public class DataBean implements Serializable {

    private String category;
    private String categoryName;
    private String commentTime;
    private String creator;
    private String creatorHead;
    private String creatorName;
    private String faId;
    private int favoriteTime;
    private String fileLocation;
    private String fileName;
    private String fileSizeString;
    private String fileType;
    private String fileTypeName;
    private String isFavorite;
    private String itemTime;
    private int likeTime;
    private String localPath;
    private List<String> locationUrl;
    private String name;
    private String packId;
    private String packName;
    private float qualityLevel;
    private int questionCount;
    private List<ResQuestionListBean> resumes;
    private String sharedId;
    private String status;
    private String statusInfo;
    private String subId;
    private String top;
    private float totalScore;
    private String uid;
    private String uploadTime;
    private int useTime;
    private boolean addScroe;
    private boolean checked;
    private boolean downed;
    private boolean showTitle;
    private String id;

    public DataBean() {
    }

    public DataBean(String category, String fileType, String name, String uid, List<String> locationUrl, String fileLocation) {
        this.category = category;
        this.fileType = fileType;
        this.name = name;
        this.uid = uid;
        this.locationUrl = locationUrl;
        this.fileLocation = fileLocation;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public String getCreator() {
        return creator;
    }

    public String getCreatorHead() {
        return creatorHead;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public String getFaId() {
        return faId;
    }

    public int getFavoriteTime() {
        return favoriteTime;
    }

    public String getFileLocation() {
        return fileLocation;
    }

    public void setFileLocation(String fileLocation) {
        this.fileLocation = fileLocation;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileSizeString() {
        return fileSizeString;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getFileTypeName() {
        return fileTypeName;
    }

    public String getIsFavorite() {
        return isFavorite;
    }

    public String getItemTime() {
        return itemTime;
    }

    public int getLikeTime() {
        return likeTime;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public List<String> getLocationUrl() {
        return locationUrl;
    }

    public void setLocationUrl(List<String> locationUrl) {
        this.locationUrl = locationUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPackId() {
        return packId;
    }

    public String getPackName() {
        return packName;
    }

    public float getQualityLevel() {
        return qualityLevel;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    public List<ResQuestionListBean> getResumes() {
        return resumes;
    }

    public String getSharedId() {
        return sharedId;
    }

    public void setSharedId(String sharedId) {
        this.sharedId = sharedId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusInfo() {
        return statusInfo;
    }

    public String getSubId() {
        return subId;
    }

    public String getTop() {
        return top;
    }

    public void setTop(String top) {
        this.top = top;
    }

    public float getTotalScore() {
        return totalScore;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public int getUseTime() {
        return useTime;
    }

    public boolean isAddScroe() {
        return addScroe;
    }

    public void setAddScroe(boolean addScroe) {
        this.addScroe = addScroe;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isDowned() {
        return downed;
    }

    public void setDowned(boolean downed) {
        this.downed = downed;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

}
