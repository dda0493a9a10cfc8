/*
 * Book request form: both title and author are required. When both are present it shows a progress
 * dialog, then sends deviceId, bookAuthor and bookName through a TextRequestTask on a new thread.
 * The FindBookHandler given to that task shows the result toast and calls dismissProgress.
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
import android.widget.Button;
import android.widget.EditText;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.network.TextRequestTask;
import com.teltetra.util.DeviceInfo;
import com.teltetra.util.ToastDialog;

import java.util.HashMap;
import java.util.Map;

public class FindBookFragment extends Fragment implements View.OnClickListener{
	private EditText bookNameInput,bookAuthorInput;
	private Button submitButton;
	private Context context;
	private String bookName,bookAuthor;
	ToastDialog toast;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.frag_find_book, null);
		bookNameInput=(EditText)view.findViewById(R.id.book_name_input);
		bookAuthorInput=(EditText)view.findViewById(R.id.book_author_input);
		submitButton=(Button)view.findViewById(R.id.find_book_submit_btn);
		submitButton.setOnClickListener(this);
		context=getActivity();
		toast = new ToastDialog(context);
		progressDialog = new ProgressDialog(context);
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.find_book_submit_btn:
			bookName=bookNameInput.getText().toString().trim();
			bookAuthor=bookAuthorInput.getText().toString().trim();
			// An empty toastText means the input is valid; the title is checked first, so only one
			// message shows when both fields are blank.
			String toastText="";
			if(bookName.equals("")){
				toastText="图书名称不能为空";
			}else if(bookAuthor.equals("")){
				toastText="作者名称不能为空";
			}
			if(toastText.equals("")){
				// progressDialog is null until onCreateView runs, so this check keeps a click from
				// failing before that point.
				if (progressDialog != null) {
					progressDialog.setMessage("提交中...");
					progressDialog.show();
				}
				Map<String, String>params=new HashMap<String, String>();
				params.put("deviceId", DeviceInfo.getDeviceUniqueId(context));
				params.put("bookAuthor", bookAuthor);
				params.put("bookName", bookName);
				TextRequestTask requestTask=new TextRequestTask(context, handler, "http://203.0.113.10:81/read/api/userWantedapi.do", params);
				new Thread(requestTask).start();
			}else{
				// Invalid input only shows the toast; no request is sent and no dialog is shown.
				toast.showToast(toastText);
			}
			break;
		}
	}
	/**
	 * Called by FindBookHandler after every message it receives, whatever the code.
	 */
	protected final void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}
	private Handler handler =new FindBookHandler(this);
	/**
	 * Starts as null at construction and is replaced with a real dialog in onCreateView.
	 */
	private ProgressDialog progressDialog = null;

}
