/*
 * Holds one contact row with a plain getter and setter per column. The methods at the end give
 * columns other names and meanings: relationshipStatus is the relation, with local codes 5 for
 * unmatched and 6 or 7 for blocked. matchedDate doubles as the update time and extInt1 holds an
 * integer flag. Two blobs hold serialized protocol messages, a SessionRecord in usrInfo and a
 * TokenInfo in usrId. Each is rebuilt on every read, and a parse failure reads as null.
 */
package com.dorratec.db.generated;

// KEEP INCLUDES - put your custom includes here
import com.lorlerex.network.proto.SessionRecord;
import com.lorlerex.network.proto.TokenInfo;
// KEEP INCLUDES END

/**
 * Entity of ContactDao, table CONTACT. One matched contact.
 */
public class Contact {

    private Long id;
    /**
     * getUid expects this to be a decimal number that fits in an int.
     */
    private String uin;
    private String name;
    private Integer seq;
    private String avatarUrl;
    /**
     * isUnmatched and isBlocked test local codes, so a remote value such as 11 stored here matches
     * neither.
     */
    private Integer relationshipStatus;
    /**
     * Serialized SessionRecord bytes written by setProfile.
     */
    private byte[] usrInfo;
    private byte[] picList;
    /**
     * The same field is read and written as the update time, so setting one changes the other.
     */
    private java.util.Date matchedDate;
    /**
     * Serialized TokenInfo bytes written by setUser.
     */
    private byte[] usrId;
    /**
     * Read by getFlag, where null becomes 0, and written by setFlag.
     */
    private Integer extInt1;
    private Integer extInt2;
    private Integer extInt3;
    private String extString1;
    private String extString2;
    private String extString3;
    private byte[] extData1;
    private byte[] extData2;

    // KEEP FIELDS - put your custom fields here
    // KEEP FIELDS END

    public Contact() {
    }

    /**
     * The byte arrays and the Date are kept as passed, not copied, so later changes the caller
     * makes to them show through here.
     */
    public Contact(Long id, String uin, String name, Integer seq, String avatarUrl, Integer relationshipStatus, byte[] usrInfo, byte[] picList, java.util.Date matchedDate, byte[] usrId, Integer extInt1, Integer extInt2, Integer extInt3, String extString1, String extString2, String extString3, byte[] extData1, byte[] extData2) {
        this.id = id;
        this.uin = uin;
        this.name = name;
        this.seq = seq;
        this.avatarUrl = avatarUrl;
        this.relationshipStatus = relationshipStatus;
        this.usrInfo = usrInfo;
        this.picList = picList;
        this.matchedDate = matchedDate;
        this.usrId = usrId;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getSeq() {
        return seq;
    }

    public void setSeq(Integer seq) {
        this.seq = seq;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public Integer getRelationshipStatus() {
        return relationshipStatus;
    }

    public void setRelationshipStatus(Integer relationshipStatus) {
        this.relationshipStatus = relationshipStatus;
    }

    public byte[] getUsrInfo() {
        return usrInfo;
    }

    public void setUsrInfo(byte[] usrInfo) {
        this.usrInfo = usrInfo;
    }

    public byte[] getPicList() {
        return picList;
    }

    public void setPicList(byte[] picList) {
        this.picList = picList;
    }

    public java.util.Date getMatchedDate() {
        return matchedDate;
    }

    public void setMatchedDate(java.util.Date matchedDate) {
        this.matchedDate = matchedDate;
    }

    public byte[] getUsrId() {
        return usrId;
    }

    public void setUsrId(byte[] usrId) {
        this.usrId = usrId;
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
    public String getContactId() {
        return uin;
    }

    public int getUid() {
        // For example, "42" gives 42. A null, empty or non-numeric uin throws
        // NumberFormatException.
        return Integer.parseInt(uin);
    }

    public Integer getRelation() {
        return relationshipStatus;
    }

    public void setRelation(int relation) {
        // Stores the value as given with no range check; callers must pass the local code, such as
        // 5 or 6.
        this.relationshipStatus = relation;
    }

    /** Local relation 5 (remote 11). */
    public boolean isUnmatched() {
        return relationshipStatus != null && relationshipStatus.intValue() == 5;
    }

    /** Local relations 6 and 7 (remote 30 and 31). */
    public boolean isBlocked() {
        // For example, 6 and 7 give true, while 5, 30 or null give false.
        return relationshipStatus != null && (relationshipStatus.intValue() == 6 || relationshipStatus.intValue() == 7);
    }

    public String getAvatar() {
        return avatarUrl;
    }

    public void setAvatar(String avatar) {
        this.avatarUrl = avatar;
    }

    public void setProfile(SessionRecord profile) {
        // A null profile clears the bytes rather than leaving the old profile in place.
        this.usrInfo = profile == null ? null : profile.toByteArray();
    }

    public void setUserProfile(SessionRecord profile) {
        setProfile(profile);
    }

    /** The stored profile, or null when there is none or it does not parse. */
    public SessionRecord getProfile() {
        try {
            // Each call parses anew and returns a fresh object, so edits to the result are not
            // stored unless passed back to setProfile.
            return usrInfo == null ? null : SessionRecord.parseFrom(usrInfo);
        } catch (Exception e) {
            return null;
        }
    }

    public SessionRecord getUserInfo() {
        return getProfile();
    }

    public void setUser(TokenInfo user) {
        // A null user clears the stored token bytes.
        this.usrId = user == null ? null : user.toByteArray();
    }

    public TokenInfo getTokenInfo() {
        try {
            // Missing bytes and bytes that fail to parse both give null.
            return usrId == null ? null : TokenInfo.parseFrom(usrId);
        } catch (Exception e) {
            return null;
        }
    }

    public java.util.Date getUpdateTime() {
        // Returns the matched date itself, not a separate timestamp.
        return matchedDate;
    }

    public void setUpdateTime(java.util.Date time) {
        this.matchedDate = time;
    }

    public int getFlag() {
        // For example, an unset flag gives 0 and a stored 3 gives 3.
        return extInt1 == null ? 0 : extInt1.intValue();
    }

    public void setFlag(int flag) {
        this.extInt1 = flag;
    }
    // KEEP METHODS END

}
