package com.seltetix.unblock.car.solver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Vector;

/**
 * Asks the solver server for the moves that free the player's car and hands them to the
 * listener.
 * <p>
 * Request: GET {server}/Solver/solve?b_arr=... where {server} is the system property
 * "solver.server" (default http://203.0.113.10:8080). Reply 200 text/plain: one line per move,
 * "carId board", the car id in decimal and the 36-digit base-36 board after that car slid; an
 * empty reply means the board can't be solved. 503 means busy, 500 an internal error.
 * <p>
 * Error codes: 1 no connection, 4 the request failed after connecting (other status, broken or
 * unreadable reply), 3 busy, 500 server error.
 */
public class SolverThread extends Thread {
	private final String query;
	private SolverListener listener;

	public SolverThread(String query) {
		this.query = query;
	}

	public void setListener(SolverListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		String server = System.getProperty("solver.server", "http://203.0.113.10:8080");
		HttpURLConnection conn;
		try {
			conn = (HttpURLConnection) new URL(server + "/Solver/solve?" + query).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(30000);
			conn.connect();
		} catch (IOException e) {
			listener.onFailed(1);
			return;
		}
		Vector moves = new Vector();
		int error = 0;
		try {
			int status = conn.getResponseCode();
			if (status == HttpURLConnection.HTTP_UNAVAILABLE) {
				error = 3;
			} else if (status == HttpURLConnection.HTTP_INTERNAL_ERROR) {
				error = 500;
			} else if (status != HttpURLConnection.HTTP_OK) {
				error = 4;
			} else {
				BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream(), "US-ASCII"));
				String line;
				while ((line = in.readLine()) != null) {
					if (line.length() == 0) {
						continue;
					}
					String[] parts = line.split(" ");
					if (parts.length != 2 || parts[1].length() != 36) {
						throw new IOException("bad move line: " + line);
					}
					moves.add(new Base36Codec(Byte.parseByte(parts[0]), parts[1]));
				}
				in.close();
			}
		} catch (IOException | NumberFormatException e) {
			error = 4;
		} finally {
			conn.disconnect();
		}
		if (error != 0) {
			listener.onFailed(error);
		} else {
			listener.onSolved(moves);
		}
	}
}
