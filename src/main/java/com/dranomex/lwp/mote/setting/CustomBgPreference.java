/*
 * Preference row with a thumbnail widget whose bitmap can arrive either before or after the row's
 * view is bound. Both setBitmap and onBindView call updateThumbnail, so whichever comes last shows
 * the image.
 */
package com.dranomex.lwp.mote.setting;

import android.content.Context;
import android.graphics.Bitmap;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.dranomex.lwp.mote.goldfish.R;

public class CustomBgPreference extends Preference {
	private View view;
	private Bitmap bm;
	
	public CustomBgPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		 setWidgetLayoutResource(R.layout.pref_custombg);
	}

	private void updateThumbnail(){
		// Before binding there is no view, so the bitmap is only stored; passing null clears the
		// image.
		if(view!=null){
			ImageView iv = (ImageView)view.findViewById(R.id.bg_thumbnail);
		    iv.setImageBitmap(bm);
		}
	}
	
	public void setBitmap(Bitmap bm){
		this.bm = bm;
		updateThumbnail();
	}
	
	@Override   
    protected void onBindView(View view) {  
        super.onBindView(view);  
        this.view = view;
        updateThumbnail();
    }  
}
