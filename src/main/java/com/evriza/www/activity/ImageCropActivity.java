/*
 * Crops an image to a centered square of CROP_SIZE pixels and saves it as JPEG. onCreate reads uri
 * and path from the "bundle" extra, decodes a downsampled copy with loadBitmap, crops it with
 * cropSquare and shows it. If anything is missing or decoding fails, it returns RESULT_CANCELED at
 * once. The OK button writes the bitmap to path before returning RESULT_OK.
 */
package com.evriza.www.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.evriza.www.R;
import com.evriza.www.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片剪切：把拍照或图库选中的图片剪成正方形，保存到调用方给出的路径，
 * 返回 cropImagePath（该文件所在的目录）
 */
public class ImageCropActivity extends Activity implements View.OnClickListener {
	/** 剪切后的边长 */
	private static final int CROP_SIZE = 300;
	private ImageView cropView;
	private Button cancelButton, okButton;
	private Bitmap cropBitmap;
	private String path;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_crop_layout);
		cropView = (ImageView) findViewById(R.id.cropImg);
		cancelButton = (Button) findViewById(R.id.imagefactory_btn_left);
		okButton = (Button) findViewById(R.id.imagefactory_btn_right);
		cancelButton.setOnClickListener(this);
		okButton.setOnClickListener(this);

		Bundle bundle = getIntent().getBundleExtra("bundle");
		Uri uri = null;
		if (bundle != null) {
			uri = bundle.getParcelable("uri");
			path = bundle.getString("path");
		}
		// Both uri and path are required; missing either leaves cropBitmap null and takes the
		// cancel branch below.
		if (uri != null && path != null) {
			cropBitmap = cropSquare(loadBitmap(uri));
		}
		if (cropBitmap == null) {
			ToastUtil.showToast(this, "图片读取失败");
			setResult(RESULT_CANCELED);
			finish();
			// The return stops onCreate after finish, so no null bitmap is set on the view.
			return;
		}
		cropView.setImageBitmap(cropBitmap);
	}

	/** 按大约两倍剪切边长的尺寸读入图片 */
	private Bitmap loadBitmap(Uri uri) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		try {
			// The first pass reads only the dimensions and allocates no pixels.
			options.inJustDecodeBounds = true;
			InputStream in = getContentResolver().openInputStream(uri);
			BitmapFactory.decodeStream(in, null, options);
			in.close();
			int sample = 1;
			// Doubles the sample while both sides, divided by twice the sample, stay at least 600.
			// Example: for 3000x2000, 1500x1000 passes, so sample becomes 2; then 750x500 fails,
			// so decoding yields about 1500x1000.
			while (options.outWidth / (sample * 2) >= CROP_SIZE * 2
					&& options.outHeight / (sample * 2) >= CROP_SIZE * 2) {
				sample *= 2;
			}
			options.inJustDecodeBounds = false;
			options.inSampleSize = sample;
			in = getContentResolver().openInputStream(uri);
			// Decodes from a freshly opened stream, because the bounds pass consumed the first
			// one.
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
			in.close();
			return bitmap;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/** 取中间的正方形并缩放到 CROP_SIZE */
	private Bitmap cropSquare(Bitmap bitmap) {
		// A null or empty decode returns null, so onCreate cancels.
		if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
			return null;
		}
		// Takes the centered square. For example, 1500x1000 gives side 1000 at x offset 250 and y
		// offset 0, then scales it to 300x300.
		int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2,
				(bitmap.getHeight() - side) / 2, side, side);
		return Bitmap.createScaledBitmap(square, CROP_SIZE, CROP_SIZE, true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imagefactory_btn_left:
			setResult(RESULT_CANCELED);
			finish();
			break;
		case R.id.imagefactory_btn_right:
			File file = new File(path);
			try {
				file.getParentFile().mkdirs();
				FileOutputStream out = new FileOutputStream(file);
				cropBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
				ToastUtil.showToast(this, "图片保存失败");
				// On a write failure, break keeps the screen open with no result set, so the user
				// can press OK again or cancel.
				break;
			}
			Intent data = new Intent();
			// The returned extra is the file's directory, not the file path itself.
			data.putExtra("cropImagePath", file.getParent());
			setResult(RESULT_OK, data);
			finish();
			break;
		default:
			break;
		}
	}
}
