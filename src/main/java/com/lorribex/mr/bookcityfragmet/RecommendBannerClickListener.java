/*
 * Handles a tap on one banner of the recommend page by reading the CategoryItem at a fixed index
 * and routing on its count field. Counts 0 and 1 open book detail with the item's name, and 2
 * opens the icon as a web link. Count 3 opens a subject page, 4 an app detail page and 5 a detail
 * page keyed by name; any other value does nothing.
 */
package com.lorribex.mr.bookcityfragmet;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lorribex.mr.activity.AppDetailActivity;
import com.lorribex.mr.activity.SubjetDetailActivity;
import com.lorribex.mr.activity.by.ByDetailActivity;
import com.lorribex.mr.model.CategoryItem;
import com.teltetra.view.ActivityLauncher;

import java.util.ArrayList;

final class RecommendBannerClickListener implements android.view.View.OnClickListener {
    private int index;
    private ArrayList items;
    final RecommendFragment fragment;

    public RecommendBannerClickListener(RecommendFragment recommendfragment,
            int i, ArrayList arraylist) {
        fragment = recommendfragment;
        index = i;
        items = arraylist;
    }

    @Override
    public final void onClick(View view) {
        // The item is read at click time, so if the list changes after construction, the same
        // index can open a different item.
        CategoryItem categoryitem = (CategoryItem) items.get(index);
        int i = categoryitem.getCount();
        String s = categoryitem.getName();
        String s1 = categoryitem.getIcon();
        Intent intent = new Intent();
        switch (i) {
        case 0:
            ActivityLauncher.openBookDetail(fragment.getActivity(), 1, s);
            break;
        case 1:
            ActivityLauncher.openBookDetail(fragment.getActivity(), 1, s);
            break;
        case 2:
            // Only http or https links are opened; any other icon text makes the tap do nothing.
            // NEW_TASK starts the viewing activity in its own task.
            if (s1.startsWith("http://") || s1.startsWith("https://")) {
                Uri uri = Uri.parse(s1);
                Intent intent1 = new Intent("android.intent.action.VIEW", uri);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                fragment.getActivity().startActivity(intent1);
            }
            break;
        case 3:
            intent.putExtra("cate", s);
            intent.putExtra("mode", fragment.mode);
            intent.setClass(fragment.getActivity(),
                    SubjetDetailActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            fragment.startActivity(intent);
            break;
        case 4:
            // Integer.valueOf throws NumberFormatException when the name is not a decimal integer.
            // For example, 42 passes but abc does not.
            intent.putExtra("id", Integer.valueOf(s));
            intent.setClass(fragment.getActivity(),
                    AppDetailActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            fragment.startActivity(intent);
            break;
        case 5:
            intent.putExtra("id", s);
            intent.putExtra("mode", fragment.mode);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setClass(fragment.getActivity(), ByDetailActivity.class);
            fragment.startActivity(intent);
            break;
        default:
            break;
        }
    }
}
