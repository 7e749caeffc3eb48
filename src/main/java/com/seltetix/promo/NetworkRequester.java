package com.seltetix.promo;

import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One request to the promotion server on a background thread: a form POST of postData, or a GET
 * when postData is null. With a requestId of 0 or more the reply (a String, or a Bitmap when image
 * is set; null on any failure) goes back to the PromoManager; -1 sends and forgets.
 */
public class NetworkRequester {
	private final String postData;
	private final int requestId;
	private final boolean image;

	public NetworkRequester(String postData, int requestId, boolean image) {
		this.postData = postData;
		this.requestId = requestId;
		this.image = image;
	}

	public void execute(final String... urls) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Object reply = request(urls[0]);
				PromoManager manager = PromoManager.instance;
				if (requestId >= 0 && manager != null) {
					manager.onReply(requestId, reply);
				}
			}
		}).start();
	}

	private Object request(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(15000);
			if (postData != null) {
				conn.setDoOutput(true);
				conn.setRequestMethod("POST");
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = conn.getOutputStream();
				out.write(postData.getBytes("UTF-8"));
				out.close();
			}
			int status = conn.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK) {
				PromoManager.log(url + " answered " + status);
				return null;
			}
			InputStream in = conn.getInputStream();
			if (image) {
				return BitmapFactory.decodeStream(in);
			}
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				body.write(buf, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		} catch (IOException e) {
			PromoManager.log(url + " failed: " + e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
