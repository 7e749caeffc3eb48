/*
 * Runs SolverThread against a local SolverServer started before each test, with its address handed
 * over in the "solver.server" system property, which is cleared afterwards. solve builds the b_arr
 * query and waits for the listener. A solved board must give moves that each slide one car along
 * its own line until the player's car reaches the exit. An unsolvable board gives an empty list,
 * and failures give the codes 500, 3 and 1.
 */
package com.seltetix.unblock.car.solver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.seltetix.storage.PromoUtils;
import com.seltetix.stubs.SolverServer;

import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Message 21's request against the solver stand-in, and the error codes GameSolverListener shows. */
public class SolverThreadTest {
	private SolverServer server;

	@Before
	public void startServer() throws Exception {
		server = SolverServer.start();
		System.setProperty("solver.server", server.address());
	}

	@After
	public void stopServer() {
		server.stop();
		System.clearProperty("solver.server");
	}

	/** Runs the thread as AndroidLauncher does; returns the moves, or the error code as an Integer. */
	private Object solve(String board) throws InterruptedException {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("b_arr", board);
		// A one-slot array lets the anonymous listener store either a Vector or an Integer error
		// code.
		final Object[] result = new Object[1];
		SolverThread thread = new SolverThread(PromoUtils.toQueryString(map));
		thread.setListener(new SolverListener() {
			public void onFailed(int error) {
				result[0] = error;
			}

			public void onSolved(Vector carQueue) {
				result[0] = carQueue;
			}
		});
		thread.start();
		// Waits up to 20 s; if neither callback ran, the next assertion fails.
		thread.join(20000);
		assertNotNull("listener called", result[0]);
		return result[0];
	}

	@Test
	public void answerSlidesOneCarPerMoveUntilThePlayersCarReachesTheExit() throws Exception {
		// One base-36 digit per cell, row by row on a 6×6 board, with 0 for an empty cell.
		String board = "220003" + "400503" + "411500" + "400566" + "077000" + "000000";
		Vector moves = (Vector) solve(board);
		assertTrue(moves.size() > 0);
		String before = board;
		for (Object o : moves) {
			Base36Codec move = (Base36Codec) o;
			char car = Base36Codec.toChar(move.carId);
			// Only that car's cells changed, it kept its length, and it stayed on its own row or column.
			for (int i = 0; i < 36; i++) {
				if (before.charAt(i) != move.move.charAt(i)) {
					assertTrue(before.charAt(i) == car || move.move.charAt(i) == car);
				}
			}
			int from = before.indexOf(car), to = move.move.indexOf(car);
			// The index span from first to last cell is length-1 for a horizontal car and
			// 6×(length-1) for a vertical one; for example, a vertical 2-car gives 6.
			int length = before.lastIndexOf(car) - from;
			assertEquals(length, move.move.lastIndexOf(car) - to);
			// A car is horizontal when its first and last cells lie in the same row.
			boolean horizontal = from / 6 == before.lastIndexOf(car) / 6;
			assertTrue(horizontal ? from / 6 == to / 6 : from % 6 == to % 6);
			// Steps by 1 along a row or by 6 down a column to check that every cell of the car is
			// filled.
			for (int i = to; i <= to + length; i += horizontal ? 1 : 6) {
				assertEquals(car, move.move.charAt(i));
			}
			before = move.move;
		}
		// Index 17 is row 2, column 5, the exit cell at the right edge.
		assertEquals('1', before.charAt(17));
	}

	@Test
	public void boardWithTheExitRowBlockedForGoodGetsNoMoves() throws Exception {
		// Car 2 lies in the exit row to the right of car 1 and can never leave it, so the answer
		// is an empty list rather than a failure.
		Vector moves = (Vector) solve("000000" + "000000" + "110220" + "000000" + "000000" + "000000");
		assertEquals(0, moves.size());
	}

	@Test
	public void failuresGiveTheirCodes() throws Exception {
		assertEquals(500, solve("not a board"));
		// With the busy flag set, the server's answer maps to code 3.
		server.busy = true;
		assertEquals(3, solve("000000" + "000000" + "110000" + "000000" + "000000" + "000000"));
		// Binds a free port and closes it, so the connection to it fails and gives code 1.
		ServerSocket free = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
		System.setProperty("solver.server", "http://127.0.0.1:" + free.getLocalPort());
		free.close();
		assertEquals(1, solve("000000" + "000000" + "110000" + "000000" + "000000" + "000000"));
	}
}
