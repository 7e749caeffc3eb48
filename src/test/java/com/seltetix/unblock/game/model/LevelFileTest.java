/*
 * Checks level.txt both as raw text and as loaded by LevelLoader under HeadlessDevice. Each line
 * must have 37 comma-separated fields. Cars must be numbered from 1 with lengths 2 or 3, and must
 * rebuild the loaded grid exactly. Car 1 must be horizontal on row 2. Each moveLimit must equal
 * the breadth-first shortest solution, computed over states in which each car's position along its
 * line is packed into a long.
 */
package com.seltetix.unblock.game.model;

import static org.junit.Assert.*;

import com.seltetix.device.HeadlessDevice;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import org.junit.After;
import org.junit.Test;

/** The shipped level.txt: 1000 well-formed levels, each solvable in exactly its move limit. */
public class LevelFileTest {
    private static final File ASSETS = new File("src/main/assets");

    @After
    public void stop() {
        // Stops the headless device after every test, even a failing one.
        HeadlessDevice.stop();
    }

    @Test
    public void everyLevelIsWellFormedAndItsLimitIsTheShortestSolution() throws Exception {
        List<String> lines = Files.readAllLines(new File(ASSETS, "level.txt").toPath());
        // The device has to be running before LevelLoader reads the assets.
        HeadlessDevice.start(ASSETS);
        ArrayList levels = new LevelLoader().loadLevels();
        assertEquals(1000, lines.size());
        assertEquals(1000, levels.size());
        for (int n = 0; n < levels.size(); n++) {
            String at = "level " + (n + 1);
            assertEquals(at, 37, lines.get(n).split(",").length);
            LevelData level = (LevelData) levels.get(n);
            CarData[] cars = (CarData[]) level.cars.toArray(new CarData[0]);
            // Rebuilds the grid from the car list; an 'H' car fills columns from col, any other
            // car fills rows from row.
            byte[][] rebuilt = new byte[6][6];
            for (int i = 0; i < cars.length; i++) {
                CarData c = cars[i];
                assertEquals(at, i + 1, c.carId);
                assertTrue(at, c.length == 2 || c.length == 3);
                for (int k = 0; k < c.length; k++)
                    rebuilt[c.orientation == 'H' ? c.row : c.row + k][c.orientation == 'H' ? c.col + k : c.col] = c.carId;
            }
            assertArrayEquals(at, level.grid, rebuilt); // every car is one straight run of its own cells
            // Car 1 must sit horizontally in row 2, the row the search checks for the exit.
            assertEquals(at, 'H', cars[0].orientation);
            assertEquals(at, 2, cars[0].row);
            assertEquals(at, level.moveLimit, shortestSolution(cars));
        }
    }

    /** Breadth-first search over car slides (one move = one car, any distance) until car 1 sees the right edge. */
    private static int shortestSolution(CarData[] cars) {
        // Each car's column (for 'H' cars) or row (for the others), 0 to 5, takes 3 bits; for
        // example, car 1 at column 1 and car 2 at row 3 give 1 | 3<<3 = 25, and one long holds 21
        // cars.
        long start = 0;
        for (int i = 0; i < cars.length; i++)
            start |= (long) (cars[i].orientation == 'H' ? cars[i].col : cars[i].row) << (3 * i);
        HashSet<Long> seen = new HashSet<>();
        ArrayDeque<long[]> queue = new ArrayDeque<>();
        seen.add(start);
        queue.add(new long[] {start, 0});
        while (!queue.isEmpty()) {
            long[] s = queue.poll();
            int[][] grid = new int[6][6];
            for (int i = 0; i < cars.length; i++)
                for (int k = 0; k < cars[i].length; k++)
                    if (cars[i].orientation == 'H') grid[cars[i].row][pos(s[0], i) + k] = i + 1;
                    else grid[pos(s[0], i) + k][cars[i].col] = i + 1;
            // Scans right from the cell after car 1's front; reaching column 6 means the exit row
            // is clear.
            int free = pos(s[0], 0) + cars[0].length;
            while (free < 6 && grid[2][free] == 0) free++;
            // Breadth-first order makes the first clear state found the one with the fewest
            // slides.
            if (free == 6) return (int) s[1];
            for (int i = 0; i < cars.length; i++) {
                for (int dir = -1; dir <= 1; dir += 2) {
                    // Slides the car step by step in one direction until it would leave the board
                    // or hit a car; every free position is one move away.
                    for (int p = pos(s[0], i) + dir; p >= 0 && p + cars[i].length <= 6; p += dir) {
                        // The leading cell is p when moving left or up, and p+length-1 when moving
                        // right or down.
                        int cell = dir < 0 ? p : p + cars[i].length - 1;
                        if ((cars[i].orientation == 'H' ? grid[cars[i].row][cell] : grid[cell][cars[i].col]) != 0) break;
                        // Clears the car's 3 bits and writes its new position.
                        long next = s[0] & ~(7L << (3 * i)) | (long) p << (3 * i);
                        if (seen.add(next)) queue.add(new long[] {next, s[1] + 1});
                    }
                }
            }
        }
        // -1 means no solution, which cannot equal any move limit.
        return -1;
    }

    private static int pos(long state, int car) {
        return (int) (state >> (3 * car)) & 7;
    }
}
