package com.dorratec.db.generated;

import android.text.TextUtils;

import com.dorratec.profile.ProfileManager;
import com.dorratec.utils.FormatUtils;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.session.user.UserManager;
import com.lorlerex.network.proto.SyncSummary;
import com.lorlerex.network.proto.UserProfile2;
import com.lorlerex.network.proto.ReplyStatus;
import com.spa.dorratec.R;

import java.util.ArrayList;
import java.util.List;

public class ForumTopic {
    private Long topicId;
    private String authorUin;
    private String author;
    private Integer type;
    private String key;
    private String title;
    private String description;
    private Integer viewCount;
    private Integer userId;
    private Integer createTime;
    private Integer lastReplyTime;
    private Integer status;
    private Integer flags;
    private Integer state;
    private String optionData;
    private Integer optionCount;
    private Integer sortOrder;
    private Integer likeCount;
    private Integer score;
    private String rewardInfo;
    private String remark;
    private Integer readStatus;
    private Integer pinLevel;
    private Integer lockState;
    private String extraData;
    private byte[] thumbData;
    private byte[] rawData;

    public ForumTopic() {
    }

    public ForumTopic(Long topicId, String authorUin, String author, Integer type, String key, String title, String description, Integer viewCount, Integer userId, Integer createTime, Integer lastReplyTime, Integer status, Integer flags, Integer state, String optionData, Integer optionCount, Integer sortOrder, Integer likeCount, Integer score, String rewardInfo, String remark, Integer readStatus, Integer pinLevel, Integer lockState, String extraData, byte[] thumbData, byte[] rawData) {
        this.topicId = topicId;
        this.authorUin = authorUin;
        this.author = author;
        this.type = type;
        this.key = key;
        this.title = title;
        this.description = description;
        this.viewCount = viewCount;
        this.userId = userId;
        this.createTime = createTime;
        this.lastReplyTime = lastReplyTime;
        this.status = status;
        this.flags = flags;
        this.state = state;
        this.optionData = optionData;
        this.optionCount = optionCount;
        this.sortOrder = sortOrder;
        this.likeCount = likeCount;
        this.score = score;
        this.rewardInfo = rewardInfo;
        this.remark = remark;
        this.readStatus = readStatus;
        this.pinLevel = pinLevel;
        this.lockState = lockState;
        this.extraData = extraData;
        this.thumbData = thumbData;
        this.rawData = rawData;
    }

    public Long getTopicId() {
        return topicId;
    }

    public void setTopicId(Long topicId) {
        this.topicId = topicId;
    }

    public String getAuthorUin() {
        return authorUin;
    }

    public void setAuthorUin(String authorUin) {
        this.authorUin = authorUin;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getViewCount() {
        return viewCount;
    }

    public void setViewCount(Integer viewCount) {
        this.viewCount = viewCount;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Integer getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Integer createTime) {
        this.createTime = createTime;
    }

    public Integer getLastReplyTime() {
        return lastReplyTime;
    }

    public void setLastReplyTime(Integer lastReplyTime) {
        this.lastReplyTime = lastReplyTime;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getFlags() {
        return flags;
    }

    public void setFlags(Integer flags) {
        this.flags = flags;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public String getOptionData() {
        return optionData;
    }

    public void setOptionData(String optionData) {
        this.optionData = optionData;
    }

    public Integer getOptionCount() {
        return optionCount;
    }

    public void setOptionCount(Integer optionCount) {
        this.optionCount = optionCount;
    }

    public Integer getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(Integer sortOrder) {
        this.sortOrder = sortOrder;
    }

    public Integer getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(Integer likeCount) {
        this.likeCount = likeCount;
    }

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public String getRewardInfo() {
        return rewardInfo;
    }

    public void setRewardInfo(String rewardInfo) {
        this.rewardInfo = rewardInfo;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Integer getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(Integer readStatus) {
        this.readStatus = readStatus;
    }

    public Integer getPinLevel() {
        return pinLevel;
    }

    public void setPinLevel(Integer pinLevel) {
        this.pinLevel = pinLevel;
    }

    public Integer getLockState() {
        return lockState;
    }

    public void setLockState(Integer lockState) {
        this.lockState = lockState;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public byte[] getThumbData() {
        return thumbData;
    }

    public void setThumbData(byte[] thumbData) {
        this.thumbData = thumbData;
    }

    public byte[] getRawData() {
        return rawData;
    }

    public void setRawData(byte[] rawData) {
        this.rawData = rawData;
    }

    public String getCountText() {
        return FormatUtils.formatFollowerCount(createTime);
    }

    // "+N" below 1000, "+NK" from 1000 on, empty when not positive
    public String getScoreText() {
        return score != null && score.intValue() > 0 ? score.intValue() >= 1000 ? "+" + score.intValue() / 1000 + "K" : "+" + score : "";
    }

    public boolean hasFlag2() {
        return flags != null && (flags.intValue() & 2) != 0;
    }

    public boolean hasFlag4() {
        return flags != null && (flags.intValue() & 4) != 0;
    }

    public String getSummaryText() {
        StringBuilder builder = new StringBuilder();
        String countLabel = getCountLabel();
        return builder.append(author).append(" \u2022 ").append(!TextUtils.isEmpty(countLabel) ? countLabel + " \u2022 " : countLabel)
                .append(FormatUtils.formatSecondsAgo(viewCount.intValue())).toString();
    }

    public String getCountLabel() {
        String countText = getCountText();
        String label;
        if (TextUtils.isEmpty(countText)) {
            label = "";
        } else {
            String suffix = null;
            int count = getCreateTimeValue();
            if (type.intValue() == 1) {
                suffix = ResourceHelper.getString(count > 1 ? R.string.topic_replies : R.string.topic_reply);
            } else if (type.intValue() == 2) {
                suffix = ResourceHelper.getString(count > 1 ? R.string.topic_votes : R.string.topic_vote);
            }
            label = countText + suffix;
        }
        return label;
    }

    // Options are separated by \u0001, their fields by \u0002
    public List<ReplyStatus> getOptionList() {
        List<ReplyStatus> list;
        if (TextUtils.isEmpty(optionData)) {
            list = null;
        } else {
            String[] items = optionData.split("\u0001");
            list = new ArrayList<>();
            for (String item : items) {
                ReplyStatus option = new ReplyStatus();
                String[] fields = item.split("\u0002");
                option.setText(fields[0]);
                option.setCount(Integer.valueOf(fields[1]).intValue());
                option.setIndex(Integer.valueOf(fields[2]).intValue());
                option.setId(Integer.valueOf(fields[3]).intValue());
                list.add(option);
            }
        }
        return list;
    }

    public void setOptionList(List<ReplyStatus> list) {
        if (list != null && !list.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            int size = list.size();
            for (int index = 0; index < size; index++) {
                ReplyStatus option = list.get(index);
                builder.append(option.getText()).append("\u0002").append(option.getCount()).append("\u0002").append(option.getIndex())
                        .append("\u0002").append(option.getId());
                if (index < size - 1) {
                    builder.append("\u0001");
                }
            }
            optionData = builder.toString();
        }
    }

    @Override
    public boolean equals(Object o) {
        boolean result;
        if (o == null) {
            result = false;
        } else if (!(o instanceof ForumTopic)) {
            result = false;
        } else if (this == o) {
            result = true;
        } else {
            String key1 = getKey();
            String key2 = ((ForumTopic) o).getKey();
            result = key1 == null && key2 == null ? true : key1 != null && key2 != null ? getKey().equals(((ForumTopic) o).getKey()) : false;
        }
        return result;
    }

    public int mergeCount(SyncSummary summary) {
        int count = getCreateTimeValue();
        return count < summary.getCount() ? summary.getCount() : count;
    }

    public List<ReplyStatus> mergeOptions(SyncSummary summary) {
        List<ReplyStatus> localOptions = getOptionList();
        List<ReplyStatus> options = summary.getOptions();
        if (localOptions != null) {
            for (ReplyStatus local : localOptions) {
                for (ReplyStatus remote : options) {
                    if (local.getId() == remote.getId() && local.getCount() < remote.getCount()) {
                        local.setCount(remote.getCount());
                        break;
                    }
                }
            }
            options = localOptions;
        }
        return options;
    }

    public void updateFromSummary(SyncSummary summary) {
        if (summary != null) {
            setCreateTime(Integer.valueOf(mergeCount(summary)));
            setOptionList(mergeOptions(summary));
            updateReadStatus(summary.getReadStatus());
        }
    }

    public boolean isActive() {
        return state != null && state.intValue() == 1;
    }

    public int getCreateTimeValue() {
        return createTime == null ? 0 : createTime.intValue();
    }

    public int getScoreValue() {
        return score == null ? 0 : score.intValue();
    }

    public static ForumTopic create(String title, String description, List<ReplyStatus> options) {
        ForumTopic topic = new ForumTopic();
        topic.setKey(generateKey());
        topic.setAuthorUin("" + UserManager.getInstance().getUin());
        topic.setTitle(title);
        topic.setDescription(description);
        topic.setViewCount(Integer.valueOf((int) (System.currentTimeMillis() / 1000L)));
        topic.setAuthor(ProfileManager.getInstance().getProfile().name);
        topic.setLikeCount(Integer.valueOf(-1));
        topic.setOptionCount(Integer.valueOf(-1));
        topic.storeRewardInfo(ProfileManager.getInstance().getProfileBundle());
        if (options != null && !options.isEmpty()) {
            topic.setSortOrder(Integer.valueOf(-1));
            topic.setType(Integer.valueOf(2));
            topic.setOptionList(options);
        } else {
            topic.setType(Integer.valueOf(1));
        }
        return topic;
    }

    private static String generateKey() {
        return "" + UserManager.getInstance().getUin() + System.currentTimeMillis();
    }

    // Fields are separated by \u0003
    public UserProfile2 parseRewardInfo() {
        UserProfile2 profile;
        if (TextUtils.isEmpty(rewardInfo)) {
            profile = null;
        } else {
            String[] fields = rewardInfo.split("\u0003");
            profile = new UserProfile2();
            profile.setUin(Integer.valueOf(fields[0]).intValue());
            profile.setNickname(fields[1]);
            profile.setAvatar(fields[2]);
            profile.setBirthday(Long.valueOf(fields[3]).longValue());
            profile.setGender(Integer.valueOf(fields[4]).intValue());
        }
        return profile;
    }

    public void storeRewardInfo(UserProfile2 profile) {
        if (profile != null) {
            StringBuilder builder = new StringBuilder();
            builder.append(profile.getUin()).append("\u0003").append(profile.getNickname()).append("\u0003").append(profile.getAvatar()).append("\u0003")
                    .append(profile.getBirthday()).append("\u0003").append(profile.getGender());
            rewardInfo = builder.toString();
        }
    }

    public String getRemarkValue() {
        return remark;
    }

    public void setRemarkValue(String remark) {
        this.remark = remark;
    }

    public void updateReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public boolean isRead() {
        return readStatus != null && readStatus.intValue() == 1;
    }

    /** The share url of the topic, kept in extraData; empty when the topic can't be shared. */
    public String getShareUrl() {
        return extraData;
    }

}
