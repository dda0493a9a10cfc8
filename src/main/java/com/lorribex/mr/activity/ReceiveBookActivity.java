/*
 * Shows a list of books sent by another user, taken from the "receiveBooks" intent extra, and lets
 * the user act on a chosen subset. Each book becomes a row view whose position is recorded in
 * selectedBooks, and every row starts out selected. ReceiveBookClick reads that map to do one of
 * three things: forward the chosen books in a new BookList, queue them as download tasks and start
 * DownLoadService, or put books whose chapter count is "1" on the local shelf and redisplay the
 * rest. The shelf database helper is closed in onDestroy.
 */
package com.lorribex.mr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorribex.mr.model.BookList;
import com.lorribex.mr.model.DownloadDao;
import com.lorribex.mr.model.DownloadInfo;
import com.lorribex.mr.model.ReaderDbHelper;
import com.lorribex.mr.model.ShelfBook;
import com.lorribex.mr.network.ImageLoader;
import com.lorribex.mr.services.DownLoadService;
import com.teltetra.util.Md5Util;
import com.teltetra.util.ToastDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ReceiveBookActivity extends BaseActivity {
	
	private LinearLayout listLayout;
	private TextView nameView;
	private TextView tipView;
	private TextView descView;
	private BookList receiveBooks;
	private ImageLoader imageLoader;
	//当前用户选中的书
	public  HashMap selectedBooks = new HashMap();
	private ReaderDbHelper bookshelfStore;
	private ToastDialog toaster;
	private DownloadDao downloadQueue;
	private LayoutInflater inflater = null;
	private Button sendButton;
	
	public void ReceiveBookClick(View view){
		int clickId = view.getId();
		if(clickId == R.id.backBtn){
			finish();
		}else if(clickId == R.id.btnBookTop || clickId == R.id.btnBookBottom){
			// 这两个按钮不做处理
		}else if(clickId == R.id.receive_book_send_huikuai){
			//发送回馈
			Intent sendIntent = new Intent(this, SendBookListActivity.class);
			sendIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(sendIntent);
		}else if(clickId == R.id.btnBookForward){
			List<ShelfBook> forwardBookList = new ArrayList<ShelfBook>();
			Set<Map.Entry<Integer, Boolean>> selects = selectedBooks.entrySet();
			for (Map.Entry<Integer, Boolean> s : selects)
			{
				// The key indexes the current book list, so it is valid only while the map and the
				// list come from the same render.
				ShelfBook book = receiveBooks.getBooks().get(s.getKey());
				forwardBookList.add(book);
			}
			BookList forwardBooks = new BookList();
			forwardBooks.setSenderName(receiveBooks.getSenderName());
			forwardBooks.setMessage(receiveBooks.getMessage());
			forwardBooks.setBooks(forwardBookList);
			//转发图书
			Intent forwardIntent = new Intent(this, ForwardBookActivity.class);
			forwardIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			forwardIntent.putExtra("forwardBooks", forwardBooks);
			startActivity(forwardIntent);
		}else if(clickId == R.id.btnDownloadRead){
			//下载阅读
//			下载保存路径
			File dld = new File(Location.getCacheDirectory(this).getPath()+"/Book/Download/");
			if(!dld.exists()) dld.mkdirs();
			List<ShelfBook> downloadList = new ArrayList<ShelfBook>();
			Set<Map.Entry<Integer, Boolean>> selects = selectedBooks.entrySet();
			for (Map.Entry<Integer, Boolean> s : selects)
			{
				ShelfBook book = receiveBooks.getBooks().get(s.getKey());
				downloadList.add(book);
			}
			for(ShelfBook book : downloadList){
				// Naming the file after the MD5 of the source path means the same path always maps
				// to the same local zip file.
				String md5 = Md5Util.md5(book.getFilePath());
				//下载保存到本地文件名
				File dfile = new File(dld, md5+".zip");
				//创建一个下载任务
				DownloadInfo task = new DownloadInfo(book.getBookId(), md5, book.getName(),
						book.getChapterCount(), book.getFilePath(), dfile.getPath()
						, "0", "0", "0", ".zip");
				// Only books whose chapter count is "1" get state, price, icon, author and chapter
				// number copied onto the task; other books carry just the constructor fields.
				if(book.getChapterCount().equals("1")){
					task.setBookState(book.getBookState());
					task.setPrice(book.getPrice());
					task.setPriceStr(book.getPriceStr());
					task.setIconPath(book.getIconPath());
					task.setBookAuthor(book.getAuthor());
					task.setBookChapNum(book.getChapterNum());
				}
				downloadQueue.addTask(task);
				//弹出一个提示框
				toaster.showToast(book.getName()+"已经加入下载队列!");
			}
			//启动后台下载
			startService(new Intent(this, DownLoadService.class));
		}else if(clickId == R.id.btnReceiveBottom){
			List<ShelfBook> receiveList = new ArrayList<ShelfBook>();
			Set<Map.Entry<Integer, Boolean>> selects = selectedBooks.entrySet();
			for (Map.Entry<Integer, Boolean> s : selects)
			{
				ShelfBook book = receiveBooks.getBooks().get(s.getKey());
				receiveList.add(book);
			}
			List<ShelfBook> retList = new ArrayList<ShelfBook>();
			for(int i=0;i<receiveList.size();i++){
				ShelfBook book = receiveList.get(i);
				// Books with chapter count "1" are saved to the shelf and removed from the
				// received list; any other selected book is kept for download.
				if(book.getChapterCount().equals("1")){
					bookshelfStore.saveShelfBook(book, "免费");
					receiveBooks.getBooks().remove(book);
				}else{
					retList.add(book);
				}
			}
			// Example: with three selected books of chapter counts "1", "2" and "1", two are
			// shelved and the list is redrawn with the one remaining. Unselected books are dropped
			// from the list as well, since retList holds only selected ones.
			if(retList.size() > 0){
				toaster.showToast("列表中图书请选择下载阅读!");
				// showBooks rebuilds selectedBooks from retList, so positions in the map match the
				// new list.
				receiveBooks.setBooks(retList);
				showBooks(retList);
			}else{
				toaster.showToast("加入书架成功!");
				finish();
				Intent mainIntent = new Intent();
				mainIntent.setClass(this, V2MainActivity.class);
				mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				mainIntent.putExtra("viewmode", 1);
				startActivity(mainIntent);
			}
		}
	}
	
	public final void setSelected(int index, boolean isChecked){
		// Unchecking removes the key rather than storing false, so the map's size is the number of
		// selected books.
		if(isChecked){
//			选中
			selectedBooks.put(index, isChecked);
		}else{
			selectedBooks.remove(index);
		}
	}
	
	
	
	/**
	 * Besides building the row, it checks the box and records index i as selected, so any caller
	 * that re-renders must clear selectedBooks first. Chapter count "1" shows the author and loads
	 * the cover through ImageLoader with a callback; "2" shows no author and a default cover;
	 * other values keep the layout's defaults.
	 */
	private View createBookView(ShelfBook book, int i){
		String bookType = book.getChapterCount();
		View v = inflater.inflate(R.layout.item_receive_book_view, null);
        ImageView coverImage = (ImageView)v.findViewById(R.id.receive_book_image);
        CheckBox chk = (CheckBox) v.findViewById(R.id.cb_book);
        TextView authorView = (TextView) v.findViewById(R.id.book_author);
    	TextView novelName = (TextView) v.findViewById(R.id.book_name);
//    	默认为选中
    	chk.setChecked(true);
    	novelName.setText(book.getName());
//    	默认选中
    	setSelected(i, true);
        if (bookType.equals("1")) {
            authorView.setText("作者：" + book.getAuthor()); // 设置文字
            String path = book.getIconPath();
            imageLoader.display(path, coverImage, this, new ReceiveBookImageCallback(this, coverImage), 100);
        } else if (bookType.equals("2")) {
            authorView.setText(""); // 不显示文字
            coverImage.setImageResource(R.drawable.book_defoult_circle);// 恢复默认图片
        }
        ReceiveBookItemListener listener = new ReceiveBookItemListener(this, chk, i);
        v.setOnClickListener(listener);
        return v;
	}
	
	private void showBooks(List<ShelfBook> books){
		// Views and selections are cleared together, so indexes restart at 0 for the new list.
		listLayout.removeAllViews();
		selectedBooks.clear();
		int i = 0;
    	for(ShelfBook book : books){
            View v = createBookView(book, i);
            // Every row after the first gets a 10 pixel left margin; the first row keeps the
            // default.
            if(i > 0){
            	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    			params.setMargins(10, 0, 0, 0);
    			v.setLayoutParams(params);
            }
            listLayout.addView(v);
            i++;
    	}
	}
	
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_receive_book);
		
		
		// This can be null when the extra is absent; in that case no header text or rows are
		// filled in.
		receiveBooks = (BookList) getIntent().getSerializableExtra("receiveBooks");
		toaster = new ToastDialog(this);
		bookshelfStore = new ReaderDbHelper(this);
		downloadQueue = new DownloadDao(this);
		
		
		listLayout = (LinearLayout)findViewById(R.id.receive_book_list);
		inflater = LayoutInflater.from(this);
		nameView = (TextView) findViewById(R.id.receive_book_name);
		tipView = (TextView) findViewById(R.id.receive_book_tip);
		descView = (TextView) findViewById(R.id.receive_book_desc);
		imageLoader = new ImageLoader();
		sendButton = (Button) findViewById(R.id.receive_book_send_huikuai);
		if(receiveBooks != null){
			// Each string resource is used as a format pattern with the sender's name as its
			// argument.
			String tmpStr = getResources().getString(R.string.receive_book_persion_name);
			
			nameView.setText(String.format(tmpStr, receiveBooks.getSenderName()));
			tmpStr = getResources().getString(R.string.receive_book_persion_tip);
			tipView.setText(String.format(tmpStr, receiveBooks.getSenderName()));
			
			tmpStr = getResources().getString(R.string.receive_book_huikui_tip);
			sendButton.setText(String.format(tmpStr, receiveBooks.getSenderName()));
			
			descView.setText(receiveBooks.getMessage());
			
			int i = 0;
	    	for(ShelfBook book : receiveBooks.getBooks()){
	            View v = createBookView(book, i);
	            if(i > 0){
	            	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	    			params.setMargins(10, 0, 0, 0);
	    			v.setLayoutParams(params);
	            }
	            listLayout.addView(v);
	            i++;
	    	}
		}
	}
	
	@Override
	protected void onDestroy(){
		// The helper opened in onCreate is closed here, and the field is set to null so a second
		// pass skips the close.
		if(bookshelfStore != null){
			bookshelfStore.close();
			bookshelfStore = null;
		}
		super.onDestroy();
	}
}
