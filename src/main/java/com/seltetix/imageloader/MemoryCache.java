/*
 * Keeps decoded bitmaps in memory, keyed by url, and tracks their total byte size against a 5 MB
 * limit. put adds a bitmap's size and evicts the least recently used entries until the total fits
 * again, and get refreshes an entry's recency. clear recycles every bitmap, while eviction only
 * drops references.
 */
package com.seltetix.imageloader;

import android.graphics.Bitmap;
import android.util.Log;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class MemoryCache {
	private Map cache = Collections.synchronizedMap(new LinkedHashMap(10, 1.5f, true));// Last
																						// argument
																						// true
																						// for
																						// LRU
																						// ordering
	private long size = 0;
	private long limit = 5 * 1048576; // 5MB

	public MemoryCache() {
		Log.e("MemoryCache", "Max Heap Size can be " + (Runtime.getRuntime().maxMemory() / 1024.0 / 1024.0) + "MB");
	}

	public synchronized Bitmap get(String id) {
		try {
			if (!cache.containsKey(id))
				return null;
			// Reading through the access-ordered map moves the entry to the most recent end,
			// sparing it from the next eviction.
			return (Bitmap) cache.get(id);
		} catch (Exception ex) {
			return null;
		}
	}

	public synchronized void put(String id, Bitmap bitmap) {
		try {
	
			// Subtracting the replaced bitmap's size first keeps each url counted once. A null
			// bitmap counts as zero, and get then returns null for it, so displayImage queues
			// another load.
			if (cache.containsKey(id))
				size -= sizeOf((Bitmap) cache.get(id));
			cache.put(id, bitmap);
			size += sizeOf(bitmap);
			trimToLimit();
		} catch (Throwable th) {
			th.printStackTrace();
		}
	}

	private void trimToLimit() {
		Log.i("MemoryCache", "Cache size = " + size + " length of cache = " + cache.size());
		// Eviction stops once the total is at or below the limit; a single bitmap over 5 MB ends
		// up evicting every entry, itself included.
		if (size > limit) {
			Iterator iter = cache.entrySet().iterator(); // least recently
															// accessed item
															// will be the first
															// one iterated
			while (iter.hasNext()) {
				Log.v("MemoryCache", "Recycling Bitmaps in while");
				Map.Entry entry = (Map.Entry) iter.next();
				size -= sizeOf((Bitmap) entry.getValue());
				// Evicted bitmaps are not recycled: a view or the callback may still hold one.
				iter.remove();
				if (size <= limit)
					break;
			}
			Log.e("MemoryCache", "After Cleaning cache. New size " + cache.size());
		}
	}

	public synchronized void clear() {
		try {
			Iterator iter = cache.entrySet().iterator();
			while (iter.hasNext()) {
				Log.v("MemoryCache", "Recycling Bitmaps in while");
				Map.Entry entry = (Map.Entry) iter.next();
				size -= sizeOf((Bitmap) entry.getValue());
				/*
				 * bitmap recycler call
				 */
				Bitmap bit = (Bitmap) entry.getValue();
				if(bit != null){
					bit.recycle();}
				iter.remove();
			}
			cache.clear();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	long sizeOf(Bitmap bitmap) {
		if (bitmap == null) {
			return 0;
		}
		// Row bytes include any row padding: a 100 by 100 ARGB_8888 bitmap gives 400 times 100, or
		// 40,000 bytes, so about 131 such bitmaps fit in 5,242,880 bytes.
		return bitmap.getRowBytes() * bitmap.getHeight();
	}
}
