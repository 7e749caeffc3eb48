package com.seltetix.unblock.game.prefs;

import static org.junit.Assert.*;

import com.seltetix.device.HeadlessDevice;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Lock state, level results and stars are kept in the store and read back after it is reopened. */
public class GamePreferencesTest {
    @Rule public TemporaryFolder dir = new TemporaryFolder();

    @Before
    public void start() {
        HeadlessDevice.start(dir.getRoot());
    }

    @After
    public void stop() {
        GamePreferences.getInstance().clearInstance();
        HeadlessDevice.stop();
    }

    /** Drops the singleton; the next getInstance reads the store afresh from its file. */
    private static GamePreferences reopen() {
        GamePreferences.getInstance().clearInstance();
        return GamePreferences.getInstance();
    }

    @Test
    public void keepsLockStateProgressAndStarsAcrossReopening() {
        GamePreferences prefs = reopen();
        assertTrue(prefs.isLocked(5));
        assertEquals("0,00:00,0", prefs.getLevelData(5));
        assertEquals(0, prefs.getStars());

        prefs.unlockLevel(5); // stores false: level 5 opens
        prefs.saveLevelData(5, "12,01:30,3");
        prefs.setStars(42);

        prefs = reopen();
        assertFalse(prefs.isLocked(5));
        assertTrue(prefs.isLocked(6));
        assertEquals("12,01:30,3", prefs.getLevelData(5));
        assertEquals("0,00:00,0", prefs.getLevelData(6));
        assertEquals(42, prefs.getStars());
    }
}
