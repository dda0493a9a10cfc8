/*
 * Settings screen for the start-page picture and text. The user picks an image from the gallery or
 * takes a photo. onActivityResult then hands the resulting file path to StartPageLoadRunnable on a
 * background thread while the loading dialog shows. correctOrientation and readOrientation rewrite
 * a photo so that its EXIF rotation is baked into the pixels. Other buttons open the main screen,
 * edit a text through a dialog, or clear the stored picture. Leaving the screen returns to
 * WelcomeActivity unless the "from" extra is 1.
 */
package com.lorribex.mr.activity;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.lorribex.mr.model.SettingsStore;
import com.teltetra.util.ToastDialog;
import com.teltetra.view.LoadingDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class StartPageSettingActivity extends BaseActivity {

	/**
	 * Capture target created when the camera is launched, and read back when the camera result
	 * arrives.
	 */
	private File imageFile;	
	/**
	 * Value of the "from" extra, default 1. With 1, leaving just finishes; with any other value,
	 * leaving also reopens WelcomeActivity.
	 */
	private int source;

	SettingsStore settings;
	ToastDialog toastDialog;
	Handler handler = new StartPageSettingMessageHandler(this);
	LoadingDialog loadingDialog;
	
	 /**
	  * Returns the path unchanged when EXIF reports no rotation. Otherwise it writes a rotated
	  * JPEG next to the original, named "tmp" plus the original name (/a/photo.jpg becomes
	  * /a/tmpphoto.jpg), and returns that path. If writing fails, it returns an empty string.
	  */
	 public static String correctOrientation(String path){
		 File mImageFile = new File(path);
		 File mTempFile=new File(mImageFile.getParent(), "tmp" +mImageFile.getName());					 
				  int rotate= readOrientation(path);
				  if(rotate != 0){
					   BitmapFactory.Options  options = new BitmapFactory.Options();
					   // Decodes at a quarter of the width and height (a sixteenth of the pixels),
					   // so a 4000x3000 photo loads as 1000x750.
					   options.inSampleSize = 4;
					   Bitmap bm = BitmapFactory.decodeFile (path,options);
					   Matrix mat = new Matrix();
					   mat.postRotate(rotate);
					   // The rotation matrix sets the output bounds, so a 90 or 270 degree turn
					   // makes 1000x750 into 750x1000.
					   Bitmap bmRotated=Bitmap.createBitmap( bm, 0, 0, bm.getWidth(),bm. getHeight(), mat, true);
					   if (bm != null && !bm.isRecycled()){
						   // The decoded source is no longer needed once the rotated copy exists.
						   bm.recycle ();
			       }
				   try {
					    FileOutputStream fos = new FileOutputStream (mTempFile);
					    if (bmRotated.compress(Bitmap. CompressFormat. JPEG,100,fos ) && bmRotated != null && !bmRotated .isRecycled()){
					     bmRotated.recycle();
				       }
				                  fos.flush();
				                  fos.close();
				                  // Callers receive the temp file's path in place of the original.
				                  path = mTempFile.getPath();
				   } catch (FileNotFoundException e) {
					    path = "";
				   
					    e.printStackTrace();
				   } catch (IOException e) {
					    e.printStackTrace();
					    path = "";
				   }
			  }
			  return path;
	 }		
		/**
		 * Maps the EXIF orientation tag to 0, 90, 180 or 270 degrees. Any other tag value, a
		 * missing tag or a read failure yields 0, which correctOrientation treats as "no rotation
		 * needed".
		 */
		private static int readOrientation(String path){
		 int degree= 0;
		 try {
			  ExifInterface exifInterface = new ExifInterface(path);
			  switch (exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
			   ExifInterface.ORIENTATION_NORMAL)) {
				  case ExifInterface.ORIENTATION_ROTATE_90:
				   degree= 90;
				   break ;
				  case ExifInterface.ORIENTATION_ROTATE_180:
				   degree= 180;
				   break ;
				  case ExifInterface.ORIENTATION_ROTATE_270:
				   degree= 270;
				   break;
			  }
		 } catch (IOException e) {
			  e.printStackTrace();
		 }
		 return degree;
	 }	

	/**
	 * Static so helper classes holding the activity can close the dialog; the null check covers
	 * calls made before onCreate has created it.
	 */
	static void dismissLoading(StartPageSettingActivity activity){
		if(activity.loadingDialog != null){
			activity.loadingDialog.dismiss();
		}
	}
	 
	private void showMessage(String msg){
		loadingDialog.showMessage(msg);
	}
			 
			 
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String picturePath ="";
		switch(requestCode){
		case 1380916:
			Log.i("appdev","RESULT_CAMERA_TAKEPIC");
			showMessage("");
			new Thread(new StartPageLoadRunnable(this,imageFile.getPath())).start();
			break;
		
			
		// Gallery result: the content URI is resolved to a file path through the MediaStore DATA
		// column. Nothing is loaded if there is no data, no URI, a null cursor or an empty cursor.
		case 78388:					
				ContentResolver resolver = getContentResolver();
			    
				if(data != null)
				{ 					
					Uri originalUri = data.getData(); 
			        if(originalUri != null){
			        	
			    		String[] proj = {MediaStore.Images.Media.DATA};
			    		Cursor cursor = resolver.query(originalUri, proj, null, null, null);
			    		if (cursor == null) {
			    			break;
			    		}
			    		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			    		// The cursor is closed on this early exit as well as after a successful
			    		// read.
			    		if (!cursor.moveToFirst()) {
			    			cursor.close();
			    			break;
			    		}
			    		picturePath = cursor.getString(column_index);
			    		cursor.close();
			    		
			    		showMessage("");
			    		new Thread(new StartPageLoadRunnable(this,picturePath)).start();
			        }
			}
				
			break;
		}
	}
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.v2_start_page_setting);
		this.source = this.getIntent().getIntExtra("from",1);
		settings = new SettingsStore(this);
		toastDialog = new ToastDialog(this);
		loadingDialog = new LoadingDialog(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The menu key is matched but deliberately does nothing.
		if(event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_MENU){
			
		}else if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK){
			// FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing WelcomeActivity
			// instance instead of stacking a new one on top.
			if(this.source == 1){
				this.finish();
			}else{
				this.finish();					  
				Intent intent = new Intent();    
				intent.setClass(this, WelcomeActivity.class);  
				intent.setFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);    
				startActivity(intent); 
			}				
		}
		return false;
	}
	
	
	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);		
	}
	
	@Override
	protected void onResume() {		
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
	}
	
	public void startSettingClick(View v){
		switch(v.getId()){
		case R.id.albumButton:
			Intent intent_album = new Intent(Intent.ACTION_PICK,null);  
            intent_album.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"image/*");  
            // This request code is the one matched by the gallery branch in onActivityResult.
            startActivityForResult(intent_album, 78388);  
			break;
		case R.id.cameraButton:
			File saveDir = new File(Location.getCacheDirectory(this).getPath() + "/personPicture/");
			// The file is named by the current time in milliseconds, so each capture gets a fresh
			// name without an extension.
			this.imageFile = new File(saveDir.getPath() + "/" + System.currentTimeMillis());	
			if (!imageFile.exists()) {
				try {
					imageFile.createNewFile();					
				} catch (IOException e) {
					e.printStackTrace();
				}
			}				
			Intent intent_camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera app writes the full-size image into imageFile, which is why the camera
			// branch of onActivityResult reads imageFile rather than the returned data.
			intent_camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
			startActivityForResult(intent_camera, 1380916);
		  	break;
		  	
		case R.id.shortcutButton:
			finish();					  
			Intent intent_sc = new Intent();    
			intent_sc.setClass(this, V2MainActivity.class);  
			intent_sc.setFlags(intent_sc.FLAG_ACTIVITY_CLEAR_TOP);
			// The extra "viewmode" = 5 tells V2MainActivity which view to open with.
			intent_sc.putExtra("viewmode", 5);
			startActivity(intent_sc); 
			break;
		case R.id.contentButton:
			EditText contentEdit = new EditText(this);
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
			dialogBuilder.setTitle("");
			dialogBuilder.setView(contentEdit);
			dialogBuilder.setNegativeButton("", null);
			// The listener gets the EditText so it can read the typed text when the user confirms.
			dialogBuilder.setPositiveButton("确定", new StartPageSettingSaveListener(this,contentEdit));
			dialogBuilder.show();
			break;
		case R.id.delButton:
			// Overwrites personPicture with "-1" rather than removing the key, so anything reading
			// that key will see "-1".
			SettingsStore.putString("personPicture", "-1");
			toastDialog.showToast("");
			break;
			
		case R.id.jumpButton:
			// Same exit rule as the back key in onKeyDown.
			if(this.source == 1){
				this.finish();
			}else{
				this.finish();					  
				Intent intent = new Intent();    
				intent.setClass(this, WelcomeActivity.class);  
				intent.setFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);    
				startActivity(intent); 
			}			
			
		}
	}

	
}
