/*
 * Backs a list of ShareItem entries. Each row shows the item's title and, when present, an icon
 * whose resource id is stored as a decimal string. getItem returns null and getItemId returns 0,
 * so click handling must rely on the row position alone.
 */
package com.teltetra.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.model.ShareItem;

final class ChoiceAdapter extends BaseAdapter{
	
	private final ArrayList items;
	private final Context context;
	
	ChoiceAdapter(final ArrayList items,final Context context) {
		this.items = items;
		this.context = context;
	}
	
	@Override
	public final int getCount() {
		return this.items.size();
	}

	@Override
	public final Object getItem(final int position) {
		return null;
	}

	@Override
	public final long getItemId(final int position) {
		return 0;
	}

	@Override
	public final View getView(final int position, final View convertView, final ViewGroup parent) {
		// A new row view is inflated on every call, and convertView is not reused.
		final ShareItem shareItem = (ShareItem)this.items.get(position);
		final LayoutInflater layoutInflater = LayoutInflater.from(this.context);
		final View view = layoutInflater.inflate(R.layout.grid_item, null); 
		final ImageView imageView=(ImageView)view.findViewById(R.id.grid_icon);
		final TextView textView=(TextView)view.findViewById(R.id.grid_title);
		
		final String iconRes = shareItem.getIconRes();
		// A missing or empty icon hides the ImageView and indents the title by 30 pixels, so the
		// text still has a left margin.
		if(iconRes!=null && !iconRes.equals("")){
			// getIconRes must hold an integer resource id, because other text makes
			// Integer.valueOf throw NumberFormatException.
			imageView.setImageResource(Integer.valueOf(shareItem.getIconRes()));
			imageView.setVisibility(View.VISIBLE);
		 }
		 else{
		 	imageView.setVisibility(View.GONE);
		 	textView.setPadding(30, 0, 0, 0);
		 }
		 textView.setText(shareItem.getTitle());
		 return view;
	}			
}
