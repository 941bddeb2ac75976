/*
 * Holds one stored row of a gift ranking page (page type, rank, score, nick name, uin as text,
 * avatar URL) plus a profile object that is not persisted. getUserProfile fills that profile
 * lazily from the stored fields when none was set. getIconType picks an icon code from the rank,
 * or from whether the row's uin matches the current user reported by UserManager.
 */
package com.dorratec.db.generated;

// KEEP INCLUDES - put your custom includes here
import com.lorlerex.network.proto.UserProfile2;
import com.lorlerex.session.user.UserManager;
// KEEP INCLUDES END

/**
 * Entity of GiftRankListItemDao, table GIFT_RANK_LIST_ITEM. One row of a gift ranking page.
 */
public class GiftRankListItem {

    private Long id;
    private Integer pageType;
    private Integer rank;
    private Integer score;
    private String nickName;
    /**
     * Stored as text; setUin(int) converts to it, and getUserProfile parses it back to int.
     */
    private String uin;
    private String avatarUrl;

    // KEEP FIELDS - put your custom fields here
    /** Filled from the user cache; not stored. */
    private UserProfile2 userProfile;
    // KEEP FIELDS END

    public GiftRankListItem() {
    }

    public GiftRankListItem(Long id, Integer pageType, Integer rank, Integer score, String nickName, String uin, String avatarUrl) {
        this.id = id;
        this.pageType = pageType;
        this.rank = rank;
        this.score = score;
        this.nickName = nickName;
        this.uin = uin;
        this.avatarUrl = avatarUrl;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getPageType() {
        return pageType;
    }

    public void setPageType(Integer pageType) {
        this.pageType = pageType;
    }

    public Integer getRank() {
        return rank;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUin() {
        return uin;
    }

    public void setUin(String uin) {
        this.uin = uin;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    // KEEP METHODS - put your custom methods here
    /** The cached profile of the ranked user, else one made from the stored uin, name and avatar. */
    public UserProfile2 getUserProfile() {
        // Built only once: after the first call the cached object is returned even if uin,
        // nickName or avatarUrl change later, and a null uin with no profile set returns null.
        // Integer.parseInt throws NumberFormatException for non-numeric uin text.
        if (userProfile == null && uin != null) {
            userProfile = new UserProfile2();
            userProfile.setUin(Integer.parseInt(uin));
            userProfile.setNickname(nickName);
            userProfile.setAvatar(avatarUrl);
        }
        return userProfile;
    }

    public void setUserProfile(UserProfile2 userProfile) {
        this.userProfile = userProfile;
    }

    public UserProfile2 getUser() {
        return getUserProfile();
    }

    public void setUin(int uin) {
        this.uin = String.valueOf(uin);
    }

    public String getDescription() {
        // Score as text, such as "250" for 250, or empty when score is null.
        return score == null ? "" : String.valueOf(score);
    }

    /** 1 to 3 for the top three, 4 for the user's own row, else 0. */
    public int getIconType() {
        if (rank != null && rank.intValue() >= 1 && rank.intValue() <= 3) {
            return rank.intValue();
        }
        // Example: rank 2 returns 2; rank 7 or null, with uin equal to the current user's uin as
        // text, returns 4; otherwise 0, including when uin is null.
        return String.valueOf(UserManager.getInstance().getUin()).equals(uin) ? 4 : 0;
    }

    public Integer getFlag() {
        return getIconType();
    }
    // KEEP METHODS END

}
