/*
 * Paged book list for one channel. Page 1 is requested in onResume while books is empty, and again
 * when the loading view's retry calls onAction. The footer button requests the next page. Each
 * request runs a FrequencyBookTask on a background thread, with the shared books list and handler.
 * Page numbers are derived from how many books are already loaded, on the assumption that every
 * earlier page was full.
 */
package com.lorribex.mr.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lorribex.mr.network.FrequencyBookTask;
import com.teltetra.util.ToastDialog;
import com.teltetra.view.ActionListener;
import com.teltetra.view.LoadingView;

import java.util.ArrayList;

public class V2CategoryDetailActivity extends Activity implements View.OnClickListener,ActionListener{
	
	 /**
	  * Alias of the activity, used wherever a Context is passed.
	  */
	 Context context = this;
	 //数据模式
	 int mode;
	 //频道ID
	 private int frequency;
	 //列表数据
	 ArrayList books;
	 //内容分页大小
	 private int pageSize = 20;
	 
	 //频道名称
	 private String name;	
	 
	 private TextView titleView;
	 ListView listView;
	 LoadingView loadingView;
	 Dialog tipDialog;
	 
	 private Button backButton;
	 private Button footerButton;
	
	 //处理消息
	 private Handler handler = new V2CategoryDetailHandler(this);
	 ToastDialog toastDialog;
	 int lastVisible = 0;
	 
	 @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.v2_category_detail);			
		this.books = new ArrayList();
		this.toastDialog = new ToastDialog(context);
		// Created once here and shown while a further page loads.
		this.tipDialog = this.toastDialog.createTipDialog();	
		//查询参数设定
		Intent intent = this.getIntent();
		this.mode = intent.getIntExtra("mode", 1);
		this.frequency = intent.getIntExtra("frequency", 1);
		this.name = intent.getStringExtra("name");
	    //ListView设定	
		this.listView = (ListView)findViewById(R.id.content);	
		// The footer button at the end of the list is the load-more trigger handled in onClick.
		this.footerButton = new Button(this);
		this.footerButton.setText("");
		listView.addFooterView(footerButton);
		footerButton.setOnClickListener(this);
		//控件设定
		this.titleView = (TextView)findViewById(R.id.categoryTitle);
		this.backButton = (Button) findViewById(R.id.categoryBackButton);
		this.backButton.setOnClickListener(this);
		this.titleView.setText(this.name);
		//loadingView设定 
		this.loadingView = (LoadingView)findViewById(R.id.categoryLoading);
		// A retry from the loading view calls onAction.
		loadingView.setOnRetryListener(this);
		
	}
	
	 @Override
	 public final void onAction() {	
		 this.loadingView.showLoading(null);
		 new Thread(new FrequencyBookTask(this.mode,this.frequency, 1,handler,this.books)).start();		 
	 }
	 
	 @Override
	protected void onResume() {
		// The fetch only happens while the list is empty, so returning to an already loaded screen
		// does not request again.
		if(books.size() == 0){
			this.loadingView.showLoading(null);
			new Thread(new FrequencyBookTask(this.mode,this.frequency, 1,handler,this.books)).start();
		}
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
		
	}
	
	
	@Override
	public void onClick(View v) {
		
		if(v == this.backButton){
			 this.finish();
		 }else if( v == footerButton){
			lastVisible = listView.getLastVisiblePosition();
			int maxLoaded = this.books.size();
			if( maxLoaded > 0 ){				
				 // A loaded count that is a multiple of pageSize means the last page came back
				 // full: 40 books give page 40/20+1 = 3, while 45 books show the "no more data"
				 // toast. An exact total of 20 still requests page 2.
				 if( (maxLoaded%pageSize)==0 ){
					 int page = maxLoaded/pageSize + 1;
					 tipDialog.show(); 
					 new Thread(new FrequencyBookTask(this.mode,this.frequency, page,handler,this.books)).start();					 
				 }else{
					//已经没有更多记录了
					 toastDialog.showToast("已经没有更多的数据了！");
				 }
			}else{
				//还未添加数据
				toastDialog.showToast("还未添加数据！");
			}			  
		 }		
	}

}
