/*
 * Tests the hint button (tap 336 748) on level 1 after the star total is set. The online case
 * calls the SolverServer started by Play.launch and animates the returned moves. Offline is
 * simulated by clearing the active network in the ConnectivityManager shadow. With fewer than ten
 * stars the solve is refused. Results are read from gameScreen.state, which is 2 after the solved
 * level ends and 1 once a popup is dismissed, and from the star total and level 1 data.
 */
package com.seltetix.unblock.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.seltetix.unblock.game.prefs.GamePreferences;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The hint button from the start: the online solve (server stand-in), offline, and too few stars. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Play.SCREEN)
public class SolveTest {
    private final Play play = new Play();

    @After
    public void finish() {
        play.finish();
    }

    /** Launches with the given stars and opens level 1. */
    private void openLevel1(int stars) throws Exception {
        play.launch();
        // The star total is set after launch, on the game thread, before the level is opened.
        play.between(() -> { GamePreferences.getInstance().setStars(stars); return null; });
        for (String c : new String[] {"tap 240 459", "wait 0.7", "tap 240 365", "wait 0.7", "tap 240 235", "wait 0.7"})
            play.command(c);
    }

    private void waitUntil(Callable<Boolean> done) throws Exception {
        // Waits at most 150 × 0.1 s = 15 s and returns quietly on timeout, so callers assert the
        // state afterwards.
        for (int i = 0; i < 150 && !play.between(done); i++)
            play.command("wait 0.1");
    }

    private int gameState() throws Exception {
        return play.between(() -> play.controller.get().gameView.gameScreen.state);
    }

    private String stars() throws Exception {
        return play.between(() -> GamePreferences.getInstance().getStars() + " " + GamePreferences.getInstance().getLevelData(1));
    }

    private String otherCars() throws Exception {
        // Lazily skips text and keeps only each "Car #n (x,y)" whose number is not exactly 1; the
        // space in the lookahead still lets cars 11 and up through.
        return play.screen().replaceAll("(?s).*?(Car #(?!1 )\\d+ \\(\\d+,\\d+\\))?", "$1");
    }

    @Test(timeout = 90000)
    public void solveAnimatesTheAnswerEndsWithOneStarAndTakesTenStars() throws Exception {
        openLevel1(20);
        String before = otherCars();
        play.command("tap 336 748");
        assertTrue(play.screen().contains("\"Solving...\""));
        waitUntil(() -> play.controller.get().gameView.gameScreen.state == 2);

        // Some other car must have moved while the answer was animated.
        assertNotEquals(before, otherCars());
        assertFalse(play.screen().contains("Car #1 "));
        // 1 star earned for the level, 10 taken for the solve.
        assertTrue(stars(), stars().matches("11 \\d+,\\d\\d:\\d\\d,1"));
    }

    @Test(timeout = 90000)
    public void offlineShowsNoInternetAndTakesNothing() throws Exception {
        openLevel1(20);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network makes the hint take the offline path.
        shadowOf(cm).setActiveNetworkInfo(null);
        play.command("tap 336 748");
        waitUntil(() -> play.screen().contains("\"No internet found.\""));
        assertTrue(play.screen().contains("\"No internet found.\""));

        // Waits for the popup to settle, then dismisses it back to play.
        play.command("wait 0.6");
        play.command("tap 335 476");
        waitUntil(() -> gameState() == 1);
        assertEquals(1, gameState());
        // The stars stay at 20 and level 1 keeps its default data.
        assertEquals("20 0,00:00,0", stars());
    }

    @Test(timeout = 90000)
    public void fewerThanTenStarsShowsTheNotEnoughPopup() throws Exception {
        // Nine stars is one below the ten a solve costs.
        openLevel1(9);
        play.command("tap 336 748");
        play.command("wait 0.6");
        String screen = play.screen();
        assertTrue(screen.contains("Not enough stars."));
        assertFalse(screen.contains("Solving..."));

        play.command("tap 240 476");
        waitUntil(() -> gameState() == 1);
        // Dismissing the popup leaves the stars at 9 and level 1 untouched.
        assertEquals("9 0,00:00,0", stars());
    }
}
