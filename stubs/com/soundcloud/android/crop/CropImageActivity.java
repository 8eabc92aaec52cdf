/*
 * Stand-in for the image cropper's activity, without a UI: it reads the image at the intent's
 * data Uri, cuts the largest centred square when one was asked for, writes it as PNG to the
 * MediaStore.EXTRA_OUTPUT Uri and finishes with RESULT_OK, or RESULT_CANCELED when the image
 * can't be read or written.
 */
package com.soundcloud.android.crop;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		ContentResolver resolver = getContentResolver();
		int result = RESULT_CANCELED;
		try {
			InputStream in = resolver.openInputStream(intent.getData());
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			if (bitmap != null) {
				if (intent.getBooleanExtra(Crop.EXTRA_SQUARE, false)) {
					int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
					bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2,
						(bitmap.getHeight() - side) / 2, side, side);
				}
				OutputStream out = resolver.openOutputStream((Uri) intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.close();
				result = RESULT_OK;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		setResult(result);
		finish();
	}
}
