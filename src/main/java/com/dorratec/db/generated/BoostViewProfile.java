/*
 * Holds one row describing a user who viewed the boosted profile, with a plain getter and setter
 * per stored column. The methods at the end give the generic columns their meaning: sortId holds
 * the view time, distance the view count, extInt1 the source, extInt2 the read flag and
 * isOperation the liked flag. The viewer's profile is kept in usrInfo as serialized SessionRecord
 * bytes. These are written by setProfile and parsed again on every getProfileJson call.
 */
package com.dorratec.db.generated;

// KEEP INCLUDES - put your custom includes here
import com.lorlerex.network.proto.SessionRecord;
// KEEP INCLUDES END

/**
 * Entity of BoostViewProfileDao, table BOOST_VIEW_PROFILE. One user who viewed the boosted profile.
 */
public class BoostViewProfile {

    private Long id;
    private String uin;
    private Integer index;
    /**
     * Read by getSequence and written by setViewTime, so the sort order follows the view time.
     */
    private Integer sortId;
    /**
     * Written by setLiked, so true here means the viewer was liked.
     */
    private Boolean isOperation;
    /**
     * Serialized SessionRecord bytes, or null when no profile is stored.
     */
    private byte[] usrInfo;
    /**
     * Despite its name, setViewCount writes the view count into this field.
     */
    private Integer distance;
    /**
     * Written by setSource.
     */
    private Integer extInt1;
    /**
     * Only the value 1 counts as read in isRead; null or any other value reads as unread.
     */
    private Integer extInt2;
    private Integer extInt3;
    private String extString1;
    private String extString2;
    private String extString3;
    private byte[] extData1;
    private byte[] extData2;

    // KEEP FIELDS - put your custom fields here
    /** The list row type; only the list uses it, it is not stored. */
    private int viewType;
    // KEEP FIELDS END

    public BoostViewProfile() {
    }

    /**
     * Fields take the arguments in column order. The byte arrays are kept as passed, not copied,
     * so later changes the caller makes to them show through here.
     */
    public BoostViewProfile(Long id, String uin, Integer index, Integer sortId, Boolean isOperation, byte[] usrInfo, Integer distance, Integer extInt1, Integer extInt2, Integer extInt3, String extString1, String extString2, String extString3, byte[] extData1, byte[] extData2) {
        this.id = id;
        this.uin = uin;
        this.index = index;
        this.sortId = sortId;
        this.isOperation = isOperation;
        this.usrInfo = usrInfo;
        this.distance = distance;
        this.extInt1 = extInt1;
        this.extInt2 = extInt2;
        this.extInt3 = extInt3;
        this.extString1 = extString1;
        this.extString2 = extString2;
        this.extString3 = extString3;
        this.extData1 = extData1;
        this.extData2 = extData2;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUin() {
        return uin;
    }

    public void setUin(String uin) {
        this.uin = uin;
    }

    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public Integer getSortId() {
        return sortId;
    }

    public void setSortId(Integer sortId) {
        this.sortId = sortId;
    }

    public Boolean getIsOperation() {
        return isOperation;
    }

    public void setIsOperation(Boolean isOperation) {
        this.isOperation = isOperation;
    }

    public byte[] getUsrInfo() {
        return usrInfo;
    }

    public void setUsrInfo(byte[] usrInfo) {
        this.usrInfo = usrInfo;
    }

    public Integer getDistance() {
        return distance;
    }

    public void setDistance(Integer distance) {
        this.distance = distance;
    }

    public Integer getExtInt1() {
        return extInt1;
    }

    public void setExtInt1(Integer extInt1) {
        this.extInt1 = extInt1;
    }

    public Integer getExtInt2() {
        return extInt2;
    }

    public void setExtInt2(Integer extInt2) {
        this.extInt2 = extInt2;
    }

    public Integer getExtInt3() {
        return extInt3;
    }

    public void setExtInt3(Integer extInt3) {
        this.extInt3 = extInt3;
    }

    public String getExtString1() {
        return extString1;
    }

    public void setExtString1(String extString1) {
        this.extString1 = extString1;
    }

    public String getExtString2() {
        return extString2;
    }

    public void setExtString2(String extString2) {
        this.extString2 = extString2;
    }

    public String getExtString3() {
        return extString3;
    }

    public void setExtString3(String extString3) {
        this.extString3 = extString3;
    }

    public byte[] getExtData1() {
        return extData1;
    }

    public void setExtData1(byte[] extData1) {
        this.extData1 = extData1;
    }

    public byte[] getExtData2() {
        return extData2;
    }

    public void setExtData2(byte[] extData2) {
        this.extData2 = extData2;
    }

    // KEEP METHODS - put your custom methods here
    public String getUserId() {
        return uin;
    }

    public int getUid() {
        // Parses uin on every call, e.g. "12345" gives 12345. A null, non-numeric or out-of-range
        // uin throws NumberFormatException.
        return Integer.parseInt(uin);
    }

    public void setProfile(SessionRecord profile) {
        // A null profile clears the stored bytes; otherwise the new serialization replaces the old
        // one.
        this.usrInfo = profile == null ? null : profile.toByteArray();
    }

    public void setUserProfile(SessionRecord profile) {
        setProfile(profile);
    }

    /** The stored profile, or null when there is none or it does not parse. */
    public SessionRecord getProfileJson() {
        try {
            // Builds a new SessionRecord from the bytes on each call. Any parse failure is
            // swallowed and returned as null, so null does not tell an absent profile from corrupt
            // bytes.
            return usrInfo == null ? null : SessionRecord.parseFrom(usrInfo);
        } catch (Exception e) {
            return null;
        }
    }

    public void setLiked(boolean liked) {
        this.isOperation = liked;
    }

    /** The sequence of the view: its view time. */
    public Integer getSequence() {
        return sortId;
    }

    public void setViewTime(int viewTime) {
        // The int is boxed into sortId, so getSequence later returns this same value.
        this.sortId = viewTime;
    }

    public void setViewCount(int viewCount) {
        this.distance = viewCount;
    }

    public void setSource(int source) {
        this.extInt1 = source;
    }

    /** extInt2 1 marks a view the user has seen. */
    public boolean isRead() {
        // For example, extInt2 of 1 gives true, while 0, 2 or null give false.
        return extInt2 != null && extInt2.intValue() == 1;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
    // KEEP METHODS END

}
