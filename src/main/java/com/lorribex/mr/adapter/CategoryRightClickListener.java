/*
 * Opens CategoryDetailActivity for the right item of a grid row, passing its type as the string
 * extra "cate" (type 7 becomes "7"), its name as "name" and the int 1 as "mode". setFlags leaves
 * FLAG_ACTIVITY_CLEAR_TOP as the only flag, and the adapter's context starts the activity.
 */
package com.lorribex.mr.adapter;

import android.content.Intent;
import android.view.View;

import com.lorribex.mr.activity.CategoryDetailActivity;

final class CategoryRightClickListener implements View.OnClickListener {
    CategoryRightClickListener(CategoryGridAdapter categoryGridAdapter, int rightType, String rightName) {
        this.categoryGridAdapter = categoryGridAdapter;
        this.rightType = rightType;
        this.rightName = rightName;
    }

    private final int rightType;
    private final String rightName;
    final CategoryGridAdapter categoryGridAdapter;

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("cate", rightType + "");
        intent.putExtra("name", rightName);
        intent.putExtra("mode", 1);
        intent.setClass(categoryGridAdapter.context, CategoryDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        categoryGridAdapter.context.startActivity(intent);
    }
}
