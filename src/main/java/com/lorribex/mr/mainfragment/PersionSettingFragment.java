/*
 * Settings menu page with three rows: index, start page and music. Each row tap starts its own
 * settings activity with FLAG_ACTIVITY_CLEAR_TOP. If that activity is already in the task, the
 * activities above it are finished instead of a second copy being stacked.
 */
package com.lorribex.mr.mainfragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.activity.PersionSetIndexActivity;
import com.lorribex.mr.activity.PersionSetMusicActivity;
import com.lorribex.mr.activity.StartPageSettingActivity;
import com.teltetra.util.ToastDialog;

public class PersionSettingFragment extends Fragment implements View.OnClickListener {
	private LinearLayout musicLayout, startPageLayout, indexLayout;
	private ToastDialog toast;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_persion_setting, null);
		// The toast is created here but is not called by any code in this class.
		toast = new ToastDialog(getActivity());
		musicLayout = (LinearLayout) view
				.findViewById(R.id.persion_set_music_layout);
		startPageLayout = (LinearLayout) view
				.findViewById(R.id.persion_set_start_page_layout);
		indexLayout = (LinearLayout) view
				.findViewById(R.id.persion_set_index_layout);
		// All three rows share this fragment as their click listener; onClick tells them apart by
		// view id.
		musicLayout.setOnClickListener(this);
		startPageLayout.setOnClickListener(this);
		indexLayout.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		// The intent is built before the switch; for an unknown id it is simply dropped without
		// starting anything.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.persion_set_index_layout:
			intent.setClass(getActivity(), PersionSetIndexActivity.class);
			// setFlags replaces any existing flags rather than adding to them, so CLEAR_TOP is the
			// only flag set.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		case R.id.persion_set_start_page_layout:
			intent.setClass(getActivity(), StartPageSettingActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		case R.id.persion_set_music_layout:
			intent.setClass(getActivity(), PersionSetMusicActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		default:
			break;
		}

	}
}
