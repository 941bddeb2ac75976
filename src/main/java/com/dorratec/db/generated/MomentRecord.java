/*
 * Holds one moment row together with a cached parse of its detail bytes and four comma-separated
 * id lists that pick entries out of that detail. The byte column and the parsed MomentDetail are
 * kept in step: setDetailData drops the cache, getDetail parses lazily, and getDetailData writes
 * the cached object back before the row is stored. The id lists are appended by the add and
 * setLast methods, queried by the has methods, and matched against the detail's praises and likers
 * by praisesIn and commentsIn, keeping the detail's own order.
 */
package com.dorratec.db.generated;

// KEEP INCLUDES - put your custom includes here
import com.lorlerex.network.proto.MomentComment;
import com.lorlerex.network.proto.MomentDetail;
import com.lorlerex.network.proto.MomentLiker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
// KEEP INCLUDES END

/**
 * Entity of MomentsDao, table MOMENTS. One moment with its local praise and comment state.
 */
public class MomentRecord {

    private Long id;
    private String momentId;
    private String uin;
    /**
     * Persisted form of detail; read it through getDetailData, so that a cached detail is written
     * back first.
     */
    private byte[] detailData;
    private Integer status;
    private Integer countOfType1;
    private Integer countOfType2;
    private Integer countOfType3;
    private Integer maxId;
    private Integer praiseCount;
    private Integer commentCount;
    /**
     * Each of the four id strings is null, empty or a comma-joined list such as "a,b"; no spaces
     * are trimmed when they are matched.
     */
    private String praiseIds;
    private String pendingCommentIds;
    private String unsyncedPraiseIds;
    private String unsyncedCommentIds;
    /**
     * When non-empty it takes precedence over the detail's first photo in getImageUrl.
     */
    private String filePath;
    private String location;
    private String text;

    // KEEP FIELDS - put your custom fields here
    /** The parsed detail; callers change it in place, and getDetailData writes it back. */
    private MomentDetail detail;
    // KEEP FIELDS END

    public MomentRecord() {
    }

    public MomentRecord(Long id, String momentId, String uin, byte[] detailData, Integer status, Integer countOfType1, Integer countOfType2, Integer countOfType3, Integer maxId, Integer praiseCount, Integer commentCount, String praiseIds, String pendingCommentIds, String unsyncedPraiseIds, String unsyncedCommentIds, String filePath, String location, String text) {
        this.id = id;
        this.momentId = momentId;
        this.uin = uin;
        this.detailData = detailData;
        this.status = status;
        this.countOfType1 = countOfType1;
        this.countOfType2 = countOfType2;
        this.countOfType3 = countOfType3;
        this.maxId = maxId;
        this.praiseCount = praiseCount;
        this.commentCount = commentCount;
        this.praiseIds = praiseIds;
        this.pendingCommentIds = pendingCommentIds;
        this.unsyncedPraiseIds = unsyncedPraiseIds;
        this.unsyncedCommentIds = unsyncedCommentIds;
        this.filePath = filePath;
        this.location = location;
        this.text = text;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMomentId() {
        return momentId;
    }

    public void setMomentId(String momentId) {
        this.momentId = momentId;
    }

    public String getUin() {
        return uin;
    }

    public void setUin(String uin) {
        this.uin = uin;
    }

    public void setDetailData(byte[] detailData) {
        this.detailData = detailData;
        // Dropping the cache makes the next getDetail parse these new bytes; otherwise
        // getDetailData would overwrite them with the old parsed detail.
        this.detail = null;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getCountOfType1() {
        return countOfType1;
    }

    public void setCountOfType1(Integer countOfType1) {
        this.countOfType1 = countOfType1;
    }

    public Integer getCountOfType2() {
        return countOfType2;
    }

    public void setCountOfType2(Integer countOfType2) {
        this.countOfType2 = countOfType2;
    }

    public Integer getCountOfType3() {
        return countOfType3;
    }

    public void setCountOfType3(Integer countOfType3) {
        this.countOfType3 = countOfType3;
    }

    public Integer getMaxId() {
        return maxId;
    }

    public void setMaxId(Integer maxId) {
        this.maxId = maxId;
    }

    public Integer getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(Integer praiseCount) {
        this.praiseCount = praiseCount;
    }

    public Integer getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(Integer commentCount) {
        this.commentCount = commentCount;
    }

    public String getPraiseIds() {
        return praiseIds;
    }

    public void setPraiseIds(String praiseIds) {
        this.praiseIds = praiseIds;
    }

    public String getPendingCommentIds() {
        return pendingCommentIds;
    }

    public void setPendingCommentIds(String pendingCommentIds) {
        this.pendingCommentIds = pendingCommentIds;
    }

    public String getUnsyncedPraiseIds() {
        return unsyncedPraiseIds;
    }

    public void setUnsyncedPraiseIds(String unsyncedPraiseIds) {
        this.unsyncedPraiseIds = unsyncedPraiseIds;
    }

    public String getUnsyncedCommentIds() {
        return unsyncedCommentIds;
    }

    public void setUnsyncedCommentIds(String unsyncedCommentIds) {
        this.unsyncedCommentIds = unsyncedCommentIds;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getText() {
        return text;
    }

    /** The id of a like that the server has or a newer one replaced: it is pending no more. */
    public void setText(String text) {
        this.text = text;
        // Every pending id equal to text is removed: pending "a,b,a" with text "a" becomes "b",
        // and a list of only "a" becomes an empty string, not null. A null text or a null pending
        // list leaves the pending ids as they are.
        pendingCommentIds = pendingCommentIds == null || text == null ? pendingCommentIds
                : String.join(",", Arrays.stream(pendingCommentIds.split(",")).filter(id -> !id.equals(text)).toArray(String[]::new));
    }

    // KEEP METHODS - put your custom methods here
    public byte[] getDetailData() {
        // Runs whenever a parsed detail is cached, so the DAO's bind step always stores the
        // current cached object.
        if (detail != null) {
            detailData = detail.toByteArray();
        }
        return detailData;
    }

    public MomentDetail getDetail() {
        // Parses at most once per byte array; on failure the cache stays null and null is
        // returned, so the next call tries the parse again.
        if (detail == null && detailData != null) {
            try {
                detail = MomentDetail.parseFrom(detailData);
            } catch (Exception e) {
                return null;
            }
        }
        return detail;
    }

    public void setDetail(MomentDetail detail) {
        this.detail = detail;
        // The bytes are rebuilt at once, so a later bind sees data that matches the cached detail.
        this.detailData = detail == null ? null : detail.toByteArray();
    }

    public MomentDetail getMoment() {
        return getDetail();
    }

    public MomentDetail getMomentInfo() {
        return getDetail();
    }

    public String getMomentsId() {
        return momentId;
    }

    public void setMomentsId(String momentId) {
        this.momentId = momentId;
    }

    public String getItemId() {
        return momentId;
    }

    /** The local file of an unsent moment, else the first photo of the detail. */
    public String getImageUrl() {
        if (filePath != null && filePath.length() > 0) {
            return filePath;
        }
        MomentDetail d = getDetail();
        // With no file path, the title of the first item is used as the url; no detail or no items
        // gives null.
        return d == null || d.getItems().isEmpty() ? null : d.getItem(0).getTitle();
    }

    public String getPhotoUrl() {
        return getImageUrl();
    }

    public boolean isHot() {
        MomentDetail d = getDetail();
        // A rank above 0 marks the moment hot; a missing or unparsable detail gives false.
        return d != null && d.getRank() > 0;
    }

    public boolean isBanner() {
        MomentDetail d = getDetail();
        // Only kind 2 counts; a missing detail gives false.
        return d != null && d.getKind() == 2;
    }

    /** Unsent moments (status 1 sending, 2 failed) are grouped before the others. */
    public boolean isGroupable() {
        // A null or 0 status returns false.
        return status != null && status.intValue() != 0;
    }

    /**
     * These three index getters read the countOfType columns; there are no separate index fields.
     */
    public Integer getSortIndex() {
        return countOfType1;
    }

    public Integer getPraiseIndex() {
        return countOfType2;
    }

    public Integer getCommentIndex() {
        return countOfType3;
    }

    // The four id lists are stored as comma separated ids.
    private static boolean hasId(String ids, String id) {
        // Matching is on whole ids after splitting, so "12" is not found in "112,3"; a null list
        // or a null id gives false.
        return ids != null && id != null && Arrays.asList(ids.split(",")).contains(id);
    }

    private static String addId(String ids, String id) {
        // Appends without checking for duplicates: null or "" with "b" gives "b", and "a" with "b"
        // gives "a,b"; adding "b" again gives "a,b,b".
        return ids == null || ids.length() == 0 ? id : ids + "," + id;
    }

    private List<MomentComment> praisesIn(String ids) {
        List<MomentComment> result = new ArrayList<MomentComment>();
        // getDetail is called for its side effect of filling the detail field, which the loop then
        // reads; results follow the detail's list order, not the order of the id string.
        if (getDetail() != null) {
            for (MomentComment praise : detail.getPraises()) {
                if (hasId(ids, praise.getId())) {
                    result.add(praise);
                }
            }
        }
        return result;
    }

    private List<MomentLiker> commentsIn(String ids) {
        List<MomentLiker> result = new ArrayList<MomentLiker>();
        // Same pattern, matching a liker's comment id instead.
        if (getDetail() != null) {
            for (MomentLiker comment : detail.getLikers()) {
                if (hasId(ids, comment.getCommentId())) {
                    result.add(comment);
                }
            }
        }
        return result;
    }

    /** The user's own praises not yet sent. */
    public List<MomentComment> getPraises() {
        return praisesIn(praiseIds);
    }

    public void setLastPraiseId(String id) {
        // Records a local praise id; the praise itself must already be in the detail for
        // getPraises to return it.
        this.praiseIds = addId(praiseIds, id);
    }

    public boolean hasLocalPraise(String id) {
        return hasId(praiseIds, id);
    }

    /** The user's own comments not yet sent. */
    public List<MomentLiker> getPendingComments() {
        return commentsIn(pendingCommentIds);
    }

    public void setLastCommentId(String id) {
        // Adds to the pending comments; setText later removes a matching id from this list.
        this.pendingCommentIds = addId(pendingCommentIds, id);
    }

    public boolean hasPendingComment(String id) {
        return hasId(pendingCommentIds, id);
    }

    /** Others' praises the user has not seen. */
    public List<MomentComment> getUnsyncedPraises() {
        return praisesIn(unsyncedPraiseIds);
    }

    public boolean hasPraise(String id) {
        return hasId(unsyncedPraiseIds, id);
    }

    public void addPraiseId(String id) {
        // Marks another user's praise as unseen; hasPraise and getUnsyncedPraises read this list.
        this.unsyncedPraiseIds = addId(unsyncedPraiseIds, id);
    }

    /** Others' comments the user has not seen. */
    public List<MomentLiker> getUnsyncedComments() {
        return commentsIn(unsyncedCommentIds);
    }

    public boolean hasComment(String id) {
        return hasId(unsyncedCommentIds, id);
    }

    public void addCommentId(String id) {
        // Same for unseen comments, read by hasComment and getUnsyncedComments.
        this.unsyncedCommentIds = addId(unsyncedCommentIds, id);
    }
    // KEEP METHODS END

}
