/*
 * Lets the user send selected books to a recipient. onCreate reads the chosen local files and
 * store books from the launching intent, and builds the bracketed name list shown in invitations.
 * The share button checks the signature and message, then uploads the local files with those
 * fields on a background thread that reports to uploadHandler. The invitation button builds a
 * share text from shareNames and verifyCode and shows a list of share targets. Share outcomes
 * arrive through the PlatformActionListener callbacks and are forwarded as integer codes to
 * resultHandler. onCreate must run before any click, since it fills localBooks, shuchengBooks and
 * shareNames.
 */
package com.lorribex.mr.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.lorribex.mr.model.ShelfBook;
import com.lorribex.mr.network.DeleteFilesTask;
import com.teltetra.util.DeviceInfo;
import com.teltetra.util.DialogFactory;
import com.teltetra.util.ShareHelper;
import com.teltetra.util.ToastDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SendBookUploadActivity extends BaseActivity implements PlatformActionListener{
	
	ProgressBar progressBar;	
	TextView statusView;			
	Button uploadButton;
	private EditText nameEdit;
	private EditText messageEdit;
	
	private String sharer;
	private String message;	
	
	ToastDialog toastDialog;	
	/**
	 * File objects from the "selectLocalBooks" extra; onCreate sizes the progress bar from it, and
	 * buildFileMap turns it into the upload payload.
	 */
	private List localBooks = null;	
	private List  shuchengBooks = null;
	/**
	 * Store book ids exactly as passed in the "selectShuChengBooks" extra, sent unchanged as the
	 * usb.bookid field.
	 */
	private String bookIds = "";		
	private int count = 0;

	/**
	 * Inserted after the code prompt in the invitation text; it starts empty.
	 */
	String verifyCode = "";
	/**
	 * Every selected book name wrapped in angle brackets, store books first and then local files,
	 * built once in onCreate.
	 */
	private String shareNames = "";
	
	private Handler uploadHandler = new SendBookUploadMessageHandler(this);	
	private Handler resultHandler = new SendBookUploadResultHandler(this);
	
	/**
	 * Keys each file by its bare name, so two local files with the same name collapse into one
	 * entry and the later one wins.
	 */
	private Map buildFileMap(){
		Map files = new HashMap();
		for(File file : (List<File>)localBooks){
			files.put(file.getName(), file);
		}
		return files;
	}
	
	public void SendBookUploadClick(View v){
		switch(v.getId()){
		case R.id.backButton:
			finish();
			break;
		case R.id.shareButton:
			String v_warn = "";			
			sharer = nameEdit.getText().toString().trim();	
			message = messageEdit.getText().toString().trim();
			// The signature is checked before the message, so when both are blank only the
			// signature warning ("signature cannot be empty") is shown.
			if(sharer.equals("")){
				v_warn = "署名不能为空";
			}else if(message.equals("")){
				v_warn = "留言不能为空";
			}
			// An empty warning means both fields passed the check.
			if(v_warn.equals("")){			
				statusView.setText("");
				Handler handler = uploadHandler;
				Map props = new HashMap();
				props.put("usb.sharer", sharer);				
				props.put("usb.sharerno", DeviceInfo.getDeviceUniqueId(this));
				props.put("usb.bookid", bookIds);
				props.put("usb.message", message);
				Map files = buildFileMap();				
				// Passed to the task together with uploadHandler as the message code for this
				// upload.
				int sendMessageWhat = 0x00298750;
				DeleteFilesTask task = new DeleteFilesTask(this,sendMessageWhat, handler, "http://203.0.113.10:80/read/api/uploadFilesapi.do",
						props, files);		
				
				new Thread(task).start();
			}else{
				toastDialog.showToast(v_warn);				
			}
			break;
			
		case R.id.InvitationButton:
			// The text is built as: a greeting, the bracketed book names, a recommendation with
			// instructions to enter the code, the code itself, and then the download link.
			String invation = "朋友,赠送你一本";
			invation += shareNames;
			invation += "图书，我刚刚看过，很不错，值得一读，推荐给你一起分享！下载软件”多点阅读“在”图书赠送“功能中输入验证码即可免费阅读！本次验证码：";
			invation += verifyCode;
			invation += " 应用市场里搜索”多点阅读“下载或打开链接下载" +
					"http://203.0.113.10/read/load/load2.jsp";
			ArrayList items = ShareHelper.getShareItems(this);
			// SendBookShareCallback gets the same items list the dialog shows, plus the invitation
			// text to share.
			DialogFactory.showListDialog(true, true, items, "", this, 
					new SendBookShareCallback(this, items, invation)).show();							
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.v2_send_book);
		
		// Both book lists must be present, because the loops below iterate them without a null
		// check.
		localBooks = (List) this.getIntent().getSerializableExtra("selectLocalBooks");
		bookIds = this.getIntent().getStringExtra("selectShuChengBooks");
		shuchengBooks = (List) this.getIntent().getSerializableExtra("selectShuChengBooksArray");
		ShareSDK.initSDK(this);
		this.progressBar = (ProgressBar)findViewById(R.id.uploadProgress);
		this.toastDialog = new ToastDialog(this);
		// Max and secondary progress are both the local file count, so 3 files give a max of 3
		// with the secondary bar full.
		progressBar.setMax(localBooks.size());		
		progressBar.setSecondaryProgress(localBooks.size());			
		this.statusView = (TextView)findViewById(R.id.uploadState);
		this.uploadButton = (Button)findViewById(R.id.shareButton);
		this.nameEdit = (EditText)findViewById(R.id.nameEdit);
		this.messageEdit = (EditText)findViewById(R.id.messageEdit);
		for(ShelfBook book : (List<ShelfBook>)shuchengBooks){
			this.shareNames += "<";
			this.shareNames += book.getName();
			this.shareNames += ">";
		}
		for(File file : (List<File>)localBooks){
			this.shareNames += "<";
			// Removes every "local" and ".zip" substring from the file name, so "localNovel.zip"
			// is listed as "<Novel>".
			this.shareNames += file.getName().replace("local", "").replace(".zip", "");
			this.shareNames += ">";
		}
	}
	
	/**
	 * Share results are not handled here but posted to resultHandler as codes: -2 for cancel, 1
	 * for complete and -1 for error.
	 */
	@Override
	public void onCancel(Platform platform, int action) {
		resultHandler.sendEmptyMessage(-2);
		
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		resultHandler.sendEmptyMessage(1);
		
	}

	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		resultHandler.sendEmptyMessage(-1);
		
	}

}
