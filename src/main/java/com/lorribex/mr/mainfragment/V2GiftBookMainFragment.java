/*
 * Gift-book main page with two buttons, one opening the verification-code activity and one the
 * sent-book list, each with FLAG_ACTIVITY_CLEAR_TOP. While building its view it enables the host
 * V2MainActivity's menu and sets the menu offset from the screen height.
 */
package com.lorribex.mr.mainfragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.activity.GiftBookVCodeActivity;
import com.lorribex.mr.activity.SendBookListActivity;
import com.lorribex.mr.activity.V2MainActivity;
import com.teltetra.util.DimenUtil;

public class V2GiftBookMainFragment extends Fragment implements View.OnClickListener{
	private Button vcodeButton,sendListButton;
	private Context context;
	private int screenHeight;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		DisplayMetrics dm=new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenHeight=dm.heightPixels;
		View view=inflater.inflate(R.layout.frag_gift_book_main, null);
		vcodeButton = (Button) view.findViewById(R.id.vcode_btn);
		sendListButton = (Button) view.findViewById(R.id.send_list_btn);
		vcodeButton.setOnClickListener(this);
		sendListButton.setOnClickListener(this);
		((V2MainActivity) getActivity()).setMenuEnabled(true);
		// context is assigned after the listeners are set, but before any click can arrive, so
		// onClick sees it set.
		context=getActivity();
		int viewLine=DimenUtil.dipToPx(getActivity(), 45);
		// viewStart places a band of viewLine height in the middle of the screen: with height 1920
		// and viewLine 90, viewStart is 915 and the offset passed is 1005.
		int viewStart=(screenHeight-viewLine)/2;
		((V2MainActivity) getActivity()).setMenuOffset(viewStart+viewLine,
				screenHeight);
		return view;
	}
	

	/**
	 * This override and onResume only call super and add no behavior of their own.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		// One intent serves both buttons; only its target class differs, and an unknown id leaves
		// it unused.
		Intent intent=new Intent();
		switch (v.getId()) {
		case R.id.vcode_btn:
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setClass(context, GiftBookVCodeActivity.class);
			startActivity(intent);
			break;
		case R.id.send_list_btn:
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setClass(context, SendBookListActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

}
