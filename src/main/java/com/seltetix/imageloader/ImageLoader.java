/*
 * Loads bitmaps by url and hands them, with their ImageView, to a caller-set ImageCallback instead
 * of setting them itself. displayImage registers the view for the url and answers at once from
 * MemoryCache. Otherwise it queues a PhotosLoader on a two-thread pool, which tries the file cache
 * and then the network, caches the result in memory and calls displayBitmap from the worker
 * thread. Without a callback, every result is dropped.
 */
package com.seltetix.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {
	MemoryCache memoryCache;
	private FileCache fileCache;
	Map imageViews;
	ExecutorService executor;
	private final String logTag = "ImgDownloader";
	private ImageCallback callback;

	public ImageLoader(Context context) {
		memoryCache = new MemoryCache();
		// Weak keys let entries vanish once a url string is no longer referenced elsewhere; the
		// synchronized wrapper guards access from the worker threads.
		imageViews = Collections.synchronizedMap(new WeakHashMap());
		fileCache = new FileCache(context);
		executor = Executors.newFixedThreadPool(2);
	}

	public void displayImage(String url, ImageView imageView) {
		imageViews.put(url, imageView);
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap != null) {
			displayBitmap(imageView, bitmap);
		} else {
			queuePhoto(url, imageView);
		}
	}

	private void queuePhoto(String url, ImageView imageView) {
		PhotoToLoad p = new PhotoToLoad(this, url);
		executor.submit(new PhotosLoader(this, p));
	}

	public Bitmap getBitmap(String url) {
		File f = fileCache.getFile(url);
		// A readable cached file avoids the network; a missing file yields null through
		// decodeFile's caught exception.
		Bitmap bitmap = decodeFile(f);
		if (bitmap == null) {
			HttpURLConnection conn = null;
			InputStream is = null;
			try {
				URL imageUrl = null;
				try {
					// A malformed url leaves imageUrl null, so openConnection throws and the outer
					// catch leads to a null return.
					imageUrl = new URL(url);
				} catch (MalformedURLException e) {
					e.printStackTrace();
				}
				conn = (HttpURLConnection) imageUrl.openConnection();
				conn.setConnectTimeout(5000);
				int responseCode = conn.getResponseCode();
				// Only a 200 response is decoded; any other code returns null. inScaled false
				// keeps the source pixel size, and ARGB_8888 uses four bytes per pixel.
				if (responseCode == 200) {
					is = conn.getInputStream();
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inScaled = false;
					options.inPreferredConfig = Bitmap.Config.ARGB_8888;
					bitmap = BitmapFactory.decodeStream(is, null, options);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return bitmap;
	}

	public Bitmap decodeFile(File file) {
		try (FileInputStream in = new FileInputStream(file)) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inScaled = false;
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			return BitmapFactory.decodeStream(in, null, options);
		} catch (IOException e) {}
		return null;
	}

	public void clearCache(){
		memoryCache.clear();
		if (fileCache !=null){
			fileCache.clear();
		}
		if (executor != null){
			// shutdownNow interrupts running loads and drops queued ones, so the executor rejects
			// later displayImage calls for urls not in memory.
			executor.shutdownNow();
		}
		callback = null;
	}

	void displayBitmap(ImageView imageView, Bitmap bitmap) {
		if (callback != null) callback.onImageLoaded(imageView, bitmap);
	}

	public void setCallback(ImageCallback callback){
		this.callback = callback;
	}
}
