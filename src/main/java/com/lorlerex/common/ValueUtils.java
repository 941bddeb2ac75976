/*
 * Null-tolerant helpers for collections, equality, index ranges, integer parsing and URL or path
 * conversion, relying on FileUtils to tell local paths from remote URLs.
 */
package com.lorlerex.common;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

public class ValueUtils {

    public static boolean isNotEmpty(Collection<?> c) {
        return c != null && !c.isEmpty();
    }

    /**
     * 检查两个集合是否同时为空或长度相等
     */
    public static boolean sizesMatch(Collection<?> c1, Collection<?> c2) {
        // Null and empty count alike: null with an empty list matches, while [a] with [] does not.
        if (!isNotEmpty(c1) && !isNotEmpty(c2)) {
            return true;
        }

        if (isNotEmpty(c1) && isNotEmpty(c2) && c1.size() == c2.size()) {
            return true;
        }

        return false;
    }

    public static boolean isFacebookUrl(String picUrl) {
        boolean facebookUrl = false;
        // Empty strings and local paths are never matched; uppercasing with Locale.US keeps the
        // match independent of the device language.
        if (!TextUtils.isEmpty(picUrl) && !FileUtils.isLocalPath(picUrl)) {
            if (picUrl.toUpperCase(Locale.US).contains("FACEBOOK") || picUrl.toUpperCase(Locale.US).contains("FBCDN")) {
                facebookUrl = true;
            } else {
                facebookUrl = false;
            }
        }
        return facebookUrl;
    }

    public static int parseIntOrDefault(String str, int defaultValue) {
        // Null or non-numeric text such as "12a" is logged and yields defaultValue.
        int result = defaultValue;
        try {
            result = Integer.valueOf(str);
        } catch (Exception e) {
            Logger2.log(e);
        }
        return result;
    }

    /**
     * 使用null安全的方式检查对象是否相等，obj1与obj2都为null时也认为相等
     */
    public static boolean equalsNullSafe(Object obj1, Object obj2) {
        if (obj1 == null && obj2 == null) return true;
        if (obj1 == null || obj2 == null) return false;
        return obj1.equals(obj2);
    }

    /**
     * 计算集合大小，集合为空不触发异常，会返回大小为0
     */
    public static int sizeOf(Collection c) {
        return c == null ? 0 : c.size();
    }

    /**
     * 检查索引是否在指定的范围内
     */
    public static boolean isIndexInRange(int index, int size) {
        // A size of 0 or less makes every index out of range.
        return index >= 0 && index < size;
    }

    public static Uri toUri(String picUrl) {
        // Null becomes a parsed empty Uri rather than null; local paths go through
        // FileUtils.getLocalPath into a file Uri.
        return picUrl == null ? Uri.parse("") : FileUtils.isLocalPath(picUrl) ?
                Uri.fromFile(new File(FileUtils.getLocalPath(picUrl)))
                : Uri.parse(picUrl);
    }

    public static <T> T firstOrNull(List<T> list) {
        // Returns null both for a null or empty list and when the first element is null.
        T value = null;
        if (ValueUtils.isNotEmpty(list)) {
            value = list.get(0);
        }
        return value;
    }
}
//end
