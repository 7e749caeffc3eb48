/*
 * Drives the menus by tapping screen coordinates and reading the text dump from Play.screen().
 * Before launch, tests seed the "unblockCar" preferences with commit(), so that launch reads them:
 * the launch counter, level lock flags and "dataN" level results. restart finishes the current
 * Play and launches a new one, so persisted state is read again. Robolectric resets the
 * preferences between tests, so each test starts from an empty store.
 */
package com.seltetix.unblock.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** From the start: launch and review popup, home menu, mode select, level select. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Play.SCREEN)
public class MenusTest {
    private Play play = new Play();

    @After
    public void finish() {
        play.finish();
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("unblockCar", Context.MODE_PRIVATE);
    }

    private String tap(int x, int y) throws Exception {
        play.command("tap " + x + " " + y);
        // Returns the screen as it is straight after the tap, with no extra wait.
        return play.screen();
    }

    private void restart() throws Exception {
        // The old activity and servers are stopped before the second launch starts new ones.
        play.finish();
        play = new Play();
        play.launch();
    }

    @Test(timeout = 90000)
    public void thirdLaunchOpensTheReviewPopupUntilRated() throws Exception {
        // A stored counter of 2 makes this launch the third one, which shows the review popup.
        prefs().edit().putInt("launch", 2).commit();
        play.launch();
        play.command("wait 0.6");
        assertTrue(play.screen().contains("RATE NOW"));
        // Tapping RATE NOW opens the store page and closes the popup.
        assertTrue(tap(240, 360).contains("started: android.intent.action.VIEW market://details?id=com.seltetix.unblock.car"));
        play.command("wait 0.6");
        assertFalse(play.screen().contains("RATE NOW"));

        // With the counter at 3, the next launch shows no popup and resets the counter to 0.
        prefs().edit().putInt("launch", 3).commit();
        restart();
        play.command("wait 0.6");
        assertFalse(play.screen().contains("RATE NOW"));
        assertEquals(0, prefs().getInt("launch", -1));
    }

    @Test(timeout = 90000)
    public void homeMenuSoundStoresHelpExitAndRestart() throws Exception {
        play.launch();
        // Toggles sound; the sound-off state must survive the restart checked at the end of the
        // test.
        assertTrue(tap(405, 728).contains("sound_off.png"));
        assertTrue(tap(118, 604).contains("started: android.intent.action.VIEW market://search?q=pub:Seltetix"));
        assertTrue(tap(362, 604).contains("started: android.intent.action.VIEW market://details?id=com.seltetix.unblock.car"));
        assertTrue(tap(75, 728).contains("state: HELP"));
        assertTrue(tap(25, 25).contains("state: HOME"));

        // Back on HOME opens the exit popup; the first button closes it and the second one
        // finishes the activity.
        play.command("back");
        play.command("wait 0.6");
        assertTrue(play.screen().contains("popup/exit.png"));
        tap(312, 733);
        play.command("wait 0.6");
        assertFalse(play.screen().contains("popup/exit.png"));
        play.command("back");
        play.command("wait 0.6");
        assertTrue(tap(168, 733).contains("activity finishing"));

        restart();
        assertTrue(play.screen().contains("sound_off.png"));
        // Two launches in this test, so the counter reads 2.
        assertEquals(2, prefs().getInt("launch", -1));
    }

    @Test(timeout = 90000)
    public void eachModeBlockOpensItsLevelList() throws Exception {
        play.launch();
        // Opens mode select; its four blocks start at y 365 and are 94 px apart, at 365, 459, 553
        // and 647.
        assertTrue(tap(240, 459).contains("modescreen/beginner_normal.png"));
        int y = 365;
        // Each mode covers 250 levels, so its list begins at 1, 251, 501 or 751 and shows exactly
        // seven rows, first to first+6.
        for (int first : new int[] {1, 251, 501, 751}) {
            String list = tap(240, y);
            assertTrue(list, list.contains("state: LEVELS") && list.contains("\"Level-" + first + "\"")
                    && list.contains("\"Level-" + (first + 6) + "\"") && !list.contains("\"Level-" + (first + 7) + "\""));
            play.command("back");
            assertTrue(play.screen().contains("modescreen/beginner_normal.png"));
            y += 94;
        }
    }

    @Test(timeout = 90000)
    public void levelListShowsProgressAndOpensAnUnlockedLevel() throws Exception {
        // Setting the level's key to false unlocks levels 1 to 9.
        for (int level = 1; level <= 9; level++)
            prefs().edit().putBoolean("" + level, false).commit();
        // Level data is stored as "moves,time,stars", so levels 8 and 9 show 3 and 2 stars.
        prefs().edit().putString("data8", "12,00:45,3").putString("data9", "20,01:10,2").commit();
        play.launch();
        tap(240, 459);
        tap(240, 365);
        play.command("wait 1");
        String list = play.screen();
        // The list opens on rows 8 to 14, so level 7 is not on screen.
        assertTrue(list, list.contains("\"Level-8\"") && list.contains("\"Moves-12\"") && list.contains("\"Time-00:45\"")
                && list.contains("\"Level-9\"") && list.contains("\"Moves-20\"") && list.contains("\"Time-01:10\"")
                && list.contains("\"Level-14\"") && !list.contains("\"Level-7\""));
        // A string with n matches splits into n+1 parts: 3+2 stars on levels 8 and 9, and 5 locks
        // on levels 10 to 14.
        assertEquals(5, list.split("star.PNG").length - 1);
        assertEquals(5, list.split("lock.PNG").length - 1);
        // The tap lands on the row for level 9, which is unlocked.
        tap(240, 331);
        assertEquals("state: GAME level 9", play.screen().split("\n")[0]);
    }

    @Test(timeout = 90000)
    public void lockedLevelStaysShut() throws Exception {
        play.launch();
        tap(240, 459);
        tap(240, 365);
        // In fresh preferences every level above 1 is locked, so tapping one leaves the list open.
        assertTrue(tap(197, 331).contains("state: LEVELS"));
        assertTrue(tap(58, 131).contains("state: HOME"));
    }
}
