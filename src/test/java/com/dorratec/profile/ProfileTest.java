package com.dorratec.profile;

import static com.dorratec.AppSession.shown;
import static com.dorratec.AppSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorratec.AppSession;
import com.dorratec.recommend.RomaingView;
import com.dorratec.setting.SettingItemSwitchView;
import com.dorratec.setting.SettingMainActivity;
import com.dorratec.setting.SettingSecondaryActivity;
import com.dorratec.user.UserSetting;
import com.dorratec.vip.VipGoodsActivity;
import com.lorlerex.network.proto.SessionRecord;
import com.lorlerex.network.proto.UserProfile;
import com.dorratec.chat.conversation.ChatConversationActivity;
import com.dorratec.db.helper.ChatDaoHelper;
import com.dorratec.db.helper.ContactTable;
import com.dorratec.db.generated.MomentRecord;
import com.dorratec.gift.BuyGiftActivity;
import com.dorratec.moment.MomentItemView;
import com.dorratec.picture.choosepicture.ChoosePictureActivity;
import com.dorratec.profile.moments.ProfileMomentsActivity;
import com.dorratec.main.MainActivity;
import com.dorratec.main.window.PageIdBuilder;
import com.dorratec.main.window.PageNavigator;
import com.dorratec.server.Fields;
import com.dorratec.server.ProfileCommands;
import com.dorratec.server.StandInServer;
import com.spa.dorratec.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import javax.imageio.ImageIO;

/** Profiles after an email sign-in from the splash: view, more, chat and gift, edit, moments. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private AppSession app;
    private StandInServer.Account ann;
    private StandInServer.Account bob;
    private MainActivity main;
    /** The commands of those the server has been watched for that it got. */
    private final Set<Integer> got = ConcurrentHashMap.newKeySet();

    @Before
    public void signIn() throws Exception {
        app = new AppSession();
        ann = app.account("Ann", "ann@example.com");
        bob = app.account("Bob", "bob@example.com");
        for (int cmd : new int[] {8, 20, 21, 22, 42, 59, 64, 67, 101}) {
            StandInServer.Command command = app.server.commands.get(cmd);
            app.server.commands.put(cmd, call -> {
                got.add(cmd);
                if (command == null) {
                    throw new StandInServer.Refused(StandInServer.UNKNOWN_COMMAND, "no command " + cmd);
                }
                return command.run(call);
            });
        }
        main = app.signIn(ann);
    }

    /** Ends the app as a process end would and signs in again as a new device would: no settings kept from before. */
    private MainActivity signInAgain(StandInServer.Account account) throws Exception {
        app.endApp();
        RuntimeEnvironment.getApplication().getSharedPreferences(String.valueOf(account.uin), 0).edit().clear().commit();
        return app.signIn(account);
    }

    /** The row (a SettingItemView) that shows the text of the string. */
    private static View row(Activity page, int text) throws InterruptedException {
        View row = shown(page, page.getString(text));
        while (!(row instanceof com.dorratec.setting.SettingItemView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** The notification settings, from the me page's settings button. */
    private SettingSecondaryActivity notificationSettings() throws InterruptedException {
        main.findViewById(R.id.main_activity_tab_me).performClick();
        waitFor(() -> main.clearContent().getView() != null && main.clearContent().getView().findViewById(R.id.me_view_setting) != null);
        main.clearContent().getView().findViewById(R.id.me_view_setting).performClick();
        SettingMainActivity settings = opened(main, SettingMainActivity.class);
        row(settings, R.string.setting_notification).performClick();
        return opened(settings, SettingSecondaryActivity.class);
    }

    @After
    public void close() throws Exception {
        app.close();
    }

    /** The page of the type that the activity started last, skipping others it started before; null if none. */
    static <A extends Activity> A opened(Activity from, Class<A> type) {
        Intent intent;
        while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
            if (intent.getComponent().getClassName().equals(type.getName())) {
                return Robolectric.buildActivity(type, intent).setup().get();
            }
        }
        return null;
    }

    /** Bob's profile, opened as the app opens a user's page (30016, keyed by the uin). */
    private ProfileActivity bobsProfile() {
        PageNavigator.openPage(new PageIdBuilder().setPageId(30016).setKeyFromInt(bob.uin).build());
        return opened(main, ProfileActivity.class);
    }

    /** One's own profile, from the me page's head. */
    private ProfileActivity ownProfile() throws InterruptedException {
        main.findViewById(R.id.main_activity_tab_me).performClick();
        waitFor(() -> main.clearContent().getView() != null && main.clearContent().getView().findViewById(R.id.me_view_head) != null);
        main.clearContent().getView().findViewById(R.id.me_view_head).performClick();
        return opened(main, ProfileActivity.class);
    }

    /** The me page's head opens one's own profile, with the name the server keeps. */
    @Test
    public void theMePageOpensOnesOwnProfile() throws Exception {
        assertNotNull(shown(ownProfile(), "Ann"));
    }

    /**
     * The profile's edit page: the about-me editor hands its text back, a chosen head
     * picture is uploaded (cmd 23) and Done saves the profile (cmd 22), which the next sign-in,
     * on a new device, shows.
     */
    @Test
    public void anEditedProfileIsSavedAndShownAtTheNextSignIn() throws Exception {
        ProfileActivity profile = ownProfile();
        profile.onTitleBarItemRight(null);
        ProfileEditActivity edit = opened(profile, ProfileEditActivity.class);
        ProfileEditInfoItem aboutMe = ReflectionHelpers.getField(edit.contentView2, "aboutMeItem");
        aboutMe.getContentLayout().performClick();
        Intent open = shadowOf(edit).getNextStartedActivityForResult().intent;
        ProfileEditInputActivity input = Robolectric.buildActivity(ProfileEditInputActivity.class, open).setup().get();
        AppSession.find(input.getWindow().getDecorView(), EditText.class).setText("I climb.");
        input.finish();
        waitFor(input::isFinishing);
        shadowOf(edit).receiveResult(open, Activity.RESULT_OK, shadowOf(input).getResultIntent());
        assertEquals("I climb.", edit.contentView2.getAboutMe());
        File picture = File.createTempFile("head", ".png");
        ImageIO.write(new BufferedImage(30, 30, BufferedImage.TYPE_INT_RGB), "png", picture);
        AppSession.find(edit.contentView2, com.lorlerex.ui.badge.BadgeImageView.class).performClick();
        Intent choose = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(ChoosePictureActivity.class.getName(), choose.getComponent().getClassName());
        shadowOf(edit).receiveResult(choose, Activity.RESULT_OK, new Intent().putExtra("bundle_choose_pic_path", picture.getPath()));
        waitFor(() -> !edit.contentView2.isHeadGridAnimating());
        edit.onTitleBarItemCenter(null);
        waitFor(() -> "I climb.".equals(new Profile(SessionRecord.parseFrom(ann.profile)).introduction));
        Profile kept = new Profile(SessionRecord.parseFrom(ann.profile));
        assertEquals("I climb.", kept.introduction);
        waitFor(() -> !app.server.uploads.isEmpty());
        assertTrue(app.server.uploads.keySet().stream().anyMatch(path -> path.startsWith("/upload/" + ann.uin + "/")));
        main = signInAgain(ann);
        assertNotNull(shown(ownProfile(), "I climb."));
        // The name, the about-me text and the head picture: three of the thirteen items the server counts.
        assertNotNull(shown(main, main.getString(R.string.me_view_profile_completed, "23%")));
    }

    /** Opens the profile's "more" menu (the title bar's right button) and picks the item of that index. */
    private static void more(ProfileActivity profile, int item) {
        profile.onTitleBarItemRight(null);
        ListView list = ReflectionHelpers.getField(ShadowDialog.getLatestDialog(), "listView");
        list.performItemClick(list.getChildAt(item), item, item);
    }

    /** "more", block, Add: the server keeps the block, and the page closes telling its caller. */
    @Test
    public void blockingFromTheProfileReachesTheServerAndClosesThePage() throws Exception {
        ProfileActivity profile = bobsProfile();
        assertNotNull(shown(profile, "Bob"));
        more(profile, 1);
        ((TextView) ReflectionHelpers.getField(ShadowDialog.getLatestDialog(), "positiveButton")).performClick();
        waitFor(() -> !ann.reported.isEmpty());
        assertEquals(4, ann.reported.get(0).int32(2));
        assertEquals(bob.uin, ann.reported.get(0).int32(3));
        waitFor(profile::isFinishing);
        assertTrue(profile.isFinishing());
        assertTrue(shadowOf(profile).getResultIntent().getBooleanExtra("key_add_to_black_list", false));
    }

    /**
     * "more", report: the page's send shows only once a reason is chosen, and stays when the reason
     * is tapped again; the screenshot is uploaded (cmd 23) and the report (cmd 41) is kept by the
     * server with the reason, the picture and the details.
     */
    @Test
    public void aReportWithItsScreenshotReachesTheServer() throws Exception {
        ProfileActivity profile = bobsProfile();
        assertNotNull(shown(profile, "Bob"));
        more(profile, 0);
        ReportActivity report = opened(profile, ReportActivity.class);
        ReportView form = AppSession.find(report.getWindow().getDecorView(), ReportView.class);
        AppSession.find(form, EditText.class).setText("Asked for money");
        assertTrue(!shown(report, "Send").isEnabled());
        View scam = AppSession.find(form, report.getString(R.string.report_scam));
        while (!(scam instanceof ReportCheckItem)) {
            scam = (View) scam.getParent();
        }
        scam.performClick();
        AppSession.find(form, EditText.class).append(".");
        assertTrue(shown(report, "Send").isEnabled());
        // A second tap on the chosen reason keeps it chosen, and Send stays on.
        scam.performClick();
        assertTrue(((ReportCheckItem) scam).isChecked());
        assertTrue(shown(report, "Send").isEnabled());
        File picture = File.createTempFile("chat", ".png");
        ImageIO.write(new BufferedImage(20, 30, BufferedImage.TYPE_INT_RGB), "png", picture);
        form.uploadItem.getContentLayout().performClick();
        Intent choose = shadowOf(report).getNextStartedActivityForResult().intent;
        assertEquals(ChoosePictureActivity.class.getName(), choose.getComponent().getClassName());
        shadowOf(report).receiveResult(choose, Activity.RESULT_OK, new Intent().putExtra("bundle_choose_pic_path", picture.getPath()));
        waitFor(() -> form.getReportImageUrl() != null);
        shown(report, "Send").performClick();
        waitFor(() -> !ann.reported.isEmpty());
        Fields kept = ann.reported.get(0);
        assertEquals(102, kept.int32(1));
        assertEquals(bob.uin, kept.int32(3));
        assertEquals("Asked for money.", kept.str(5));
        assertEquals(form.getReportImageUrl(), Fields.parse(kept.bytes(4)).msg(3).str(1));
        assertTrue(app.server.uploads.keySet().stream().anyMatch(path -> form.getReportImageUrl().endsWith(path)));
    }

    /**
     * A match's profile: the gift button opens the gift page for that user, the message button
     * the chat. "more", unmatch: the chat goes, the contact is unmatched, the app sends the
     * unmatch (cmd 21) and the page closes, telling its caller.
     */
    @Test
    public void aMatchsProfileOpensTheGiftPageAndTheChatAndUnmatches() throws Exception {
        app.server.match(ann, bob);
        waitFor(() -> ChatDaoHelper.getInstance().findGroupByUin(String.valueOf(bob.uin)) != null);
        ProfileActivity profile = bobsProfile();
        assertNotNull(shown(profile, "Bob"));
        profile.findViewById(1).performClick();
        Intent gift = shadowOf(profile).getNextStartedActivity();
        assertEquals(BuyGiftActivity.class.getName(), gift.getComponent().getClassName());
        profile.findViewById(0).performClick();
        Intent chat = shadowOf(profile).getNextStartedActivity();
        assertEquals(ChatConversationActivity.class.getName(), chat.getComponent().getClassName());
        got.clear();
        more(profile, 1);
        ((TextView) ReflectionHelpers.getField(ShadowDialog.getLatestDialog(), "positiveButton")).performClick();
        waitFor(() -> got.contains(21));
        assertTrue(got.contains(21));
        assertEquals(null, ChatDaoHelper.getInstance().findGroupByUin(String.valueOf(bob.uin)));
        assertTrue(ContactTable.getInstance().findById(String.valueOf(bob.uin)).isUnmatched());
        waitFor(profile::isFinishing);
        assertTrue(shadowOf(profile).getResultIntent().getBooleanExtra("key_need_close_page", false));
    }

    /**
     * Another's profile shows their name (cmd 40) and moments (cmd 34), which open the
     * list of their moments; it asks for their received gifts (cmd 64, the gifts' list).
     */
    @Test
    public void anothersProfileShowsThemAndOpensTheirMoments() throws Exception {
        // As Bob's post leaves it: text and a picture (ItemInfo{1 url, 2 width, 3 height}).
        app.server.postMoment(bob, new Fields().set(4, "Sunset").set(12, new Fields().set(1, "http://127.0.0.1/sunset.png")
                .set(2, 640).set(3, 480)));
        ProfileActivity profile = bobsProfile();
        assertNotNull(shown(profile, "Bob"));
        waitFor(() -> profile.recentMoments != null && !profile.recentMoments.isEmpty() && got.contains(64));
        assertTrue(got.contains(64));
        profile.findViewById(R.id.profile_view_moments_view_wrapper).performClick();
        ProfileMomentsActivity moments = opened(profile, ProfileMomentsActivity.class);
        // The list's card shows Bob's moment (the cards show its picture, not its text).
        waitFor(() -> AppSession.find(moments.getWindow().getDecorView(), MomentItemView.class) != null);
        MomentRecord card = ReflectionHelpers.getField(AppSession.find(moments.getWindow().getDecorView(), MomentItemView.class), "moment");
        assertEquals("Sunset", card.getDetail().getSummary());
    }

    /** A notification switch is saved (cmd 42) and, on a new device, read back at the next sign-in (cmd 22). */
    @Test
    public void aNotificationSwitchIsSavedAndReadBackAtTheNextSignIn() throws Exception {
        SettingSecondaryActivity notifications = notificationSettings();
        SettingItemSwitchView messages = (SettingItemSwitchView) row(notifications, R.string.setting_new_messages);
        assertTrue(messages.isChecked());
        // The switches take a tap once their opening animation is over.
        waitFor(() -> !(boolean) ReflectionHelpers.getField(messages.getSwitchButton(), "animating"));
        messages.performClick();
        // The title bar's back.
        notifications.finish();
        waitFor(() -> ProfileCommands.of(app.server).settingsOf(ann).containsKey(203));
        assertEquals(Integer.valueOf(0), ProfileCommands.of(app.server).settingsOf(ann).get(203));
        main = signInAgain(ann);
        assertTrue(!((SettingItemSwitchView) row(notificationSettings(), R.string.setting_new_messages)).isChecked());
    }

    /**
     * The discovery preferences send the changed filter (cmd 28), which the server keeps and
     * the app stores; the invisible switch, kept for VIP, opens the VIP page for an unpaid account
     * and is not sent (cmd 42).
     */
    @Test
    public void theFilterIsSentAndAVipSwitchLeadsToTheVipPage() throws Exception {
        PageNavigator.openPage(30003);
        DiscoveryPreferencesActivity preferences = opened(main, DiscoveryPreferencesActivity.class);
        row(preferences, R.string.setting_play_invisible).performClick();
        assertNotNull(opened(preferences, VipGoodsActivity.class));
        DiscoveryPreferencesView view = preferences.settingView;
        view.showMeItem.getContentLayout().performClick();
        View showMe = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(AppSession.find(showMe, preferences.getString(R.string.recommend_filter_view_men)));
        assertNotNull(AppSession.find(showMe, preferences.getString(R.string.recommend_filter_view_women)));
        view.showMeView.setManChecked(true);
        view.showMeView.setWomanChecked(false);
        AppSession.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK").performClick();
        got.clear();
        preferences.onTitleBarItemCenter(null);
        waitFor(preferences::isFinishing);
        Fields filter = ProfileCommands.of(app.server).filterOf(ann);
        assertNotNull(filter);
        assertTrue(filter.all(2).stream().map(item -> Fields.parse((byte[]) item))
                .anyMatch(query -> query.int32(1) == 103 && query.int32(2) == 1));
        assertTrue(filter.all(2).stream().map(item -> Fields.parse((byte[]) item))
                .anyMatch(query -> query.int32(1) == 104 && query.int32(2) == 0));
        // The age bar's top, 80+, goes as 100.
        assertTrue(filter.all(2).stream().map(item -> Fields.parse((byte[]) item))
                .anyMatch(query -> query.int32(1) == 102 && query.int32(2) == 100));
        assertTrue(ProfileManager.isSameUser(view.buildSettingInfo(false), UserSetting.getInstance().getMatchFilter()));
        assertTrue(!got.contains(42) && !UserSetting.getInstance().getOption210());
    }

    /**
     * The profile pushes make the app fetch its profile (18, cmd 22) or send its own (69,
     * cmd 67), and a later push still arrives; the sign-in sent the device report (cmd 8).
     */
    @Test
    public void thePushesMakeTheAppFetch() throws Exception {
        // Pushes 61 (gifts, cmd 59) and 16 (recommend, cmd 20) are left out: a push that comes while
        // the sign-in's own sync of that kind is unanswered is merged into it (PacketQueueManager).
        // GiftTest covers push 61 from the server to the received-gifts page.
        int[][] pushes = {{18, 22}, {69, 67}};
        for (int[] push : pushes) {
            got.remove(push[1]);
            ProfileCommands.push(ann, push[0], new Fields());
            waitFor(() -> got.contains(push[1]));
            assertTrue("push " + push[0], got.contains(push[1]));
        }
        // Bob's visit (push 97) makes the app ask for its visitors (cmd 101).
        got.remove(101);
        ProfileCommands.of(app.server).visit(bob, ann);
        waitFor(() -> got.contains(101));
        assertTrue(got.contains(101));
        // The device report goes out after the sign-in, once the app has settled.
        waitFor(() -> got.contains(8));
        assertTrue(got.contains(8));
    }

    /**
     * For a VIP: the place search (cmd 55) lists the places the server knows (where its users
     * are), and the chosen place is sent with the filter (cmd 28); the invisible switch is saved
     * (cmd 42) and kept.
     */
    @Test
    public void aVipRoamsToAPlaceTheSearchFinds() throws Exception {
        Profile vip = new Profile(SessionRecord.parseFrom(ann.profile));
        // As a bought VIP leaves the profile: the code reads it from both of these.
        vip.verified = "1";
        vip.flagBits |= 0x800L;
        ann.profile = vip.toNetworkProfile(false).toByteArray();
        Profile away = new Profile(SessionRecord.parseFrom(bob.profile));
        away.detailInfo = new UserProfile().setName("Lisbon").setCountry("Portugal");
        bob.profile = away.toNetworkProfile(false).toByteArray();
        main = signInAgain(ann);
        PageNavigator.openPage(30003);
        DiscoveryPreferencesActivity preferences = opened(main, DiscoveryPreferencesActivity.class);
        ((ProfileEditInfoItem) ReflectionHelpers.getField(preferences.settingView, "roamingItem")).getContentLayout().performClick();
        RomaingView roaming = AppSession.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RomaingView.class);
        // A search with no place found lists the Nearby row alone.
        AppSession.find(roaming, EditText.class).setText("zzz");
        waitFor(() -> roaming.findViewById(R.id.romaing_view_no_result_text).getVisibility() == View.VISIBLE);
        assertEquals(1, roaming.getListView().getAdapter().getCount());
        AppSession.find(roaming, EditText.class).setText("portu");
        // Row 0 is "Nearby", then the places found.
        waitFor(() -> roaming.getListView().getAdapter().getCount() == 2);
        assertEquals("Lisbon", ((UserProfile) roaming.getListView().getAdapter().getItem(1)).getName());
        roaming.getListView().performItemClick(null, 1, 1);
        SettingItemSwitchView invisible = (SettingItemSwitchView) row(preferences, R.string.setting_play_invisible);
        waitFor(() -> !(boolean) ReflectionHelpers.getField(invisible.getSwitchButton(), "animating"));
        invisible.performClick();
        preferences.onTitleBarItemCenter(null);
        waitFor(preferences::isFinishing);
        assertTrue(ProfileCommands.of(app.server).filterOf(ann).all(1).stream().map(item -> Fields.parse((byte[]) item))
                .anyMatch(field -> field.int32(1) == 111 && "Lisbon".equals(field.str(2))));
        assertEquals(Integer.valueOf(1), ProfileCommands.of(app.server).settingsOf(ann).get(210));
        assertTrue(UserSetting.getInstance().getOption210());
    }
}
