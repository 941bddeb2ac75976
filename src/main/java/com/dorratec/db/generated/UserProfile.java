/*
 * Holds one USER_PROFILE row as plain fields: text attributes, age and height as nullable
 * integers, and three byte columns. The DAO fills it through the full constructor or the setters
 * and reads it back column by column through the getters. Two added setters take protocol message
 * objects and keep only their serialized bytes. getRecord parses the stored record bytes on each
 * call, so no parsed object is held between calls.
 */
package com.dorratec.db.generated;

// KEEP INCLUDES - put your custom includes here
import com.lorlerex.network.proto.SessionRecord;
// KEEP INCLUDES END

/**
 * Entity of UserProfileDao, table USER_PROFILE. The signed-in user's own profile.
 */
public class UserProfile {

    /**
     * Row key; it stays null until the first insert, when the DAO writes the new row id back here.
     */
    private Long id;
    /**
     * Serialized profile message, written by either setSummary overload; no parsed form is cached.
     */
    private byte[] summary;
    private String detail;
    private String signature;
    private String birthday;
    private String zodiac;
    private String bloodType;
    private String weight;
    private String hometown;
    private String education;
    private String school;
    private String industry;
    private String nickname;
    private String company;
    private String hobby;
    private String location;
    private String marital;
    /**
     * Age and height stay null when unknown, and the DAO then leaves those columns unbound.
     */
    private Integer age;
    private Integer height;
    /**
     * Raw bytes, stored and returned as given with no parsing.
     */
    private byte[] tags;
    /**
     * Serialized session record. setRecord and getRecord convert to and from it, and
     * setRecordBytes sets it directly.
     */
    private byte[] recordBytes;

    // KEEP FIELDS - put your custom fields here
    // KEEP FIELDS END

    public UserProfile() {
    }

    /**
     * The argument order matches the column order 0 to 20 that UserProfileDao.readEntity passes.
     */
    public UserProfile(Long id, byte[] summary, String detail, String signature, String birthday, String zodiac, String bloodType, String weight, String hometown, String education, String school, String industry, String nickname, String company, String hobby, String location, String marital, Integer age, Integer height, byte[] tags, byte[] recordBytes) {
        this.id = id;
        this.summary = summary;
        this.detail = detail;
        this.signature = signature;
        this.birthday = birthday;
        this.zodiac = zodiac;
        this.bloodType = bloodType;
        this.weight = weight;
        this.hometown = hometown;
        this.education = education;
        this.school = school;
        this.industry = industry;
        this.nickname = nickname;
        this.company = company;
        this.hobby = hobby;
        this.location = location;
        this.marital = marital;
        this.age = age;
        this.height = height;
        this.tags = tags;
        this.recordBytes = recordBytes;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public byte[] getSummary() {
        return summary;
    }

    public void setSummary(byte[] summary) {
        // Keeps the caller's array reference, so later changes to that array reach this entity.
        this.summary = summary;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getZodiac() {
        return zodiac;
    }

    public void setZodiac(String zodiac) {
        this.zodiac = zodiac;
    }

    public String getBloodType() {
        return bloodType;
    }

    public void setBloodType(String bloodType) {
        this.bloodType = bloodType;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getHometown() {
        return hometown;
    }

    public void setHometown(String hometown) {
        this.hometown = hometown;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getHobby() {
        return hobby;
    }

    public void setHobby(String hobby) {
        this.hobby = hobby;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getMarital() {
        return marital;
    }

    public void setMarital(String marital) {
        this.marital = marital;
    }

    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public byte[] getTags() {
        return tags;
    }

    public void setTags(byte[] tags) {
        this.tags = tags;
    }

    public byte[] getRecordBytes() {
        return recordBytes;
    }

    public void setRecordBytes(byte[] recordBytes) {
        this.recordBytes = recordBytes;
    }

    // KEEP METHODS - put your custom methods here
    public void setSummary(com.lorlerex.network.proto.UserProfile summary) {
        // A null message clears the summary. Otherwise only its serialized bytes are kept, so
        // later changes to the message are not stored.
        this.summary = summary == null ? null : summary.toByteArray();
    }

    public void setRecord(SessionRecord record) {
        // Serializes at call time, so a record changed afterwards needs another setRecord before
        // the change is stored.
        this.recordBytes = record == null ? null : record.toByteArray();
    }

    /** The stored session record, or null when there is none or it does not parse. */
    public SessionRecord getRecord() {
        try {
            // Parses anew from recordBytes on every call, so no parsed record is cached on the
            // entity or shared between calls.
            return recordBytes == null ? null : SessionRecord.parseFrom(recordBytes);
        } catch (Exception e) {
            // Malformed bytes give null, as a missing record does, so callers cannot tell the two
            // cases apart.
            return null;
        }
    }
    // KEEP METHODS END

}
