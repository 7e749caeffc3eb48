/*
 * Checks the start of the app: a plain launch must reach game state 2, which is HOME in
 * Play.STATES. The second test writes rows into the old SQLite "levels" table before launch. It
 * then reads GamePreferences on the game thread through play.between, to see how each row was
 * copied.
 */
package com.seltetix.unblock.car;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.seltetix.unblock.car.data.LevelDatabase;
import com.seltetix.unblock.game.prefs.GamePreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The start: launch reaches the home screen, and message 23 copies the old level results into the game. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Play.SCREEN)
public class AndroidLauncherTest {
    private final Play play = new Play();

    @After
    public void finish() {
        play.finish();
    }

    @Test(timeout = 60000)
    public void launchReachesTheHomeScreen() throws Exception {
        play.launch();
        assertEquals(2, play.state());
    }

    @Test(timeout = 60000)
    public void message23CopiesStoredLevelResultsIntoTheProgress() throws Exception {
        SQLiteDatabase db = LevelDatabase.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
        // Level 1 is a completed row with 12 moves, time 00:45 and 3 stars.
        db.insert("levels", null, row(1, true, 12, "00:45", 3));
        // Level 2 is an uncompleted row, so its stored 7 moves and 1 star must not be copied.
        db.insert("levels", null, row(2, false, 7, "01:10", 1));
        LevelDatabase.getInstance(RuntimeEnvironment.getApplication()).close();

        play.launch();

        // A completed row is stored as "moves,time,stars".
        assertEquals("12,00:45,3", play.between(() -> GamePreferences.getInstance().getLevelData(1)));
        // An uncompleted row leaves the default "0,00:00,0".
        assertEquals("0,00:00,0", play.between(() -> GamePreferences.getInstance().getLevelData(2)));
    }

    /**
     * Builds one row of the levels table, storing the completed flag as 1 or 0.
     */
    private static ContentValues row(int id, boolean completed, int moves, String time, int stars) {
        ContentValues v = new ContentValues();
        v.put("id", id);
        v.put("completed", completed ? 1 : 0);
        v.put("moves", moves);
        v.put("time", time);
        v.put("stars", stars);
        return v;
    }
}
