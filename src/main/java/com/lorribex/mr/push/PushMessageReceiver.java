/*
 * Handles push-service broadcasts. A pass-through message is shown as a short toast. A
 * notification click is routed by the pushType field of the custom-content JSON to a URL view, a
 * book detail screen, a news content screen, or the main screen with a view mode. If a click's
 * JSON cannot be read, the main screen opens instead; if a message's JSON cannot be read, the
 * toast still shows.
 */
package com.lorribex.mr.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.lorribex.mr.activity.V2MainActivity;
import com.lorribex.mr.activity.WeiReadContentActivity;
import com.lorribex.mr.activity.detail.V3DetailBookActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageReceiver extends BroadcastReceiver {
	
	/** TAG to Log */
	public static final String TAG = PushMessageReceiver.class
			.getSimpleName();

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d(TAG, ">>> Receive intent: \r\n" + intent);
		
		if (intent.getAction().equals("com.baidu.android.pushservice.action.MESSAGE")) {
			//处理透传消息
			String message = intent.getExtras().getString("message_string");
			String customContentString = intent.getStringExtra("extra_extra_custom_content");
			JSONObject json;
			try {
				// A null custom content becomes an empty string, which JSONObject rejects with a
				// JSONException, so the catch block still shows the message.
				json = new JSONObject(customContentString == null ? "" : customContentString);
				int pushType = Integer.valueOf(json.getString("pushType"));
					// Every pushType reaches the default branch, so the message text is toasted
					// whatever its type.
					switch (pushType) {
					default:
						Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
					break;
				}
				
			} catch (JSONException e) {
				Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}
		

		} else if (intent.getAction().equals("com.baidu.android.pushservice.action.RECEIVE")) {
			// 无需处理
		}
		else if (intent.getAction().equals("com.baidu.android.pushservice.action.notification.CLICK")) {
			// 处理通知点击
			String customContentString = intent.getStringExtra("extra_extra_custom_content");
			
			// intent2 is used only by the JSONException fallback below; a receiver's context has
			// no activity task, so NEW_TASK is required to start an activity from here.
			Intent intent2 = new Intent();
			//设置FLAG_ACTIVITY_NEW_TASK
			intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			//设置FLAG_ACTIVITY_SINGLE_TOP
			intent2.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			
			JSONObject json;
			try {
				json = new JSONObject(customContentString == null ? "" : customContentString);
				int pushType = Integer.valueOf(json.getString("pushType"));
				// Each case builds its own target. Types 0, 3 to 7, 32, 33, 41 and 42 all open
				// V2MainActivity and differ only in the viewmode extra; for example, pushType 3
				// gives viewmode 4 and pushType 0 sets no extra.
				Intent jumpintent = null;
				switch (pushType) {
				case 1:
					// Type 1 opens goUrl in whatever app handles ACTION_VIEW for that URI.
					Uri uri = Uri.parse(json.getString("goUrl"));
					jumpintent = new Intent(Intent.ACTION_VIEW, uri);
					break;
				
				case 2:
					String bookid = json.getString("bookId");
					// bookMode arrives as a string; only mode 1 leads to the detail screen, which
					// receives bookId as the "id" extra.
					int mode = Integer.valueOf(json.getString("bookMode"));
					
					if(mode==1){
						jumpintent = new Intent();
						jumpintent.putExtra("id", bookid);
						jumpintent.setClass(context, V3DetailBookActivity.class);
					}
					
					break;
					
				case 0:
					jumpintent = new Intent();
					jumpintent.setClass(context, V2MainActivity.class);
				break;
					
				case 3:
					jumpintent = new Intent();
					jumpintent.setClass(context, V2MainActivity.class);
					jumpintent.putExtra("viewmode", 4);
					break;
					
				case 4:
					jumpintent = new Intent();
					jumpintent.setClass(context, V2MainActivity.class);
					jumpintent.putExtra("viewmode", 5);
					break;
					
				case 5:
					jumpintent = new Intent();
					jumpintent.setClass(context, V2MainActivity.class);
					jumpintent.putExtra("viewmode", 2);
					break;
					
					
				case 6:
					jumpintent = new Intent();
					jumpintent.setClass(context, V2MainActivity.class);
					jumpintent.putExtra("viewmode", 3);
					break;
					
					
				case 7:
					jumpintent = new Intent();
					jumpintent.setClass(context, V2MainActivity.class);
					jumpintent.putExtra("viewmode", 6);
					break;
					
				case 31:
					// Type 31 passes goNewsUrl to the content activity as the "gourl" extra.
					String goNewsUrl = json.getString("goNewsUrl");
					jumpintent = new Intent();
					jumpintent.setClass(context, WeiReadContentActivity.class);
					jumpintent.putExtra("gourl", goNewsUrl);
					break;
					
				case 32:
					jumpintent = new Intent();
					jumpintent.setClass(context, V2MainActivity.class);
					jumpintent.putExtra("viewmode", 32);
					break;
					
				case 33:
					jumpintent = new Intent();
					jumpintent.setClass(context, V2MainActivity.class);
					jumpintent.putExtra("viewmode", 33);
					break;
			
				case 41:
					jumpintent = new Intent();
					jumpintent.setClass(context, V2MainActivity.class);
					jumpintent.putExtra("viewmode", 41);
					break;
					
				case 42:				
					jumpintent = new Intent();
					jumpintent.setClass(context, V2MainActivity.class);
					jumpintent.putExtra("viewmode", 42);
					break;
			
				}
				
				// 未知类型或书籍模式不符时不跳转
				if (jumpintent != null) {
					// setFlags replaces any flags with NEW_TASK alone, so the SINGLE_TOP set on
					// intent2 does not apply to these targets.
					jumpintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(jumpintent);
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
				// Runs when the JSON is missing, malformed or lacks a required key such as
				// pushType, goUrl or bookId; it opens the main screen with the NEW_TASK and
				// SINGLE_TOP flags set on intent2.
				intent2.setClass(context, V2MainActivity.class);
				context.startActivity(intent2);
			}
		}

	}

}
