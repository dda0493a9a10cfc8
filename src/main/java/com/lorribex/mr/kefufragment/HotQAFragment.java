/*
 * FAQ list: onCreateView binds a TitleAdapter to the items list and at once starts a
 * QuestionListTask on a new thread. HotQAHandler later clears and refills that same list object
 * and notifies the adapter.
 */
package com.lorribex.mr.kefufragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.adapter.TitleAdapter;
import com.lorribex.mr.network.QuestionListTask;

import java.util.ArrayList;
import java.util.List;

public class HotQAFragment extends Fragment {
	private Context context;
	List items;
	TitleAdapter adapter;
	private ListView listView;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.frag_hot_qa, null);
		context=getActivity();
		progressDialog = new ProgressDialog(context);
		// The handler mutates this list in place rather than assigning a new one, so it stays the
		// list the adapter was built with.
		items=new ArrayList();
		listView=(ListView)view.findViewById(R.id.question_list);
		adapter=new TitleAdapter(context, items);
		listView.setAdapter(adapter);
		QuestionListTask listTask=new QuestionListTask(context, handler, "http://203.0.113.10:81/read/api/readFAQapi.do");
		// The fetch starts on every view creation, so the list is reloaded each time the view is
		// rebuilt.
		new Thread(listTask).start();
		
		return view;
	}

	private Handler handler =new HotQAHandler(this);
	private ProgressDialog progressDialog = null;

}
