/*
 * Entity for one record whose generic fields are also reached under gift-specific alias accessors,
 * plus a sender profile kept both as raw bytes and as a lazily parsed UserProfile2. rawBytes is
 * the stored form and parsedContent a cache of it: getParsedContent fills the cache, setRawBytes
 * clears it, and setParsedContent rewrites both so they do not disagree. Equality and hashing use
 * title, subtitle and level only, not the id.
 */
package com.dorratec.db.generated;

import com.lorlerex.network.proto.UserProfile2;

public class ContentRecord {

    private Long id;
    private String title;
    private String subtitle;
    private Boolean enabled;
    private Integer level;
    private byte[] iconData;
    private Integer sortOrder;
    private byte[] rawBytes;
    /**
     * Cache of rawBytes parsed as UserProfile2; not a constructor argument, and the constructor
     * leaves it null so the first getParsedContent call parses.
     */
    private UserProfile2 parsedContent;
    private Integer state;
    private String keyword;
    private String label;
    private String hint;
    private Integer score;
    private Integer rank;
    private byte[] thumbnail;
    private byte[] preview;

    // KEEP FIELDS - put your custom fields here
    private int unreadFlag = 0;
    // KEEP FIELDS END

    public ContentRecord() {
    }

    /**
     * Takes rawBytes but no parsed profile; the profile is built on demand from those bytes.
     */
    public ContentRecord(Long id, String title, String subtitle, Boolean enabled, Integer level, byte[] iconData, Integer sortOrder, byte[] rawBytes, Integer state, String keyword, String label, String hint, Integer score, Integer rank, byte[] thumbnail, byte[] preview) {
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.enabled = enabled;
        this.level = level;
        this.iconData = iconData;
        this.sortOrder = sortOrder;
        this.rawBytes = rawBytes;
        this.parsedContent = null;
        this.state = state;
        this.keyword = keyword;
        this.label = label;
        this.hint = hint;
        this.score = score;
        this.rank = rank;
        this.thumbnail = thumbnail;
        this.preview = preview;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public byte[] getIconData() {
        return iconData;
    }

    public void setIconData(byte[] iconData) {
        this.iconData = iconData;
    }

    public Integer getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(Integer sortOrder) {
        this.sortOrder = sortOrder;
    }

    public byte[] getRawBytes() {
        return rawBytes;
    }

    /** Lazily parses the raw bytes; returns null if there are none or parsing fails. */
    public UserProfile2 getParsedContent() {
        try {
            // Parsing happens once per byte array; when it fails the cache stays null, so each
            // later call tries again and prints the stack trace again.
            if (parsedContent == null && rawBytes != null) {
                parsedContent = UserProfile2.parseFrom(rawBytes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return parsedContent;
    }

    public void setRawBytes(byte[] rawBytes) {
        this.rawBytes = rawBytes;
        // Clearing the cache keeps getParsedContent from returning a profile parsed from the
        // previous bytes.
        this.parsedContent = null;
    }

    public void setParsedContent(UserProfile2 parsed) {
        this.parsedContent = parsed;
        // Serializing the profile back keeps rawBytes, the persisted form, in step with the cache;
        // passing null clears both.
        this.rawBytes = parsed == null ? null : parsed.toByteArray();
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public Integer getRank() {
        return rank;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public byte[] getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(byte[] thumbnail) {
        this.thumbnail = thumbnail;
    }

    public byte[] getPreview() {
        return preview;
    }

    public void setPreview(byte[] preview) {
        this.preview = preview;
    }

    // KEEP METHODS - put your custom methods here
    @Override
    public boolean equals(Object o) {
        // Records with equal title, subtitle and level are equal even when their ids differ, so a
        // set keeps only one of them.
        if (o == null || !(o instanceof ContentRecord)) {
            return false;
        }
        if (this == o) {
            return true;
        }

        return fieldEquals(this.getTitle(), ((ContentRecord) o).getTitle())
                && fieldEquals(this.getSubtitle(), ((ContentRecord) o).getSubtitle())
                && fieldEquals(this.getLevel(), ((ContentRecord) o).getLevel());
    }

    @Override
    public int hashCode() {
        // Combines the same three fields as equals with multiplier 31 and 0 for null; for example,
        // all three null gives 31*(31*0+0)+0 = 0.
        int h = title == null ? 0 : title.hashCode();
        h = 31 * h + (subtitle == null ? 0 : subtitle.hashCode());
        h = 31 * h + (level == null ? 0 : level.hashCode());
        return h;
    }

    private static boolean fieldEquals(Object a, Object b) {
        // Null-safe comparison: two nulls match, and null never matches a non-null value.
        return a == null ? b == null : a.equals(b);
    }

    public void setStateValue(int state) {
        this.state = state;
    }

    public void setKeywordValue(String keyword) {
        this.keyword = keyword;
    }

    public void setLabelValue(String label) {
        this.label = label;
    }

    public String getLabelText() {
        return this.label;
    }

    public void setHintValue(String hint) {
        this.hint = hint;
    }

    public String getHintText() {
        return this.hint;
    }

    public int getLevelOrDefault() {
        // A null level reads as 1 here, while getRecordType reads a null state as 0.
        return this.level == null ? 1 : this.level.intValue();
    }

    public int getUnreadFlag() {
        return unreadFlag;
    }

    // GiftDao's names for the columns: FROM_UIN title, TO_UIN subtitle, IS_NEW enabled, TYPE level,
    // TIME sortOrder, RECORD_TYPE state, GIFT_KEY keyword, IMAGE_URL label, THUMB_URL hint,
    // CATEGORY score; the sender's profile is parsedContent.
    public void setFromUin(String fromUin) {
        this.title = fromUin;
    }

    public void setToUin(String toUin) {
        this.subtitle = toUin;
    }

    public Boolean getIsNew() {
        return enabled;
    }

    public void setIsNew(Boolean isNew) {
        this.enabled = isNew;
    }

    public Integer getType() {
        return level;
    }

    public void setType(Integer type) {
        this.level = type;
    }

    public void setTime(Integer time) {
        this.sortOrder = time;
    }

    public int getRecordType() {
        return state == null ? 0 : state.intValue();
    }

    public void setRecordType(int recordType) {
        // Autoboxes the int, so after this call state is not null.
        this.state = recordType;
    }

    public void setGiftKey(String giftKey) {
        this.keyword = giftKey;
    }

    public void setImageUrl(String imageUrl) {
        this.label = imageUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.hint = thumbUrl;
    }

    public void setCategory(Integer category) {
        this.score = category;
    }

    public UserProfile2 getUserProfile() {
        // Goes through the lazy parse, so the profile comes from rawBytes when none has been
        // cached yet.
        return getParsedContent();
    }

    public void setUserProfile(UserProfile2 profile) {
        // Also overwrites rawBytes with the profile's serialized form.
        setParsedContent(profile);
    }
    // KEEP METHODS END

}
