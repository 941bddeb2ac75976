/*
 * Saves per-user field lists to SharedPreferences, reads them back, and builds and compares those
 * lists. Each entry is stored under "key_info_items_" + user name + field id. A record entry under
 * the same prefix holds a comma-separated list of the ids written, so the next save can remove
 * them first. Ids 119 and 120 are multi-valued: their values are joined into one comma-separated
 * string on save and split back into one item per value on load. PageQuery serves as an id/value
 * pair, with the page index holding the field id and the page size holding the value.
 */
package com.dorratec.user;

import android.content.SharedPreferences;

import com.lorlerex.common.Logger2;
import com.lorlerex.network.proto.FieldInfo;
import com.lorlerex.network.proto.PageQuery;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class InfoItemPrefs {

    /**
     * The user name and then a field id or the record key name are appended with no separator, so
     * user "bob" and id 7 give "key_info_items_bob7".
     */
    private static final String KEY_INFO_ITEMS_PREFIX = "key_info_items_";

    private static final String KEY_NAME_RECORD = "key_name_record";

    /**
     * Adds a new item even if the id is already in the list, which is how several values for a
     * multi-valued id come out of loading.
     */
    public static void addStringItem(List<FieldInfo> list, int id, String value) {
        FieldInfo item = new FieldInfo();
        item.setId(id);
        item.setValue(value);
        list.add(item);
    }

    /**
     * Puts the id in the page index and the value in the page size, the layout that saveIntItems
     * and loadIntItems expect.
     */
    public static void addIntItem(List<PageQuery> list, int id, int value) {
        PageQuery item = new PageQuery();
        item.setPageIndex(id);
        item.setPageSize(value);
        list.add(item);
    }

    /**
     * string类型字段
     */
    static void saveStringItems(SharedPreferences prefs, String userName, List<FieldInfo> items) {

        // All removals and writes go through this one editor and are applied together by the
        // synchronous commit at the end, so the old keys and the new ones are swapped in one step.
        SharedPreferences.Editor edit = prefs.edit();
        String prefix = KEY_INFO_ITEMS_PREFIX + userName;

        // delete items
        String oldNames = prefs.getString(prefix + KEY_NAME_RECORD, null);
        // Both save methods use the same record key, so a save of either kind removes the keys
        // that the last save of the other kind wrote.
        if (oldNames != null) {
            String[] names = oldNames.split(",");
            for (String name : names)
                edit.remove(prefix + name);
        }

        // add new items
        StringBuilder recordNames = new StringBuilder();
        // Multi-valued items are collected here first, so every value for id 119 or 120 goes into
        // one entry instead of the last write winning.
        List<FieldInfo> arrayList = new ArrayList<FieldInfo>();
        for (FieldInfo item : items) {

            if (isArrayType(item.getId())) {
                addOrAppendStringItem(arrayList, item.getId(), item.getValue());
            } else {
                // Each id is followed by a comma, including the last one; String.split drops the
                // trailing empty piece when the record is read back.
                recordNames.append(item.getId()).append(",");
                edit.putString(prefix + item.getId(), item.getValue());
            }
        }

        if (!arrayList.isEmpty()) { // save array type values
            for (FieldInfo item : arrayList) {
                recordNames.append(item.getId()).append(",");
                edit.putString(prefix + item.getId(), item.getValue());
            }
        }

        // This is written even when no items were given, leaving an empty record so the next save
        // has nothing to remove.
        edit.putString(prefix + KEY_NAME_RECORD, recordNames.toString());

        edit.commit();
    }

    /** int类型字段 */
    static void saveIntItems(SharedPreferences prefs, String userName, List<PageQuery> list) {
        SharedPreferences.Editor edit = prefs.edit();
        String prefix = KEY_INFO_ITEMS_PREFIX + userName;

        // delete items
        String old = prefs.getString(prefix + KEY_NAME_RECORD, null);
        if (old != null) {
            String[] names = old.split(",");
            for (String name : names)
                edit.remove(prefix + name);
        }

        StringBuilder recordNames = new StringBuilder();
        // Multi-valued int ids are stored as text, for example values 3 and 5 for id 119 become
        // the string "3,5". Single-valued ids are stored with putInt.
        List<FieldInfo> arrayList = new ArrayList<FieldInfo>();
        // add new items
        for (PageQuery item : list) {

            if (isArrayType(item.getPageIndex()))
                addOrAppendStringItem(arrayList, item.getPageIndex(), String.valueOf(item.getPageSize()));
            else {
                recordNames.append(item.getPageIndex()).append(",");
                edit.putInt(prefix + item.getPageIndex(), item.getPageSize());
            }
        }

        if (!arrayList.isEmpty()) { // save array type values
            for (FieldInfo item : arrayList) {
                recordNames.append(item.getId()).append(",");
                edit.putString(prefix + item.getId(), item.getValue());
            }
        }
        edit.putString(prefix + KEY_NAME_RECORD, recordNames.toString());
        edit.commit();
    }

    /** string类型字段 */
    static List<FieldInfo> loadStringItems(SharedPreferences prefs, String userName) {

        List<FieldInfo> list = new ArrayList<FieldInfo>();

        String prefix = KEY_INFO_ITEMS_PREFIX + userName;

        // With no record, nothing has been saved for this user and the result is an empty list.
        String nameList = prefs.getString(prefix + KEY_NAME_RECORD, null);

        if (nameList != null) {

            String[] names = nameList.split(",");
            Integer id = null;
            for (String name : names) {
                // Ids that are listed in the record but whose key no longer exists are skipped.
                if (prefs.contains(prefix + name)) {
                    try {
                        // A record piece that is not a number is logged and skipped, and the rest
                        // of the load goes on.
                        id = Integer.valueOf(name);
                    } catch (Exception e) {
                        Logger2.logError(e);
                        continue;
                    }

                    // Example: with record "5,119,", key 5 holding "x" and key 119 holding "a,b",
                    // the result is (5,x), (119,a), (119,b).
                    if (isArrayType(id)) {
                        ArrayList<String> values = loadStringArray(prefs, userName, id);
                        for (String value : values) {
                            addStringItem(list, id, value);
                        }

                    } else {
                        String value = prefs.getString(prefix + name, null);
                        if (value != null) {
                            addStringItem(list, id, value);
                        }
                    }
                }
            }
        }

        return list;
    }

    /** int类型字段 */
    static List<PageQuery> loadIntItems(SharedPreferences prefs, String userName) {

        List<PageQuery> list = new ArrayList<PageQuery>();

        String prefix = KEY_INFO_ITEMS_PREFIX + userName;

        String nameList = prefs.getString(prefix + KEY_NAME_RECORD, null);

        if (nameList != null) {

            String[] names = nameList.split(",");

            Integer id = null;
            for (String name : names) {
                if (prefs.contains(prefix + name)) {
                    try {
                        id = Integer.valueOf(name);
                    } catch (Exception e) {
                        Logger2.logError(e);
                        continue;
                    }

                    if (isArrayType(id)) {
                        ArrayList<Integer> values = loadIntArray(prefs, userName, id);
                        for (Integer value : values) {
                            addIntItem(list, id, value);
                        }

                    } else {
                        // Integer.MIN_VALUE marks a missing value, so a stored value equal to it
                        // is left out of the result.
                        int value = prefs.getInt(prefix + name, Integer.MIN_VALUE);
                        if (value != Integer.MIN_VALUE) {
                            addIntItem(list, id, value);
                        }
                    }
                }
            }
        }
        return list;
    }

    /**
     * Returns an empty list, with a warning, for ids that are not multi-valued, and also returns
     * an empty list when no entry exists. Values are split on commas, so a stored value that
     * contains a comma comes back as several values.
     */
    static ArrayList<String> loadStringArray(SharedPreferences prefs, String userName, int id) {
        ArrayList<String> list = new ArrayList<String>();
        if (!isArrayType(id)) {
            Logger2.logWarning("not Array type,please use getInfoItem to read");
        } else {
            String setStr = prefs.getString(KEY_INFO_ITEMS_PREFIX + userName + id, null);
            if (setStr != null) {
                String[] fieldValues = setStr.split(",");
                for (String fvStr : fieldValues) {
                    list.add(fvStr);
                }
            }
        }

        return list;
    }

    /**
     * Returns Integer.MIN_VALUE both for multi-valued ids and when no value is stored.
     */
    static int loadIntValue(SharedPreferences prefs, String userName, int id) {
        int result = Integer.MIN_VALUE;

        if (isArrayType(id)) {
            Logger2.logWarning("Array type,please use getInfoItem to read");
        } else {
            result = prefs.getInt(KEY_INFO_ITEMS_PREFIX + userName + id, Integer.MIN_VALUE);
        }
        return result;
    }

    /**
     * Each piece is parsed on its own, and a piece that is not an integer is logged and dropped,
     * so "3,x,5" yields [3, 5].
     */
    static ArrayList<Integer> loadIntArray(SharedPreferences prefs, String userName, int id) {
        ArrayList<Integer> list = new ArrayList<Integer>();
        if (!isArrayType(id)) {
            Logger2.logWarning("not Array type,please use getInfoItem to read");
        } else {
            String setStr = prefs.getString(KEY_INFO_ITEMS_PREFIX + userName + id, null);
            if (setStr != null) {
                String[] fieldValues = setStr.split(",");
                for (String fvStr : fieldValues) {
                    try {
                        list.add(Integer.valueOf(fvStr));
                    } catch (Exception e) {
                        Logger2.logError(e);
                    }
                }
            }
        }
        return list;
    }

    /**
     * Saving, loading and the array readers all branch on this check, so it decides whether an id
     * is stored as one joined string or as a single value.
     */
    static boolean isArrayType(int id) {
        return id == 119
                || id == 120;
    }

    /**
     * 数组类型字段：同一field id的多个值以逗号分隔保存在一项中。
     */
    static void addOrAppendStringItem(List<FieldInfo> values, int id, String value) {

        // 先查詢是否已有已指定field id值，有则追加，没有则添加。
        for (FieldInfo existing : values) {
            if (existing.getId() == id) {
                // For example, (119,"a") with "b" added becomes (119,"a,b").
                existing.setValue(existing.getValue() + "," + value);
                return;
            }
        }

        // This is reached only when no item has this id, so if every addition goes through this
        // method, each id appears at most once.
        FieldInfo item = new FieldInfo();
        item.setId(id);
        item.setValue(value);
        values.add(item);
    }

    /**
     * Compares the lists as multisets: order is ignored, but each item must be matched exactly
     * once. Two null lists are equal, and a null list never equals a non-null one.
     */
    public static boolean isSameIntItems(List<PageQuery> oldValues, List<PageQuery> newValues) {
        if (oldValues == null && newValues == null) {
            return true;
        }

        if (oldValues != null && newValues == null) {
            return false;
        }

        if (oldValues == null && newValues != null) {
            return false;
        }

        if (oldValues.size() != newValues.size()) {
            return false;
        }

        // The matching loop removes items from these copies, so the caller's lists are not
        // changed.
        List<PageQuery> oldList = new ArrayList<PageQuery>(oldValues);
        List<PageQuery> newList = new ArrayList<PageQuery>(newValues);

        Iterator<PageQuery> iterOld = oldList.iterator();

        while (iterOld.hasNext()) {
            PageQuery value = iterOld.next();
            Iterator<PageQuery> iterNew = newList.iterator();
            while (iterNew.hasNext()) {
                PageQuery bNew = iterNew.next();
                // Each old item removes at most one equal new item, so duplicates count. Example:
                // [(1,2),(1,2)] against [(1,2),(3,4)]: the first (1,2) pairs off, the second finds
                // no match, one item stays in each copy and the result is false.
                if (value.getPageIndex() == bNew.getPageIndex()
                        && value.getPageSize() == bNew.getPageSize()) {
                    iterOld.remove();
                    iterNew.remove();
                    break;
                }
            }
        }

        // True only when every item found a match; because the sizes are equal, leftovers in one
        // copy mean leftovers in the other.
        boolean result = oldList.size() > 0 || newList.size() > 0 ? false : true;
        return result;
    }

    /**
     * Uses the same multiset comparison as isSameIntItems, matching on id and on the value text.
     */
    public static boolean isSameStringItems(List<FieldInfo> oldValues, List<FieldInfo> newValues) {

        if (oldValues == null && newValues == null) {
            return true;
        }

        if (oldValues != null && newValues == null) {
            return false;
        }

        if (oldValues == null && newValues != null) {
            return false;
        }

        if (oldValues.size() != newValues.size()) {
            return false;
        }

        List<FieldInfo> oldList = new ArrayList<FieldInfo>(oldValues);
        List<FieldInfo> newList = new ArrayList<FieldInfo>(newValues);

        Iterator<FieldInfo> iterOld = oldList.iterator();

        while (iterOld.hasNext()) {
            FieldInfo oldItem = iterOld.next();
            Iterator<FieldInfo> iterNew = newList.iterator();
            while (iterNew.hasNext()) {
                FieldInfo newItem = iterNew.next();
                // equals is called on the old item's value, so old items must have non-null
                // values.
                if (oldItem.getId() == newItem.getId() && oldItem.getValue().equals(newItem.getValue())) {
                    iterOld.remove();
                    iterNew.remove();
                    break;
                }
            }
        }

        boolean result = oldList.size() > 0 || newList.size() > 0 ? false : true;
        return result;
    }

}
