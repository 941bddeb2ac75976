/*
 * Derives the table name, selection and arguments for a query or update from a settings uri.
 */
package com.lorlerex.settings;

import android.net.Uri;

/**
 * Splits a settings uri: its first path segment is the table; a second segment names one row
 * ("name" column), which then replaces the caller's selection.
 */
class SettingsUriParts {
    final String tableName;
    final String selection;
    final String[] selectionArgs;

    SettingsUriParts(Uri uri, String selection, String[] selectionArgs) {
        java.util.List<String> segments = uri.getPathSegments();
        this.tableName = segments.get(0);
        // For example, the path /system/volume gives table "system", selection "name=?" and args
        // {"volume"}; segments after the second are ignored.
        if (segments.size() > 1) {
            this.selection = "name=?";
            this.selectionArgs = new String[] {segments.get(1)};
        } else {
            this.selection = selection;
            this.selectionArgs = selectionArgs;
        }
    }
}
