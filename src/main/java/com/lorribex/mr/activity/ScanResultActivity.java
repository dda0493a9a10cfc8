/*
 * Shows the files found by a scan as an expandable list, one group per key of the scan map with
 * its child files beneath, and lets the user check children, select all, remove the checked ones
 * or import them. onCreate copies the map from the intent into two lists, files and
 * groupedResults, which the FileExpandableAdapter reads by index. The adapter's checked-id map is
 * the shared state. Each key packs the group position in the high 32 bits and the child position
 * in the low 32 bits, and the remove and import handlers decode it to reach the chosen file. The
 * handlers call updateSummary after changing that map so the bar's count follows it.
 */
package com.lorribex.mr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.adapter.FileExpandableAdapter;
import com.lorribex.mr.importer.FileImporter;
import com.lorribex.mr.mainfragment.V2ShuJiaFragment;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 扫描结果显示
 */
public class ScanResultActivity extends BaseActivity {

    /**
     * Hidden when nothing is checked. Otherwise it shows the checked count
     * through the formatted string.
     */
    private LinearLayout emptyView;
    ExpandableListView listView;
    private TextView summaryText;
    /**
     * 每个组的标题数据
     */
    private List files;
    /**
     * 每组的内容数据，按组保存的列表
     */
    List groupedResults;
    FileExpandableAdapter resultAdapter;
    private FileImporter fileSaver;

    /**
     * 更新选中图书数量的显示
     */
    final void updateSummary() {
        // The count shown is the number of entries in the adapter's checked-id map. An empty map
        // only hides the bar and leaves the previous text in place.
        Map checkedIds = this.resultAdapter.getCheckedIds();
        if (checkedIds.size() == 0) {
            emptyView.setVisibility(View.GONE);
            return;
        }
        this.emptyView.setVisibility(View.VISIBLE);
        String format = String.format(getResources().getString(R.string.scan_return_summary), Integer.valueOf(checkedIds.size()));
        this.summaryText.setText(format);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scan_result);
        // The extra is read as a map from File to a List of Files. If the extra is missing,
        // onCreate ends right after the layout is set, before any view field or the adapter is
        // assigned.
        Map scanResult = (Map) getIntent().getSerializableExtra("scanResult");
        if (scanResult == null) return;

        this.emptyView = (LinearLayout) findViewById(R.id.scan_result_empty_layout);
        this.summaryText = (TextView) findViewById(R.id.scan_result_summary_text);

        this.listView = (ExpandableListView) findViewById(R.id.scan_result_expandable_listview);
        this.files = new ArrayList();
        this.groupedResults = new ArrayList();
        // The lists are handed to the adapter while still empty and are filled below, so
        // notifyDataSetChanged is needed before the entries are drawn.
        this.resultAdapter = new FileExpandableAdapter(this, this.files, this.groupedResults);
        this.listView.setAdapter(this.resultAdapter);

        this.fileSaver = new FileImporter(this);

        // Group order follows the map's iteration order. Key and value are added in the same step,
        // so files and groupedResults stay index-aligned and group i's title and children share
        // index i.
        for (Map.Entry entry : (Set<Map.Entry>) scanResult.entrySet()) {
            this.files.add((File) entry.getKey());
            this.groupedResults.add((List) entry.getValue());
        }
        this.resultAdapter.notifyDataSetChanged();
        int groupCount = this.resultAdapter.getGroupCount();
        // Every group starts expanded, so all children are visible and can be checked without
        // tapping a group first.
        for (int i = 0; i < groupCount; i++) {
            this.listView.expandGroup(i);
        }

        this.listView.setOnGroupClickListener(new ScanResultGroupClickListener(this));

        this.listView.setOnChildClickListener(new ScanResultChildClickListener(this));

        this.listView.setOnScrollListener(new ScanResultScrollListener(this));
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

    /**
     * Click handler that dispatches on the view id: back closes the screen, the empty button
     * removes the checked children, select all checks everything, and the summary text imports the
     * checked files.
     */
    public void scanResultClick(View view) {
        int id = view.getId();
        if (id == R.id.back_button) {
            finish();
        } else {
            if (id == R.id.scan_result_empty_button) {

                HashMap hashMap = new HashMap();
                List arrayList = new ArrayList();
                for (Map.Entry entry : (Set<Map.Entry>) this.resultAdapter.getCheckedIds().entrySet()) {
                    arrayList.add((Long) entry.getKey());
                }
                // The ids are sorted before any removal. Removing a child shifts the positions of
                // later children in the same group down by one, so the removal order decides
                // whether each remaining packed id still points at the entry it was checked for.
                Collections.sort(arrayList, new LongDescComparator(this));
                List arrayList2 = new ArrayList();
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    long longValue = ((Long) it.next());
                    // 高32位为组位置，低32位为子项位置
                    int highValue = (int) ((longValue >> 32) & 0xFFFFFFFF);
                    final List group = (List) this.groupedResults.get(highValue);
                    // The int cast binds before the mask, so this keeps the low 32 bits, the child
                    // position. The int argument selects List.remove(int), so the child is removed
                    // by position and not by object.
                    group.remove((int) longValue & 0xFFFFFFFF);
                    // A group left with no children is removed through the adapter, and its group
                    // checked flag is cleared.
                    if (((List) this.groupedResults.get(highValue)).size() == 0) {
                        this.resultAdapter.removeGroup(highValue);
                        this.resultAdapter.setPositionChecked(Integer.valueOf(highValue), false);
                    }
                }
                this.resultAdapter.notifyDataSetChanged();
                // The checked map is emptied after the removals because its packed positions no
                // longer match the shortened lists.
                this.resultAdapter.getCheckedIds().clear();
                updateSummary();
                return;
            }
            if (id == R.id.select_all_button) {
                int groupCount = this.resultAdapter.getGroupCount();
                for (int i = 0; i < groupCount; i++) {
                    int size = ((List) this.groupedResults.get(i)).size();
                    for (int i2 = 0; i2 < size; i2++) {
                        // getChildId gives the packed id that serves as the checked-map key, and
                        // the row's checkbox is looked up with that id as its view tag. Only rows
                        // the list has currently built are found, so setIdChecked also records the
                        // state for rows that are off screen.
                        long childId = this.resultAdapter.getChildId(i, i2);
                        CheckBox checkBox = (CheckBox) this.listView.findViewWithTag(childId);
                        if (checkBox != null) {
                            checkBox.setChecked(true);
                        }
                        this.resultAdapter.setIdChecked(childId, true);
                    }
                    // The group's own checked flag is set once all of its children are marked.
                    this.resultAdapter.setPositionChecked(Integer.valueOf(i), true);
                }
                updateSummary();
                return;
            }
            if (id == R.id.scan_result_summary_text) {
                // Each checked packed id is decoded back into a group and child position and
                // resolved to its File in groupedResults. The collected files are then passed to
                // FileImporter.importFiles.
                final List arrayList = new ArrayList();
                for (Map.Entry entry : (Set<Map.Entry>) this.resultAdapter.checkedIds.entrySet()) {
                    long longValue = ((Long) entry.getKey());
                    int highValue = (int) ((longValue >> 32) & 0xFFFFFFFF);
                    arrayList.add((File) ((List) groupedResults.get(highValue)).get((int) longValue & 0xFFFFFFFF));
                }
                fileSaver.importFiles(arrayList);
                finish();
                // The static startTab is set to 1 before V2MainActivity is started with the extra
                // viewmode set to 1.
                V2ShuJiaFragment.startTab = 1;
                final Intent intent = new Intent();
                intent.setClass(this, V2MainActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP: an existing V2MainActivity is
                // brought forward and the activities above it are closed.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("viewmode", 1);
                startActivity(intent);
            }
        }
    }
}
