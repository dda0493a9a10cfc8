/*
 * Shows a list of File objects as rows with a name, icon, count or size, and a checkbox. Checked
 * rows are tracked by position in checkedPositions, alongside a running count. getView restores
 * each box from that map and tags it with its position, so the shared listener passed to the
 * constructor can tell which row changed.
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

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FileListAdapter extends BaseAdapter {
	private CompoundButton.OnCheckedChangeListener checkedChangeListener;
	private List files;
	/**
	 * setChecked stores only true for checked positions and removes the key otherwise, so getView
	 * treats any present key as checked.
	 */
	public Map checkedPositions = new HashMap();

	/**
	 * Adjusted by one on each setChecked call instead of being recounted from the map;
	 * clearChecked resets it together with the map.
	 */
	private int checkedCount = 0;
	private LayoutInflater inflater;

	public FileListAdapter(Context context, List list, CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {

		this.inflater = LayoutInflater.from(context);
		this.files = list;
		this.checkedChangeListener = onCheckedChangeListener;
	}

	public final Map getCheckedPositions() {
		return this.checkedPositions;
	}


	public final void setChecked(int position, boolean isChecked) {
		this.files.get(position);
		if (isChecked) {
			this.checkedPositions.put(position, isChecked);
			checkedCount += 1;
		} else {
			this.checkedPositions.remove(Integer.valueOf(position));
			checkedCount -= 1;
		}
	}

	public final void clearChecked() {
		this.checkedPositions.clear();
		checkedCount = 0;
	}

	public final int getCount() {
		return this.files.size();
	}

	public final Object getItem(int position) {
		return this.files.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A row is inflated only when there is no recycled view; its child views are cached in a
		// ViewHolder kept as the view's tag.
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.file_list_cell, null);
			holder = new ViewHolder(this, (byte) 0);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.text_filename);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.img_fileicon);
			holder.countView = (TextView) convertView
					.findViewById(R.id.text_file_count);
			holder.sizeView = (TextView) convertView
					.findViewById(R.id.text_file_size);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.sdcard_item_checkbox);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		File file = (File) this.files.get(position);
		holder.checkBox.setTag(Integer.valueOf(position));
		// The listener is attached before setChecked, so if a recycled box changes state, the
		// listener is called with this row's position tag.
		holder.checkBox.setOnCheckedChangeListener(this.checkedChangeListener);
		holder.checkBox.setChecked(this.checkedPositions.get(position) != null);

		holder.nameView.setText(file.getName());

		// Alternate row background colours
		if (position % 2 == 0)
			convertView.setBackgroundColor(-328966);
		else
			convertView.setBackgroundColor(-1);

		if (file.isDirectory()) {
			// INVISIBLE rather than GONE keeps the size view's space in the row. file.list()
			// returns null when the folder cannot be listed, and that is shown as 0.
			holder.sizeView.setVisibility(View.INVISIBLE);
			String[] fs = file.list();
			holder.countView.setText((fs != null ? fs.length : 0) + "个文件");

			holder.icon.setImageResource(R.drawable.file_icon_folder);
		} else {
			holder.sizeView.setVisibility(View.VISIBLE);

			holder.countView.setText("类型：txt");
			// Size in KB with two decimals: a 1536-byte file gives 1536 / 1024f = 1.5, shown as
			// 1.50.
			holder.sizeView.setText(("文件大小：" + String.format("%.2f",
					(file.length() / 1024f))) + "KB");

			holder.icon.setImageResource(R.drawable.file_icon_txt);
		}

		return convertView;
	}
}
