/*
 * Row cache for StudentActivityAdapter: getView fills the five views once and reuses them on
 * recycled rows.
 */
package com.garsavik.hui.adapters;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the image and text views of a row with a picture, kept in the row tag.
 */
public class ImageTextHolder {
	public ImageView image;
	public TextView title;
	public TextView time;
	public TextView address;
	public TextView owner;
}
