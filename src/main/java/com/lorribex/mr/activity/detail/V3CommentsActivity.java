package com.lorribex.mr.activity.detail;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lorribex.mr.activity.FlingFinishActivity;
import com.lorribex.mr.activity.R;
import com.lorribex.mr.adapter.JokeListAdapter;
import com.lorribex.mr.comment.CommentsLoader;
import com.lorribex.mr.model.ReadProgress;
import com.lorribex.mr.network.ImageLoader;
import com.teltetra.util.ToastDialog;
import com.teltetra.view.LoadingView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 3.0书籍评论列表: the book's score and comments from bookCommentsapi, 20 a page, and the entry
 * to V3WriteCommentsActivity. Opened from the detail page with the extras id, imgurl and name.
 */
public class V3CommentsActivity extends FlingFinishActivity implements
		View.OnClickListener {

	private ImageView bookIcon;
	private TextView bookNameText;
	private RatingBar ratingBar;
	private TextView scoreText;
	private TextView countText;
	private ListView listView;
	private TextView moreText;
	LinearLayout emptyLayout;
	LoadingView loadingView;

	/** Filled by CommentsLoader.parseComments: the score and the number of comments. */
	ReadProgress commentSummary = new ReadProgress();
	/** Every page loaded so far; parseComments appends to it. */
	ArrayList comments = new ArrayList();
	ToastDialog commentLoader;
	Handler commentsHandler = new CommentsHandler(this);

	private JokeListAdapter adapter;
	private String bookId;
	private int pageNo = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.v3_detail_comments);

		bookId = getIntent().getStringExtra("id");
		commentLoader = new ToastDialog(this);

		bookIcon = (ImageView) findViewById(R.id.v3_comments_bookicon);
		bookNameText = (TextView) findViewById(R.id.v3_comments_bookname);
		ratingBar = (RatingBar) findViewById(R.id.v3_comments_rb);
		scoreText = (TextView) findViewById(R.id.v3_comments_pfennum);
		countText = (TextView) findViewById(R.id.v3_comments_plnum);
		listView = (ListView) findViewById(R.id.v3_comments_listview);
		emptyLayout = (LinearLayout) findViewById(R.id.v3_comments_first);
		loadingView = (LoadingView) findViewById(R.id.v3_comments_lv);

		findViewById(R.id.v3_comments_back).setOnClickListener(this);
		findViewById(R.id.v3_comments_write).setOnClickListener(this);
		findViewById(R.id.v3_comments_firstgo).setOnClickListener(this);

		bookNameText.setText(getIntent().getStringExtra("name"));
		new ImageLoader().display(getIntent().getStringExtra("imgurl"), bookIcon,
				this, new ImageBitmapCallback(this, bookIcon), 100);

		moreText = new TextView(this);
		moreText.setText("更多评论");
		moreText.setId(R.id.v3_comments_more);
		moreText.setOnClickListener(this);
		listView.addFooterView(moreText);
		adapter = new JokeListAdapter(this, comments, listView);
		listView.setAdapter(adapter);

		loadingView.setOnRetryListener(new CommentsRetryListener(this));
		loadComments();
	}

	/**
	 * Request for CommentsLoader: the book and the page to load.
	 */
	final HashMap buildParams() {
		HashMap map = new HashMap();
		map.put("cartonId", bookId);
		map.put("pageNo", String.valueOf(pageNo));
		map.put("pageSize", "20");
		return map;
	}

	private void loadComments() {
		new CommentsRetryListener(this).onAction();
	}

	/**
	 * Called by CommentsHandler after a page has been parsed into commentSummary and comments.
	 */
	final void notifyDataSetChanged() {
		ratingBar.setRating(commentSummary.getProgress());
		scoreText.setText(commentSummary.getProgress() + "分");
		countText.setText("(" + commentSummary.getCount() + "人评论)");
		moreText.setVisibility(comments.size() < commentSummary.getCount() ? View.VISIBLE
				: View.GONE);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.v3_comments_back:
			finish();
			break;
		case R.id.v3_comments_write:
		case R.id.v3_comments_firstgo: {
			Intent intent = new Intent(this, V3WriteCommentsActivity.class);
			intent.putExtra("bookid", bookId);
			startActivityForResult(intent, 1);
			break;
		}
		case R.id.v3_comments_more:
			pageNo++;
			loadComments();
			break;
		}
	}

	/**
	 * V3WriteCommentsActivity answers 3 once a comment is posted: the list is loaded again from
	 * its first page, so the new comment shows.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 3) {
			comments.clear();
			pageNo = 1;
			loadComments();
		}
	}
}
