/*
 * Holds one topic reply as it is read from or written to the TOPIC_REPLY table; the twelve
 * persisted fields pass through the full constructor and through the getters and setters that
 * TopicReplyDao calls. Beyond the generated accessors, convenience methods give other names to the
 * same fields. getText, getContent and setContent all read or write itemData, getTime and setTime
 * use itemTime, getNonce returns itemUuid, and getUserId and getUid return ownUin. The user
 * profile is set separately after loading and is never written to the database.
 */
package com.dorratec.db.generated;

// KEEP INCLUDES - put your custom includes here
import com.libs.proto.core.MsgBodyBytes;
import com.lorlerex.network.proto.ReplyStatus;
import com.lorlerex.network.proto.UserProfile2;
// KEEP INCLUDES END

/**
 * Entity of TopicReplyDao, table TOPIC_REPLY. One reply in a topic.
 */
public class TopicReply {

    /**
     * Null until the DAO inserts the reply and copies the new row id in.
     */
    private Long id;
    private String replyUuid;
    /**
     * Unique in the table; getNonce returns it.
     */
    private String itemUuid;
    private String ownUin;
    private Integer contentType;
    private String contentId;
    /**
     * Both getSeq and getFloor read this field; they differ only when it is null.
     */
    private Integer itemRid;
    private String itemData;
    private Integer itemTime;
    private Integer itemState;
    private String topicKey;
    private Integer sendState;

    // KEEP FIELDS - put your custom fields here
    /** Filled from the user cache; not stored. */
    private UserProfile2 userProfile;
    // KEEP FIELDS END

    public TopicReply() {
    }

    /**
     * The argument order matches the column order TopicReplyDao reads, id first and sendState
     * last; the profile is not a parameter.
     */
    public TopicReply(Long id, String replyUuid, String itemUuid, String ownUin, Integer contentType, String contentId, Integer itemRid, String itemData, Integer itemTime, Integer itemState, String topicKey, Integer sendState) {
        this.id = id;
        this.replyUuid = replyUuid;
        this.itemUuid = itemUuid;
        this.ownUin = ownUin;
        this.contentType = contentType;
        this.contentId = contentId;
        this.itemRid = itemRid;
        this.itemData = itemData;
        this.itemTime = itemTime;
        this.itemState = itemState;
        this.topicKey = topicKey;
        this.sendState = sendState;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getReplyUuid() {
        return replyUuid;
    }

    public void setReplyUuid(String replyUuid) {
        this.replyUuid = replyUuid;
    }

    public String getItemUuid() {
        return itemUuid;
    }

    public void setItemUuid(String itemUuid) {
        this.itemUuid = itemUuid;
    }

    public String getOwnUin() {
        return ownUin;
    }

    public void setOwnUin(String ownUin) {
        this.ownUin = ownUin;
    }

    public Integer getContentType() {
        return contentType;
    }

    public void setContentType(Integer contentType) {
        this.contentType = contentType;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public Integer getItemRid() {
        return itemRid;
    }

    public void setItemRid(Integer itemRid) {
        this.itemRid = itemRid;
    }

    public String getItemData() {
        return itemData;
    }

    public void setItemData(String itemData) {
        this.itemData = itemData;
    }

    public Integer getItemTime() {
        return itemTime;
    }

    public void setItemTime(Integer itemTime) {
        this.itemTime = itemTime;
    }

    public Integer getItemState() {
        return itemState;
    }

    public void setItemState(Integer itemState) {
        this.itemState = itemState;
    }

    public String getTopicKey() {
        return topicKey;
    }

    public void setTopicKey(String topicKey) {
        this.topicKey = topicKey;
    }

    public Integer getSendState() {
        return sendState;
    }

    public void setSendState(Integer sendState) {
        this.sendState = sendState;
    }

    // KEEP METHODS - put your custom methods here
    public void setUserProfile(UserProfile2 userProfile) {
        // setUserProfile and setAuthor write the same field, so whichever is called later wins.
        this.userProfile = userProfile;
    }

    public void setAuthor(UserProfile2 author) {
        this.userProfile = author;
    }

    /**
     * getUser and getProfile both return that field, which is null until one of its setters has
     * run.
     */
    public UserProfile2 getUser() {
        return userProfile;
    }

    public UserProfile2 getProfile() {
        return userProfile;
    }

    public String getUserId() {
        return ownUin;
    }

    public String getUid() {
        return ownUin;
    }

    public String getText() {
        return itemData;
    }

    public String getContent() {
        return itemData;
    }

    public void setContent(String content) {
        // Writes itemData, so the new content is persisted on the next DAO update.
        this.itemData = content;
    }

    public void setItemData(MsgBodyBytes data) {
        // Overload of setItemData(String): a null body clears itemData, and any other body is
        // stored in its asString() form. A bare null argument needs a cast to choose between the
        // two overloads.
        this.itemData = data == null ? null : data.asString();
    }

    public Integer getTime() {
        return itemTime;
    }

    public void setTime(Integer time) {
        this.itemTime = time;
    }

    public String getNonce() {
        return itemUuid;
    }

    /** The server's reply id; a reply not yet sent has none and sorts first. */
    public Integer getSeq() {
        // itemRid 42 gives 42, and null gives Integer.MAX_VALUE, so unlike getFloor this never
        // returns null.
        return itemRid == null ? Integer.valueOf(Integer.MAX_VALUE) : itemRid;
    }

    public Integer getFloor() {
        return itemRid;
    }

    /** The voted option of a vote reply (content type 2): its id is the content id. */
    public ReplyStatus getOption() {
        // A new ReplyStatus is built on every call, so changes made to it are not kept. contentId
        // "7" gives id 7, while null or non-numeric text such as "abc" gives 0.
        ReplyStatus status = new ReplyStatus();
        try {
            status.setId(contentId == null ? 0 : Integer.parseInt(contentId));
        } catch (NumberFormatException e) {
            status.setId(0);
        }
        return status;
    }

    public ReplyStatus getStatus() {
        // Returns the same result as getOption.
        return getOption();
    }

    /** Text replies (content type 1) are shown with their links active. */
    public boolean isAnimated() {
        // A null contentType does not equal 1, so the result is false.
        return contentType != null && contentType.intValue() == 1;
    }
    // KEEP METHODS END

}
