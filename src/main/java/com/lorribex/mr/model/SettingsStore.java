package com.lorribex.mr.model;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings (reading theme, font size, help flags, the stored user info...), one
 * SharedPreferences file shared by every caller: init or the constructor opens it, after which
 * the statics read and write it. get/put are the same operations by the value's type.
 */
public final class SettingsStore {

	private static SharedPreferences prefs;

	public SettingsStore(Context context) {
		init(context);
	}

	public static void init(Context context) {
		prefs = context.getApplicationContext().getSharedPreferences("settings", Context.MODE_PRIVATE);
	}

	public static int getInt(String key, int defValue) {
		return prefs.getInt(key, defValue);
	}

	public static void putInt(String key, int value) {
		prefs.edit().putInt(key, value).commit();
	}

	public static boolean getBoolean(String key, boolean defValue) {
		return prefs.getBoolean(key, defValue);
	}

	public static boolean getBoolean(String key) {
		return getBoolean(key, false);
	}

	public static void putBoolean(String key, boolean value) {
		prefs.edit().putBoolean(key, value).commit();
	}

	public static String getString(String key, String defValue) {
		return prefs.getString(key, defValue);
	}

	public static void putString(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}

	public static int get(String key, int defValue) {
		return getInt(key, defValue);
	}

	public static String get(String key, String defValue) {
		return getString(key, defValue);
	}

	public static void put(String key, int value) {
		putInt(key, value);
	}

	public static void put(String key, boolean value) {
		putBoolean(key, value);
	}

	public static void put(String key, String value) {
		putString(key, value);
	}
}
