/*
 * Builds two kinds of centred, untitled dialogs that report the user's choice through
 * OnItemSelectListener. The list dialog fills a ListView through ChoiceAdapter and wires up
 * ItemClickListener, which dismisses the dialog and passes on the clicked position. It is returned
 * without being shown, so the caller must call show(). The confirm dialog is shown at once, and
 * its two controls map to fixed indexes through FirstButtonListener and SecondButtonListener.
 */
package com.teltetra.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.callback.OnItemSelectListener;

public final class DialogFactory {

	/**
	 * 列表选择对话框(不自动显示), 顶部显示标题, 点击条目后关闭并回调.
	 * @param canceledOnTouchOutside
	 * @param cancelable
	 * @param items 列表
	 * @param title 标题
	 * @param context 
	 * @param listener 条目点击回调
	 * @return
	 */
	public static Dialog showListDialog(final boolean canceledOnTouchOutside,final boolean cancelable,final ArrayList items, final String title,
			final Context context, final OnItemSelectListener listener) {
		final Dialog dialog = new Dialog(context,R.style.Translucent_NoTitle);	
		final LayoutInflater layoutInflater = LayoutInflater.from(context);
		final View contentView = layoutInflater.inflate(R.layout.picture_dialog, null);
		final ListView listView = (ListView) contentView.findViewById(R.id.lv_picture);
		final TextView titleText = (TextView) contentView.findViewById(R.id.picture_text);
		titleText.setText(title);		
		final ChoiceAdapter pictureAdapter = new ChoiceAdapter(items, context);
		listView.setAdapter(pictureAdapter);
		// listener must be non-null here, because ItemClickListener calls it without a check.
		listView.setOnItemClickListener(new ItemClickListener(dialog,listener));
		dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
		dialog.setCancelable(cancelable);		
		dialog.setContentView(contentView);
		
		final Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER);		
		return dialog;
	}
	
	public static Dialog showConfirmDialog(final Context context,String title,String buttonText,String contentText, OnItemSelectListener listener){
		
		final Dialog dialog = new Dialog(context,R.style.Translucent_NoTitle);
		// Touching outside closes this dialog without invoking the listener.
		dialog.setCanceledOnTouchOutside(true);
		final LayoutInflater layoutInflater = LayoutInflater.from(context);
		final View view = layoutInflater.inflate(R.layout.control_close, null);		
		final ImageView buttonCancle = (ImageView)view.findViewById(R.id.control_cancel);
		final TextView titleView = (TextView)view.findViewById(R.id.control_title);
		final TextView contentView = (TextView)view.findViewById(R.id.control_message);
		final Button confirmButton = (Button)view.findViewById(R.id.control_confirm);
		
		// A null title, button text or message leaves the text defined in the layout.
		if(title!=null)
			titleView.setText(title);
		if(buttonText!=null)
			confirmButton.setText(buttonText);
		if(contentText!=null)
			contentView.setText(contentText);
		
		// The cancel image reports 0 and the confirm button reports 1. Both dismiss the dialog
		// first, and a null listener is allowed here.
		buttonCancle.setOnClickListener(new FirstButtonListener(dialog,listener));
		confirmButton.setOnClickListener(new SecondButtonListener(dialog,listener));
		dialog.setContentView(view);		
		final Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER);
		dialog.show();
		return dialog;
	}
	
}
