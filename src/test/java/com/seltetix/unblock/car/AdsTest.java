/*
 * Launches the game under Robolectric through Play and checks the promotion parts of the start
 * screen. The first test checks that the icon strip lists the served items in order, and that a
 * double tap sends exactly one click to the promo server and opens a market link. The second test
 * checks that a failed icon download is retried once. The third test uses a controlled clock to
 * check the interstitial-or-promo choice of message 3. Every wait goes through waitFor, which lets
 * game frames run between checks.
 */
package com.seltetix.unblock.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.seltetix.click.PromotionItem;
import com.seltetix.dialog.PromotionDialog;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

/** Ads and promotion through the start: the promo icon strip, a click on it and a failed icon's retry; message 3's once-a-minute interstitial rule. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Play.SCREEN)
public class AdsTest {
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own Play and
     * its own servers.
     */
    private final Play play = new Play();

    @After
    public void finish() {
        // Runs even when a test fails, so the activity and servers started by launch are always
        // stopped.
        play.finish();
    }

    @Test(timeout = 60000)
    public void stripShowsTheServedItemsAndATapReportsOneClickAndOpensTheLink() throws Exception {
        play.launch();
        AndroidLauncher app = play.controller.get();
        ViewGroup strip = strip(app);
        // The strip must keep the order in which the promo server serves these items.
        String[] keys = {"com.example.bridge.builder", "com.example.block.slide", "com.example.pipe.connect"};
        assertEquals(keys.length, strip.getChildCount());
        for (int i = 0; i < keys.length; i++)
            assertEquals(keys[i], ((PromotionItem) strip.getChildAt(i).getTag()).clickKey);
        // The test waits until the second icon is laid out and visible, and waitFor hands back
        // that view to tap.
        View icon = waitFor(() -> strip.getChildAt(1).getVisibility() == View.VISIBLE ? strip.getChildAt(1) : null);

        int[] at = new int[2];
        icon.getLocationInWindow(at);
        // Taps the icon's centre in window coordinates; for example, an 80×80 icon at (100,700)
        // gets "tap 140 740".
        String tap = "tap " + (at[0] + icon.getWidth() / 2) + " " + (at[1] + icon.getHeight() / 2);
        play.command(tap);
        // The second tap is the double-tap case: only one click may reach the server.
        play.command(tap);
        // Waits for the first click and then 0.3 s more, so that a second click, if one were sent,
        // would arrive before the count is checked.
        waitFor(() -> play.promoServer.clicks.isEmpty() ? null : true);
        play.command("wait 0.3");

        assertEquals(1, play.promoServer.clicks.size());
        assertEquals("5", play.promoServer.clicks.get(0).get("download_app_id"));
        // Takes the first intent the activity started since launch, which here must be the market
        // view for the tapped item.
        Intent link = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("market://details?id=com.example.block.slide", link.getDataString());
    }

    @Test(timeout = 60000)
    public void aFailedIconDownloadIsRetriedOnce() throws Exception {
        play.launch();
        AndroidLauncher app = play.controller.get();
        // A null image stands for a failed download of the first icon.
        app.onImageLoaded((ImageView) strip(app).getChildAt(0), null);
        play.command("wait 5.5");
        // After 5.5 s the retry log line appears exactly once, not zero times and not repeatedly.
        assertEquals(1, ShadowLog.getLogs().stream().filter(l -> l.msg.startsWith("Re Downloading Icon")).count());
    }

    @Test(timeout = 60000)
    // Instrumented, AndroidLauncher's System.currentTimeMillis() follows Robolectric's clock.
    @Config(instrumentedPackages = "com.seltetix.unblock.car.AndroidLauncher")
    public void message3ShowsTheInterstitialAtMostOnceAMinuteElseThePromo() throws Exception {
        play.launch();
        AndroidLauncher app = play.controller.get();
        // Message 3 is only sent once the promo manager reports ready.
        waitFor(() -> app.promoManager != null && app.promoManager.isReady() ? true : null);
        // Moving the clock on by more than a minute makes the first interstitial allowed.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(61));

        app.onResult(3, null);
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").stream().filter(l -> l.msg.startsWith("shown")).count());
        assertFalse(ShadowDialog.getLatestDialog() instanceof PromotionDialog);

        // Only 30 s after the first showing, the interstitial count stays at one and the promotion
        // dialog is shown instead.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
        app.onResult(3, null);
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").stream().filter(l -> l.msg.startsWith("shown")).count());
        Dialog promo = ShadowDialog.getLatestDialog();
        assertTrue(promo instanceof PromotionDialog && promo.isShowing());
    }

    private ViewGroup strip(AndroidLauncher app) throws Exception {
        // The icon row is the first child of iconScroll, and it is only read once the scroll view
        // is visible.
        return (ViewGroup) waitFor(() -> app.iconScroll != null
                && app.iconScroll.getVisibility() == View.VISIBLE ? app.iconScroll.getChildAt(0) : null);
    }

    /** Lets frames run until the call gives a value (at most 10 s). */
    private <T> T waitFor(Callable<T> call) throws Exception {
        // 100 tries of 0.1 s of game time give the 10 s in the error message.
        for (int i = 0; i < 100; i++) {
            T value = call.call();
            // Only null means "not yet", so conditions return true or null; a false would end the
            // wait at once.
            if (value != null)
                return value;
            play.command("wait 0.1");
        }
        throw new AssertionError("not reached in 10 s");
    }
}
