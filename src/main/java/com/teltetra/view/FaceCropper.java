/*
 * Coordinates cropping of a bitmap shown in a CropImageView. setBitmap and rotate each start a
 * background thread through AsyncRunTask, and that thread posts bitmap changes to the handler's
 * thread and waits on a latch. After setBitmap the thread also runs face detection, whose result
 * task installs a centered square CropHighlightView as cropWindow. getCroppedBitmap copies the
 * crop area into a 70x70 bitmap, and saveBitmap writes a bitmap to the head cache as JPEG.
 */
package com.teltetra.view;

import com.lorribex.mr.activity.R;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Handler;

import com.lorribex.mr.model.AppConfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class FaceCropper {
	/**
	 * Current source image: replaced on the handler thread by BitmapSwapTask and RotateBitmapTask,
	 * and read by FaceDetectTask on the worker thread.
	 */
	Bitmap bitmap;
	private Context context;
	/**
	 * Receives messages 2000 and 2001 around each background task and runs the posted UI steps.
	 */
	Handler handler;
	public CropHighlightView cropWindow;
	CropImageView imageView;
	public boolean hasFace;
	/**
	 * Set by the first getCroppedBitmap call that finds a crop window.
	 */
	public boolean cropDone;
	public static final File externalDir = Environment
			.getExternalStorageDirectory();
	public static final File headCacheDir = new File(
			AppConfig.headPortraitDir, "headCache");

	/**
	 * 检测人头
	 */
	Runnable faceDetectTask = new FaceDetectTask(this);

	public FaceCropper(Context context, CropImageView imageView, Handler handler) {
		this.context = context;
		this.imageView = imageView;
		this.imageView.setCropSettings(this);
		this.handler = handler;
	}

	public final void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		// context must be an Activity, or this cast throws; nothing starts once the activity is
		// finishing.
		if (!((Activity) context).isFinishing()) {
			runInBackground(context.getResources().getString(R.string.doing),
					new UpdateThenDetectTask(this), handler);
		}
	}

	public final Bitmap getCroppedBitmap() {
		Bitmap bitmap = this.bitmap;
		Bitmap newBitmap = null;
		// Only the first call with a crop window crops; later calls return the whole current
		// bitmap.
		if (!cropDone && cropWindow != null) {
			cropDone = true;
			CropHighlightView cropHighlightView = cropWindow;
			// Truncates cropBounds (image coordinates) to ints, so 12.9 becomes 12, then scales
			// that region into the 70x70 RGB_565 result, which stretches non-square crops.
			Rect rect = new Rect((int) cropHighlightView.cropBounds.left,
					(int) cropHighlightView.cropBounds.top,
					(int) cropHighlightView.cropBounds.right,
					(int) cropHighlightView.cropBounds.bottom);
			int targetWidth = 70;
			int targetHeight = 70;
			newBitmap = Bitmap.createBitmap(targetWidth, targetHeight,
					Bitmap.Config.RGB_565);
			Canvas canvas = new Canvas(newBitmap);
			Rect dst = new Rect(0, 0, targetWidth, targetHeight);
			canvas.drawBitmap(bitmap, rect, dst, (Paint) null);
		} else {
			newBitmap = bitmap;
		}
		// Clears the view's highlights on every call, whether or not a crop was made.
		imageView.highlights.clear();
		return newBitmap;
	}

	public final void rotate(float f) {
		if (!((Activity) context).isFinishing()) {
			runInBackground(context.getResources().getString(R.string.doing),
					new RotateWaitTask(this, f), handler);
		}
	}

	/**
	 * Returns the path written, or null when opening, writing or closing throws; every call writes
	 * the same file name at JPEG quality 75.
	 */
	public static String saveBitmap(Bitmap bitmap) {
		String newFilePath = null;
		newFilePath = headCacheDir + "mm.jpg";
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(newFilePath);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 75, fos);
			fos.flush();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			newFilePath = null;
		} catch (IOException e) {
			e.printStackTrace();
			newFilePath = null;
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
					newFilePath = null;
				}
			}
		}

		return newFilePath;

	}

	/**
	 * Each call starts a new thread; msg is handed to AsyncRunTask, which stores it.
	 */
	private void runInBackground(String msg, Runnable task, Handler handler) {
		new Thread(new AsyncRunTask(this, msg, task, handler)).start();
	}
}
