/*
 * Carries one resource record as a plain serializable bean: string fields for identifiers, names,
 * category, file details and links, int fields for counts and levels, and a list of location URLs.
 * No method validates, converts or derives anything, since every setter assigns its argument and
 * every getter returns the field. Unset strings and the list read as null, and unset ints read as
 * 0. Related fields such as fileSize and fileSizeString, or urls and locationUrl, are set
 * independently, and nothing here keeps them consistent.
 */
package com.almevel.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Uses default Java serialization, which writes every field. No serialVersionUID is declared, so
 * the JVM computes one from the class shape, and adding, removing or retyping a field changes it
 * so that earlier serialized forms no longer read back.
 */
public class ResModel implements Serializable
{

    private String category;
    private String categoryName;
    /**
     * This and the other int counters and levels start at 0 and accept any int, including
     * negatives, because nothing in this class bounds them.
     */
    private int commentTime;
    private String creator;
    private String creatorHead;
    private String creatorName;
    private int dislikeTime;
    private String faId;
    private int favoriteTime;
    private String fileLocation;
    /**
     * Limited to the int range, at most 2,147,483,647, and stored apart from fileSizeString, which
     * is not computed from it.
     */
    private int fileSize;
    private String fileSizeString;
    private String fileType;
    private String fileTypeName;
    private String id;
    private int innovateLevel;
    /**
     * Kept as a String rather than a boolean, so its value is whatever text the setter received,
     * or null when never set.
     */
    private String isFavorite;
    private int likeTime;
    /**
     * The List implementation held here must itself be serializable, such as ArrayList, when this
     * object is written, or serialization throws NotSerializableException.
     */
    private List<String> locationUrl;
    private String name;
    private int qualityLevel;
    private int questionCount;
    private String sharedId;
    private String status;
    private String subId;
    private String thumbnail;
    private String uid;
    /**
     * Plain text, with no date parsing or format check in this class.
     */
    private String uploadTime;
    /**
     * A single String independent of the locationUrl list, so setting one leaves the other
     * unchanged.
     */
    private String urls;
    private int viewTime;

    public String getCategory()
    {
        return category;
    }

    public String getCategoryName()
    {
        return categoryName;
    }

    public int getCommentTime()
    {
        return commentTime;
    }

    public String getCreator()
    {
        return creator;
    }

    public String getCreatorHead()
    {
        return creatorHead;
    }

    public String getCreatorName()
    {
        return creatorName;
    }

    public int getDislikeTime()
    {
        return dislikeTime;
    }

    public String getFaId()
    {
        return faId;
    }

    public int getFavoriteTime()
    {
        return favoriteTime;
    }

    public String getFileLocation()
    {
        return fileLocation;
    }

    public int getFileSize()
    {
        return fileSize;
    }

    public String getFileSizeString()
    {
        return fileSizeString;
    }

    public String getFileType()
    {
        return fileType;
    }

    public String getFileTypeName()
    {
        return fileTypeName;
    }

    public String getId()
    {
        return id;
    }

    public int getInnovateLevel()
    {
        return innovateLevel;
    }

    public String getIsFavorite()
    {
        return isFavorite;
    }

    public int getLikeTime()
    {
        return likeTime;
    }

    /**
     * Returns the stored list itself, so changes made through the result show up in this object.
     */
    public List<String> getLocationUrl()
    {
        return locationUrl;
    }

    public String getName()
    {
        return name;
    }

    public int getQualityLevel()
    {
        return qualityLevel;
    }

    public int getQuestionCount()
    {
        return questionCount;
    }

    public String getSharedId()
    {
        return sharedId;
    }

    public String getStatus()
    {
        return status;
    }

    public String getSubId()
    {
        return subId;
    }

    public String getThumbnail()
    {
        return thumbnail;
    }

    public String getUid()
    {
        return uid;
    }

    public String getUploadTime()
    {
        return uploadTime;
    }

    public String getUrls()
    {
        return urls;
    }

    public int getViewTime()
    {
        return viewTime;
    }

    public void setCategory(String category)
    {
        this.category = category;
    }

    public void setCategoryName(String categoryName)
    {
        this.categoryName = categoryName;
    }

    public void setCommentTime(int commentTime)
    {
        this.commentTime = commentTime;
    }

    public void setCreator(String creator)
    {
        this.creator = creator;
    }

    public void setCreatorHead(String creatorHead)
    {
        this.creatorHead = creatorHead;
    }

    public void setCreatorName(String creatorName)
    {
        this.creatorName = creatorName;
    }

    public void setDislikeTime(int dislikeTime)
    {
        this.dislikeTime = dislikeTime;
    }

    public void setFaId(String faId)
    {
        this.faId = faId;
    }

    public void setFavoriteTime(int favoriteTime)
    {
        this.favoriteTime = favoriteTime;
    }

    public void setFileLocation(String fileLocation)
    {
        this.fileLocation = fileLocation;
    }

    public void setFileSize(int fileSize)
    {
        this.fileSize = fileSize;
    }

    public void setFileSizeString(String fileSizeString)
    {
        this.fileSizeString = fileSizeString;
    }

    public void setFileType(String fileType)
    {
        this.fileType = fileType;
    }

    public void setFileTypeName(String fileTypeName)
    {
        this.fileTypeName = fileTypeName;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setInnovateLevel(int innovateLevel)
    {
        this.innovateLevel = innovateLevel;
    }

    public void setIsFavorite(String isFavorite)
    {
        this.isFavorite = isFavorite;
    }

    public void setLikeTime(int likeTime)
    {
        this.likeTime = likeTime;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list are seen here, and passing
     * null makes getLocationUrl return null.
     */
    public void setLocationUrl(List<String> locationUrl)
    {
        this.locationUrl = locationUrl;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setQualityLevel(int qualityLevel)
    {
        this.qualityLevel = qualityLevel;
    }

    public void setQuestionCount(int questionCount)
    {
        this.questionCount = questionCount;
    }

    public void setSharedId(String sharedId)
    {
        this.sharedId = sharedId;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public void setSubId(String subId)
    {
        this.subId = subId;
    }

    public void setThumbnail(String thumbnail)
    {
        this.thumbnail = thumbnail;
    }

    public void setUid(String uid)
    {
        this.uid = uid;
    }

    public void setUploadTime(String uploadTime)
    {
        this.uploadTime = uploadTime;
    }

    public void setUrls(String urls)
    {
        this.urls = urls;
    }

    public void setViewTime(int viewTime)
    {
        this.viewTime = viewTime;
    }
}
