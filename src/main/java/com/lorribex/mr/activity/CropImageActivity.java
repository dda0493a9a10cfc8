package com.lorribex.mr.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.lorribex.mr.activity.R;
import com.teltetra.view.CropImageView;
import com.teltetra.view.FaceCropper;

/**
 * 头像裁剪: shows the picture at the "path" extra with a crop window (FaceCropper finds the
 * face); save returns the cropped picture's file as the "path" result, rotate turns the picture
 * by 90 degrees, cancel closes the page.
 */
public class CropImageActivity extends BaseActivity implements View.OnClickListener {

	View progressView;
	Handler progressHandler = new CropProgressHandler(this);
	private FaceCropper cropper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crop_image);
		progressView = findViewById(R.id.crop_progress);
		cropper = new FaceCropper(this, (CropImageView) findViewById(R.id.crop_image), progressHandler);
		for (int id : new int[] { R.id.crop_save, R.id.crop_rotate, R.id.crop_cancel })
			findViewById(id).setOnClickListener(this);
		Bitmap bitmap = BitmapFactory.decodeFile(getIntent().getStringExtra("path"));
		if (bitmap == null) {
			finish();
			return;
		}
		((CropImageView) findViewById(R.id.crop_image)).setBitmap(bitmap);
		cropper.setBitmap(bitmap);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.crop_save:
			String path = FaceCropper.saveBitmap(cropper.getCroppedBitmap());
			if (path != null)
				setResult(RESULT_OK, new Intent().putExtra("path", path));
			finish();
			break;
		case R.id.crop_rotate:
			cropper.rotate(90);
			break;
		case R.id.crop_cancel:
			finish();
			break;
		}
	}
}
