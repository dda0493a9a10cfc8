/*
 * Lets the user pick which of five sections opens first, writing the choice to the
 * "start_page_index" setting only when OK or Default is pressed. onCreate reads the stored value
 * and lights the matching icon, and persionIndexSet handles every button click, keeping the
 * pending choice in selectedIndex until it is saved. A stored 0 lights no icon, while -1 lights
 * the first one.
 */
package com.lorribex.mr.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.lorribex.mr.model.SettingsStore;
import com.teltetra.util.ToastDialog;

import java.util.ArrayList;
import java.util.List;

public class PersionSetIndexActivity extends BaseActivity {
	/**
	 * Holds the five icons in positions 0 to 4, so a position read from a view tag or from the
	 * setting picks its icon directly.
	 */
	private List imageViews;
	private SettingsStore settings; 
	private ToastDialog toaster;
	/**
	 * Pending choice: -1 for the first section, 1 to 4 for the others, 0 for the default; it
	 * reaches the setting only on OK.
	 */
	private int selectedIndex = -1;
	
	/**
	 * Turns every icon to its off image; callers then light at most one, so one or no icon shows
	 * as selected.
	 */
	private void resetIcons(){
		 for(ImageView imageView:(List<ImageView>)imageViews){
			 imageView.setImageResource(R.drawable.persion_set_index_set_icon_off);
		 }
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.persion_set_index);
		
		settings = new SettingsStore(this);
		toaster = new ToastDialog(this);
		imageViews = new ArrayList();
		
		ImageView index_set_tushu = (ImageView)findViewById(R.id.index_set_tushu);
		ImageView index_set_zazhi = (ImageView)findViewById(R.id.index_set_zazhi);
		ImageView index_set_weiyuecheng = (ImageView)findViewById(R.id.index_set_weiyuecheng);
		ImageView index_set_girl = (ImageView)findViewById(R.id.index_set_girl);
		ImageView index_set_zhoubian = (ImageView)findViewById(R.id.index_set_zhoubian);
		
		// This order must match the click views' tags and the stored values, since both are used
		// as positions in this list.
		imageViews.add(index_set_tushu);
		imageViews.add(index_set_zazhi);
		imageViews.add(index_set_weiyuecheng);
		imageViews.add(index_set_girl);
		imageViews.add(index_set_zhoubian);
		
		// A missing setting reads as 0. Example: stored 3 lights the fourth icon (girl), stored -1
		// lights the first, and stored 0 leaves all of them off.
		selectedIndex = settings.getInt("start_page_index", 0);
		resetIcons();
		if(selectedIndex!=0){
			if(selectedIndex==-1){
				((ImageView)imageViews.get(0)).setImageResource(R.drawable.persion_set_index_set_icon);
			}else{
			    ((ImageView)imageViews.get(selectedIndex)).setImageResource(R.drawable.persion_set_index_set_icon);
			}
		}
	}
	
	protected void onPause() {
		super.onPause();
		com.umeng.a.a_2.a(this);
	}
	
	protected void onResume() {
		super.onResume();
		com.umeng.a.a_2.b(this);
	}
		
	/**
	 * Each section row lights the icon at the list position given by its string tag, then records
	 * a section number; the first row records -1 rather than 0, so its choice is not read back as
	 * the default.
	 */
	public void persionIndexSet(View v) {
		int id = v.getId();

		if (id == R.id.persion_set_index_tushu) {					
			resetIcons();
			// The tag must be a number string, since Integer.parseInt throws on anything else.
			String index = (String)v.getTag();
			((ImageView)imageViews.get(Integer.parseInt(index))).setImageResource(R.drawable.persion_set_index_set_icon);
			selectedIndex = -1;
		} else if (id == R.id.persion_set_index_zazhi) {
			resetIcons();
			String index = (String)v.getTag();
			((ImageView)imageViews.get(Integer.parseInt(index))).setImageResource(R.drawable.persion_set_index_set_icon);
			selectedIndex = 1;
		} else if (id == R.id.persion_set_index_weiyuecheng) {
			resetIcons();
			String index = (String)v.getTag();
			((ImageView)imageViews.get(Integer.parseInt(index))).setImageResource(R.drawable.persion_set_index_set_icon);
			selectedIndex = 2;
		} else if (id == R.id.persion_set_index_girl) {
			resetIcons();
			String index = (String)v.getTag();
			((ImageView)imageViews.get(Integer.parseInt(index))).setImageResource(R.drawable.persion_set_index_set_icon);
			selectedIndex = 3;
		} else if (id == R.id.persion_set_index_zhoubian) {
			resetIcons();
			String index = (String)v.getTag();
			((ImageView)imageViews.get(Integer.parseInt(index))).setImageResource(R.drawable.persion_set_index_set_icon);
			selectedIndex = 4;
		} else if (id == R.id.index_set_default) {
			// Saves 0 at once, clears the icons and resets selectedIndex, so a later OK writes 0
			// again.
			settings.putInt("start_page_index", 0);
			selectedIndex = 0;
			resetIcons();
			toaster.showToast("设置完成");
		}else if (id==R.id.index_set_ok){
			// Writes whatever is pending: -1 for the first section, or the value read in onCreate
			// if nothing was tapped.
			settings.putInt("start_page_index", selectedIndex);
			toaster.showToast("设置完成");
		}
	}
}
