/*
 * Keeps one preference entry per purchase token with the value "type|sku". has compares only the
 * part up to the first bar, and clear compares only the part after it.
 */
package com.lorlerex.feature;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Purchase tokens already handled, kept in the app's preferences by token with their product
 * id and type, so a purchase is verified with the server only once.
 */
public class Moments {
    private final SharedPreferences prefs;

    public Moments(Context context) {
        prefs = context.getSharedPreferences("purchase_records", Context.MODE_PRIVATE);
    }

    public boolean has(String token, int type) {
        // A missing token gives a null prefix and false; for example, record "2|gold" matches
        // has(token, 2) but not has(token, 1).
        return token != null && (type + "|").equals(prefix(prefs.getString(token, null)));
    }

    private static String prefix(String record) {
        // A record without a bar yields an empty prefix, which never matches.
        return record == null ? null : record.substring(0, record.indexOf('|') + 1);
    }

    public void add(String token, String sku, int type) {
        if (token != null) {
            // The same token overwrites its earlier record; apply writes asynchronously.
            prefs.edit().putString(token, type + "|" + sku).apply();
        }
    }

    /** Forgets every record of the product. */
    public void clear(String sku) {
        SharedPreferences.Editor editor = prefs.edit();
        for (java.util.Map.Entry<String, ?> e : prefs.getAll().entrySet()) {
            String record = String.valueOf(e.getValue());
            // Matches the text after the first bar, so "2|gold" is removed by clear("gold"); a
            // null sku removes nothing.
            if (record.substring(record.indexOf('|') + 1).equals(sku)) {
                editor.remove(e.getKey());
            }
        }
        editor.apply();
    }
}
