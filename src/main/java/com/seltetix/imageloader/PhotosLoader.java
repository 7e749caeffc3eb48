/*
 * Worker task on ImageLoader's pool that fetches one url's bitmap, caches it in memory even when
 * null, and passes it to displayBitmap with the view currently registered for the url.
 */
package com.seltetix.imageloader;

import android.graphics.Bitmap;
import android.widget.ImageView;

class PhotosLoader implements Runnable {
	final ImageLoader imageLoader;
	PhotoToLoad photo;

	PhotosLoader(ImageLoader imgLoader, PhotoToLoad photoToLoad) {
		this.imageLoader = imgLoader;
		photo = photoToLoad;
	}

	@Override
	public void run() {
		Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
		Bitmap bmp = imageLoader.getBitmap(photo.url);
		imageLoader.memoryCache.put(photo.url, bmp);
		// The view is looked up only after loading, so a later displayImage for the same url sends
		// the result to the newer view.
		ImageView imageView = (ImageView) imageLoader.imageViews.get(photo.url);
		imageLoader.displayBitmap(imageView, bmp);
	}

}
