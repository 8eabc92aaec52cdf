/*
 * Settings activity that hosts its screens as fragments inside a single FrameLayout with id
 * 100000001. onCreate loads a shared typeface, creates all six screen fragments up front and adds
 * only mainFragment. replaceFragment swaps one fragment for another using that same container id.
 * applyTypeface is a static helper that applies the loaded font to every text view in a view tree.
 */
package com.dranomex.lwp.mote.setting;

import android.annotation.SuppressLint;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.ar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

public class WallpaperSetting extends android.support.v4.app.x {
	SettingsFragment mainFragment;
    BgThemeFragment bgFragment;
    SkyThemeFragment skyFragment;
    LeafThemeFragment leafFragment;
    FishListFragment fishFragment;
    BaitRewardFragment baitFragment;
    private static Typeface font = null;
    
	public static void applyTypeface(ViewGroup container) { 
		// The font is static and set only in onCreate, so calls made before that return without
		// doing anything.
		if(container==null||font==null) return;
	    for (int i = 0; i < container.getChildCount(); i++) { 
	        View child = container.getChildAt(i);
	        // EditText and Button are subclasses of TextView, so the cast always holds. Other
	        // ViewGroups are searched recursively to any depth.
	        if (child instanceof TextView || child instanceof EditText || child instanceof Button) {             
	                ((TextView) child).setTypeface(font);
	        } else if (child instanceof ViewGroup) { 
	            applyTypeface((ViewGroup) child); 
	        } 
	    } 
	}
	
    public void replaceFragment(Fragment fragment, Fragment newFragment){
    	ar fragmentTransaction = this.e().a();
 	    fragmentTransaction.a(fragment);
 	    // This uses the same id that onCreate gives the FrameLayout.
 	    fragmentTransaction.a(100000001, newFragment);
 	    fragmentTransaction.a(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
 	    fragmentTransaction.a( (String) null );
 	    fragmentTransaction.a();
    }
    
    @SuppressLint("NewApi")
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, is handed to mainFragment.
        mainFragment.handleActivityResult(requestCode, resultCode, data);
    }
    
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        // No earlier fragments are restored: the screens below are made and added afresh.
        super.onCreate(null);
        font = Typeface.createFromAsset(getApplicationContext().getAssets(), "font/Roboto-Thin.ttf");
        mainFragment = new SettingsFragment();
        bgFragment = new BgThemeFragment();
        skyFragment = new SkyThemeFragment();
        leafFragment = new LeafThemeFragment();
        fishFragment = new FishListFragment();
        baitFragment = new BaitRewardFragment();
        
        FrameLayout flayout = new FrameLayout(this);
        flayout.setId(100000001);
        setContentView(flayout);
         
        ar fragmentTransaction = this.e().a();
        fragmentTransaction.a(100000001, mainFragment);
        fragmentTransaction.a();
    }
}
