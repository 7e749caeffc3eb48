// Stand-in for the solver server (outside code that can't be had): a small HTTP server on
// 127.0.0.1 that really solves the board it is sent, breadth first over car slides.
package com.seltetix.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * GET /Solver/solve?b_arr=BOARD, BOARD being 36 base-36 digits row by row ('0' empty, else the
 * car id; car 1 is the player's car, which must reach the right edge of the third row).
 * 200 text/plain: one line per move, "carId board-after-the-move" (id in decimal), fewest moves,
 * a move sliding one car any distance; an empty body when the board can't be solved.
 * 500 when BOARD is not 36 base-36 digits; 503 while {@link #busy} is set.
 */
public class SolverServer {
	private final HttpServer server;
	/** When set, every request is answered 503 (an overloaded server). */
	public volatile boolean busy;

	private SolverServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/Solver/solve", this::handle);
		server.start();
	}

	/** Starts on a free port; point the app at it with -Dsolver.server=address(). */
	public static SolverServer start() throws IOException {
		return new SolverServer();
	}

	public String address() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange ex) throws IOException {
		String board = null;
		String query = ex.getRequestURI().getRawQuery();
		if (query != null) {
			for (String pair : query.split("&")) {
				if (pair.startsWith("b_arr=")) {
					board = URLDecoder.decode(pair.substring(6), "UTF-8");
				}
			}
		}
		int status = 200;
		String body = "";
		if (busy) {
			status = 503;
		} else if (board == null || !board.matches("[0-9a-z]{36}")) {
			status = 500;
			body = "bad board";
		} else {
			StringBuilder sb = new StringBuilder();
			for (String[] move : solve(board)) {
				sb.append(move[0]).append(' ').append(move[1]).append('\n');
			}
			body = sb.toString();
		}
		byte[] bytes = body.getBytes(StandardCharsets.US_ASCII);
		ex.getResponseHeaders().set("Content-Type", "text/plain");
		ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		OutputStream out = ex.getResponseBody();
		out.write(bytes);
		out.close();
	}

	/** The moves {carId, board after} of a shortest solution; none when unsolvable or solved. */
	static List<String[]> solve(String start) {
		Map<String, String> parent = new HashMap<>();
		Map<String, Character> moved = new HashMap<>();
		ArrayDeque<String> queue = new ArrayDeque<>();
		parent.put(start, null);
		queue.add(start);
		String goal = null;
		while (!queue.isEmpty() && goal == null) {
			String board = queue.poll();
			if (board.charAt(2 * 6 + 5) == '1') {
				goal = board;
				break;
			}
			for (char car = '1'; car <= 'z'; car = (car == '9' ? 'a' : (char) (car + 1))) {
				int first = board.indexOf(car);
				if (first < 0) {
					continue;
				}
				int last = board.lastIndexOf(car);
				// A car lies along a row when its two ends share that row (cars are at least 2 long).
				boolean horizontal = first / 6 == last / 6;
				int step = horizontal ? 1 : 6;
				for (int dir = -1; dir <= 1; dir += 2) {
					int head = first, tail = last;
					while (true) {
						int next = dir < 0 ? head - step : tail + step;
						if (next < 0 || next > 35 || (horizontal && next / 6 != first / 6) || board.charAt(next) != '0') {
							break;
						}
						head += dir * step;
						tail += dir * step;
						char[] cells = board.toCharArray();
						for (int i = first; i <= last; i += step) {
							cells[i] = '0';
						}
						for (int i = head; i <= tail; i += step) {
							cells[i] = car;
						}
						String after = new String(cells);
						if (!parent.containsKey(after)) {
							parent.put(after, board);
							moved.put(after, car);
							queue.add(after);
						}
					}
				}
			}
		}
		List<String[]> moves = new ArrayList<>();
		for (String b = goal; b != null && parent.get(b) != null; b = parent.get(b)) {
			moves.add(0, new String[] {String.valueOf(Character.digit(moved.get(b), 36)), b});
		}
		return moves;
	}

	/** Runs the stand-in alone and prints its address. */
	public static void main(String[] args) throws IOException {
		System.out.println(start().address());
	}
}
