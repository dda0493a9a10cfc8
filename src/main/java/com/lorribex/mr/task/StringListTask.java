/*
 * Sends the given parameters through the base request task, parses the response as a JSON array of
 * strings and hands the resulting list to the handler in message.obj. A null result sends nothing,
 * and a parse failure sends the empty message with the error code.
 */
package com.lorribex.mr.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.lorribex.mr.network.RequestTask;

import org.json.JSONArray;
import org.json.JSONException;

public final class StringListTask extends RequestTask {

	public StringListTask(Context context, Handler handler, String url, Map param) {
		super(context, 1206072, handler, url, param);
	}

	@Override
	public final void run() {
		super.run();
		if (result != null) {
			try {
				Message msg = message;
				JSONArray answers = new JSONArray(result);
				int len = answers.length();
				List list = new ArrayList();
				// Keeps array order, so ["a","b"] yields the list [a, b].
				for (int i = 0; i < len; i++) {
					String answer = answers.getString(i);
					list.add(answer);
				}
				msg.obj = list;
				handler.sendMessage(message);
			} catch (JSONException e) {
				e.printStackTrace();
				handler.sendEmptyMessage(9991764);
			}
		}
	}

}
