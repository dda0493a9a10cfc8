/*
 * Browses directories on external storage, lets the user check entries, and then scan, remove from
 * the list, select all .txt files, or import. scanDirectory clears the selection and runs a
 * FileScanTask on TaskExecutor that reports to scanHandler. The adapter's selected map is keyed by
 * position in items, and updateSelectionBar and all click handlers read it. The back key walks up
 * toward the storage root. Import hands checked files to LocalBookImporter and reopens
 * V2MainActivity on its first page.
 */
package com.lorribex.mr.activity;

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

import com.lorribex.mr.adapter.DirectoryAdapter;
import com.lorribex.mr.e.LocalBookImporter;
import com.lorribex.mr.mainfragment.V2ShuJiaFragment;
import com.lorribex.mr.task.FileScanTask;
import com.lorribex.mr.task.TxtScanThread;
import com.teltetra.book.TaskExecutor;
import com.teltetra.view.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LocalSdcardDirActivity extends BaseActivity{
	
	
	ListView dirList;
	/**
	 * Files shown in the list, shared with the adapter; their positions are the keys of
	 * adapter.selected.
	 */
	List items;
	private LinearLayout showOpera;
	private TextView scanHint;
	LoadingDialog loadingDialog;
	private LocalBookImporter importer;
	
	/**当前目录文件*/
	File rootDir = null;
	/**扫描线程*/
	private TxtScanThread scanThread = null;
	
	DirectoryAdapter adapter;
	/**
	 * Passed to the adapter for the rows' check boxes.
	 */
	private CompoundButton.OnCheckedChangeListener checkListener = new CheckChangeListener(this);
	
	/**
	 * Receives results from both FileScanTask and TxtScanThread.
	 */
	private Handler scanHandler = new ScanHandler(this);

	
	/**设置选择框数目*/
	final void updateSelectionBar() {
		// Hides the action bar when nothing is checked; otherwise formats the checked count into
		// the scanning_queren string.
		Map selected = adapter.getSelected();
		if (selected.size() == 0) {
			showOpera.setVisibility(View.GONE);
		} else {
			showOpera.setVisibility(View.VISIBLE);
			scanHint.setText(String.format(getResources().getString(
					R.string.scanning_queren), selected.size()));
		}
	}
	
	/**到达当前指定目录，显示其下文件*/
	final void scanDirectory(File rootDir){
		
		// Selection keys are positions in the old listing, so they are cleared before a new
		// directory is listed.
		adapter.selected.clear();
		updateSelectionBar();
		TaskExecutor.execute(new FileScanTask(rootDir , scanHandler));
	}



	public void findLocalClick(View v) {
		switch (v.getId()) {
		case R.id.zhineng_saomiao:
			// Collect the checked files; with none checked the whole current directory is scanned
			// instead.
			List files = new ArrayList();
			Set set = adapter.getSelected().entrySet();
			for (Iterator it = set.iterator(); it.hasNext();) {
				Map.Entry entry = (Map.Entry) it.next();
				int index = ((Integer) entry.getKey()).intValue();
				File file = (File) items.get(index);
				files.add(file);
			}
			if (files.size() == 0){
				files.add(rootDir);
			}
			// Drops the previous scan's reference before a new thread is made.
			scanThread = null;
			
			System.gc();
			loadingDialog.show();
			
			scanThread = new TxtScanThread(files, scanHandler);
			// The static running flag is set before the task is queued so the new scan starts in
			// the running state.
			TxtScanThread.running = true;
			TaskExecutor.execute(scanThread);
			break;
		case R.id.back_shangji:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.local_sdcard_dir);
		
		importer = new LocalBookImporter(this);
		loadingDialog = new LoadingDialog(this);

		dirList = (ListView) findViewById(R.id.dir_list);
		items = new ArrayList();
		showOpera = (LinearLayout) findViewById(R.id.show_opera);
		scanHint = (TextView) findViewById(R.id.scanning_import);
		
		adapter = new DirectoryAdapter(this , items , checkListener);
		dirList.setAdapter(adapter);
		dirList.setOnScrollListener(new ScrollListener(this));
		
		// 获得根目录
		rootDir = Environment.getExternalStorageDirectory();
		scanDirectory(rootDir);
		dirList.setOnItemClickListener(new DirItemClick(this));
	}
	

	/**
	 * 返回键：回到上级目录，到顶时关闭页面
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && rootDir != null) {
			// Counts path segments of the parent: "/storage/emulated" splits to "", "storage",
			// "emulated", so index is 2 and the listing moves up. For "/storage", index is 1, so
			// the page closes instead.
			File parent = rootDir.getParentFile();
			String path = parent.getPath();
			int index = path.split("/").length-1;
			
			if(index > 1){
				rootDir = parent;
				scanDirectory(rootDir);
			}else{
				finish();
				Toast.makeText(this, "已经到顶目录了", Toast.LENGTH_SHORT).show();
			}
			// The back key is always consumed while a directory is set.
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	
	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.a.a_2.a(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.a.a_2.b(this);
	}

	public void scanResultClick(View v) {
		switch (v.getId()) {
		case R.id.scanning_delete:

			// Gather the checked positions as boxed Integers so they can be sorted.
			List ddList = new ArrayList();
			Set setDelete = adapter.selected.entrySet();
			for (Iterator it = setDelete.iterator(); it.hasNext();) {
				Map.Entry entry = (Map.Entry) it.next();

				int index = ((Integer) entry.getKey()).intValue();
				ddList.add(Integer.valueOf(index));
			}

			// Removing by position shifts every later entry, so the order set by IdComparator
			// decides which files are removed.
			Collections.sort(ddList, new IdComparator(this));
			for(Iterator it = ddList.iterator() ; it.hasNext() ; ){
				int index = (Integer)it.next();
				System.out.println("删除的id是:"+index);
				// The Integer is unboxed to int, so List.remove(int) removes by position rather
				// than by value.
				items.remove(index);
			}
			adapter.notifyDataSetChanged();
			// Selection is cleared after removal because the old positions no longer match the
			// list.
			adapter.selected.clear();
			updateSelectionBar();

			break;

		case R.id.scanning_select_all:
			int sum = items.size();
			for (int i = 0; i < sum; i++) {
				File file = (File) items.get(i);
				String tempName = file.getName().toLowerCase();
				// Matches ".txt" anywhere in the lower-cased name, and only for regular files.
				if(file.isFile() && tempName.contains(".txt")){
					// Rows are tagged with their position, but only visible rows have a check box,
					// so setSelected records the rest in the adapter.
					CheckBox cb = (CheckBox) dirList.findViewWithTag(i);
					if (cb != null){
						cb.setChecked(true);
					}
					adapter.setSelected(i, true);
				}
			}
			updateSelectionBar();
			
			break;

		case R.id.scanning_import:
			//添加所有被勾选的书籍
			List addList = new ArrayList();
			Set setAdd = adapter.selected.entrySet();
			for(Iterator it = setAdd.iterator() ; it.hasNext();){
				Map.Entry entry = (Map.Entry)it.next();
				int index = ((Integer)entry.getKey()).intValue();
				File file = (File)items.get(index);
				// Directories among the checked entries are skipped; only files are imported.
				if(file.isFile()){
					addList.add(file);
					System.out.println("import file is:" + file.getName());
				}
			}
			
			importer.importBooks(addList);
			System.out.println("import compulete:" + addList.size());
			finish();
			
			// Set before starting the main screen so its bookshelf opens at page 1.
			V2ShuJiaFragment.startPage = 1;
			Intent intent = new Intent();
			intent.setClass(LocalSdcardDirActivity.this, V2MainActivity.class);
			intent.setFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("viewmode", 1);
			startActivity(intent);
			
			break;
		}
	}


}
