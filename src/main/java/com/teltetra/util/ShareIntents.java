/*
 * Asks the package manager about installed apps. It finds which activities accept plain-text
 * sharing and whether a given package is among them. It also reads a meta-data string from this
 * app's manifest and opens a download link either as an app-store search or directly.
 */
package com.teltetra.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public final class ShareIntents {
	/**
	 * 返回可接受ACTION_SEND文本分享的Activity列表(ResolveInfo).
	 */
	public static List queryShareActivities(final Context context) {
		final Intent intent = new Intent(Intent.ACTION_SEND, null);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setType("text/plain");
		// Flags 0 applies no extra filtering, and the list may be empty.
		return context.getPackageManager().queryIntentActivities(intent, 0);
	}
	/**
	 * 指示指定包名的应用是否能接受ACTION_SEND intent.
	 *
	 * @param context
	 * @param packageName 要查找的包名
	 * @return true 如果该包名在接受ACTION_SEND intent的应用中, false 其它.
	 */
	public static boolean hasActivityForPackage(final Context context, final String packageName) {
		final List list = queryShareActivities(context);
		boolean hasShareActivity = false;
		// A linear scan that stops at the first activity whose package name matches exactly.
		for (int i = 0; i < list.size(); i++) {
			final ResolveInfo resolveInfo = (ResolveInfo) list.get(i);
			if (resolveInfo.activityInfo.packageName.toString().equals(packageName)) {
				hasShareActivity = true;
				break;
			}
		}
		return hasShareActivity;
	}
	
	/**
	 * 从AndroidManifest.xml文件中读取元数据
	 * @param context
	 * @param key
	 * @return
	 */
	public static String getMetaDataString(Context context,String key){
		String str = null;
		try {
			// Returns null when the key is absent from the meta-data bundle or the package lookup
			// fails.
			str = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString(key);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return str;
	}
	
	public static void openMarketOrUrl(Context context,String downUrl)
	{
		boolean isHasMarket = false;
		// Looks for the package named by the literal, which is the same package that holds this
		// app's R class. The result only decides which way the link is opened.
		ArrayList<PackageInfo> packageInfo = (ArrayList<PackageInfo>)context.getPackageManager().getInstalledPackages(PackageManager.GET_ACTIVITIES);
		for (int i = 0; i < packageInfo.size(); i++) {
			if(packageInfo.get(i).packageName.equals("com.lorribex.mr.activity"))
			{
				isHasMarket = true;
				break;
			}
		}
		
		// The id is the text after the last "id=", so a link ending in
		// "details?id=org.example.app" searches the store for org.example.app. Without "id=", or
		// without that package installed, the link itself is opened with ACTION_VIEW.
		if(isHasMarket && downUrl.lastIndexOf("id=") >= 0)
		{
			String applicationId =downUrl.substring(downUrl.lastIndexOf("id=")+3);
			
			Uri uri = Uri.parse("market://search?q="+applicationId);
			Intent  intent = new Intent(Intent.ACTION_VIEW, uri);
			context.startActivity(intent);
		}
		else
		{
			Uri uri = Uri.parse(downUrl);
			Intent  intent = new Intent(Intent.ACTION_VIEW, uri);
			context.startActivity(intent);
		}
	}
}
