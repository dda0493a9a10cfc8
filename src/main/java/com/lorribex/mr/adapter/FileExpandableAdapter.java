/*
 * Presents folders as groups and the files inside them as children of a BaseExpandableListAdapter.
 * groups holds File objects, and children holds one List of File per group at the same index.
 * Child rows show a name, an item count or size, and a checkbox whose state comes from checkedIds,
 * keyed by the packed id from getChildId. removeGroup keeps the two lists aligned. The public maps
 * let outside code record selections that getChildView later reads.
 */
package com.lorribex.mr.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorribex.mr.activity.R;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FileExpandableAdapter extends BaseExpandableListAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List groups;
	private List children;
	/**
	 * Keys are packed child ids from getChildId and values are Boolean.TRUE; presence alone marks
	 * a child as checked.
	 */
	public Map checkedIds = new HashMap();
	/**
	 * A position-keyed selection set maintained by setPositionChecked; getChildView does not read
	 * it.
	 */
	public Map checkedPositions = new HashMap();

	public FileExpandableAdapter(Context context, List groups, List child) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.groups = groups;
		this.children = child;
	}

	public Map getCheckedIds() {
		return this.checkedIds;
	}

	public void removeGroup(int groupPosition) {
		// Both removals use the same index, so groups and children stay parallel.
		// notifyDataSetChanged then redraws with the shifted positions.
		this.children.remove(groupPosition);
		this.groups.remove(groupPosition);
		notifyDataSetChanged();
	}

	public void setIdChecked(long id, boolean checked) {
		if (checked)
			this.checkedIds.put(Long.valueOf(id), Boolean.valueOf(checked));
		else
			this.checkedIds.remove(Long.valueOf(id));
	}

	public void setPositionChecked(Integer position, boolean checked) {
		if (checked)
			this.checkedPositions.put(position, Boolean.valueOf(checked));
		else
			this.checkedPositions.remove(position);
	}

	public Object getChild(int groupPosition, int childPosition) {
		return ((List) this.children.get(groupPosition))
				.get(childPosition);
	}

	public long getChildId(int groupPosition, int childPosition) {
		// The group index fills the high 32 bits and the child index the low 32. For example,
		// group 2, child 5 gives (2 << 32) | 5 = 8589934597, so ids stay distinct for non-negative
		// indices.
		return (long) groupPosition << 32 | childPosition;
	}

	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		FileViewHolder holder;
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.file_item, null);
			holder = new FileViewHolder(this, (byte) 0);
			holder.name = ((TextView) convertView.findViewById(R.id.file_name));
			holder.icon = ((ImageView) convertView.findViewById(R.id.file_icon));
			holder.count = ((TextView) convertView
					.findViewById(R.id.file_itemcount));
			holder.size = ((TextView) convertView.findViewById(R.id.file_size));
			holder.check = ((CheckBox) convertView
					.findViewById(R.id.imported_checkbox));
			convertView.setTag(holder);
		} else {
			holder = (FileViewHolder) convertView.getTag();
		}
		File f = (File) ((List) this.children.get(groupPosition))
				.get(childPosition);
		// The checkbox carries its child's packed id, so code holding only the checkbox can map it
		// back to checkedIds.
		holder.check.setTag(Long.valueOf(getChildId(groupPosition,
				childPosition)));
		holder.check.setChecked(this.checkedIds.get(Long
				.valueOf(getChildId(groupPosition, childPosition))) != null);

		holder.name.setText(f.getName());
		convertView.setBackgroundColor(-328966);
		if (f.isDirectory()) {
			// INVISIBLE rather than GONE keeps the size view's space in the row.
			holder.size.setVisibility(View.INVISIBLE);
			// list() yields null when the directory cannot be read, so the count falls back to 0.
			String[] fileItems = f.list();

			int itemCount = fileItems != null ? fileItems.length : 0;

			holder.count.setText(itemCount + "个文件");
			holder.icon.setImageResource(R.drawable.icon_file_big);
		} else {
			holder.size.setVisibility(View.VISIBLE);
			holder.count.setText("类型：txt");
			// Bytes are divided by 1024 and rounded to two decimals, so 1536 bytes becomes 1.50KB.
			// Every non-directory child is labelled as txt regardless of its name.
			holder.size.setText("文件大小：" + String.format("%.2f", f.length() / 1024.0F)+ "KB");

			holder.icon.setImageResource(R.drawable.icon_txt_big);
		}

		return convertView;
	}

	public int getChildrenCount(int groupPosition) {
		return ((List) this.children.get(groupPosition)).size();
	}

	public Object getGroup(int groupPosition) {
		return this.groups.get(groupPosition);
	}

	public int getGroupCount() {
		return this.groups.size();
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		TextView groupItem;
		if (convertView == null) {
			groupItem = new TextView(this.context);
			groupItem.setBackgroundColor(-2500135);
			groupItem.setTextColor(-6842473);
			groupItem.setTextSize(18.0F);
			groupItem.setPadding(8, 5, 8, 5);
			groupItem.setGravity(Gravity.CENTER_VERTICAL);
			groupItem.setLayoutParams(new AbsListView.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

			convertView = groupItem;
		} else {
			groupItem = (TextView) convertView;
		}
		File f = (File) this.groups.get(groupPosition);
		// The header shows the folder name with its child count, e.g. docs(3) for a group holding
		// three files.
		groupItem.setText(f.getName() + "("
				+ ((List) this.children.get(groupPosition)).size() + ")");

		return convertView;
	}

	public boolean hasStableIds() {
		// Ids derive from positions, which shift after removeGroup, so they are not stable.
		return false;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
