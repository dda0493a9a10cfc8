/*
 * Keeps the device's user record in SettingsStore under "userinfo" as the raw server JSON. run
 * looks the device up by deviceNo and, when the reply contains "false", registers it with its
 * phone number and fetches the record again. It then stores the record along with a login_phonenum
 * and sends 1 or -1 to the handler. The static helpers read the stored JSON into a UserProfile,
 * rewrite one field of it, or fetch and store it synchronously for this device's id.
 */
package com.lorribex.mr.user;

import android.content.Context;
import android.os.Handler;

import com.lorribex.mr.model.SettingsStore;
import com.lorribex.mr.model.UserProfile;
import com.teltetra.util.DeviceInfo;
import com.teltetra.util.HttpUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserSyncTask implements Runnable {
	private Handler handler;
	private String deviceNo;
	private SettingsStore prefs;
	private Context context;

	public UserSyncTask(Handler hd, Context context, String deviceNo) {
		handler = hd;
		this.deviceNo = deviceNo;
		prefs = new SettingsStore(context);
		this.context = context;
	}

	/**
	 * A missing or unparsable stored record is caught and yields an empty profile; a failure
	 * part-way leaves the fields set so far.
	 */
	public static UserProfile loadUserInfo(Context context) {
		SettingsStore.init(context);
		String re = SettingsStore.getString("userinfo", "");
		UserProfile bean = new UserProfile();
		try {
			JSONObject jsonObject = new JSONObject(re);
			bean.setUserId(jsonObject.getString("id"));
			bean.setAvatar(jsonObject.getString("createTime"));
			bean.setPhone(jsonObject.getString("sex"));
			bean.setEmail(jsonObject.getString("phone"));
			bean.setGender(jsonObject.getString("deviceNo"));
			bean.setBirthday(jsonObject.getString("pictureUrl"));
			bean.setCity(jsonObject.getString("email"));
			bean.setNickname(jsonObject.getString("userName"));
			bean.setToken(jsonObject.getString("imsId"));
			bean.setIntro(jsonObject.getString("money"));
			bean.setSessionId(jsonObject.getString("account"));

			// pid "0" means not VIP and any other integer means VIP; a non-numeric pid is caught
			// after the other fields are set, leaving the default flag.
			if (Integer.valueOf(jsonObject.getString("pid")) == 0) {
				bean.setVip(false);
			} else {
				bean.setVip(true);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * Uses the same key-to-setter mapping as loadUserInfo on a given string, so the two must be
	 * changed together.
	 */
	public static UserProfile parseUser(String re) {

		UserProfile bean = new UserProfile();
		try {
			JSONObject jsonObject = new JSONObject(re);
			bean.setUserId(jsonObject.getString("id"));
			bean.setAvatar(jsonObject.getString("createTime"));
			bean.setPhone(jsonObject.getString("sex"));
			bean.setEmail(jsonObject.getString("phone"));
			bean.setGender(jsonObject.getString("deviceNo"));
			bean.setBirthday(jsonObject.getString("pictureUrl"));
			bean.setCity(jsonObject.getString("email"));
			bean.setNickname(jsonObject.getString("userName"));
			bean.setToken(jsonObject.getString("imsId"));
			bean.setIntro(jsonObject.getString("money"));
			bean.setSessionId(jsonObject.getString("account"));

			if (Integer.valueOf(jsonObject.getString("pid")) == 0) {
				bean.setVip(false);
			} else {
				bean.setVip(true);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * Replaces a single key in the stored record; if nothing parsable is stored, the JSONException
	 * stops it before any write.
	 */
	public static void saveUserField(Context context, String key, String value) {
		try {
			SettingsStore.init(context);
			String re = SettingsStore.getString("userinfo", "");
			JSONObject jsonObject = new JSONObject(re);
			jsonObject.remove(key);
			jsonObject.put(key, value);

			SettingsStore.init(context);
			SettingsStore.putString("userinfo", jsonObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static UserProfile fetchUser(Context context) {
		UserProfile bean = new UserProfile();
		String urlMenuString = "http://203.0.113.10:81/read/api/userSearchapi.do?" + "deviceNo="
				+ DeviceInfo.getDeviceUniqueId(context);
		String re = HttpUtil.httpGet(urlMenuString, 8000);
		// The reply is stored before parsing, so it is kept even if parseUser fails; on "NO" an
		// empty profile is returned and storage is unchanged.
		if (!re.equals("NO")) {
			SettingsStore.init(context);
			SettingsStore.putString("userinfo", re);
			bean = parseUser(re);
		}
		return bean;
	}

	public void run() {

		String urlMenuString = "http://203.0.113.10:81/read/api/userSearchapi.do?" + "deviceNo=" + deviceNo;
		String re = HttpUtil.httpGet(urlMenuString, 8000);
		System.out.println(re);
		// Any reply other than "NO" counts as reached; the registration check below is a substring
		// test, so "false" anywhere in the reply takes that path.
		if (!re.equals("NO")) {
			// device not known yet: register it, then fetch the new record
			if (re.contains("false")) {
				String phone = DeviceInfo.getPhoneNumber(context);
				// A null number is sent as an empty phone parameter rather than failing the
				// encode.
				if (phone == null) {
					phone = "";
				}
				try {
					phone = URLEncoder.encode(phone, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				urlMenuString = "http://203.0.113.10:81/read/api/userAddapi.do?" + "userInfo" + ".deviceNo="
						+ deviceNo + "&userInfo" + ".phone=" + phone;
				re = HttpUtil.httpGet(urlMenuString, 8000);
				if (!re.equals("NO")) {
					urlMenuString = "http://203.0.113.10:81/read/api/userSearchapi.do?" + "deviceNo=" + deviceNo;
					re = HttpUtil.httpGet(urlMenuString, 8000);
					// A failed re-fetch after a successful registration still reports -1 and
					// stores nothing.
					if (re.equals("NO")) {
						handler.sendEmptyMessage(-1);
						return;
					}
					SettingsStore.putString("userinfo", re);

					JSONObject jsonObject;
					try {
						jsonObject = new JSONObject(re);
						// This branch stores the phone as returned, while the existing-user branch
						// first trims it with getLast11Digits.
						String ph = jsonObject.getString("phone");
						if (ph != null && !ph.equals("")) {
							SettingsStore.init(context);
							SettingsStore.putString("login_phonenum", ph);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Success is reported even if the JSON parse failed, since only login_phonenum
					// depends on it.
					handler.sendEmptyMessage(1);
				} else {
					handler.sendEmptyMessage(-1);
				}
			} else {
				SettingsStore.putString("userinfo", re);
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(re);
					String ph =  DeviceInfo.getLast11Digits(jsonObject.getString("phone"));
					if (ph != null && !ph.equals("")) {
						SettingsStore.init(context);
						SettingsStore.putString("login_phonenum", ph);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				handler.sendEmptyMessage(1);
			}

		} else {
			handler.sendEmptyMessage(-1);
		}
	}
}
