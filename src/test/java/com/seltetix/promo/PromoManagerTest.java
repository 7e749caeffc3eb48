/*
 * Starts a local PromoServer and points PromoManager at it through the promo.server property. It
 * calls init with a 720x1280 screen and waits on one latch for the item list and on another for
 * the promo image. It then opens the promo dialog and clicks its image twice. The test checks that
 * the server recorded exactly one click with the expected form fields and that the promo's link
 * was opened. A final click on clickLayout must close the dialog.
 */
package com.seltetix.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.seltetix.click.PromotionItem;
import com.seltetix.stubs.PromoServer;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Message 20's promo fetch from the promotion stand-in, then the promo dialog and its click. */
@RunWith(RobolectricTestRunner.class)
public class PromoManagerTest {
	private PromoServer server;

	@Before
	public void startServer() throws Exception {
		server = PromoServer.start();
		// The property has to be set before init, because init reads it when it builds the list
		// URL.
		System.setProperty("promo.server", server.address());
	}

	@After
	public void stopServer() {
		// destroy clears the singleton, so the next test starts with a new PromoManager and no
		// listener.
		PromoManager.getInstance().destroy();
		server.stop();
		System.clearProperty("promo.server");
	}

	@Test
	public void fetchedPromoOpensItsDialogAndAClickIsReportedOnce() throws Exception {
		final CountDownLatch items = new CountDownLatch(1), ready = new CountDownLatch(1);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PromoManager manager = PromoManager.getInstance();
		manager.setListener(new PromoCallback() {
			public void onPromoReady() {
				ready.countDown();
			}

			public void onItemsChanged() {
				items.countDown();
			}
		});
		// Store id 1 is sent as store_id and is expected again in the click form.
		manager.init(activity, 1, 720, 1280);
		assertTrue(items.await(10, TimeUnit.SECONDS));
		assertEquals(3, manager.promoItems.size());
		PromotionItem first = manager.promoItems.get(0);
		assertEquals(3, first.appId);
		assertEquals(server.address() + "/AppPromotion/img/icon3.png", first.imageUrl);
		assertEquals("market://details?id=com.example.bridge.builder", first.url);
		assertTrue(ready.await(10, TimeUnit.SECONDS));
		assertTrue(manager.isReady());

		manager.show(activity);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(ResourceIds.promoImgView).performClick();
		dialog.findViewById(ResourceIds.promoImgView).performClick();
		// Polls for up to 100 x 50 ms until the first click arrives, then waits another 200 ms so
		// that a second report from the double click would also have arrived before the count is
		// checked.
		for (int i = 0; i < 100 && server.clicks.isEmpty(); i++) {
			Thread.sleep(50);
		}
		Thread.sleep(200);
		assertEquals(1, server.clicks.size());
		Map<String, String> click = server.clicks.get(0);
		assertEquals("2", click.get("client_id"));
		assertEquals("1", click.get("store_id"));
		assertEquals(activity.getPackageName(), click.get("app_pkg"));
		// 7 is the app id of the full-screen promo, not of any strip item.
		assertEquals("7", click.get("download_app_id"));
		Intent link = shadowOf(activity).getNextStartedActivity();
		assertEquals("market://details?id=com.example.parking.jam", link.getDataString());

		dialog.findViewById(ResourceIds.clickLayout).performClick();
		assertTrue(!dialog.isShowing());
	}
}
