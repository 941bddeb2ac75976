/*
 * Tests the square page reached after signing in as ann through an AppSession with accounts for
 * ann, bob and cat. The setup opens the square from its title text and waits until the main
 * activity's clearContent is a visible SquarePage. names() reads the card names of the ViewPager
 * page at the current item, walking views depth-first and stopping at each card. The tests change
 * server data (likes, profile genders) or start other activities, and compare those names or the
 * started intents. Results from activities built apart from main are handed back by hand.
 */
package com.dorratec.square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dorratec.AppSession;
import com.dorratec.main.MainActivity;
import com.dorratec.main.window.TitleBarView;
import com.dorratec.profile.DiscoveryPreferencesActivity;
import com.dorratec.profile.Profile;
import com.dorratec.profile.ProfileActivity;
import com.dorratec.server.StandInServer;
import com.lorlerex.network.proto.SessionRecord;
import com.spa.dorratec.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** Square jobs from the splash's email sign-in: card lists by sort, card tap, filter change. */
@RunWith(RobolectricTestRunner.class)
public class SquareTest {
    private AppSession app;
    private StandInServer.Account ann;
    private StandInServer.Account bob;
    private StandInServer.Account cat;
    private MainActivity main;

    /** Ann, Bob and Cat are on the server; Ann signs in and opens the square from the play page's title. */
    @Before
    public void openSquare() throws Exception {
        // A new session per test, so likes and profiles changed by one test never reach another.
        app = new AppSession();
        ann = app.account("Ann", "ann@example.com");
        bob = app.account("Bob", "bob@example.com");
        cat = app.account("Cat", "cat@example.com");
        main = app.signIn(ann);
        ((View) AppSession.shown(main, "Square").getParent()).performClick();
        // The square loads asynchronously after the click; tests may read names() only after this
        // wait.
        AppSession.waitFor(() -> main.clearContent() instanceof SquarePage && main.clearContent().isVisible());
    }

    /** The names on the square cards of the tab in view, in order. */
    private List<String> names() {
        List<String> names = new ArrayList<>();
        // The first ViewPager under the content view, as AppSession.find returns it.
        ViewPager pager = AppSession.find(main.clearContent().getView(), ViewPager.class);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The page of the current item (the tab's scroll may still be on its way).
            if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                collect(pager.getChildAt(i), names);
            }
        }
        return names;
    }

    private static void collect(View view, List<String> names) {
        // A card adds the text of the TextView that AppSession.find returns for it. Cards hidden
        // by an ancestor are skipped.
        if (view instanceof SquareCardView && view.isShown()) {
            names.add(((TextView) AppSession.find(view, TextView.class)).getText().toString());
        }
        // Descent stops at a card, so text views inside a card are never walked as cards of their
        // own.
        for (int i = 0; !(view instanceof SquareCardView) && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), names);
        }
    }

    @After
    public void close() throws Exception {
        // Closes the session even when a test fails, so the next test starts from a fresh server.
        app.close();
    }

    /** Hot lists the most liked first, newest the last made first. */
    @Test
    public void eachSortListsTheOtherAccountsInItsOrder() throws Exception {
        // The likes entry keyed by cat's uin holds bob's uin. With it, the hot tab is expected to
        // list Bob before Cat.
        app.server.play.likes.put(cat.uin, new LinkedHashSet<>(Set.of(bob.uin)));
        // Two cards, ann's own account not among them. The wait lets the first load finish before
        // the order is read.
        AppSession.waitFor(() -> names().size() == 2);
        assertEquals(List.of("Bob", "Cat"), names());
        ((View) AppSession.shown(main, "Newest").getParent()).performClick();
        // The Newest tab loads its own list, so the wait is for the new order, not just for two
        // cards.
        AppSession.waitFor(() -> names().equals(List.of("Cat", "Bob")));
        assertEquals(List.of("Cat", "Bob"), names());
    }

    /** A tap on a card opens that user's profile. */
    @Test
    public void aCardTapOpensTheProfile() throws Exception {
        // Drains activities the main screen started earlier, so the next one read is the one the
        // tap started.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the main screen started before
        }
        tap(AppSession.shown(main, "Cat"));
        // peek leaves the intent in the queue for the getNextStartedActivity call below.
        AppSession.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), intent.getComponent().getClassName());
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
        assertNotNull(AppSession.shown(profile, "Cat"));
    }

    /** Women only, chosen on the filter page that the square's title bar opens, reloads the cards by it. */
    @Test
    public void aFilterChangeReloadsTheCards() throws Exception {
        // The profile bytes are parsed into a Profile, given a gender and serialised back. The
        // server then returns Bob as a man and Cat as a woman on the next load.
        Profile man = new Profile(SessionRecord.parseFrom(bob.profile));
        man.gender = "M";
        bob.profile = man.toNetworkProfile(false).toByteArray();
        Profile woman = new Profile(SessionRecord.parseFrom(cat.profile));
        woman.gender = "F";
        cat.profile = woman.toNetworkProfile(false).toByteArray();
        // The first load must end before the queue is drained, or its started activities could
        // arrive after the drain.
        AppSession.waitFor(() -> names().size() == 2);
        while (shadowOf(main).getNextStartedActivityForResult() != null) {
            // what the main screen started before
        }
        // The square's title bar is read from its private titleBar field. Its left item is the
        // view tagged with that item.
        TitleBarView bar = ReflectionHelpers.getField(main.clearContent(), "titleBar");
        bar.findViewWithTag(bar.getLeftItem()).performClick();
        Intent open = shadowOf(main).getNextStartedActivityForResult().intent;
        DiscoveryPreferencesActivity preferences = Robolectric.buildActivity(DiscoveryPreferencesActivity.class, open).setup().get();
        // Tapping the current choice opens the show-me dialog, which getLatestDialog picks up.
        tap(AppSession.shown(preferences, "Men & Women"));
        Dialog showMe = ShadowDialog.getLatestDialog();
        // Unchecking the man box leaves women only.
        tap(AppSession.find(showMe.findViewById(R.id.show_me_view_man), CheckBox.class));
        tap(AppSession.find(showMe.getWindow().getDecorView(), "OK"));
        tap(AppSession.shown(preferences, "Done"));
        AppSession.waitFor(preferences::isFinishing);
        // The preferences activity was built apart from main, so its result is delivered to main
        // by hand with the request's own intent.
        shadowOf(main).receiveResult(open, shadowOf(preferences).getResultCode(), shadowOf(preferences).getResultIntent());
        // With Bob a man and Cat a woman, only Cat should remain after the reload.
        AppSession.waitFor(() -> names().equals(List.of("Cat")));
        assertEquals(List.of("Cat"), names());
    }

    /** Taps the view, or the nearest view above it that takes taps. */
    static void tap(View view) {
        // Climbs until a view has a click listener or the parent is no longer a View. At the top
        // of the tree, the decor view's parent is not a View, so the top view is clicked even
        // without a listener.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }
}
