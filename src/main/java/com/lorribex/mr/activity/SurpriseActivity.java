/*
 * Chapter screen with a lottery draw. onCreate reads book and chapter details from the intent and
 * starts SurpriseTask to fill chapterItem, reporting to textHandler. It also shows the loading
 * dialog and starts RecordAddTask with the book, price, chapter and payBy. Tapping drawView
 * disables it, starts the frame animation and runs LotteryTask. The buy, pay and action buttons
 * open a web page built from chapterItem's id and date, so they depend on SurpriseTask having
 * filled chapterItem.
 */
package com.lorribex.mr.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorribex.mr.model.ChapterItem;
import com.lorribex.mr.network.ImageLoader;
import com.lorribex.mr.network.RecordAddTask;
import com.lorribex.mr.network.SurpriseTask;
import com.teltetra.util.ToastDialog;
import com.teltetra.view.ActivityLauncher;
import com.teltetra.view.LoadingDialog;

public class SurpriseActivity extends BaseActivity implements View.OnClickListener {

	ToastDialog toastDialog;
	LoadingDialog loadingDialog;

	ImageLoader imageLoader;
	AnimationDrawable animation;
	
	String bookId;
	String chapterId;
	String priceStr;
	String price;
	String chapterName;
	String bookName;
	String bookState;
	String extra;
	String author;
	
	int chapterNum;
	int mode;
	int readMode;
	/**
	 * Default of 2, replaced in onCreate from priceStr: a price containing "本" (per book) gives 1,
	 * one containing "章" (per chapter) gives 2, and any other price keeps 2.
	 */
	int payBy = 2;

	int limit = 6;
	int luckyNumber;

	ChapterItem chapterItem;

	ImageView surpriseImage;
	ImageView placeholder;
	
	private TextView drawView;
	Button backButton;
	TextView chapterNameView;
	TextView hintView;
	TextView bookNameView;
	TextView buyButton;
	TextView payButton;
	TextView stateView;
	TextView closeView;
	Button actionButton;
	TextView prizeNameView;
	ImageView prizeImage;

	Handler textHandler = new SurpriseTextHandler(this);
	Handler stateHandler = new SurpriseStateHandler(this);

	/**
	 * Static so that handler and callback classes can load images through this activity's
	 * ImageLoader.
	 */
	static void loadImage(SurpriseActivity activity, ImageView view, String url) {
		activity.imageLoader.display(url, view, activity, new ImageLoadCallback(activity, view), 100);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.v2_surprise);
		this.imageLoader = new ImageLoader();

		Intent intent = this.getIntent();
		this.bookId = intent.getStringExtra("bookid");
		this.chapterId = intent.getStringExtra("chapid");
		this.priceStr = intent.getStringExtra("pricestr");
		this.price = intent.getStringExtra("price");
		this.bookName = intent.getStringExtra("bookname");
		this.chapterName = intent.getStringExtra("chapname");
		this.mode = intent.getIntExtra("mode", 1);
		this.chapterNum = intent.getIntExtra("chapnum", 1);
		this.readMode = intent.getIntExtra("read_mode", 1);
		this.extra = intent.getStringExtra("");
		this.bookState = intent.getStringExtra("state");
		this.author = intent.getStringExtra("author");
		
		this.toastDialog = new ToastDialog(this);
		this.loadingDialog = new LoadingDialog(this);

		this.chapterItem = new ChapterItem();

		// chapterItem is filled asynchronously, so its fields are unset until SurpriseTask
		// finishes.
		new Thread(new SurpriseTask(this.chapterItem,textHandler)).start();
		
		this.surpriseImage = (ImageView) this.findViewById(R.id.surpriseImage);
		this.drawView = (TextView) this.findViewById(R.id.drawView);
		this.bookNameView = (TextView) this.findViewById(R.id.bookName);
		this.chapterNameView = (TextView) this.findViewById(R.id.chapterName);
		this.hintView = (TextView) this.findViewById(R.id.surpriseHint);
		this.stateView = (TextView) this.findViewById(R.id.surpriseNumber);

		this.backButton = (Button) this.findViewById(R.id.surpriseBackButton);
		this.backButton.setOnClickListener(this);

		// The frame resource must be an animation list, or the cast of getDrawable to
		// AnimationDrawable fails.
		this.surpriseImage.setImageResource(R.animator.frame);
		this.animation = (AnimationDrawable) this.surpriseImage.getDrawable();

		this.drawView.setOnClickListener(this);

		this.buyButton = (TextView) this.findViewById(R.id.buyButton);
		this.payButton = (TextView) this.findViewById(R.id.payButton);

		this.buyButton.setOnClickListener(this);
		this.payButton.setOnClickListener(this);
		
		this.loadingDialog.show();

		// "本" is checked first, so a price string with both characters counts as per book;
		// priceStr must not be null.
		if (priceStr.contains("本")) {
			this.payBy = 1;
		} else if (priceStr.contains("章")) {
			this.payBy = 2;
		}

		Thread recordAddThread = new Thread(new RecordAddTask(this, bookId,price,3,0,chapterId, this.payBy,bookName,chapterName,mode));
		recordAddThread.start();
		
	}

	private void openBookPage() {
		// Both values come from chapterItem as filled by SurpriseTask.
		ActivityLauncher.openWebPage(this, this.chapterItem.getId(), this.chapterItem.getDate());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.surpriseBackButton:
			this.finish();				
			break;
		case R.id.drawView:
			// Disabling the view before the task starts keeps a second tap from starting another
			// draw.
			this.drawView.setEnabled(false);
			this.animation.start();
			new Thread(new LotteryTask(this)).start();		
			break;
		case R.id.payButton:
		// The pay and action ids share one path with the buy button: all of them open the same
		// page.
		case R.id.surprise_action:
			this.openBookPage();
			break;
		case R.id.buyButton:
			this.openBookPage();
			break;
		}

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

}
