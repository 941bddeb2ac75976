/*
 * Plain data holder for one LIKE_LIST row: a nullable id, likeId, userId, type and time, filled by
 * LikeListDao through the constructor or the setters. The hand-written methods at the end are
 * aliases over the same fields, so a change made through either name is seen through the other.
 */
package com.dorratec.db.generated;

// KEEP INCLUDES - put your custom includes here
// KEEP INCLUDES END

/**
 * Entity of LikeListDao, table LIKE_LIST. One user in a like list.
 */
public class LikeList {

    private Long id;
    private Long likeId;
    private String userId;
    private Integer type;
    private java.util.Date time;

    // KEEP FIELDS - put your custom fields here
    // KEEP FIELDS END

    public LikeList() {
    }

    public LikeList(Long id, Long likeId, String userId, Integer type, java.util.Date time) {
        this.id = id;
        this.likeId = likeId;
        this.userId = userId;
        this.type = type;
        this.time = time;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getLikeId() {
        return likeId;
    }

    public void setLikeId(Long likeId) {
        this.likeId = likeId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public java.util.Date getTime() {
        return time;
    }

    public void setTime(java.util.Date time) {
        this.time = time;
    }

    // KEEP METHODS - put your custom methods here
    public String getUin() {
        // getUin and getPeerUin both return userId; there is no separate peer field.
        return userId;
    }

    public String getPeerUin() {
        return userId;
    }

    public java.util.Date getDate() {
        // getDate and setDate read and write the same time field as getTime and setTime.
        return time;
    }

    public void setDate(java.util.Date date) {
        this.time = date;
    }
    // KEEP METHODS END

}
