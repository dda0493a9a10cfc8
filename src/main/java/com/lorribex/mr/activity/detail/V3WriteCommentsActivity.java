/*
 * Lets the user rate and comment on a book whose id arrives in the "bookid" extra. Tapping submit
 * checks that text was entered and a rating given, then builds the parameter map and runs
 * CommentSubmitter on a new thread; CommentResultHandler gets the reply. The close button just
 * finishes the screen.
 */
package com.lorribex.mr.activity.detail;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.activity.FlingFinishActivity;
import com.lorribex.mr.comment.CommentSubmitter;
import com.lorribex.mr.user.UserSyncTask;
import com.teltetra.util.EncodingUtils2;
import com.teltetra.util.KeyboardUtil;
import com.teltetra.util.ToastDialog;

import java.util.HashMap;

/**
 * 3.0评论书籍功能
 */
public class V3WriteCommentsActivity extends FlingFinishActivity implements
		View.OnClickListener {

	private ImageView submitButton;
	private EditText commentInput;
	private RatingBar ratingBar;
	private Button closeButton;

	private String bookId;

	ToastDialog toaster;

	private Handler resultHandler = new CommentResultHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.v3_writecomments);

		// The key is "bookid", not the "id" the detail page reads.
		bookId = getIntent().getStringExtra("bookid");

		toaster = new ToastDialog(this);
		closeButton = (Button) findViewById(R.id.button1);
		submitButton = ((ImageView) findViewById(R.id.imageView1));
		commentInput = ((EditText) findViewById(R.id.editText1));
		ratingBar = ((RatingBar) findViewById(R.id.rb_star));
		closeButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.button1: {
			this.finish();
			break;
		}
		case R.id.imageView1: {
			/* 评论 直接提交 */
			String content = commentInput.getText().toString();
			float ratingNum = ratingBar.getRating();
			int discussFlag;

			// Stars are doubled and truncated to an int: 3.5 stars give 7, and no stars give 0.
			discussFlag = (int) (ratingNum * 2);

			// Empty text is reported first; a zero score is reported only once text is present.
			if (EncodingUtils2.isNonEmptyString(content)) {
				if (discussFlag == 0) {
					toaster.showToast("请给图书打分!");
					return;
				}
			} else {
				toaster.showToast("请输入评论!");
				return;
			}

			KeyboardUtil.reshowSoftInput(this, submitButton);

			Handler handler = resultHandler;
			// The score goes as a decimal string under "flag" and the book id under "cartonId".
			// Each valid tap starts a new submit thread.
			HashMap map = new HashMap();
			map.put("discuss", content);
			map.put("id", UserSyncTask.loadUserInfo(this).getUserId());
			map.put("froms", "安卓手机");
			map.put("flag",
					new StringBuilder(String.valueOf(discussFlag)).toString());
			map.put("cartonId", bookId);

			final CommentSubmitter submitter = new CommentSubmitter(handler,
					map);
			Thread thread = new Thread(submitter);
			thread.start();
			break;
		}
		}
	}
}
