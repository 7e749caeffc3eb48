/*
 * Callback receiving a loaded bitmap, possibly null, with its target ImageView.
 */
package com.seltetix.imageloader;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface ImageCallback {
	public void onImageLoaded(ImageView view, Bitmap bitmap);
}
