/*
 * Fetches FAQ entries through the base request task, parses the response as a JSON array of
 * objects with question and answer fields, and hands them to the handler as a list of ChapterRef
 * items in message.obj. The base run must first fill result and message.
 */
package com.lorribex.mr.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.lorribex.mr.model.ChapterRef;
import com.lorribex.mr.network.RequestTask;

public final class FaqListTask extends RequestTask {

	public FaqListTask(Context context, Handler handler, String url) {
		super(context, 205880, handler, url, null);
	}

	@Override
	public final void run() {
		super.run();
		// A "NO" result ends the task without sending any message to the handler.
		if (result.equals("NO")) {
			return;
		}
		
		try {
			Message msg = message;
			JSONArray answers = new JSONArray(result);
			List list = new ArrayList();
			int len = answers.length();
			for (int i = 0; i < len; i++) {
				JSONObject answer = answers.getJSONObject(i);
				ChapterRef item = new ChapterRef();
				// ChapterRef fields are reused: title holds the array index, url the question and
				// path the answer, so the second entry gets title "1".
				item.setTitle(String.valueOf(i));
				item.setUrl(answer.getString("question"));
				item.setPath(answer.getString("answer"));
				list.add(item);
			}
			msg.obj = list;
			handler.sendMessage(message);
		} catch (JSONException e) {
			e.printStackTrace();
			// One malformed entry discards the whole list and sends only this code.
			handler.sendEmptyMessage(9991764);
		}

	}

}
