/*
 * Reads one string from the application's manifest metadata by key. It returns null when the
 * context or key is null, the package is not found, there is no metadata, or the key is absent.
 */
package com.lorribex.mr.push;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class AppMetaDataReader {

    public static String getMetaDataString(final Context context, final String key) {
        String result = null;
        if (context == null || key == null)
            return result;
        try {
            final PackageManager pm = context.getPackageManager();
            final ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info != null && info.metaData != null) {
                // Bundle.getString gives null for a missing key or a value that is not a String.
                result = info.metaData.getString(key);
            }
        } catch (final PackageManager.NameNotFoundException e) {
            // package not found: no metadata, return null
        }
        return result;
    }

}
