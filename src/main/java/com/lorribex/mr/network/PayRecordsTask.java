/*
 * Turns the recharge records in the response read after super.run() into a list of LoginInfo
 * objects and sends it on the inherited message. A response of exactly "NO" sends nothing, and
 * JSON that fails to parse sends 9991764.
 */
package com.lorribex.mr.network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lorribex.mr.model.LoginInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值记录
 *
 */
public final class PayRecordsTask extends RequestTask {
	
	public PayRecordsTask( Context context, int what, Handler handler, String url, Map requestParams ) {
		super( context, what, handler, url, requestParams );
	}
	

	@Override
	public final void run() {

		super.run();

		if( !response.equals( "NO" ) ) {
			System.out.println(response);
			try {
				
				Message msg = message;
				String response = this.response;
				JSONArray jsonArray = new JSONArray(response);
				List<LoginInfo> list = new ArrayList<LoginInfo>();
				for (int i = 0, size = jsonArray.length(); i < size; i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					LoginInfo info = new LoginInfo();
					// LoginInfo serves only as a holder: payMoney goes to email, payWay to
					// nickname, payBy to token, costTime to avatarUrl, bookName to password and
					// bookId to username. The receiver must read them back with this same mapping.
					info.setEmail(jsonObject.getString("payMoney"));
					info.setNickname(jsonObject.getString("payWay"));
					info.setToken(jsonObject.getString("payBy"));
					info.setAvatarUrl(jsonObject.getString("costTime"));
					info.setPassword(jsonObject.getString("bookName"));
					info.setUsername(jsonObject.getString("bookId"));
					list.add(info);
					
				}
				msg.obj = list;
				handler.sendMessage( message );
			} catch ( JSONException e ) {
				e.printStackTrace();
				handler.sendEmptyMessage( 9991764 );
			}
		}
	}
}
