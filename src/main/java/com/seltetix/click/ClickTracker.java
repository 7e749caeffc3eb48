/*
 * Tracks which promotion items were clicked and opens their links. markAllUnclicked seeds
 * clickedKeys with false for each click key. trackClick reports only the first click on a key: a
 * background thread posts it to the promo server, saves the app id as skipped and rewrites the
 * stored id list. The link itself opens on every click.
 */
package com.seltetix.click;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.seltetix.promo.NetworkRequester;
import com.seltetix.promo.PromoManager;
import com.seltetix.storage.PromoUtils;
import com.seltetix.storage.StorageHelper;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Vector;

public class ClickTracker {
    /**
     * Maps a click key to a Boolean; items that share a key share one entry.
     */
    public HashMap clickedKeys;

    public ClickTracker() {
        clickedKeys = new HashMap();
    }


    public void markAllUnclicked(Vector itemList) {
        for (int i = 0; i < itemList.size(); i++) {
            PromotionItem item = (PromotionItem) itemList.elementAt(i);
            clickedKeys.put(item.clickKey, false);
        }
    }

    /**
     * The clickKey must already be in clickedKeys, because unboxing a missing entry throws
     * NullPointerException. The key is set to true on the calling thread before the worker starts,
     * so a quick second tap already takes the else branch.
     */
    public void trackClick(final PromotionItem item, final Context context, final PromoManager appInfo) {
        final String package_name = context.getPackageName();
        if ((Boolean) clickedKeys.get(item.clickKey) == false) {
            clickedKeys.put(item.clickKey, true);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    sendClickToServer(item, appInfo, package_name);
                    appInfo.saveSkippedId("" + item.appId);
                    StorageHelper.writeCache(appInfo.getIdList());
                }
            }).start();
        } else {
            PromoManager.log(item.clickKey + " is already Clicked");
        }
        openLink(context, item.url);
    }

    private void sendClickToServer(PromotionItem item, PromoManager manager, String packageName) {
        // Insertion order fixes the field order in the encoded body; the server base comes from
        // the promo.server system property or a built-in default.
        LinkedHashMap postData = new LinkedHashMap<String, String>();
        postData.put("client_id", "2");
        postData.put("store_id", manager.storeId + "");
        postData.put("app_pkg", packageName);
        postData.put("download_app_id", item.appId + "");
        NetworkRequester networkRequester = new NetworkRequester(PromoUtils.buildPostData(postData), -1, false);
        networkRequester.execute(new String[]{
                System.getProperty("promo.server", "http://203.0.113.10:8080") + "/AppPromotion/ClickServlet"
        });
    }

    public void openLink(Context context, String url) {
        try {
            Uri uri = Uri.parse(url.trim());
            if (!isWebOrStoreLink(uri)) {
                Log.e(getClass().getSimpleName(), "Unsupported link " + url);
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        } catch (Exception e) {
            // A null url and a missing activity for the intent both land here and are logged, so
            // no exception reaches the caller.
            Log.e(getClass().getSimpleName(), "Error starting Intent " + e.getMessage());
        }
    }

    private static boolean isWebOrStoreLink(Uri uri) {
        String scheme = uri.getScheme();
        if (scheme == null) {
            return false;
        }
        // Lowercasing with Locale.US lets "HTTPS" pass; a link without a scheme is rejected above.
        scheme = scheme.toLowerCase(java.util.Locale.US);
        return scheme.equals("http") || scheme.equals("https") || scheme.equals("market");
    }
}
