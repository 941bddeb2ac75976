/*
 * Tests BaseListPage through a small subclass whose loadItems returns a list the test sets, with
 * every other hook left empty. The tests load or append items and run the main looper by hand.
 * They show that a section's DataSource sees new data only after the main-thread task the load
 * posts has run. They also show that an empty first load yields one placeholder and that appends
 * follow it.
 */
package com.dorratec.main.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.os.Looper;

import com.dorratec.ui.refreshableview.DataSource;
import com.dorratec.ui.refreshableview.Item;
import com.dorratec.ui.tabs.PageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** PageLoader: what a section's list sees, its placeholder, and its appends. */
@RunWith(RobolectricTestRunner.class)
public class PageLoaderTest {

    /** A one-section loader of texts, each an item of type 0. */
    static class Texts extends BaseListPage<String, Item<String>, PageView> {
        /**
         * The data every load returns. It is empty unless a test replaces it.
         */
        List<String> stored = Collections.emptyList();

        @Override
        protected Item<String> createItem(int itemType, int index, String data) {
            // Each text becomes an item of the given type, holding the text as its data.
            return new Item<>(itemType, data);
        }

        @Override
        protected List<String> loadItems(int index) {
            return stored;
        }

        @Override
        protected void onPageLoaded(int index) {
        }

        @Override
        protected Object buildFlag(int flag, boolean visible) {
            return null;
        }

        @Override
        protected void applyFlag(int flag, Object filterData) {
        }

        @Override
        public CharSequence getTips(int index) {
            return null;
        }

        @Override
        public Drawable getIcon(int index) {
            return null;
        }
    }

    /** A load on its own thread: the list sees the new data only once the main thread tells it. */
    @Test
    public void theListSeesALoadOnlyWhenItIsTold() throws Exception {
        Texts texts = new Texts();
        texts.stored = Arrays.asList("a", "b");
        DataSource<Item<String>> list = texts.getSection(0);
        // Loads section 0 on a separate thread. With stored set to "a" and "b", the page gets two
        // items.
        texts.startLoadThread(0, false);
        // the load has swapped the data once it has posted the telling to the main thread
        while (shadowOf(Looper.getMainLooper()).isIdle()) {
            Thread.sleep(10);
        }
        // The page's data is already swapped, yet the section still counts 0 until idle() runs the
        // queued task.
        assertEquals(2, texts.pages.get(0).size());
        assertEquals(0, list.getCount());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getCount());
        assertEquals("b", list.getItem(1).data);
    }

    /** An empty load shows one placeholder (type -1, no data); an empty append changes nothing, a real one adds after it. */
    @Test
    public void anEmptyLoadShowsOnePlaceholderAndAppendsFollowIt() throws Exception {
        Texts texts = new Texts();
        // true marks a first page. With no stored texts, this gives the single placeholder.
        texts.replacePage(0, texts.toItems(true, 0, texts.loadItems(0)));
        texts.addItems(texts.toItems(false, 0, Collections.emptyList()));
        shadowOf(Looper.getMainLooper()).idle();
        DataSource<Item<String>> list = texts.getSection(0);
        assertEquals(1, list.getCount());
        assertEquals(-1, list.getItem(0).viewType);
        assertNull(list.getItem(0).data);
        // The appended "c" lands at index 1, after the placeholder. Reading past the end then
        // gives null rather than throwing.
        texts.addItems(texts.toItems(false, 0, Arrays.asList("c")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getCount());
        assertEquals("c", list.getItem(1).data);
        assertNull(list.getItem(2));
    }
}
