/*
 * Plays level 1 from the home screen through Play commands and reads the result from the screen
 * dump. Car positions are read as "Car #n (x,y)" centre pixels, and the move count as the number
 * in "FitLabel #3". Level progress and unlocks are read or set through GamePreferences on the game
 * thread. One test uses reflection to reach GameScreen's private board and send a touch at a point
 * no tap can hit.
 */
package com.seltetix.unblock.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.seltetix.unblock.game.GameScreen;
import com.seltetix.unblock.game.prefs.GamePreferences;

import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Play and win on level 1 (cells about 70 px; car 3 blocks car 7, which blocks the player's car). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Play.SCREEN)
public class PlayTest {
    private final Play play = new Play();

    @After
    public void finish() {
        play.finish();
    }

    @Test(timeout = 90000)
    public void playSnapsCountsUndoesWarnsAndPauses() throws Exception {
        startLevel1();
        play.command("drag 381 244 281 244"); // 100 px: car 3 snaps one cell left
        // The centre moves from 381 to 310, which is one cell of about 70 px, not the full 100 px
        // dragged.
        assertTrue(play.screen().contains("Car #3 (310,244)"));
        assertEquals("1", moves());
        play.command("tap 144 748"); // undo
        assertTrue(play.screen().contains("Car #3 (381,244)"));
        assertEquals("0", moves());
        // Moves car 3 one cell again, so the level has progress to lose.
        play.command("drag 381 244 310 244");
        play.between(() -> { GamePreferences.getInstance().unlockLevel(2); return null; }); // opens level 2
        play.command("tap 432 748"); // next after a move: the dialog, not level 2
        play.command("wait 1");
        assertTrue(play.screen().contains("Game progress will be lost."));
        // Until the dialog is confirmed the level stays at 1.
        assertEquals(1, level());
        play.command("tap 145 476");
        play.command("wait 1");
        // After confirming, level 2 opens with its move count back at 0.
        assertEquals(2, level());
        assertEquals("0", moves());
        // Back during play pauses the game: gameScreen.state becomes 3 and the play button is
        // shown.
        play.command("back");
        play.command("wait 1");
        assertEquals(3, (int) play.between(() -> play.controller.get().gameView.gameScreen.state));
        assertTrue(play.screen().contains("img=imgs/popup/play_normal.png"));
    }

    @Test(timeout = 90000)
    public void winSavesStarsUnlocksAndShowsThePopup() throws Exception {
        startLevel1();
        play.command("drag 381 244 310 244");
        play.command("drag 310 244 240 244");
        play.command("drag 416 350 416 280"); // 3 moves, limit 2: 2 stars
        play.command("wait 3");
        GamePreferences prefs = GamePreferences.getInstance();
        // Level data reads "moves,time,stars", here 3 moves in under 10 s with 2 stars.
        assertTrue(play.between(() -> prefs.getLevelData(1)).matches("3,00:0\\d,2"));
        assertEquals(2, (int) play.between(prefs::getStars));
        // Winning level 1 unlocks level 2.
        assertFalse(play.between(() -> prefs.isLocked(2)));
        String s = play.screen();
        assertTrue(s.contains("imgs/popup/wintext.png") && s.contains("imgs/popup/review_normal.png"));
        // On the win popup, label 12 shows the moves and label 13 shows the time, in that order.
        assertTrue(s.matches("(?s).*FitLabel #12 \\S+ \\S+ \"3\".*FitLabel #13 \\S+ \\S+ \"00:0\\d\".*"));
        String stars = s.substring(s.indexOf("ScalableGroup #14"), s.indexOf("FitLabel #12"));
        // Counts the stars drawn between group 14 and label 12; the -1 limit keeps trailing empty
        // parts, so a match at the very end is still counted.
        assertEquals(2, stars.split("star.PNG", -1).length - 1);
    }

    @Test(timeout = 90000)
    public void dragIntoAnotherCarMovesAndCountsNothing() throws Exception {
        startLevel1();
        play.command("drag 170 314 300 314"); // car 5 pushed right into car 6
        // A drag that hits another car leaves car 5 where it was.
        assertTrue(play.screen().contains("Car #5 (170,314)"));
        assertEquals("0", moves());
    }

    @Test(timeout = 90000)
    public void touchOnTheBoardsBottomEdgeIsIgnored() throws Exception {
        startLevel1();
        // The board is private in GameScreen, so it is reached through reflection.
        Field board = GameScreen.class.getDeclaredField("board");
        board.setAccessible(true);
        // The board takes touches down to its bottom edge (y 0); no tap lands there exactly on this screen.
        play.between(() -> ((InputListener) ((Actor) board.get(play.controller.get().gameView.gameScreen))
                .getListeners().first()).touchDown(new InputEvent(), 211, 0, 0, 0));
        assertEquals("0", moves());
    }

    private void startLevel1() throws Exception {
        play.launch();
        // Opens mode select, the first mode and then level 1, waiting 1 s after each tap for the
        // screen to change.
        for (String c : new String[] {"tap 240 459", "wait 1", "tap 240 365", "wait 1", "tap 240 235", "wait 1"})
            play.command(c);
        assertEquals(1, level());
    }

    private int level() throws Exception {
        return play.between(() -> play.controller.get().gameView.gameScreen.level);
    }

    private String moves() throws Exception {
        // If FitLabel #3 is not on screen, find fails and group throws IllegalStateException.
        Matcher m = Pattern.compile("FitLabel #3 \\S+ \\S+ \"(\\d+)\"").matcher(play.screen());
        m.find();
        return m.group(1);
    }
}
