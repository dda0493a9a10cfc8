/*
 * Shows one row per TaskSnapshot with its name and progress, a thumbnail and a checkbox. The
 * caller's click and checked listeners are shared by every row, so each row's thumbnail and
 * checkbox carry the row position as tag, rewritten on every bind. The checkbox is ticked only for
 * the position stored under "music_bg_index" in SettingsStore, where -1 means no row.
 */
package com.lorribex.mr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.model.SettingsStore;
import com.lorribex.mr.model.TaskSnapshot;
import com.teltetra.view.CircleProgressView;

import java.util.List;

public final class MusicAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List items;
	private View.OnClickListener clickListener;
	private CompoundButton.OnCheckedChangeListener checkedListener;
	private SettingsStore prefs;

	public MusicAdapter(Context context, List items,
			View.OnClickListener clickListener,
			CompoundButton.OnCheckedChangeListener checkedListener) {
		inflater = LayoutInflater.from(context);
		this.items = items;
		this.clickListener = clickListener;
		this.checkedListener = checkedListener;
		this.prefs = new SettingsStore(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MusicHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.music_download_body_item,
					null);
			holder = new MusicHolder(this);

			holder.titleView = (TextView) convertView
					.findViewById(R.id.download_title);
			holder.progressView = (CircleProgressView) convertView
					.findViewById(R.id.download_progress);

			int bgIndex = prefs.getInt("music_bg_index", -1);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.itemCheckBox);
			holder.thumbView = (ImageView) convertView
					.findViewById(R.id.download_thumb);

			holder.thumbView.setTag(Integer.valueOf(position));
			holder.thumbView.setOnClickListener(this.clickListener);

			holder.checkBox.setTag(Integer.valueOf(position));
			// The listener is attached before setChecked, so a change of state made here also
			// reaches checkedListener.
			holder.checkBox.setOnCheckedChangeListener(this.checkedListener);
			if (bgIndex != -1 && bgIndex == position) {
				holder.checkBox.setChecked(true);
			} else {
				holder.checkBox.setChecked(false);
			}
			convertView.setTag(holder);
		} else {
			holder = (MusicHolder) convertView.getTag();
			// Tags are rewritten before setChecked, so that if the state changes and the attached
			// listener fires, it reads the new position.
			holder.thumbView.setTag(Integer.valueOf(position));
			holder.checkBox.setTag(Integer.valueOf(position));
			int bgIndex = prefs.getInt("music_bg_index", -1);
			// Example: with music_bg_index 3, only the row at position 3 is checked; -1 leaves
			// every row unchecked.
			holder.checkBox.setChecked(bgIndex != -1 && bgIndex == position);
		}
		TaskSnapshot taskInfo = (TaskSnapshot) items.get(position);
		holder.titleView.setText(taskInfo.getName());
		holder.progressView.setProgress(taskInfo.getProgress());
		return convertView;
	}
}
