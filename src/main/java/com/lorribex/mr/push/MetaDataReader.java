/*
 * Reads one string value from the app's manifest meta-data, returning null when the context or key
 * is null, the package lookup fails, or there is no meta-data bundle.
 */
package com.lorribex.mr.push;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class MetaDataReader {
	public static String getMetaData(Context context, String key) {
		try {
			if (context != null && key != null) {
				ApplicationInfo appInfo = context.getPackageManager()
						.getApplicationInfo(context.getPackageName(),
								PackageManager.GET_META_DATA);
				Bundle bundle = null;
				if (appInfo != null) {
					bundle = appInfo.metaData;
				}

				if (bundle != null) {
					// Bundle.getString returns null when the key is absent or holds a non-string
					// value.
					return bundle.getString(key);
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		return null;
	}
}
