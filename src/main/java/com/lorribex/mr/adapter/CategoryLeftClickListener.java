/*
 * Opens CategoryDetailActivity for the left item of a grid row, passing its type as the string
 * extra "cate", its name as "name" and the int 1 as "mode". FLAG_ACTIVITY_CLEAR_TOP is set with
 * setFlags, which replaces any other flags, and the adapter's context starts the activity.
 */
package com.lorribex.mr.adapter;

import android.content.Intent;
import android.view.View;

import com.lorribex.mr.activity.CategoryDetailActivity;

final class CategoryLeftClickListener implements View.OnClickListener {

    CategoryLeftClickListener(CategoryGridAdapter categoryGridAdapter, int leftType, String leftName) {
        this.categoryGridAdapter = categoryGridAdapter;
        this.leftType = leftType;
        this.leftName = leftName;
    }

    private final int leftType;
    private final String leftName;
    final CategoryGridAdapter categoryGridAdapter;

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("cate", leftType + "");
        intent.putExtra("name", leftName);
        intent.putExtra("mode", 1);
        intent.setClass(categoryGridAdapter.context, CategoryDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        categoryGridAdapter.context.startActivity(intent);
    }
}
