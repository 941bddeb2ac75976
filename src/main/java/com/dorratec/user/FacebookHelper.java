/*
 * Logs in to Facebook and gathers the user's profile, avatar and profile-album photos, then turns
 * them into a TokenInfo, SessionRecord or app Profile. login starts the library login; on success
 * onLoggedIn raises requestId, clears the three results and starts three fetches whose listeners
 * write back into profile, avatarData and photos and call dispatchResult. The callback gets
 * onSuccess once all three are non-null, or onFailure on the first failure or on the 25 second
 * PullTimeoutTask, and is cleared after either, so it fires at most once per login call. init must
 * run before fetching; release cleans up and cancels the timeout.
 */
package com.dorratec.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dorratec.main.page.BaseActivity;
import com.dorratec.main.window.ActivityStackManager;
import com.dorratec.utils.FormatUtils;
import com.dorratec.utils.ShareStatusHelper;
import com.lorlerex.common.Logger2;
import com.lorlerex.common.MainHandler;
import com.lorlerex.network.proto.FieldInfo;
import com.lorlerex.network.proto.SessionRecord;
import com.lorlerex.network.proto.TokenInfo;
import com.libs.simplefacebook.Permission;
import com.libs.simplefacebook.SimpleFacebook;
import com.libs.simplefacebook.entities.Location;
import com.libs.simplefacebook.entities.Photo;
import com.libs.simplefacebook.entities.Profile;
import com.libs.simplefacebook.entities.Work;

import java.util.ArrayList;
import java.util.List;

// 从facebook获取用户信息（包括头像等）
public class FacebookHelper {
    // facebook权限列表
    public static final Permission[] PERMISSIONS = new Permission[] {
        Permission.PUBLIC_PROFILE,
        Permission.EMAIL,
        Permission.USER_BIRTHDAY,
        Permission.USER_PHOTOS,
        Permission.USER_LOCATION,
        Permission.USER_ABOUT_ME,
        Permission.USER_WORK_HISTORY,
        Permission.USER_RELIGION_POLITICS,
        Permission.PUBLISH_ACTION
    };
    private SimpleFacebook facebook;
    /**
     * Posted on the main handler when the profile fetch starts and removed when a result is
     * dispatched or on release.
     */
    private Runnable       timeoutTask;
    private Activity       activity;

    // 临时分配空间用来存放Profile AvatarCreator 相册 的信息
    LoginCallback   callback  = null;
    Profile         profile   = null;
    /**
     * avatarData, profile and photos are the three results of a round; each is null until its
     * listener stores it, and all three must be set for success.
     */
    MyGraphAvatarData avatarData = null;
    List<Photo>     photos    = null;
    /**
     * Round counter passed to every fetch listener; replies carrying an older value are dropped.
     */
    int             requestId = 0;
    /**
     * Lets init and release each act once per cycle, so the library instance and timeout task are
     * made once per init.
     */
    private boolean initialized = false;

    /**
     * The library is not touched until init, so isLoggedIn answers false before the first init.
     */
    public FacebookHelper(Activity activity) {
        this.activity = activity;
        initialized = false;
    }

    /**
     * Calling init again while initialized does nothing.
     */
    public void init() {
        if (!initialized) {
            facebook = SimpleFacebook.getInstance(activity);
            timeoutTask = new PullTimeoutTask(this);
            initialized = true;
        }
    }

    /**
     * facebook and timeoutTask keep their objects after release; a later init replaces them with
     * new ones.
     */
    public void release() {
        if (initialized) {
            facebook.clean();
        }
        MainHandler.getHandler().removeCallbacks(timeoutTask);
        initialized = false;
    }

    /**
     * Must be forwarded from the activity's onActivityResult so the library can finish its login
     * flow; it is ignored before init.
     */
    public void handleActivityResult(Activity act, int requestCode, int resultCode, Intent data) {
        if (initialized)
            facebook.onActivityResult(act, requestCode, resultCode, data);
    }

    public void login(LoginCallback loginCallback) {
        Logger2.info("");
        // The callback is stored first so a failure dispatched by the login listener reaches it.
        // When canPostToFacebook is true no login starts and the callback stays pending.
        callback = loginCallback;
        init();

        if (!ShareStatusHelper.canPostToFacebook(this)) {
            // An existing session is logged out first so the new login starts without it.
            if (facebook.isLogin()) {
                logout();
            }
            facebook.login(new FacebookLoginListener(this));
        }
    }

    public boolean isLoggedIn() {
        if (facebook == null) {
            return false;
        }
        return facebook.isLogin();
    }

    /**
     * Works without an instance: it takes the library instance for the top activity when there is
     * one, else the default instance, and passes a listener that ignores the outcome.
     */
    public static void logout() {
        Logger2.info("");
        SimpleFacebook facebook;

        BaseActivity top = ActivityStackManager.getInstance().getTopActivity();
        if (top != null) {
            facebook = SimpleFacebook.getInstance(top);
        } else {
            facebook = SimpleFacebook.getInstance();
        }

        if (facebook != null) {
            facebook.logout(new FacebookLogoutListener());
        }
    }

    /**
     * Needs only the profile; the name field carries the Facebook id, not the display name.
     */
    public TokenInfo buildBasicInfo() {
        if (profile == null) {
            return null;
        } else {
            TokenInfo info = new TokenInfo();
            info.setVersion(1);

            String name = profile.getId();
            if (name != null)
                info.setName(name);

            return info;
        }
    }

    public SessionRecord buildFullInfo() {
        final SessionRecord session;
        // Returns null until all three results of the round are stored; fields are then added
        // under keys 1 for id, 7 email, 6 gender code and 10 birthday, and addInfoField skips null
        // values.
        if (profile == null || avatarData == null || photos == null) {
            session = null;
        } else {
            session = new SessionRecord();
            addInfoField(session, 1, profile.getId());
            addInfoField(session, 7, nullIfEmpty(profile.getEmail()));

            // 昵称
            String first = nullIfEmpty(profile.getFirstName());
            String last = nullIfEmpty(profile.getLastName());
            // E.g. first name Anna and last name Smith give the title Anna S.; without a last name
            // it is Anna followed by a space.
            StringBuilder title = new StringBuilder(first + " ");
            if (!TextUtils.isEmpty(last)) {
                title.append(last.charAt(0)).append("."); // 姓名缩写
            }
            session.setTitle(title.toString());

            // The body is the Graph picture address built from the profile id at width 640, not
            // the fetched avatar URL.
            final String format = "https://graph.facebook.com/%s/picture?width=640";
            session.setBody(String.format(format, profile.getId()));

            addInfoField(session, 6,
                    com.dorratec.profile.Profile.genderToCode(profile.getGender()));
            String birthday = profile.getBirthday();
            // Only the full 10 character MM/DD/YYYY form is converted: characters 6 to 9 become
            // the year, 0 to 1 the month and 3 to 4 the day, giving YYYYMMDD; shorter forms are
            // left out.
            if (birthday != null && birthday.length() == 10) {
                birthday = birthday.substring(6, 10) + birthday.substring(0, 2)
                        + birthday.substring(3, 5);
                addInfoField(session, 10, birthday);
            }

            // The birthday passed on is the converted YYYYMMDD text when conversion happened,
            // otherwise the raw value or null.
            ShareStatusHelper.onFacebookProfile(session, profile, birthday, avatarData.getUrl());
        }
        return session;
    }

    public com.dorratec.profile.Profile toProfile() {
        final com.dorratec.profile.Profile result;
        // Unlike buildFullInfo, a Profile is built as soon as the profile exists; missing avatar
        // or photos are reported and just leave their fields unset.
        if (profile == null) {
            com.lorlerex.report.ReportSender.reportValue(19991,
                    "get profile null from facebook");
            result = null;
        } else {
            if (avatarData == null || photos == null) {
                com.lorlerex.report.ReportSender.reportValue(19991,
                        "get profile before facebook fetch finished");
            }
            result = new com.dorratec.profile.Profile(true);
            result.headUrl = avatarData == null ? null : avatarData.getUrl();

            // The first photo is skipped and at most five more are taken: with 8 photos indexes 1
            // to 5 are added, with 1 photo none.
            if (photos != null && photos.size() > 1) {
                int sum = Math.min(photos.size(), 6);
                result.thirdHeadUrls = new ArrayList<String>();
                for (int i = 1; i < sum; ++i) {
                    result.thirdHeadUrls.add(photos.get(i).getSource());
                }
            }

            result.facebookId = profile.getId();

            result.firstName = nullIfEmpty(profile.getFirstName());
            result.lastName = nullIfEmpty(profile.getLastName());

            // Same abbreviation as the session title, used for both name and fullName.
            String abbrName = result.firstName + " ";
            if (!TextUtils.isEmpty(result.lastName)) {
                abbrName += result.lastName.charAt(0) + ".";
            }
            result.name = abbrName.toString();
            result.fullName = abbrName.toString();
            result.gender = com.dorratec.profile.Profile.genderToCode(profile.getGender());
            result.email = nullIfEmpty(profile.getEmail()); // 邮箱

            Location location = profile.getLocation();
            // location keeps the full text, while city and country come from the split below.
            if (location != null && location.getName() != null && !location.getName().isEmpty()) {
                String loc = location.getName();
                result.location = loc;
                int index = loc.indexOf(",");
                // Splits at the first comma, e.g. "Paris, France" gives "Paris" and "France". A
                // comma at index 0 or 1, or at the end, keeps the whole text in city.
                if (index > 1 && index < loc.length() - 1) {
                    result.city = loc.substring(0, index).trim();
                    result.country = loc.substring(index + 1).trim();
                } else {
                    result.city = nullIfEmpty(loc);
                }
            }
            // 简介
            result.introduction = nullIfEmpty(profile.getBio());
            List<Work> works = profile.getWork();
            if (works != null && !works.isEmpty()) {
                // Only the first work entry supplies the occupation.
                result.occupation = works.get(0).getDescription();
            }
            // 宗教
            result.religion
                    = nullIfEmpty(profile.getReligion());
            // 生日
            String birthday = nullIfEmpty(profile.getBirthday());
            // A parse error is logged and leaves age unset, but birthDate is still filled from the
            // same characters as YYYYMMDD.
            if (birthday != null && birthday.length() == 10) {
                try {
                    int birthYear = Integer.valueOf(birthday.substring(6, 10));
                    int birthDay = Integer.valueOf(birthday.substring(3, 5));
                    int birthMonth = Integer.valueOf(birthday.substring(0, 2));
                    result.age = "" + FormatUtils.calculateAge(birthYear, birthMonth, birthDay);
                } catch (Exception e) {
                    Logger2.error(e);
                }
                result.birthDate = birthday.substring(6, 10) + birthday.substring(0, 2)
                        + birthday.substring(3, 5);
            }
        }
        return result;
    }

    private String nullIfEmpty(String text) {
        // Empty text, null and the literal text null are all treated as missing.
        if (TextUtils.isEmpty(text) || text.equals("null")) {
            return null;
        } else {
            return text;
        }
    }

    /**
     * Null values are skipped, so the record holds only fields that have data.
     */
    private void addInfoField(SessionRecord info, int key, String value) {
        if (value == null)
            return;
        FieldInfo field = new FieldInfo();
        field.setId(key);
        field.setValue(value);
        info.addItem(field);
    }

    final void onLoggedIn() {
        // Raising requestId before clearing makes replies still in flight from an earlier round
        // fail their id check, so they cannot fill the fresh fields.
        requestId++;
        profile = null;
        avatarData = null;
        photos = null;
        Logger2.info("facebook already login\uff0cstart pull user info ");
        fetchProfile(requestId);
        fetchAvatar(requestId);
        fetchAlbums(requestId);
    }

    protected void fetchProfile(int id) {
        // The 25 second timeout is armed only here; dispatchResult and release remove it.
        MainHandler.getHandler().postDelayed(timeoutTask, 25 * 1000);
        facebook.getProfile(new ProfileFetchListener(this, id));
    }

    // automatically parse to AvatarCreator.class
    protected void fetchAvatar(int id) {
        // redirect false asks for a JSON description holding the picture URL instead of the image
        // itself; width 1000 asks for a large picture.
        Bundle params = new Bundle(2);
        params.putBoolean("redirect", false);
        params.putInt("width", 1000);
        facebook.get("me", "picture", params, new AvatarFetchListener(this, id));
    }

    protected void fetchAlbums(int id) {
        if (facebook != null) {
            facebook.getAlbums(new AlbumFetchListener(this, id));
        }
    }

    /**
     * Called by AlbumFetchListener with its own round id, so the photo reply is checked against
     * the same round.
     */
    protected void fetchPhotos(String albumId, int id) {
        if (facebook != null) {
            facebook.getPhotos(albumId, new PhotoFetchListener(this, id));
        }
    }

    /** Graph reply of "me/picture" with redirect false: {"data": {"url": ...}}. */
    public static class AvatarCreator {
        public GraphAvatar avatar;
    }

    public static class GraphAvatar {
        private MyGraphAvatarData data;

        public MyGraphAvatarData getData() {
            return data;
        }
    }

    /**
     * Its url becomes headUrl in toProfile and is passed to ShareStatusHelper in buildFullInfo.
     */
    public static class MyGraphAvatarData {
        private String url;

        public String getUrl() {
            return url;
        }
    }

    // 发出结果
    void dispatchResult(FetchResult result) {
        // A null callback means the round already ended by success, failure or timeout, so later
        // results are ignored.
        if (callback != null) {
            // Each fetch sends SUCCESS when it finishes; only the one that completes all three
            // reaches the callback, e.g. after profile and photos nothing happens until the avatar
            // arrives.
            if (result == FetchResult.SUCCESS) {
                if (profile != null && avatarData != null && photos != null) {
                    MainHandler.getHandler().removeCallbacks(timeoutTask);
                    callback.onSuccess();
                    callback = null;
                }
            } else {
                // Any failure ends the round at once, even if other fetches succeed afterwards.
                MainHandler.getHandler().removeCallbacks(timeoutTask);
                callback.onFailure(result);
                callback = null;
            }
        }
    }
}
