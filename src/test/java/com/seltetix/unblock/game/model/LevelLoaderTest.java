/*
 * Writes a two-line level.txt into a temporary folder that HeadlessDevice serves as the internal
 * files, then checks that LevelLoader gives one LevelData per line, in file order, each with its
 * move limit, grid and cars sorted by id.
 */
package com.seltetix.unblock.game.model;

import static org.junit.Assert.*;

import com.seltetix.device.HeadlessDevice;
import java.nio.file.Files;
import java.util.ArrayList;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Each line of level.txt (36 cells row by row, then the move limit) becomes a grid and its cars. */
public class LevelLoaderTest {
    @Rule public TemporaryFolder dir = new TemporaryFolder();

    @After
    public void stop() {
        HeadlessDevice.stop();
    }

    private static void assertCar(Object car, int id, int length, char orientation, int row, int col) {
        CarData c = (CarData) car;
        // Packs id, length, orientation and start cell into one string, so a mismatch shows every
        // field at once, labelled by the car id.
        assertEquals("car " + id, id + "," + length + orientation + "@" + row + "," + col,
                c.carId + "," + c.length + c.orientation + "@" + c.row + "," + c.col);
    }

    @Test
    public void levelLinesBecomeCarsOrderedByIdWithTheMoveLimitLast() throws Exception {
        // Spaces only group the cells in rows of six and are stripped, leaving 36 cells and then
        // the move limit on each line.
        Files.writeString(dir.getRoot().toPath().resolve("level.txt"),
                "3,3,3,0,0,2, 0,0,0,0,0,2, 0,1,1,0,0,0, 0,0,0,0,0,0, 0,0,0,0,0,0, 0,0,0,0,0,0,12\n".replace(" ", "")
                + "0,0,0,0,0,0, 0,0,0,0,0,0, 0,0,0,0,1,1, 2,3,3,0,0,0, 2,0,0,0,0,0, 0,0,0,0,0,0,7\n".replace(" ", ""));
        HeadlessDevice.start(dir.getRoot());
        ArrayList levels = new LevelLoader().loadLevels();
        assertEquals(2, levels.size());

        LevelData first = (LevelData) levels.get(0);
        assertEquals(12, first.moveLimit);
        assertEquals(2, first.grid[1][5]);
        assertEquals(3, first.cars.size());
        // Car 1 fills row 2, columns 1 and 2, so it is horizontal with length 2; car 3 fills row
        // 0, columns 0 to 2, so it is horizontal with length 3.
        assertCar(first.cars.get(0), 1, 2, 'H', 2, 1);
        assertCar(first.cars.get(1), 2, 2, 'V', 0, 5); // next cell (row 1, col 0) is empty
        assertCar(first.cars.get(2), 3, 3, 'H', 0, 0);

        LevelData second = (LevelData) levels.get(1);
        assertEquals(7, second.moveLimit);
        assertEquals(3, second.cars.size());              // nothing carried over from the first line
        assertCar(second.cars.get(1), 2, 2, 'V', 3, 0);   // next cell holds car 3
        assertCar(second.cars.get(2), 3, 2, 'H', 3, 1);
    }
}
