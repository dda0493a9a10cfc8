/*
 * Lets the user browse external storage, check text files and import them. Directory listings and
 * scans of checked entries run on new threads and report to scanHandler. fileAdapter tracks
 * checked rows by their position in files, and the bottom bar shows whenever any row is checked.
 * Listing a directory and deleting rows both clear the checked positions, because positions index
 * rows of files. Back walks up one directory until close to the top. Saving imports the checked
 * files and starts the main activity with startTab 1.
 */
package com.lorribex.mr.activity.local;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.activity.V2MainActivity;
import com.lorribex.mr.adapter.FileListAdapter;
import com.lorribex.mr.importer.FileImporter;
import com.lorribex.mr.mainfragment.V2ShuJiaFragment;
import com.lorribex.mr.network.FileListTask;
import com.lorribex.mr.network.FileScanThread;
import com.teltetra.view.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class LocalSdcardDirActivity extends Activity {
	LoadingDialog loadingDialog;
	/**
	 * The directory on display. It starts at the external storage root and moves up on back.
	 */
	File currentDir = null;
	private FileScanThread scanTask = null;

	public void findLocalClick(View view) {
		int id = view.getId();
		// Scans the checked entries, or the current directory when nothing is checked.
		if (id == R.id.local_scan_sub_dir_tv) {
			List<File> fileList = new ArrayList<File>();
			Map<Integer, Boolean> checkedPositions = fileAdapter
					.getCheckedPositions();
			Set<Entry<Integer, Boolean>> set = checkedPositions.entrySet();
			for (Entry<Integer, Boolean> entry : set) {
				// Keys are positions in files, so they refer to the list as currently shown.
				fileList.add((File) files.get(entry.getKey()));
			}
			if (fileList.size() == 0) {
				fileList.add(currentDir);
			}

			scanTask = null;
			System.gc();
			loadingDialog.show();
			scanTask = new FileScanThread(fileList, scanHandler);
			// Set on the UI thread before the thread starts, so the shared static flag is already
			// true when the scan begins.
			FileScanThread.running = true;
			new Thread(scanTask).start();
		} else if (id == R.id.local_title_bar_back_tv) {
			finish();
		}
	}

	private Handler scanHandler = new ScanHandler(this);
	FileListAdapter fileAdapter;
	ListView fileList;
	List files;
	private LinearLayout bottomBar;
	private TextView selectedCountText;
	private FileImporter importer;

	final void updateSelectionBar() {
		Map<Integer, Boolean> checkedPositions = fileAdapter
				.getCheckedPositions();
		// When nothing is checked the bar is hidden. Otherwise the count fills the selected_count
		// format, so 3 checked rows put 3 into it.
		if (checkedPositions.size() == 0) {
			bottomBar.setVisibility(View.GONE);
		} else {
			bottomBar.setVisibility(View.VISIBLE);
			selectedCountText.setText(String.format(
					getResources().getString(R.string.selected_count),
					checkedPositions.size()));
		}
	}

	private CompoundButton.OnCheckedChangeListener checkListener = new SdcardCheckListener(this);

	final void scanDirectory(File directory) {
		// Old positions would point at rows of the previous listing, so checks are cleared before
		// the new list is requested.
		fileAdapter.checkedPositions.clear();
		updateSelectionBar();
		new Thread(new FileListTask(directory, scanHandler)).start();
	}

	public void scanResultClick(View i) {
		int id = i.getId();
		if (id == R.id.local_import_delete_tv) {
			List allCheckedPos = new ArrayList();
			Set<Entry<Integer, Boolean>> set = fileAdapter.checkedPositions
					.entrySet();
			for (Iterator iterator = set.iterator(); iterator.hasNext();) {
				Map.Entry entry = (Map.Entry) iterator.next();
				allCheckedPos.add(entry.getKey());
			}
			// Removing from the highest position down keeps lower positions valid. With rows 1 and
			// 3 checked, removing 1 first would move the old row 4 into position 3, and that row
			// would be deleted instead.
			Collections.sort(allCheckedPos, new IntegerDescComparator(this));
			for (Iterator iterator = allCheckedPos.iterator(); iterator
					.hasNext();) {
				Integer key = (Integer) iterator.next();
				// intValue() selects List.remove(int), which deletes by position instead of
				// searching for an equal Integer.
				files.remove(key.intValue());
			}
			fileAdapter.notifyDataSetChanged();
			// Cleared after removal, since the remaining rows now have new positions.
			fileAdapter.checkedPositions.clear();
			updateSelectionBar();
		} else if (id == R.id.local_scan_select_all_tv) {
			int count = files.size();
			for (int i1 = 0; i1 < count; i1++) {
				File file = (File) files.get(i1);
				String fileName = file.getName().toLowerCase();
				// Only plain files whose lower-cased name contains .txt anywhere are selected.
				// Directories are skipped.
				if (file.isFile() && fileName.contains(".txt")) {
					// A row on screen is found by its position tag and ticked directly. Off-screen
					// rows get their state only through setChecked on the adapter.
					CheckBox checkbox = (CheckBox) fileList.findViewWithTag(Integer
									.valueOf(i1));
					if (checkbox != null) {
						checkbox.setChecked(true);
					}
					fileAdapter.setChecked(i1, true);
				}
			}
			updateSelectionBar();
		} else if (id == R.id.local_import_save_tv) {
			List fileToCheck = new ArrayList();
			Set<Entry<Integer, Boolean>> set = fileAdapter.checkedPositions
					.entrySet();
			for (Iterator iterator = set.iterator(); iterator.hasNext();) {
				Map.Entry entry = (Map.Entry) iterator.next();
				File checkfile = (File) files.get(((Integer) entry.getKey())
						.intValue());
				// Checked directories are left out of the import.
				if (checkfile.isFile()) {
					fileToCheck.add(checkfile);
				}
			}
			importer.importFiles(fileToCheck);
			finish();
			// The static field is set alongside the viewmode extra before the main activity
			// starts.
			V2ShuJiaFragment.startTab = 1;
			Intent it = new Intent();
			it.setClass(this, V2MainActivity.class);
			it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			it.putExtra("viewmode", 1);
			startActivity(it);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_local_dir);
		importer = new FileImporter(this);
		loadingDialog = new LoadingDialog(this);
		fileList = (ListView) findViewById(R.id.local_scan_dir_results_file_list);
		files = new ArrayList();
		bottomBar = (LinearLayout) findViewById(R.id.local_import_bottom_bar_layout);
		selectedCountText = (TextView) findViewById(R.id.local_import_selected_count_tv);
		fileAdapter = new FileListAdapter(this, files, checkListener);
		fileList.setAdapter(fileAdapter);
		fileList.setOnScrollListener(new DirScrollListener(this));
		// The first listing is the external storage root.
		currentDir = Environment.getExternalStorageDirectory();
		scanDirectory(currentDir);
		fileList.setOnItemClickListener(new FileItemClickListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && currentDir != null) {
			File parentFile = currentDir.getParentFile();
			// Counts path segments of the parent. For /storage/emulated/0/Books the parent
			// /storage/emulated/0 splits into 4 parts, the leading empty one included, giving 3,
			// so the screen moves up. When the parent is /storage the result is 1, and the
			// activity closes instead.
			int depth = parentFile.getPath().split("/").length - 1;
			if (depth > 1) {
				currentDir = parentFile;
				scanDirectory(currentDir);
			} else {
				finish();
				Toast.makeText(this, "已经到顶目录了", Toast.LENGTH_SHORT).show();
			}
			// Back is consumed in both branches, so the default back handling never runs for it
			// here.
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
