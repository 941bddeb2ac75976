/*
 * Holds one row of SQUARE_CARD plus two fields that are not columns: a SessionRecord profile and a
 * prioHeadPath string. Several methods give other names to stored columns: getUin, getUserId and
 * getUid read key, getDistance reads viewCount, getSeq reads sortOrder and isPinned reads enabled.
 * Changing any of those columns therefore changes what its other getters return.
 */
package com.dorratec.db.generated;

// KEEP INCLUDES - put your custom includes here
import com.lorlerex.network.proto.SessionRecord;
// KEEP INCLUDES END

/**
 * Entity of SquareCardDao, table SQUARE_CARD. One user card of the square.
 */
public class SquareCard {

    private Long id;
    private String key;
    private Integer type;
    private String title;
    private Boolean enabled;
    private Integer viewCount;
    private Integer sortOrder;
    private Boolean boost;
    private Integer position;

    // KEEP FIELDS - put your custom fields here
    /** Filled from the user cache; not stored. */
    private SessionRecord profile;
    /** A head image chosen on screen; not stored. */
    private String prioHeadPath;
    // KEEP FIELDS END

    public SquareCard() {
    }

    /**
     * Three Integer and two Boolean parameters mean that swapped arguments still compile, so
     * callers must keep this exact order.
     */
    public SquareCard(Long id, String key, Integer type, String title, Boolean enabled, Integer viewCount, Integer sortOrder, Boolean boost, Integer position) {
        this.id = id;
        this.key = key;
        this.type = type;
        this.title = title;
        this.enabled = enabled;
        this.viewCount = viewCount;
        this.sortOrder = sortOrder;
        this.boost = boost;
        this.position = position;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public Integer getViewCount() {
        return viewCount;
    }

    public void setViewCount(Integer viewCount) {
        this.viewCount = viewCount;
    }

    public Integer getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(Integer sortOrder) {
        this.sortOrder = sortOrder;
    }

    public Boolean getBoost() {
        return boost;
    }

    public void setBoost(Boolean boost) {
        this.boost = boost;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    // KEEP METHODS - put your custom methods here
    public String getUin() {
        return key;
    }

    public String getUserId() {
        return key;
    }

    public int getUid() {
        // Requires key to hold a decimal int: a null key or text such as "abc" makes
        // Integer.parseInt throw NumberFormatException, while "42" returns 42.
        return Integer.parseInt(key);
    }

    public void setUserProfile(SessionRecord profile) {
        this.profile = profile;
    }

    /**
     * getProfileData and getProfileInfo return the same object; both give null until
     * setUserProfile is called.
     */
    public SessionRecord getProfileData() {
        return profile;
    }

    public SessionRecord getProfileInfo() {
        return profile;
    }

    public String getPrioHeadPath() {
        return prioHeadPath;
    }

    public void setPrioHeadPath(String prioHeadPath) {
        this.prioHeadPath = prioHeadPath;
    }

    /**
     * No distance is stored; this is the viewCount column under another name, null when that
     * column is NULL.
     */
    public Integer getDistance() {
        return viewCount;
    }

    public Integer getSeq() {
        return sortOrder;
    }

    public boolean isPinned() {
        // A null enabled counts as not pinned, so this never unboxes null.
        return enabled != null && enabled.booleanValue();
    }
    // KEEP METHODS END

}
