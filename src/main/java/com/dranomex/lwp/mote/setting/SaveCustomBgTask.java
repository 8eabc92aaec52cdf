/*
 * Background task that decodes the image file at params[0], downsampled toward at most roughly
 * 1048576 pixels, and writes it as a PNG to the app's private file custombg.png. Afterwards, on
 * the UI thread, it dismisses the caller's progress dialog. It then either sets the
 * custom-background-updated preference to true or shows an invalid-path toast.
 */
package com.dranomex.lwp.mote.setting;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.dranomex.lwp.mote.goldfish.R;

import java.io.FileOutputStream;

public class SaveCustomBgTask extends AsyncTask<String, Integer, Boolean>{
	private ProgressDialog progressDialog;
	private Context context;
	private String path;
	
	public SaveCustomBgTask(Context context,ProgressDialog dialog){
		super();
		this.context = context;
		this.progressDialog = dialog;
	}
	
	/**
	 * Takes the side ratio as the square root of area over pixCount, rounded up. A 4000x3000 image
	 * gives sqrt(12000000/1048576) = 3.38, which rounds up to 4, and the loop doubles 1 to 2 to 4,
	 * giving 4. A 10000x10000 image gives 9.77, which rounds up to 10 and then to the multiple of
	 * 8 above it, 16.
	 */
	static int calculateInSampleSize(BitmapFactory.Options options,int pixCount){
		int sampleSize;
		double wxh = (double) options.outWidth * options.outHeight;
		int sideRatio = (int)Math.ceil(Math.sqrt(wxh / pixCount));
		if(sideRatio <= 8 ){
			// round up to the power of 2's nearest, 1, 2, 4, 8.
			sampleSize = 1;
			while (sampleSize < sideRatio){
				sampleSize <<= 1;
			}	
		} else {
			// round up to the nearest multiple of 8
			sampleSize = (sideRatio + 7) / 8 * 8;
		}
		return sampleSize;
	}
	
	@Override
	protected Boolean doInBackground(String... params) {
		this.path = params[0];
		BitmapFactory.Options options = new BitmapFactory.Options();
		// This first pass reads only the dimensions into options, so the sample size can be chosen
		// before any pixels are decoded.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path,options);
		options.inSampleSize = calculateInSampleSize(options,1048576);
		options.inJustDecodeBounds = false;
		try{
			Bitmap bm = BitmapFactory.decodeFile(path,options);
			// A file that does not decode leaves the saved background as it was.
			if (bm == null) return false;
			FileOutputStream fout = context.openFileOutput("custombg.png", Context.MODE_PRIVATE);
			try {
				bm.compress(Bitmap.CompressFormat.PNG, 100, fout);
				fout.flush();
			} finally {
				fout.close();
			}
		} catch (Exception e){
			return false;
		}
		return true;
	}
	
	protected void showResult(Boolean result){
		super.onPostExecute(result);
		progressDialog.dismiss();
		if(result){
			SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
			pref.edit().putBoolean(context.getString(R.string.tft_custom_bg_updated),true).commit();
		} else {
			Toast.makeText(context,context.getString(R.string.custom_bg_path_invalid),Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	protected void onPostExecute(Boolean result){
		showResult(result);
	}
}
