/*
 * Holds one user's profile as plain string fields and converts it between three forms: the network
 * SessionRecord, whose items are FieldInfo entries keyed by a numeric id; the compact UserProfile2
 * database row; and an Android Parcel. Parsing walks the record's items through a switch that maps
 * each id to a field. toNetworkProfile writes the fields back under the same ids, repeating an id
 * once per element for list fields. When a cached record is reused, the ids in blockedTypeIds are
 * stripped first so the current values replace the cached ones. Parceling goes through the network
 * form, and the remaining methods derive display text, integer counts and flag tests from the
 * stored strings and the flagBits mask.
 */
package com.dorratec.profile;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dorratec.db.helper.UserProfileStore;
import com.dorratec.main.AppNavigator;
import com.dorratec.utils.FormatUtils;
import com.dorratec.verify.VerifyStatusManager;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.session.user.UserManager;
import com.lorlerex.common.Logger2;
import com.lorlerex.common.ValueUtils;
import com.lorlerex.network.proto.FieldInfo;
import com.lorlerex.network.proto.SessionRecord;
import com.lorlerex.network.proto.UserProfile;
import com.lorlerex.network.proto.UserProfile2;
import com.libs.proto.core.ProtoParseException;
import com.spa.dorratec.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * clone copies the five lists and rebuilds detailInfo, so a copy can be edited without changing
 * the original's lists.
 */
public class Profile implements Parcelable, Cloneable {
    public static final Creator<Profile> CREATOR = new ProfileParcelCreator();
    public String headUrl;
    public String name;
    /**
     * Travels as the record's meta value. toNetworkProfile only sets it when non-null, so a reused
     * cached record otherwise keeps its own meta. clone copies it through a byte round trip.
     */
    public UserProfile detailInfo;
    public String facebookId;
    public String firstName;
    public String lastName;
    public String fullName;
    public String gender;
    public String email;
    public String country;
    public String city;
    /**
     * Kept as eight digits (year, month, day) as built by setBirthDate; getBirthDateText slices it
     * at positions 4, 6 and 8.
     */
    public String birthDate;
    /**
     * Derived from birthDate when a record is parsed, and null when FormatUtils reports -1. It is
     * written out under id 11, which the parsing constructor does not read, so an age only
     * survives a round trip by way of birthDate.
     */
    public String age;
    public String income;
    public String weight;
    public String education;
    public String occupation;
    public String address;
    public String ethnicity;
    public String religion;
    /**
     * Read by getHeightFeet and getHeightInches as up to two space-separated parts, the form
     * joinWithSpace produces.
     */
    public String height;
    public String hometown;
    public String language;
    public String hobby;
    public String pet;
    public String car;
    public String house;
    public String salary;
    public String industry;
    public String location;
    public String signature;
    /**
     * Capped at 300 characters both when parsed and just before being written.
     */
    public String introduction;
    /**
     * These five lists come from ids that repeat (30, 31, 36, 60 and 70), one item per element in
     * order. They are null rather than empty when the record had no such item.
     */
    public ArrayList<String> hobbies;
    public ArrayList<String> languages;
    public ArrayList<String> thirdHeadUrls;
    public ArrayList<String> tagIds;
    public ArrayList<String> favoriteIds;
    public String secondHeadUrl;
    public String purpose;
    /**
     * toDbProfile stores it as 1 only when it is exactly "1", and as 0 for anything else.
     */
    public String state;
    public String hairColor;
    public String verifyPhotoUrl;
    public String verifyIncomeUrl;
    public String verified;
    public String adminArea;
    public String tagLine;
    public String cityCode;
    public String aboutMyMatch;
    public String zodiac;
    public String animal;
    public String photoCount;
    public String hobbyCode;
    public String contactType;
    public String roseCount;
    public String rankLevel;
    public String profileCompletion;
    public String nativeRegion;
    public String marriageStatus;
    public String childStatus;
    public String housing;
    public String vehicleStatus;
    public String wantChildren;
    public String wantMarriage;
    public String hideAgeFlag;
    public String showIncomeFlag;
    public String heightCode;
    public String incomeLevel;
    public String weeklyRoseCount;
    public String minHeight;
    public String boostBuyCount;
    public String boostMessageCount;
    public String boostViewCount;
    public String boostRoseCount;
    /**
     * Bit mask carried as the record's timestamp and as the database row's mask. The bits tested
     * here are 0x1 in isNotPrivate, 0x800 in isPrivateFlag, 0x2000 and 0x4000 in getSourceType,
     * 0x8000000 in hasSecretFlag and 0x10000000 in hasPremiumFlag; VerifyStatusManager also reads
     * it.
     */
    public long flagBits;
    public String photoLock;
    public String specialTag;
    public String minSalary;
    public String maxSalary;
    public String minIncome;
    public String maxIncome;
    public String superBoostBuyCount;
    public String minEducation;
    public String currentBoostType;
    // Field types removed from a cached record before this profile's values are added
    private static List<Integer> blockedTypeIds = null;

    static {
        // Every id toNetworkProfile writes is in this list, so a reused record never ends up
        // holding both the cached and the new item for an id. Ids 72 and 1040 are stripped too,
        // although nothing here writes them. A field written under a new id needs that id added
        // here, or each save would append another copy to the cached record. Arrays.asList gives a
        // fixed-size list, which is only read with contains.
        blockedTypeIds = Arrays.asList(30, 31, 36, 60, 70, 1, 2, 3, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18,
                19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 32, 33, 37, 40, 42, 43, 44, 47, 49, 50, 58, 59, 61, 62, 67,
                66, 68, 69, 71, 73, 72, 74, 75, 76, 77, 78, 79, 82, 84, 81, 93, 1001, 99, 1000, 1006, 1008, 1007, 89,
                91, 1022, 1023, 1024, 1025, 1026, 1027, 1028, 1040, 1044);
    }

    /**
     * Leaves every field null and flagBits 0, the same state the record constructor keeps when it
     * returns early.
     */
    public Profile() {
    }

    /**
     * Fills only the subset of fields copyFrom takes from the stored profile; name, head, city and
     * the other personal fields stay null.
     */
    public Profile(boolean useCache) {
        if (useCache) {
            SessionRecord profileDb =
                    UserProfileStore.getInstance().getProfile();
            copyFrom(profileDb);
        }
    }

    public Profile(SessionRecord record) {
        if (record == null) {
            return;
        }
        // A missing item list stops parsing before the title, body, meta and timestamp are read,
        // so every field stays at its default.
        List<FieldInfo> fields = record.getItems();
        if (fields == null) {
            return;
        }

        flagBits = record.getTimestamp();
        detailInfo = record.getMeta();
        name = record.getTitle();
        headUrl = record.getBody();
        // The list fields start null and are only created when their first item appears. A
        // single-valued id that appears twice keeps its last value.
        hobbies = null;
        languages = null;
        thirdHeadUrls = null;
        tagIds = null;
        favoriteIds = null;
        for (FieldInfo field : fields) {
            int type = field.getId();
            switch (type) {

                case 1:
                    facebookId = field.getValue();
                    break;
                case 8:
                    country = field.getValue();
                    break;
                case 9:
                    city = field.getValue();
                    break;
                case 10:
                    birthDate = field.getValue();
                    // getAgeFromBirthday signals an unusable date with -1, which becomes a null
                    // age rather than the text "-1".
                    int ageLen = FormatUtils.getAgeFromBirthday(field.getValue());
                    age = ageLen == -1 ? null : String.valueOf(ageLen);
                    break;
                case 2:
                    firstName = field.getValue();
                    break;
                case 3:
                    lastName = field.getValue();
                    break;
                case 5:
                    fullName = field.getValue();
                    break;
                case 6:
                    gender = field.getValue();
                    break;
                case 7:
                    email = field.getValue();
                    break;
                case 12:
                    income = field.getValue();
                    break;
                case 13:
                    weight = field.getValue();
                    break;
                case 14:
                    education = field.getValue();
                    break;
                case 15:
                    occupation = field.getValue();
                    break;
                case 16:
                    address = field.getValue();
                    break;
                case 17:
                    ethnicity = field.getValue();
                    break;
                case 18:
                    religion = field.getValue();
                    break;
                case 19:
                    height = field.getValue();
                    break;
                case 20:
                    hometown = field.getValue();
                    break;
                case 21:
                    language = field.getValue();
                    break;
                case 22:
                    hobby = field.getValue();
                    break;
                case 23:
                    pet = field.getValue();
                    break;
                case 24:
                    car = field.getValue();
                    break;
                case 25:
                    house = field.getValue();
                    break;
                case 26:
                    salary = field.getValue();
                    break;
                case 27:
                    industry = field.getValue();
                    break;
                case 28:
                    location = field.getValue();
                    break;
                case 29:
                    signature = field.getValue();
                    break;
                case 32:
                    introduction = field.getValue();
                    break;
                case 33:
                    secondHeadUrl = field.getValue();
                    break;
                case 30:
                    if (hobbies == null) {
                        hobbies = new ArrayList<String>();
                    }
                    hobbies.add(field.getValue());
                    break;
                case 31:
                    if (languages == null) {
                        languages = new ArrayList<String>();
                    }
                    languages.add(field.getValue());
                    break;
                case 37:
                    purpose = field.getValue();
                    break;
                case 40:
                    state = field.getValue();
                    break;
                case 44:
                    verifyIncomeUrl = field.getValue();
                    break;
                case 42:
                    hairColor = field.getValue();
                    break;
                case 43:
                    verifyPhotoUrl = field.getValue();
                    break;
                case 73:
                    nativeRegion = field.getValue();
                    break;
                case 47:
                    verified = field.getValue();
                    break;
                case 49:
                    adminArea = field.getValue();
                    break;
                case 50:
                    tagLine = field.getValue();
                    break;
                case 58:
                    cityCode = field.getValue();
                    break;
                case 59:
                    aboutMyMatch = field.getValue();
                    break;
                case 36:
                    if (thirdHeadUrls == null) {
                        thirdHeadUrls = new ArrayList<String>();
                    }
                    thirdHeadUrls.add(field.getValue());
                    break;
                case 60:
                    if (tagIds == null) {
                        tagIds = new ArrayList<String>();
                    }
                    tagIds.add(field.getValue());
                    break;
                case 70:
                    if (favoriteIds == null) {
                        favoriteIds = new ArrayList<String>();
                    }
                    favoriteIds.add(field.getValue());
                    break;
                case 61:
                    zodiac = field.getValue();
                    break;
                case 62:
                    animal = field.getValue();
                    break;
                case 66:
                    photoCount = field.getValue();
                    break;
                case 67:
                    hobbyCode = field.getValue();
                    break;
                case 68:
                    contactType = field.getValue();
                    break;
                case 69:
                    roseCount = field.getValue();
                    break;
                case 71:
                    rankLevel = field.getValue();
                    break;
                case 1044:
                    profileCompletion = field.getValue();
                    break;
                case 74:
                    marriageStatus = field.getValue();
                    break;
                case 75:
                    childStatus = field.getValue();
                    break;
                case 76:
                    housing = field.getValue();
                    break;
                case 77:
                    vehicleStatus = field.getValue();
                    break;
                case 78:
                    wantChildren = field.getValue();
                    break;
                case 79:
                    wantMarriage = field.getValue();
                    break;
                case 82:
                    hideAgeFlag = field.getValue();
                    break;
                case 84:
                    showIncomeFlag = field.getValue();
                    break;
                case 81:
                    heightCode = field.getValue();
                    break;
                case 93:
                    incomeLevel = field.getValue();
                    break;
                case 1001:
                    weeklyRoseCount = field.getValue();
                    break;
                case 99:
                    minHeight = field.getValue();
                    break;
                case 1000:
                    boostBuyCount = field.getValue();
                    break;
                case 1006:
                    boostMessageCount = field.getValue();
                    break;
                case 1008:
                    boostRoseCount = field.getValue();
                    break;
                case 1007:
                    boostViewCount = field.getValue();
                    break;
                case 89:
                    photoLock = field.getValue();
                    break;
                case 91:
                    specialTag = field.getValue();
                    break;
                case 1022:
                    minSalary = field.getValue();
                    break;
                case 1023:
                    maxSalary = field.getValue();
                    break;
                case 1024:
                    minIncome = field.getValue();
                    break;
                case 1025:
                    maxIncome = field.getValue();
                    break;
                case 1026:
                    superBoostBuyCount = field.getValue();
                    break;
                case 1027:
                    minEducation = field.getValue();
                    break;
                case 1028:
                    currentBoostType = field.getValue();
                    break;
                // Ids with no case are ignored here, including 11, the age that toNetworkProfile
                // writes.
                default:
                    break;
            }
        }


        // Applies the same 300-character cap as the write path, so a long introduction from the
        // server is cut on load too.
        truncateIntroduction();
    }

    /**
     * Only head, state, mask and token (the name) are read; every other field stays null.
     */
    public Profile(UserProfile2 profileDb) {
        if (profileDb == null) {
            return;
        }

        headUrl = profileDb.getHead();
        // state becomes the decimal text of the stored number, which toDbProfile maps back to 1
        // only when it reads "1".
        state = String.valueOf(profileDb.getState());
        flagBits = profileDb.getMask();
        name = profileDb.getToken();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        try {
            // false builds a fresh record from this profile alone, so the parcel holds no cached
            // items that this object lacks.
            SessionRecord profileNet = toNetworkProfile(false);
            byte[] data = profileNet.toByteArray();
            // Parcel.writeByteArray also records the array's length, so a reader has to take this
            // extra int first and then the array.
            parcel.writeInt(data.length);
            parcel.writeByteArray(data);
        } catch (OutOfMemoryError e) {
            // An out-of-memory error while serializing goes to the app's handler instead of
            // propagating, and the parcel keeps whatever was written before the error.
            AppNavigator.getInstance().onOutOfMemory(e);
        }
    }

    /**
     * Keeps the first 300 chars of the string; a 450-character introduction keeps characters 0 to
     * 299. The field itself is changed, so calling toNetworkProfile also shortens this object's
     * introduction.
     */
    private void truncateIntroduction() {
        if (!TextUtils.isEmpty(introduction)) {
            final int MAX_LEN = 300;
            if (introduction.length() > MAX_LEN) {
                introduction = introduction.substring(0, MAX_LEN);
            }
        }
    }

    /**
     * Age, gender, city and hobbies joined by " / ".
     */
    public String getSummary() {
        // Each part is prefixed with " / " and the leading separator is cut off at the end. For
        // example, age "25" and city "Lyon" give "25 / Lyon". Hobbies are joined by "," with no
        // space. With no parts the result is "".
        StringBuilder sb = new StringBuilder();
        final String SEP = " / ";
        if (!TextUtils.isEmpty(age)) {
            sb.append(SEP).append(age);
        }
        if (!TextUtils.isEmpty(gender)) {
            sb.append(SEP).append(gender);
        }
        if (!TextUtils.isEmpty(city)) {
            sb.append(SEP).append(city);
        }
        // A null or empty hobbies list adds nothing, not even a separator.
        if (ValueUtils.isNotEmpty((Collection<?>) hobbies)) {
            sb.append(SEP);
            int size = ValueUtils.sizeOf(hobbies);
            for (int index = 0; index < size; ++index) {
                sb.append(hobbies.get(index));
                if (index < size - 1) {
                    sb.append(",");
                }
            }
        }

        return sb.substring(sb.length() == 0 ? 0 : SEP.length());
    }

    /**
     * With one space-separated part the whole height is returned; otherwise the second part is
     * returned. For example, "Ontario Toronto" gives "Toronto", and any later parts are ignored.
     */
    public String getHeightInches() {
        if (height == null) {
            return null;
        }
        // An empty height splits into one empty part and returns "", whereas getHeightFeet returns
        // null for it. With two spaces, as in "5  7", the empty middle part is returned.
        String[] items = height.split(" ");
        String addr = null;
        if (items.length == 1) {
            addr = items[0];
        } else {
            addr = height.split(" ")[1];
        }
        return addr;

    }

    /**
     * First space-separated part of the height, or null when it has a single part.
     */
    public String getHeightFeet() {
        String addr = null;
        if (height != null) {
            // For "5 7" this gives "5" while getHeightInches gives "7"; the two are read as a
            // pair.
            String[] items = height.split(" ");
            if (items.length != 1) {
                addr = height.split(" ")[0];
            }
        }
        return addr;
    }

    /**
     * Joins two height parts so that getHeightFeet and getHeightInches can split them again: ("5",
     * "7") gives "5 7" and ("", "7") gives "7". The result is null when both are empty, or when
     * str1 is empty and str2 equals the first entry of R.array.height_in. It reads resources
     * through AppNavigator's context, so that context has to be available, and the array needs at
     * least one entry when str1 is empty.
     */
    public static String joinWithSpace(String str1, String str2) {
        String result = null;
        if (!TextUtils.isEmpty(str1) || !TextUtils.isEmpty(str2)) {
            String[] heights = AppNavigator.getInstance().getContext().getResources().getStringArray(R.array.height_in);
            if (!(TextUtils.isEmpty(str1) && str2.equals(heights[0]))) {
                StringBuilder b = new StringBuilder();
                if (!TextUtils.isEmpty(str1)) {
                    b.append(str1).append(" ");
                }
                b.append(str2);
                result = b.toString();
            }
        }
        return result;
    }

    /**
     * Changes the record in place through its item list, so it relies on getItems returning the
     * record's own modifiable list. Removing through the iterator avoids the
     * ConcurrentModificationException that removing inside a for-each loop would raise.
     */
    private void removeBlockedTypes(SessionRecord record) {
        Iterator<FieldInfo> it = record.getItems().iterator();
        while (it.hasNext()) {
            FieldInfo field = it.next();
            if (blockedTypeIds.contains(field.getId())) {
                it.remove();
            }
        }
    }

    /**
     * Convert to network data and using cached record. If there is no cache, use default record.
     */
    public SessionRecord toNetworkProfileCached() {
        return toNetworkProfile(true);
    }

    /**
     * @param withCache 是否需要重用原有的record
     */
    public SessionRecord toNetworkProfile(boolean withCache) {
        // Builds the record field by field. A reused cached record keeps every item whose id is
        // not blocked. Null or empty fields add nothing, so clearing a field to "" drops it from
        // the output instead of sending an empty value. Items are appended in the order of the
        // calls below, with list elements in list order, which is the order the parsing
        // constructor rebuilds them in.
        SessionRecord record = null;
        if (withCache) {
            record = UserProfileStore.getInstance().loadProfile(true);
        }
        // Without a cache, or when loading returns null, a new empty record is used and no
        // stripping is needed.
        if (record == null) {
            record = new SessionRecord();
        } else {
            removeBlockedTypes(record);
        }

        // Title and body are only overwritten when non-empty, so a reused record keeps its cached
        // name and head otherwise.
        if (!TextUtils.isEmpty(name)) {
            record.setTitle(name);
        }

        if (!TextUtils.isEmpty(headUrl)) {
            record.setBody(headUrl);
        }

        // Set even when zero, unlike title, body and meta, so a reused record always takes this
        // profile's mask.
        record.setTimestamp(flagBits);
        if (detailInfo != null) {
            record.setMeta(detailInfo);
        }

        addTextTag(record, 1, facebookId);
        // Each element becomes its own item with the same id; hobbies ["a", "b"] yields two id-30
        // items, which the constructor appends back as ["a", "b"].
        addListTags(record, 30, hobbies);
        addListTags(record, 31, languages);
        addListTags(record, 36, thirdHeadUrls);
        addListTags(record, 60, tagIds);
        addListTags(record, 70, favoriteIds);
        addTextTag(record, 2, firstName);
        addTextTag(record, 3, lastName);
        addTextTag(record, 5, fullName);
        addTextTag(record, 6, gender);
        addTextTag(record, 7, email);
        addTextTag(record, 8, country);
        addTextTag(record, 9, city);
        addTextTag(record, 10, birthDate);
        // Age goes out under id 11, which the parsing constructor skips; on parsing, age is
        // recomputed from id 10.
        addTextTag(record, 11, age);
        addTextTag(record, 12, income);
        addTextTag(record, 13, weight);
        addTextTag(record, 14, education);
        addTextTag(record, 15, occupation);
        addTextTag(record, 16, address);
        addTextTag(record, 17, ethnicity);
        addTextTag(record, 18, religion);
        addTextTag(record, 19, height);
        addTextTag(record, 20, hometown);
        addTextTag(record, 21, language);
        addTextTag(record, 22, hobby);
        addTextTag(record, 23, pet);
        addTextTag(record, 24, car);
        addTextTag(record, 25, house);
        addTextTag(record, 26, salary);
        addTextTag(record, 27, industry);
        addTextTag(record, 28, location);
        addTextTag(record, 29, signature);
        // Shortens the field itself before it is written.
        truncateIntroduction();
        addTextTag(record, 32, introduction);

        addTextTag(record, 33, secondHeadUrl);
        addTextTag(record, 37, purpose);
        addTextTag(record, 40, state);
        addTextTag(record, 42, hairColor);
        addTextTag(record, 43, verifyPhotoUrl);
        addTextTag(record, 44, verifyIncomeUrl);
        addTextTag(record, 47, verified);
        addTextTag(record, 49, adminArea);
        addTextTag(record, 50, tagLine);
        addTextTag(record, 58, cityCode);
        addTextTag(record, 59, aboutMyMatch);
        addTextTag(record, 61, zodiac);
        addTextTag(record, 62, animal);
        addTextTag(record, 66, photoCount);
        addTextTag(record, 67, hobbyCode);
        addTextTag(record, 68, contactType);
        addTextTag(record, 69, roseCount);
        addTextTag(record, 71, rankLevel);
        addTextTag(record, 73, nativeRegion);
        addTextTag(record, 74, marriageStatus);
        addTextTag(record, 75, childStatus);
        addTextTag(record, 76, housing);
        addTextTag(record, 77, vehicleStatus);
        addTextTag(record, 78, wantChildren);
        addTextTag(record, 79, wantMarriage);
        addTextTag(record, 82, hideAgeFlag);
        addTextTag(record, 84, showIncomeFlag);
        addTextTag(record, 81, heightCode);
        addTextTag(record, 93, incomeLevel);
        addTextTag(record, 1001, weeklyRoseCount);
        addTextTag(record, 99, minHeight);
        addTextTag(record, 1000, boostBuyCount);
        addTextTag(record, 1006, boostMessageCount);
        addTextTag(record, 1008, boostRoseCount);
        addTextTag(record, 1007, boostViewCount);
        addTextTag(record, 89, photoLock);
        addTextTag(record, 91, specialTag);
        addTextTag(record, 1022, minSalary);
        addTextTag(record, 1023, maxSalary);
        addTextTag(record, 1024, minIncome);
        addTextTag(record, 1025, maxIncome);
        addTextTag(record, 1026, superBoostBuyCount);
        addTextTag(record, 1027, minEducation);
        addTextTag(record, 1028, currentBoostType);
        addTextTag(record, 1044, profileCompletion);

        return record;
    }

    /**
     * For the current user the head is taken from ProfileManager, and headUrl is only used when
     * hasHead still reports none.
     */
    public UserProfile2 toDbProfile(int uin) {
        UserProfile2 profile = new UserProfile2();
        profile.setUin(uin);

        if (UserManager.getInstance().isCurrentUin(uin)) {
            profile.setHead(ProfileManager.getInstance().getSecondHead());
        }

        if (!profile.hasHead()) {
            if (!TextUtils.isEmpty(headUrl)) {

                profile.setHead(headUrl);
            }
        }

        // Only the exact string "1" becomes 1; "2", "0", null or "" all become 0.
        Integer stateValue =
                "1".equals(state) ? Integer.valueOf(state) : Integer.valueOf("0");
        profile.setState(stateValue);
        // Without a name, the token is left unset rather than set to empty.
        if (!TextUtils.isEmpty(name)) {
            profile.setToken(name);
        }

        profile.setMask(flagBits);
        return profile;
    }

    public boolean needsAvatarVerify() {
        return false;
    }

    public void setBirthDate(int year, int monthOfYear, int dayOfMonth) {
        // Month and day are zero-padded to two digits, so (1990, 3, 7) gives "19900307". The month
        // is stored as passed, with no offset added. getBirthDateText assumes a four-digit year
        // when slicing.
        birthDate = String.format("%d%02d%02d", year, monthOfYear, dayOfMonth);
    }

    private void addTextTag(SessionRecord record, int id, String value) {
        // Null and empty values are skipped, so a list ["a", "", "b"] produces only two items and
        // comes back as ["a", "b"].
        if (TextUtils.isEmpty(value)) {
            return;
        }

        FieldInfo field = new FieldInfo();
        field.setId(id);
        field.setValue(value);
        record.addItem(field);
    }

    private void addListTags(SessionRecord record, int id, ArrayList<String> list) {

        if (list != null && !list.isEmpty()) {
            for (String element : list) {
                addTextTag(record, id, element);
            }
        }
    }

    /**
     * Matches ignoring case: "female" gives "F", "MALE" gives "M", any other non-empty text gives
     * "O", and empty or null gives null.
     */
    public static String genderToCode(String genderString) {
        if (TextUtils.isEmpty(genderString)) {
            return null;
        }

        return genderString.equalsIgnoreCase("Female") ? "F" : (genderString.equalsIgnoreCase(
                "Male") ? "M" : "O");
    }

    /**
     * Reverses genderToCode only for "F" and "M". "O" and any other code give null, so "Other"
     * ends up as null after a round trip.
     */
    public static String codeToGender(String code) {
        String gender = null;
        if (!TextUtils.isEmpty(code)) {
            if (code.equalsIgnoreCase("F")) {
                gender = "Female";
            } else if (code.equalsIgnoreCase("M")) {
                gender = "Male";
            }
        }

        return gender;
    }

    private boolean isVerified() {
        // Only the exact string "1" counts; "true" or " 1" do not.
        return verified != null && verified.equals("1");
    }

    public boolean isVip() {
        // Looks at the verified field only, not at the verify status in flagBits.
        return isVipOrVerified(false);
    }

    /*
     * @param realVip true to require the verify status as well, false to check the verified field only
     */
    public boolean isVipOrVerified(boolean realVip) {
        if (realVip) {
            return isRealVip();
        }
        return isVerified();
    }

    /*
     * Stores "city,country" from the given info in the location field.
     */
    public void setLocation(UserProfile info) {
        // A null info clears location; otherwise city and country are joined by a comma. A city
        // alone gives "Lyon,", a country alone gives "France", and neither gives "" rather than
        // null.
        if (info == null) {
            location = null;
            return;
        }
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(info.getCity())) {
            sb.append(info.getCity()).append(",");
        }
        if (!TextUtils.isEmpty(info.getCountry())) {
            sb.append(info.getCountry());
        }
        location = sb.toString();
    }

    /**
     * When adminArea is empty, city is returned instead of an address. Otherwise commas become
     * spaces, so "Lyon,France" gives "Lyon France".
     */
    public String getDisplayAddress() {
        // A location saved with only a city, "Lyon,", displays as "Lyon " with a trailing space.
        return TextUtils.isEmpty(adminArea) ? city
                : (TextUtils.isEmpty(location) ? null : location.replaceAll(",", " "));
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object clone() {
        Profile profile = null;
        try {
            // super.clone copies every field by reference. Strings are immutable, so only the
            // lists and detailInfo need their own copies below.
            profile = (Profile) super.clone();
            // ArrayList.clone gives a new list holding the same String elements, so adding to or
            // removing from the copy leaves the original's list unchanged.
            profile.languages = languages == null ? null : (ArrayList<String>) languages.clone();
            profile.hobbies = hobbies == null ? null : (ArrayList<String>) hobbies.clone();
            profile.thirdHeadUrls = thirdHeadUrls == null ? null : (ArrayList<String>) thirdHeadUrls.clone();
            profile.tagIds = tagIds == null ? null : (ArrayList<String>) tagIds.clone();
            profile.favoriteIds = favoriteIds == null ? null : (ArrayList<String>) favoriteIds.clone();
            if (detailInfo != null) {
                // deep copy through serialization
                try {
                    // The new UserProfile is assigned before merging, so if serializing or parsing
                    // fails, the copy holds an empty or partly merged UserProfile rather than
                    // sharing the original.
                    profile.detailInfo = new UserProfile();
                    profile.detailInfo.mergeFrom(detailInfo.toByteArray());
                } catch (ProtoParseException e) {
                    Logger2.logException(e);
                } catch (OutOfMemoryError e) {
                    AppNavigator.getInstance().onOutOfMemory(e);
                }
            }
        } catch (CloneNotSupportedException e) {
            // Profile implements Cloneable, so Object.clone does not throw here; this catch would
            // otherwise leave the method returning null.
            Logger2.logException(e);
        }
        return profile;
    }

    /*
     * Birth date (yyyyMMdd) split into year, month and day by the given separator.
     */
    public String getBirthDateText(String separator) {
        // With separator "-", "19900307" gives "1990-03-07". birthDate needs at least eight
        // characters, or substring throws StringIndexOutOfBoundsException. The separator becomes
        // part of the format pattern itself rather than being passed as an argument.
        return birthDate == null ? null
                : String.format("%s" + separator + "%s" + separator + "%s", birthDate.substring(0, 4),
                birthDate.substring(4, 6), birthDate.substring(6, 8));
    }

    public boolean isPrivateFlag() {
        // Tests bit 0x800 (2048) of flagBits; a mask of 0x801 gives true.
        return (flagBits & 0x800L) != 0L;
    }

    /**
     * Parses the record into a temporary Profile and copies only the status, flag and count fields
     * below, leaving name, head, personal details and lists unchanged. A null record, or one
     * without items, yields a blank temporary profile, so these fields become null and flagBits
     * becomes 0.
     */
    public void copyFrom(SessionRecord profileNet) {
        Profile profile = new Profile(profileNet);
        verified = profile.verified;
        flagBits = profile.flagBits;
        state = profile.state;
        hairColor = profile.hairColor;
        tagLine = profile.tagLine;
        hobbyCode = profile.hobbyCode;
        contactType = profile.contactType;
        roseCount = profile.roseCount;
        hideAgeFlag = profile.hideAgeFlag;
        showIncomeFlag = profile.showIncomeFlag;
        heightCode = profile.heightCode;
        incomeLevel = profile.incomeLevel;
        weeklyRoseCount = profile.weeklyRoseCount;
        minHeight = profile.minHeight;
        boostBuyCount = profile.boostBuyCount;
        boostMessageCount = profile.boostMessageCount;
        boostViewCount = profile.boostViewCount;
        boostRoseCount = profile.boostRoseCount;
        photoLock = profile.photoLock;
        minSalary = profile.minSalary;
        minHeight = profile.minHeight;
        boostBuyCount = profile.boostBuyCount;
        maxSalary = profile.maxSalary;
        minIncome = profile.minIncome;
        maxIncome = profile.maxIncome;
        superBoostBuyCount = profile.superBoostBuyCount;
        minEducation = profile.minEducation;
        currentBoostType = profile.currentBoostType;
        profileCompletion = profile.profileCompletion;
    }

    /**
     * With onlyFromServer set, the list from getAllHeads is returned in place of the new one.
     * Otherwise the result is headUrl first, if non-empty, followed by thirdHeadUrls in order.
     */
    public List<String> getHeadUrls(boolean onlyFromServer) {
        List<String> userTags = new ArrayList<String>();

        if (onlyFromServer) {
            // This branch ignores headUrl and thirdHeadUrls entirely.
            userTags = ProfileManager.getInstance().getAllHeads();
        } else {
            // A headUrl that also appears in thirdHeadUrls is not removed and shows up twice.
            if (!TextUtils.isEmpty(headUrl)) {
                userTags.add(headUrl);
            }

            if (thirdHeadUrls != null && !thirdHeadUrls.isEmpty()) {
                userTags.addAll(thirdHeadUrls);
            }
        }

        return userTags;
    }

    public boolean isAgeHidden() {
        // True whenever bit 0x800 is set, whatever hideAgeFlag holds. Otherwise it is true unless
        // hideAgeFlag is non-empty and not "0", so a missing flag counts as hidden and "1" counts
        // as shown.
        return isPrivateFlag() || (TextUtils.isEmpty(hideAgeFlag) || "0".equals(hideAgeFlag));
    }

    public boolean isIncomeShown() {
        // True when bit 0x800 is set; otherwise only the exact string "1" gives true, so null or
        // "0" gives false.
        return isPrivateFlag() || (("1".equals(showIncomeFlag)));
    }

    public boolean isNotFemale() {
        // A null or empty gender counts as not female, as does "O".
        return !"F".equals(gender);
    }

    /**
     * The gender code's position in R.array.gender: 0 for "M" (Male), 1 for "F" (Female), and -1
     * for any other value, including null.
     */
    public int getGender() {
        return "M".equals(gender) ? 0 : ("F".equals(gender) ? 1 : -1);
    }

    public String getPronoun() {
        // Starts from the neutral string and switches only for the exact codes "F" and "M", so
        // null, "O" or a lowercase "f" keeps it.
        String pronoun = ResourceHelper.getString(R.string.they);
        if ("F".equals(gender)) {
            pronoun = ResourceHelper.getString(R.string.she);
        } else if ("M".equals(gender)) {
            pronoun = ResourceHelper.getString(R.string.he);
        }

        return pronoun;
    }

    public int getIncomeLevel() {
        // Empty or null gives 0. Otherwise Integer.valueOf parses the string, so a non-numeric
        // value such as "12k", or one beyond Integer.MAX_VALUE, throws NumberFormatException. The
        // count getters below follow the same rule.
        return TextUtils.isEmpty(incomeLevel) ? 0 : Integer.valueOf(incomeLevel);
    }

    public String getIncomeLevelText() {
        // Passes the parsed level on, so it throws the same exception for non-numeric text; an
        // empty level formats 0.
        return FormatUtils.formatThousands(
                getIncomeLevel());
    }

    public int getRoseCount() {
        return TextUtils.isEmpty(roseCount) ? 0 : Integer.valueOf(roseCount);
    }

    public int getWeeklyRoseCount() {
        return TextUtils.isEmpty(weeklyRoseCount) ? 0 : Integer.valueOf(weeklyRoseCount);
    }

    public boolean hasPremiumFlag() {
        // 0x10000000 is bit 28 of the mask.
        return (flagBits & 0x10000000L) != 0;
    }

    public boolean isSuperBoost() {
        // Checks for digits only before parsing, so "abc" gives false instead of throwing. "01"
        // parses to 1 and gives true, while "2" gives false. A digit string too large for an int
        // still throws.
        return !TextUtils.isEmpty(currentBoostType) && TextUtils.isDigitsOnly(currentBoostType)
                ? Integer.valueOf(currentBoostType) == 1 : false;
    }

    public boolean hasSecretFlag() {
        // 0x8000000 is bit 27, the bit just below the one hasPremiumFlag tests.
        return (flagBits & 0x8000000L) != 0;
    }

    public int getMinHeight() {
        return TextUtils.isEmpty(minHeight) ? 0 : Integer.valueOf(minHeight);
    }

    public int getBoostBuyCount() {
        return TextUtils.isEmpty(boostBuyCount) ? 0 : Integer.valueOf(boostBuyCount);
    }

    public int getMaxSalary() {
        return TextUtils.isEmpty(maxSalary) ? 0 : Integer.valueOf(maxSalary);
    }

    public int getSuperBoostBuyCount() {
        return TextUtils.isEmpty(superBoostBuyCount) ? 0 : Integer.valueOf(superBoostBuyCount);
    }

    public int getBoostViewCount() {
        return TextUtils.isEmpty(boostViewCount) ? 0 : Integer.valueOf(boostViewCount);
    }

    public int getBoostMessageCount() {
        return TextUtils.isEmpty(boostMessageCount) ? 0 : Integer.valueOf(boostMessageCount);
    }

    public int getBoostRoseCount() {
        return TextUtils.isEmpty(boostRoseCount) ? 0 : Integer.valueOf(boostRoseCount);
    }

    public static boolean hasBit15(long mask) {
        // Static, so it tests any mask passed in, not this profile's; 0x8000 is bit 15, so 0x8001
        // gives true.
        return (mask & 0x8000L) != 0;
    }

    /*
     * 0 when bit 0x2000 is set, otherwise 2 when bit 0x4000 is set, else 1
     */
    public int getSourceType() {
        // Logs the whole mask on every call.
        Logger2.log("mask:" + flagBits);

        // 0x2000 is checked first and wins, so a mask of 0x6000 gives 0 even though 0x4000 is also
        // set. A mask of 0x4000 gives 2, and 0 gives 1.
        return (flagBits & 0x2000L) != 0 ? 0
                : ((flagBits & 0x4000L) == 0
                ? 1 : 2);
    }

    public boolean hasFacebookId() {
        // Checks only for null, so an empty string counts as present.
        return this.facebookId != null;
    }

    public boolean isNotPrivate() {
        // Tests bit 0x1, not the 0x800 bit that isPrivateFlag uses; a mask of 3 gives false and 2
        // gives true.
        return (flagBits & 0x1) != 1;
    }

    /**
     * Returns the value of the first item with the given id, so for a repeated id such as 30 only
     * the first element is found. A null record, a null item list or no match all give null.
     */
    public static String findTypeValue(int type, SessionRecord response) {
        List<FieldInfo> fields = null;
        if (response == null || response.getItems() == null) {
            return null;
        }

        fields = response.getItems();
        for (FieldInfo info : fields) {
            if (info.getId() == type) {
                return info.getValue();
            }
        }

        return null;
    }

    public boolean isRealVip() {
        // Needs both the verified field equal to "1" and a status of exactly 2 resolved from
        // flagBits.
        if(isVerified() && VerifyStatusManager.resolveStatus(flagBits, true) == 2) {
                return true;
        }
        return false;
    }

    public int getVerifyLevel(){
        // The same status lookup that isRealVip compares with 2, without the verified check.
        return VerifyStatusManager.resolveStatus(flagBits, true);
    }
}
