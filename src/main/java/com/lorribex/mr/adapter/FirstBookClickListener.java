/*
 * Handles taps on the first cover of a RowBookAdapter row. Only a book whose score is exactly 1
 * opens ZBDetailedBookActivity from the adapter's context, passing its source URL as "id" and its
 * publisher as "frm". Any other score makes the tap do nothing.
 */
package com.lorribex.mr.adapter;

import android.content.Intent;
import android.view.View;

import com.lorribex.mr.activity.bookdetail.ZBDetailedBookActivity;
import com.lorribex.mr.model.BookDetail;

final class FirstBookClickListener implements View.OnClickListener {

	private final BookDetail book;
	
	final RowBookAdapter adapter;
	
	FirstBookClickListener(RowBookAdapter adapter, BookDetail book){
		this.adapter = adapter;
		this.book =book;
	}

	@Override
	public void onClick(View view) {
		if (book.getScore() == 1) {

			Intent in = new Intent();
			in.putExtra("id", book.getSourceUrl());
			in.putExtra("frm", book.getPublisher());
			in.setClass(adapter.context, ZBDetailedBookActivity.class);
			in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);// 如果当前栈中有指定的Intent，就将它之上的activity全部关闭，然后将该类的activity放到栈顶

			adapter.context.startActivity(in);

		}
	}
	
}
