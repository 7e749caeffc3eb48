/*
 * Pairs a url to fetch with the ImageLoader that queued it.
 */
package com.seltetix.imageloader;

class PhotoToLoad {
	final ImageLoader loader;
	public String url;

	public PhotoToLoad(ImageLoader loader, String string) {
		this.loader = loader;
		this.url = string;
	}
}
