/*
 * Stand-in for com.loopj.android.image.SmartImageView (android-smart-image-view), which no
 * registry serves: an ImageView whose setImageUrl hands the loading on to Picasso. A URL that
 * can't load, the empty one included, leaves the view as it is.
 */
package com.loopj.android.image;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class SmartImageView extends ImageView {

	public SmartImageView(Context context) {
		super(context);
	}

	public SmartImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SmartImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setImageUrl(String url) {
		if (url == null || url.trim().length() == 0) {
			return;
		}
		Picasso.with(getContext()).load(url).noPlaceholder().into(this);
	}
}
