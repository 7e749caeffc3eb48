package com.seltetix.promo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.seltetix.click.ClickTracker;
import com.seltetix.click.PromotionItem;
import com.seltetix.dialog.PromotionDialog;
import com.seltetix.storage.PromoUtils;
import com.seltetix.storage.StorageHelper;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.Vector;

/**
 * Fetches the promotion list (the icon strip's items and one full-screen promo) and the
 * full-screen promo's image from the promotion server, whose address is the system property
 * "promo.server" (default http://203.0.113.10:8080).
 * <p>
 * List request: POST {server}/AppPromotion/PromoServlet with client_id, store_id, app_pkg and
 * skip_ids (the app ids already clicked, comma separated). Reply: text, one line per entry,
 * "kind|appId|package|imageUrl|link", kind "item" (a strip icon) or "promo" (the full-screen one).
 */
public class PromoManager {
	private static final String TAG = "PromoManager";
	static final int LIST = 0;
	static final int PROMO_IMAGE = 1;

	static PromoManager instance;

	public Vector<PromotionItem> promoItems = new Vector<PromotionItem>();
	public ClickTracker clickTracker = new ClickTracker();
	public int storeId;
	/** The full-screen promo: app id, link and package (its click key). */
	public int appId;
	public String downloadUrl;
	public String appPackage;

	private PromoCallback listener;
	private int screenWidth;
	private int screenHeight;
	private Bitmap promoBitmap;
	private final Set<String> skippedIds = Collections.synchronizedSet(new LinkedHashSet<String>());

	public static synchronized PromoManager getInstance() {
		if (instance == null) {
			instance = new PromoManager();
		}
		return instance;
	}

	public void setListener(PromoCallback listener) {
		this.listener = listener;
	}

	public void init(Context context, int storeId, int screenWidth, int screenHeight) {
		this.storeId = storeId;
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
		String cached = StorageHelper.readCache();
		if (cached != null) {
			for (String id : cached.split(",")) {
				if (id.length() > 0) {
					skippedIds.add(id);
				}
			}
		}
		LinkedHashMap<String, String> postData = new LinkedHashMap<String, String>();
		postData.put("client_id", "2");
		postData.put("store_id", storeId + "");
		postData.put("app_pkg", context.getPackageName());
		postData.put("skip_ids", getIdList());
		String server = System.getProperty("promo.server", "http://203.0.113.10:8080");
		new NetworkRequester(PromoUtils.buildPostData(postData), LIST, false)
				.execute(server + "/AppPromotion/PromoServlet");
	}

	void onReply(int requestId, Object reply) {
		if (reply == null) {
			log("request " + requestId + " failed");
		} else if (requestId == LIST) {
			readList((String) reply);
		} else if (requestId == PROMO_IMAGE) {
			promoBitmap = (Bitmap) reply;
			if (listener != null) {
				listener.onPromoReady();
			}
		}
	}

	private void readList(String list) {
		Vector<PromotionItem> items = new Vector<PromotionItem>();
		String promoImage = null;
		for (String line : list.split("\n")) {
			String[] f = line.trim().split("\\|");
			if (f.length != 5) {
				continue;
			}
			int id = Integer.parseInt(f[1]);
			if (f[0].equals("item")) {
				items.add(new PromotionItem(id, f[4], f[3], f[2], ""));
			} else if (f[0].equals("promo")) {
				appId = id;
				appPackage = f[2];
				promoImage = f[3];
				downloadUrl = f[4];
			}
		}
		// Every click key must be in clickTracker before a click on it is tracked.
		clickTracker.markAllUnclicked(items);
		if (appPackage != null) {
			clickTracker.clickedKeys.put(appPackage, false);
		}
		promoItems.clear();
		promoItems.addAll(items);
		if (listener != null) {
			listener.onItemsChanged();
		}
		if (promoImage != null) {
			new NetworkRequester(null, PROMO_IMAGE, true).execute(promoImage);
		}
	}

	public boolean isReady() {
		return promoBitmap != null;
	}

	/**
	 * Opens the full-screen promo, its image scaled to fit 90% of the screen.
	 */
	public void show(Activity activity) {
		float scale = Math.min(screenWidth * 0.9f / promoBitmap.getWidth(),
				screenHeight * 0.9f / promoBitmap.getHeight());
		int width = (int) (promoBitmap.getWidth() * scale);
		int height = (int) (promoBitmap.getHeight() * scale);
		new PromotionDialog(activity, width, height, promoBitmap, this).show();
	}

	public void destroy() {
		listener = null;
		promoBitmap = null;
		synchronized (PromoManager.class) {
			instance = null;
		}
	}

	public static void log(String msg) {
		Log.d(TAG, msg);
	}

	/** An app id to leave out of later promotion lists (ClickTracker calls it after a click). */
	public void saveSkippedId(String appId) {
		skippedIds.add(appId);
	}

	/** The saved app ids, comma separated, with no whitespace (StorageHelper keeps one token). */
	public String getIdList() {
		synchronized (skippedIds) {
			StringBuilder sb = new StringBuilder();
			for (String id : skippedIds) {
				if (sb.length() > 0) {
					sb.append(',');
				}
				sb.append(id);
			}
			return sb.toString();
		}
	}
}
