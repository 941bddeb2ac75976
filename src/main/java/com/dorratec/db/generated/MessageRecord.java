/*
 * Stores one recommended user card as raw column values and adds typed views over them. The
 * session and token columns hold protobuf bytes that the typed setters encode and the typed
 * getters decode again on every read, with any parse failure turned into null. The image columns
 * hold DataCodec-serialized lists: setAvatar(byte[]) decodes such a list and keeps only its first
 * url, while the String image setters write a one-element list. Several getters are aliases over
 * the same field, such as uin, relation and session, so changing a field changes every alias at
 * once.
 */
package com.dorratec.db.generated;

// KEEP INCLUDES - put your custom includes here
import com.dorratec.db.helper.LikeListCache;
import com.lorlerex.common.DataCodec;
import com.lorlerex.network.proto.SessionRecord;
import com.lorlerex.network.proto.TokenInfo;

import java.util.Collections;
import java.util.List;
// KEEP INCLUDES END

/**
 * Entity of RecommendDao, table RECOMMEND. One recommended user card.
 */
public class MessageRecord {

    private Long id;
    private String uin;
    private String name;
    private String avatar;
    private Integer sortIndex;
    private Integer relation;
    /**
     * Serialized SessionRecord bytes; nothing parsed is cached, so the typed getters reparse this
     * array on every call.
     */
    private byte[] session;
    private byte[] token;
    private java.util.Date time;
    private Integer score;
    private Integer stateCode;
    private Long stateTime;
    private String stateText;
    private String stateValue;
    /**
     * Both image columns hold a DataCodec-serialized List, written as a one-element list by the
     * String setters below.
     */
    private byte[] headImages;
    private byte[] livingImages;
    private Integer age;

    // KEEP FIELDS - put your custom fields here
    // KEEP FIELDS END

    public MessageRecord() {
    }

    /**
     * Arrays and the Date are stored by reference, so later changes to the caller's objects show
     * through this record.
     */
    public MessageRecord(Long id, String uin, String name, String avatar, Integer sortIndex, Integer relation, byte[] session, byte[] token, java.util.Date time, Integer score, Integer stateCode, Long stateTime, String stateText, String stateValue, byte[] headImages, byte[] livingImages, Integer age) {
        this.id = id;
        this.uin = uin;
        this.name = name;
        this.avatar = avatar;
        this.sortIndex = sortIndex;
        this.relation = relation;
        this.session = session;
        this.token = token;
        this.time = time;
        this.score = score;
        this.stateCode = stateCode;
        this.stateTime = stateTime;
        this.stateText = stateText;
        this.stateValue = stateValue;
        this.headImages = headImages;
        this.livingImages = livingImages;
        this.age = age;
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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public Integer getSortIndex() {
        return sortIndex;
    }

    public void setSortIndex(Integer sortIndex) {
        this.sortIndex = sortIndex;
    }

    public Integer getRelation() {
        return relation;
    }

    public void setRelation(Integer relation) {
        this.relation = relation;
    }

    public byte[] getSession() {
        return session;
    }

    public void setSession(byte[] session) {
        this.session = session;
    }

    public byte[] getToken() {
        return token;
    }

    public void setToken(byte[] token) {
        this.token = token;
    }

    public java.util.Date getTime() {
        return time;
    }

    public void setTime(java.util.Date time) {
        this.time = time;
    }

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public Integer getStateCode() {
        return stateCode;
    }

    public void setStateCode(Integer stateCode) {
        this.stateCode = stateCode;
    }

    public Long getStateTime() {
        return stateTime;
    }

    public void setStateTime(Long stateTime) {
        this.stateTime = stateTime;
    }

    public String getStateText() {
        return stateText;
    }

    public void setStateText(String stateText) {
        this.stateText = stateText;
    }

    public String getStateValue() {
        return stateValue;
    }

    public void setStateValue(String stateValue) {
        this.stateValue = stateValue;
    }

    public byte[] getHeadImages() {
        return headImages;
    }

    public void setHeadImages(byte[] headImages) {
        this.headImages = headImages;
    }

    public byte[] getLivingImages() {
        return livingImages;
    }

    public void setLivingImages(byte[] livingImages) {
        this.livingImages = livingImages;
    }

    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    // KEEP METHODS - put your custom methods here
    public void setSession(SessionRecord session) {
        // Passing null clears the column; a literal null argument will not compile, because
        // setSession(byte[]) also matches it.
        this.session = session == null ? null : session.toByteArray();
    }

    public void setUserProfile(SessionRecord session) {
        setSession(session);
    }

    /** The stored profile, or null when there is none or it does not parse. */
    public SessionRecord getDetail() {
        try {
            // Each call parses afresh and returns a new object, so edits to it are kept only if
            // passed back through setSession. Any exception from corrupt bytes yields null, the
            // same result as an empty column.
            return session == null ? null : SessionRecord.parseFrom(session);
        } catch (Exception e) {
            return null;
        }
    }

    public SessionRecord getSessionRecord() {
        return getDetail();
    }

    public SessionRecord getProfileData() {
        return getDetail();
    }

    public void setToken(TokenInfo token) {
        this.token = token == null ? null : token.toByteArray();
    }

    public TokenInfo getTokenInfo() {
        try {
            return token == null ? null : TokenInfo.parseFrom(token);
        } catch (Exception e) {
            return null;
        }
    }

    /** A serialized list of image urls: the first one becomes the avatar. */
    public void setAvatar(byte[] images) {
        // The decoded object must be a List and its first element a String, or the casts throw
        // ClassCastException.
        List<?> list = images == null ? null : (List<?>) DataCodec.deserialize(images);
        // For a list of "a" and "b" the avatar becomes "a"; a null array or an empty list sets the
        // avatar to null.
        this.avatar = list == null || list.isEmpty() ? null : (String) list.get(0);
    }

    /** A single image url is stored as a serialized list of one. */
    public void setHeadImages(String image) {
        // A null image still yields a list of one null element, not a null column.
        this.headImages = DataCodec.serialize(Collections.singletonList(image));
    }

    public void setLivingImages(String image) {
        this.livingImages = DataCodec.serialize(Collections.singletonList(image));
    }

    /**
     * The int and long arguments are boxed, so stateCode and stateTime are never null after this
     * call.
     */
    public void setState(int code, long time, String text, String value) {
        this.stateCode = code;
        this.stateTime = time;
        this.stateText = text;
        this.stateValue = value;
    }

    public String getHeadPath() {
        return avatar;
    }

    public String getUserId() {
        return uin;
    }

    public String getTargetId() {
        return uin;
    }

    public int getUid() {
        // Throws NumberFormatException when uin is null, not a decimal number, or outside the int
        // range.
        return Integer.parseInt(uin);
    }

    /** The relation code (1 liked, 3 liked back, ...); null reads as 0. */
    public int getStatus() {
        return relation == null ? 0 : relation.intValue();
    }

    public int getType() {
        return getStatus();
    }

    public int getItemType() {
        return getStatus();
    }

    /** The age as text, or null when unknown. */
    public String getSummary() {
        // An age of 25 gives "25".
        return age == null ? null : String.valueOf(age);
    }

    /** The update time in seconds. */
    public int getUpdateTime() {
        // Milliseconds are truncated to whole seconds, so 90,500 ms gives 90; a null time gives 0,
        // and the int cast wraps for times beyond Integer.MAX_VALUE seconds.
        return time == null ? 0 : (int) (time.getTime() / 1000L);
    }

    /** The like of this user in the like list, or null when the user has not liked the current one. */
    public LikeList getLikeList() {
        // Nothing is stored on this record: each call asks the shared LikeListCache instance
        // again, keyed by uin.
        return LikeListCache.getInstance().findLike(uin);
    }
    // KEEP METHODS END

}
