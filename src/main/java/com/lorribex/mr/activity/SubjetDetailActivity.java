/*
 * Shows the books of one album. onCreate reads the category, name and image URL from the intent,
 * shows the loading view, and starts AlbumBooksTask on a background thread with the album, the
 * books list and handler. The retry callback is attached to the loading view after the first
 * request starts. loadImage is a static entry point so that helper classes holding this activity
 * can draw an image through its ImageLoader and context.
 */
package com.lorribex.mr.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorribex.mr.model.Album;
import com.lorribex.mr.network.AlbumBooksTask;
import com.lorribex.mr.network.ImageLoader;
import com.teltetra.util.ToastDialog;
import com.teltetra.view.LoadingView;

import java.util.ArrayList;

public class SubjetDetailActivity extends BaseActivity implements android.view.View.OnClickListener{
	
	 int mode;
	 Album album;	 
	 /**
	  * Created empty in onCreate and handed to AlbumBooksTask, which receives this same list
	  * instance.
	  */
	 ArrayList books;
	 
	 String category;
	 String name;
	 String imageUrl;
	 
	 TextView titleView;
	 ListView listView;
	 LoadingView loadingView;
	 ImageView imageView;
	 TextView countView;
	 ImageLoader imageLoader;
	 /**
	  * Alias of the activity, used wherever a Context is passed.
	  */
	 Context context = this;	 
	 ToastDialog toastDialog;
	 String extra;
	 private Button backButton;
	 
	 Handler handler = new SubjectDetailMessageHandler(this);

	 /**
	  * Goes through the activity's single ImageLoader; SubjectDetailImageCallback gets the target
	  * view so the result can be applied to it.
	  */
	 static void loadImage(SubjetDetailActivity activity, ImageView view, String url){
		 activity.imageLoader.display(url, view, activity.context, new SubjectDetailImageCallback(activity, view), 100);
	 }
	 
	 @Override
	protected void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.v2_sbuject_detail);		
		this.album = new Album();
		this.imageLoader = new ImageLoader();
		this.books = new ArrayList();
		this.toastDialog = new ToastDialog(context);
					
		Intent intent = this.getIntent();
		this.mode = intent.getIntExtra("mode", 1);
		this.category = intent.getStringExtra("cate");
		this.name = intent.getStringExtra("name");
		this.imageUrl = intent.getStringExtra("img");
		this.extra = intent.getStringExtra("");		
		
		this.listView = (ListView)findViewById(R.id.listView);
		this.titleView = (TextView)findViewById(R.id.title);
		this.backButton = (Button) findViewById(R.id.subjectBackButton);
		this.countView = (TextView)findViewById(R.id.count);
		this.imageView = (ImageView) findViewById(R.id.image);
		backButton.setOnClickListener(this);
		// Without a "name" extra, the title keeps the text from the layout.
		if(name != null) this.titleView.setText(name);
		this.loadingView = (LoadingView)findViewById(R.id.loading);
		
		loadingView.showLoading(null);
		// The task gets the album, the category to query, the handler to report to and the shared
		// books list.
		new Thread(new AlbumBooksTask(album,category,handler,books)).start();
		loadingView.setOnRetryListener(new SubjectDetailRefreshCallback(this));
	}
	
	
	@Override
	protected void onResume() {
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
		}
		
	}

}
