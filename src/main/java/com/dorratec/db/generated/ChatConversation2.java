/*
 * Holds one chat row as boxed column values, each with a getter and setter. The methods at the end
 * derive answers from those columns and read a null as 0 or false. uin serves as both the chat key
 * and the group id. type and state drive the group, temp-group and matched checks, while the
 * hidden, opened, showSender and vipSource columns back the other flags. isTemp and isNormalGroup
 * depend only on the hidden flag, whereas isTempGroup tests the state column, so the two can
 * disagree.
 */
package com.dorratec.db.generated;

// KEEP INCLUDES - put your custom includes here
// KEEP INCLUDES END

/**
 * Entity of GroupDao, table GROUP. One chat (a conversation with one user or a group).
 */
public class ChatConversation2 {

    private Long id;
    /**
     * Returned by both getCid and getGroupId. isOfficial compares it with a fixed id.
     */
    private String uin;
    /**
     * isGroup treats 6 as the temp-chat entry, and getIntField(1) reads this field.
     */
    private Integer type;
    /**
     * isTempGroup tests for 6; isMatched accepts 10, 1 or 0.
     */
    private Integer state;
    private String name;
    private String draft;
    private String lastMessage;
    private String sessionId;
    private Integer topFlag;
    private Integer unreadCount;
    /**
     * A value of 1 makes isFromRecommend true.
     */
    private Integer vipSource;
    private Long createTime;
    private Long updateTime;
    private Boolean showSender;
    /**
     * Backs isHidden, and through it isTemp and isNormalGroup.
     */
    private Boolean hidden;
    /**
     * Backs isOpened and isActive.
     */
    private Boolean opened;
    /**
     * Only getCount(1) exposes this count.
     */
    private Integer sentCount;

    // KEEP FIELDS - put your custom fields here
    // KEEP FIELDS END

    public ChatConversation2() {
    }

    /**
     * Assigns every column in the same order as the fields are declared.
     */
    public ChatConversation2(Long id, String uin, Integer type, Integer state, String name, String draft, String lastMessage, String sessionId, Integer topFlag, Integer unreadCount, Integer vipSource, Long createTime, Long updateTime, Boolean showSender, Boolean hidden, Boolean opened, Integer sentCount) {
        this.id = id;
        this.uin = uin;
        this.type = type;
        this.state = state;
        this.name = name;
        this.draft = draft;
        this.lastMessage = lastMessage;
        this.sessionId = sessionId;
        this.topFlag = topFlag;
        this.unreadCount = unreadCount;
        this.vipSource = vipSource;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.showSender = showSender;
        this.hidden = hidden;
        this.opened = opened;
        this.sentCount = sentCount;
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

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDraft() {
        return draft;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public Integer getTopFlag() {
        return topFlag;
    }

    public void setTopFlag(Integer topFlag) {
        this.topFlag = topFlag;
    }

    public Integer getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(Integer unreadCount) {
        this.unreadCount = unreadCount;
    }

    public Integer getVipSource() {
        return vipSource;
    }

    public void setVipSource(Integer vipSource) {
        this.vipSource = vipSource;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public Boolean getShowSender() {
        return showSender;
    }

    public void setShowSender(Boolean showSender) {
        this.showSender = showSender;
    }

    public Boolean getHidden() {
        return hidden;
    }

    public void setHidden(Boolean hidden) {
        this.hidden = hidden;
    }

    public Boolean getOpened() {
        return opened;
    }

    public void setOpened(Boolean opened) {
        this.opened = opened;
    }

    public Integer getSentCount() {
        return sentCount;
    }

    public void setSentCount(Integer sentCount) {
        this.sentCount = sentCount;
    }

    // KEEP METHODS - put your custom methods here
    /** The chat key: the peer's uin. */
    public String getCid() {
        return uin;
    }

    public String getGroupId() {
        return uin;
    }

    public String getGroupType() {
        // A null type becomes the four-letter string "null", not a Java null, because
        // String.valueOf on a null object returns that text.
        return String.valueOf(type);
    }

    /** Field 1 is the type, any other field the state; null reads as 0. */
    public int getIntField(int index) {
        // Any index other than 1 falls through to state. For example, getIntField(1) with type 3
        // gives 3, and getIntField(0) or getIntField(7) both give state.
        Integer value = index == 1 ? type : state;
        return value == null ? 0 : value.intValue();
    }

    /** Count of the messages of one kind; kind 1 (sent by the user) is the only one counted. */
    public int getCount(int kind) {
        // For example, getCount(1) with sentCount 4 gives 4. getCount(2) always gives 0, as does
        // getCount(1) when sentCount is null.
        return kind != 1 || sentCount == null ? 0 : sentCount.intValue();
    }

    /** A chat with one user or a group, not the entry of the temporary chats (type 6). */
    public boolean isGroup() {
        // Only type 6 is excluded, so a row whose type is null still counts as a group.
        return type == null || type.intValue() != 6;
    }

    public boolean isNormalGroup() {
        // The same as !isHidden(), since isTemp only reads the hidden flag.
        return !isTemp();
    }

    /** Temporary chats are hidden from the main list and listed under the state-6 entry. */
    public boolean isTemp() {
        // Depends on the hidden column alone, not on state 6 as isTempGroup does.
        return isHidden();
    }

    public boolean isTempGroup() {
        // A null state gives false.
        return state != null && state.intValue() == 6;
    }

    /**
     * State 10 is the matched relation (ChatDaoHelper.updateChatState); state 1 is a chat the
     * user opened or sent in (SendMessageCallback, ProfileActivity), or that a text started
     * (ChatDaoHelper.storeMessages), which stays open to talk; state 0 is a temp chat whose peer
     * the user liked (SendResultCallback).
     */
    public boolean isMatched() {
        // A null state, or any other value such as 5 or 6, is not matched.
        return state != null && (state.intValue() == 10 || state.intValue() == 1 || state.intValue() == 0);
    }

    /** Vip source 1: the chat was started from a recommendation card. */
    public boolean isFromRecommend() {
        return vipSource != null && vipSource.intValue() == 1;
    }

    public boolean isOfficial() {
        // Calling equals on the literal makes a null uin give false rather than throw.
        return "100000".equals(uin);
    }

    public boolean isHidden() {
        // A null hidden column reads as false, and the same rule holds for opened and showSender
        // below.
        return hidden != null && hidden.booleanValue();
    }

    public boolean isOpened() {
        return opened != null && opened.booleanValue();
    }

    public boolean isShowSender() {
        return showSender != null && showSender.booleanValue();
    }

    /** Active: open for messages. */
    public boolean isActive() {
        return isOpened();
    }
    // KEEP METHODS END

}
