/*
 * Pages like records from LikeListCache in batches of 100 and groups consecutive records by
 * calendar day in the default time zone. Groups are handed out one at a time through a cursor.
 * getTodayGroup resets all state and returns the first group only when it falls on today.
 * getNextGroup loads further batches while the cursor sits on the last group, since a batch may
 * still extend it. lastDate holds the last record's date; it is passed to each cache load and
 * seeds the day comparison in appendGroups.
 */
package com.dorratec.recommend;

import com.dorratec.db.generated.LikeList;
import com.dorratec.db.helper.LikeListCache;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class LetterGroupPager {

    protected Date lastDate = null;
    private int cursor = 0;
    /**
     * Cleared once a load returns fewer than 100 records or none, which stops further loading.
     */
    protected boolean hasMore = true;
    private ArrayList<ArrayList<LikeList>> groups = new ArrayList<ArrayList<LikeList>>();

    public ArrayList<LikeList> getTodayGroup() {
        groups.clear();
        cursor = 0;
        lastDate = null;
        hasMore = true;
        boolean loaded = loadMore();
        // The loop stops when a second group appears, when a load brings nothing, or when hasMore
        // is cleared. loaded stays true from the first batch.
        while (loaded && groups.size() == 1 && hasMore && loadMore()) {
            // keep loading while a batch only extends the first group
        }
        if (loaded) {
            Calendar calendarNow = Calendar.getInstance();
            int yearNow = calendarNow.get(Calendar.YEAR);
            int dayofyearNow = calendarNow.get(Calendar.DAY_OF_YEAR);
            Calendar calendarFirst = Calendar.getInstance();
            // Only the first record of the first group decides; groups are never empty, because
            // appendGroups adds a record to each new group. When that day is not today, the result
            // is null and the cursor stays 0, so the next getNextGroup returns that group.
            calendarFirst.setTime(groups.get(0).get(0).getDate());
            int yearFirst = calendarFirst.get(Calendar.YEAR);
            int dayofyearFirst = calendarFirst.get(Calendar.DAY_OF_YEAR);
            if (yearNow == yearFirst && dayofyearNow == dayofyearFirst) {
                return groups.get(cursor++);
            }
        }
        return null;
    }

    public ArrayList<LikeList> getNextGroup() {
        // Loading continues while the cursor is at or past the last group. For example, with 3
        // groups and the cursor at 2, batches keep loading until a fourth group exists or hasMore
        // is false.
        while (cursor >= groups.size() - 1 && hasMore && loadMore()) {
            // keep loading while a batch only extends the last group
        }
        // Null once every group has been handed out and nothing more loaded.
        if (cursor >= groups.size()) {
            return null;
        }
        //有下一组的情况
        return groups.get(cursor++);
    }

    public boolean hasNextGroup() {
        // Looks only at groups already loaded and never loads, so it can be false while hasMore is
        // still true.
        return cursor < groups.size();
    }

    protected boolean loadMore() {
        boolean loaded = false;
        List<LikeList> likes = LikeListCache.getInstance().loadLikes(lastDate, 100);
        // A null or empty batch ends paging. A batch shorter than 100 is still appended, but it
        // also ends paging.
        if (likes == null || likes.isEmpty()) {
            hasMore = false;
        } else {
            if (likes.size() < 100) {
                hasMore = false;
            }
            appendGroups(likes);
            loaded = true;
        }
        return loaded;
    }

    protected void appendGroups(List<LikeList> likes) {
        Calendar calendar = Calendar.getInstance();
        // With no lastDate, the epoch date seeds the comparison; the isEmpty check below still
        // forces a new group for the first record.
        calendar.setTime(lastDate != null ? lastDate : new Date(0));
        int year = calendar.get(Calendar.YEAR);
        int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
        for (LikeList like : likes) {
            calendar.setTime(like.getDate());
            ArrayList<LikeList> currentGroup = null;
            // A record starts a new group when its day differs from the previous record's: records
            // dated the 5th, 5th and 4th form two groups. Because year and day are seeded from
            // lastDate, a batch whose first record shares the previous record's day extends the
            // last group.
            if (groups.isEmpty()
                    || year != calendar.get(Calendar.YEAR)
                    || dayOfYear != calendar.get(Calendar.DAY_OF_YEAR)) {
                currentGroup = new ArrayList<LikeList>();
                groups.add(currentGroup);
                year = calendar.get(Calendar.YEAR);
                dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
            } else {
                currentGroup = groups.get(groups.size() - 1);
            }
            lastDate = like.getDate();
            currentGroup.add(like);
        }
    }
}
