/*
 * Dialog for editing one fish kind. bindItem loads a FishItem's preview, count and size into the
 * labels and two seek bars. The seek listeners keep the value labels in step while dragging, and
 * getNumber and getSize read the chosen values back from seek progress. Cancel is wired once in
 * the constructor, while confirm is attached for each use through setConfirmListener. bindItem
 * must run before getKey, because item starts as null.
 */
package com.dranomex.lwp.mote.setting;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dranomex.lwp.mote.goldfish.R;

class FishEditDialog extends Dialog {

	private FishItem item;
	private SeekBar numberSeek;
	private SeekBar sizeSeek;

	TextView numberValue;
	TextView sizeValue;

	View contentView;

	FishEditDialog(final Context context) {
		super(context, android.R.style.Theme_Dialog);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		final LayoutInflater factory = LayoutInflater.from(context);
		// Inflating against a throwaway FrameLayout with attach false resolves the root's layout
		// parameters without adding the view to a parent.
		contentView = factory.inflate(R.layout.fisheditor, new FrameLayout(context), false);
		setContentView(contentView);
		WallpaperSetting.applyTypeface((ViewGroup) findViewById(R.id.editorLayout));

		numberValue = (TextView) contentView.findViewById(R.id.editorNumberValue);
		sizeValue = (TextView) contentView.findViewById(R.id.editorSizeValue);

		final Button cancelButton = (Button) contentView.findViewById(R.id.cancelButton);
		cancelButton.setOnClickListener(new CancelClickListener(this));

		numberSeek = (SeekBar) findViewById(R.id.editorNumberSeek);
		numberSeek.setOnSeekBarChangeListener(new NumberSeekListener(this));
		sizeSeek = (SeekBar) findViewById(R.id.editorSizeSeek);
		sizeSeek.setOnSeekBarChangeListener(new SizeSeekListener(this));
	}

	String getKey() {
		return item.key;
	}

	void setConfirmListener(final View.OnClickListener confirmListener) {
		final Button confirmButton = (Button) contentView.findViewById(R.id.confirmButton);
		confirmButton.setOnClickListener(confirmListener);
	}

	void bindItem(final FishItem item) {
		this.item = item;
		final ImageView imageView = (ImageView) contentView.findViewById(R.id.koiPreviewImage);

		// The key must be present in fishImages; otherwise the unboxing cast has no value to
		// unbox.
		final int resourceId = (Integer) FishListFragment.fishImages.get(this.item.key);
		imageView.setImageResource(resourceId);

		numberValue.setText("" + this.item.number);

		final Resources resources = contentView.getResources();
		// sizeLabels has entries only for levels 0 to 2, so item.size must be in that range.
		sizeValue.setText(resources.getString((Integer) FishListFragment.sizeLabels.get(item.size)));
		// Seek bars use 16 steps per fish and 25 steps per size level
		numberSeek.setProgress(this.item.number * 16);
		sizeSeek.setProgress(this.item.size * 25);
	}

	int getSize() {
		// Integer division maps progress back to a level and rounds down between steps, e.g.
		// progress 60 gives 60 / 25 = 2.
		return sizeSeek.getProgress() / 25;
	}

	int getNumber() {
		// Progress 40 gives 40 / 16 = 2 fish; progress 47 also gives 2.
		return numberSeek.getProgress() / 16;
	}
}
