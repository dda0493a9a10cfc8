/*
 * Lets the user pick books from a BookList passed in the intent, sign the share and add a message,
 * then sends the request on a background thread. onCreate inflates one checkable row per book, all
 * selected at first, and records selections in selectedBooks keyed by each book's position in
 * books. Sending validates the fields, joins the marks of the selected books into a
 * comma-separated list and starts a DeleteFilesTask that reports to resultHandler. Platform
 * callbacks report cancel, completion and error to shareHandler as -2, 1 and -1.
 */
package com.lorribex.mr.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.model.BookList;
import com.lorribex.mr.model.ShelfBook;
import com.lorribex.mr.network.DeleteFilesTask;
import com.lorribex.mr.network.ImageLoader;
import com.teltetra.util.ToastDialog;
import com.teltetra.util.DeviceInfo;
import com.teltetra.view.LoadingDialog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class ForwardBookActivity extends BaseActivity implements PlatformActionListener {

	private BookList forwardBooks;

	ToastDialog toaster;
	LoadingDialog loadingDialog;

	private LinearLayout bookContainer;

	private ImageLoader imageLoader;

	private LayoutInflater inflater = null;

	/**
	 * Keys are book positions in books, and a present key means selected, so size() is the number
	 * of chosen books.
	 */
	public HashMap selectedBooks = new HashMap();

	private EditText sharerEdit;
	private EditText messageEdit;

	private List books;

	private String sharerName;
	private String message;
	private String bookIds = "";

	@SuppressWarnings("unused")
	String placeholder = "";
	/**
	 * Collects every book name wrapped in angle brackets, such as <A><B>, while onCreate builds
	 * the rows.
	 */
	String bookTitles = "";

	private Handler resultHandler = new ShareHandler2(this);
	private Handler shareHandler = new ForwardBookHandler(this);

	/**
	 * Static helper that takes the activity and checks the dialog for null before dismissing it.
	 */
	static void hideProgress(ForwardBookActivity activity) {
		if (activity.loadingDialog != null)
			activity.loadingDialog.dismiss();
	}

	public void SendBookClick(View view) {
		switch (view.getId()) {
		case R.id.new_folder_back:
			finish();
			break;

		case R.id.forward_book_send:
			String errorStr = "";

			sharerName = sharerEdit.getText().toString().trim();
			message = messageEdit.getText().toString().trim();

			// Checks run in order and only the first failure is shown, so an empty signature is
			// reported even if the message is also empty.
			if (sharerName.equals("")) {
				errorStr = "署名不能为空";
			} else if (message.equals("")) {
				errorStr = "留言不能为空";
			} else if (selectedBooks.size() == 0) {
				errorStr = "选择至少一本书籍";
			}

			if (errorStr.equals("")) {
				loadingDialog.showMessage("处理中...");

				Set set = selectedBooks.entrySet();

				int n = 0;
				// Reset before each send so that a second tap does not append to the previous
				// list.
				bookIds = "";
				for (Iterator localIterator = set.iterator(); localIterator.hasNext();) {
					Entry me = (Entry) localIterator.next();
					// Each key is turned back into an int position in books. Selecting positions 0
					// and 2 with marks m0 and m2 gives m0,m2, with no comma after the last entry.
					// The order follows HashMap iteration.
					bookIds += (((ShelfBook) books.get(Integer.valueOf(me.getKey().toString()).intValue())).getMark());
					if (n + 1 != selectedBooks.size())
						bookIds += ",";
					n++;
				}

				Map map = new HashMap();
				map.put("usb.sharer", sharerName);
				// The request form carries the signature, the device's phone number, the message
				// and the joined book marks.
				map.put("usb.sharerno", DeviceInfo.getPhoneNumber(this));
				map.put("usb.message", message);
				map.put("id", bookIds);
				// The task runs off the UI thread and delivers its result to resultHandler. The
				// loading dialog shown above stays up until hideProgress is called.
				DeleteFilesTask task = new DeleteFilesTask(this, 2721936, this.resultHandler,
						"http://203.0.113.10:80/read/api/reUploadFilesapi.do", map, new HashMap());
				new Thread(task).start();
			} else {
				toaster.showToast(errorStr);
			}
			break;
		}
	}

	/**
	 * Removing on deselect keeps selectedBooks.size() equal to the number of checked books;
	 * re-selecting an index just overwrites its entry.
	 */
	public final void setBookSelected(int bookIndex, boolean selected) {
		if (selected) {
			this.selectedBooks.put(bookIndex, selected);
		} else {
			this.selectedBooks.remove(bookIndex);
		}
	}

	public void onCancel(Platform platform, int action) {
		this.shareHandler.sendEmptyMessage(-2);
	}

	public void onComplete(Platform platform, int action, HashMap res) {
		this.shareHandler.sendEmptyMessage(1);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.forward_book);

		this.forwardBooks = ((BookList) getIntent().getSerializableExtra("forwardBooks"));
		this.toaster = new ToastDialog(this);
		this.loadingDialog = new LoadingDialog(this);
		this.imageLoader = new ImageLoader();
		this.bookContainer = (LinearLayout) findViewById(R.id.forward_book_container);
		this.inflater = LayoutInflater.from(this);

		this.sharerEdit = (EditText) findViewById(R.id.forward_book_sharer);
		this.messageEdit = (EditText) findViewById(R.id.forward_book_desc);
		// Without a forwardBooks extra, no rows are built and books stays null.
		if (this.forwardBooks != null) {
			this.books = this.forwardBooks.getBooks();
			int i = 0;
			for (ShelfBook book : (List<ShelfBook>) this.books) {
				this.bookTitles += "<";
				this.bookTitles += book.getName();
				this.bookTitles += ">";

				View bookView = this.inflater.inflate(R.layout.forward_book_item, null);
				ImageView bookCover = (ImageView) bookView.findViewById(R.id.forward_book_book_cover);
				CheckBox bookBox = (CheckBox) bookView.findViewById(R.id.forward_book_book_item);
				TextView bookAuthorTv = (TextView) bookView.findViewById(R.id.forward_book_book_authoer);
				TextView bookTitleTv = (TextView) bookView.findViewById(R.id.forward_book_book_name);
				bookAuthorTv.setText("作者：" + book.getAuthor());
				bookTitleTv.setText(book.getName());
				// Rows start checked and setBookSelected records the same state, so each box and
				// selectedBooks agree from the start.
				bookBox.setChecked(true);
				setBookSelected(i, true);

				bookView.setOnClickListener(new ForwardBookCheckListener(this, bookBox, i));
				String coverFilename = book.getIconPath();
				this.imageLoader.display(coverFilename, bookCover, this, new ForwardBookImageCallback(this, bookCover), 100);

				// -2 is WRAP_CONTENT. Every row after the first gets a 10 px left margin, which
				// spaces out the horizontal list.
				if (i > 0) {
					LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(-2, -2);
					param.setMargins(10, 0, 0, 0);
					bookView.setLayoutParams(param);
				}
				this.bookContainer.addView(bookView);

				i++;
			}
		}
	}

	public void onError(Platform platform, int action, Throwable t) {
		this.shareHandler.sendEmptyMessage(-1);
	}
}
