/*
 * Stand-in for the image cropper's entry point: pickImage starts the system's image picker, and
 * of(source, destination), a() (square) and a(activity) start CropImageActivity. Both report back
 * to the activity's onActivityResult with the request codes below.
 */
package com.soundcloud.android.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

public class Crop {
	public static final int REQUEST_PICK = 1701;
	public static final int REQUEST_CROP = 1702;
	static final String EXTRA_SQUARE = "square";

	private final Intent intent;

	private Crop(Uri source, Uri destination) {
		intent = new Intent().setData(source).putExtra(MediaStore.EXTRA_OUTPUT, destination);
	}

	public static Crop of(Uri source, Uri destination) {
		return new Crop(source, destination);
	}

	public static void pickImage(Activity activity) {
		activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK);
	}

	public Crop a() {
		intent.putExtra(EXTRA_SQUARE, true);
		return this;
	}

	public void a(Activity activity) {
		activity.startActivityForResult(intent.setClass(activity, CropImageActivity.class), REQUEST_CROP);
	}
}
