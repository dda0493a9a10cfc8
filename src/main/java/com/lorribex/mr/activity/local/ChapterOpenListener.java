/*
 * Opens a bookmark. The clicked record from the activity's marks list is split on "=", its fields
 * are used to rebuild the reading intent, and this chapter/bookmark screen is finished first.
 */
package com.lorribex.mr.activity.local;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lorribex.mr.model.AppConfig;

// 书签列表项点击：按章节 id 重新打开阅读页面并定位到书签位置
final class ChapterOpenListener implements AdapterView.OnItemClickListener {
    final LocalChapAndMarkActivity activity;

    ChapterOpenListener(LocalChapAndMarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String[] split = ((String) this.activity.marks.get(position)).split("=");
        this.activity.finish();
        // Field 3 is the chapter id. The path is built as downloadDir + "/local" + bookName + "/"
        // + id + ".t", so book "abc" with id 7 gives "<downloadDir>/localabc/7.t".
        String path = new StringBuilder(String.valueOf(AppConfig.downloadDir)).append("/local").append(this.activity.bookName).append("/").append(split[3]).append(".t").toString();
        Intent intent = new Intent();
        intent.setClass(this.activity.context, LocalTxtReadingActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("name", this.activity.bookName);
        intent.putExtra("chapid", Integer.valueOf(split[3]));
        intent.putExtra("chapname", split[4]);
        intent.putExtra("chapnum", this.activity.chapterCount);
        intent.putExtra("read_mode", this.activity.mode);
        // Field 2 is passed unparsed as the "mark" position and field 4 as the chapter name;
        // chapnum and read_mode come from this activity's state.
        intent.putExtra("mark", split[2]);
        // CLEAR_TOP closes any activities above an existing reading activity in the task, so a
        // second reader is not stacked on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.activity.startActivity(intent);
    }
}
