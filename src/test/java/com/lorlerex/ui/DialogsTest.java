/*
 * Builds each custom dialog on a plain activity, shows it, finds its views by walking the decor
 * view, and acts on them as a user would. setUp creates the engine and gives it a DialogConfig
 * before any dialog is made. root idles the main looper so the shown dialog's views exist before
 * the search.
 */
package com.lorlerex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lorlerex.StringIds;
import com.lorlerex.boot.BaseEngine;
import com.lorlerex.boot.DialogConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs with plain Application instead of the manifest's application class, so the engine is
 * created here by hand.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DialogsTest {
    private Activity activity;

    @Before
    public void setUp() {
        BaseEngine.createInstance(RuntimeEnvironment.getApplication());
        BaseEngine.getInstance().setConfig(new DialogConfig());
        // setup takes the activity through create, start and resume and makes it visible, so
        // dialogs have a window to show in.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static <T extends View> T find(View view, Class<T> type, String text) {
        // Searches depth first, each view before its children. With text null any view of the type
        // matches; otherwise the view must be a TextView with the same characters. Returns the
        // first match or null, and callers use the result directly, so no match fails with a
        // NullPointerException.
        if (type.isInstance(view) && (text == null || (view instanceof TextView && text.contentEquals(((TextView) view).getText())))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View root(Dialog dialog) {
        // Idles first, so the work that show posted has run.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog.getWindow().getDecorView();
    }

    @Test
    public void listDialogReportsTheChosenItemAndCloses() {
        CustomDialog dialog = new CustomDialog(activity);
        dialog.setTitle("Pick");
        List<Integer> chosen = new ArrayList<>();
        dialog.setItems(new String[] {"one", "two"}, (d, which) -> chosen.add(which));
        dialog.show();
        ListView list = find(root(dialog), ListView.class, null);
        // As a measure spec, 1000 has zero mode bits, so it means UNSPECIFIED with size 1000;
        // layout then gives the list 1000 by 1000.
        list.measure(1000, 1000);
        list.layout(0, 0, 1000, 1000);
        // getView with no old view builds a fresh row for position 1, whose text is the second
        // item.
        assertEquals("two", ((TextView) list.getAdapter().getView(1, null, list).findViewById(com.lorlerex.IdRes.custom_dialog_list_item_textview)).getText().toString());
        // Clicks position 1 with id 1; the listener receives 1, and the dialog must be closed
        // afterwards.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals(List.of(1), chosen);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void loadingDialogShowsItsText() {
        LoadingDialog dialog = new LoadingDialog(activity);
        dialog.setLoadingText("Loading");
        dialog.show();
        // isShown needs the text view and all its parents visible and attached to a window.
        assertTrue(find(root(dialog), TextView.class, "Loading").isShown());
    }

    @Test
    public void datePickerTitlesTheDateAndHandsItOnWhenDone() {
        List<String> dates = new ArrayList<>();
        DatePickerDialog dialog = new DatePickerDialog(activity, (view, y, m, d) -> dates.add(y + "-" + m + "-" + d));
        // Months count from 0: month 0 shows as Jan in the title and reaches the listener as 0.
        dialog.setDate(1990, 0, 5);
        dialog.show();
        View root = root(dialog);
        assertTrue(find(root, TextView.class, "Jan 05, 1990").isShown());
        // The done button is found by the text of StringIds.date_picker_done.
        find(root, TextView.class, activity.getString(StringIds.date_picker_done)).performClick();
        assertEquals(List.of("1990-0-5"), dates);
    }

    /** Turned from Jan 31 to February, the picker keeps to the month's last day. */
    @Test
    public void datePickerKeepsTheDayWithinTheMonth() {
        List<String> dates = new ArrayList<>();
        DatePickerDialog dialog = new DatePickerDialog(activity, (view, y, m, d) -> dates.add(y + "-" + m + "-" + d));
        dialog.setDate(1990, 0, 31);
        dialog.show();
        // Lets the first show finish before the date changes, as when the user turns the wheel of
        // a shown dialog.
        root(dialog);
        // what the month wheel asks for when the user turns it to February
        dialog.setDate(1990, 1, 31);
        View root = root(dialog);
        // 1990 is not a leap year, so February ends on the 28th and day 31 becomes 28.
        assertTrue(find(root, TextView.class, "Feb 28, 1990").isShown());
        find(root, TextView.class, activity.getString(StringIds.date_picker_done)).performClick();
        assertEquals(List.of("1990-1-28"), dates);
    }
}
