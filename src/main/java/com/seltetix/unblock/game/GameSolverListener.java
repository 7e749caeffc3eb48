/*
 * Applies solver results to the game screen on the render thread, recording elapsed time since
 * startTime and an outcome in the solving popup. A failure turns the error code into a message for
 * the network error popup; a success marks the level finished and auto-solved and loads the
 * returned moves into the screen's carQueue.
 */
package com.seltetix.unblock.game;

import com.badlogic.gdx.Gdx;
import com.seltetix.unblock.car.solver.SolverListener;

import java.util.Vector;

class GameSolverListener implements SolverListener {
	final GameScreen game;

	GameSolverListener(GameScreen game) {
		this.game = game;
	}

	@Override
	public void onFailed(int error) {
		// Called on the solver's (or, offline, Android's) thread: tweens and actors are touched
		// only on the render thread.
		Gdx.app.postRunnable(new Runnable() {
			public void run() {
				failed(error);
			}
		});
	}

	private void failed(int error) {
		game.pauseTime = System.currentTimeMillis();
		game.solvingPopup.recordTime(game.pauseTime - game.startTime);
		game.solvingPopup.recordResult("failed");

		String errorMessage;
		// Codes 1 and 4 share one message; -1 and any unlisted code get the unknown error text.
		switch (error) {
		case 3:
			errorMessage = "Server busy.";
			break;
		case 1:
		case 4:
			errorMessage = "Please check your\nnetwork connection.";
			break;
		case 2:
			errorMessage = "No internet found.";
			break;
		case 500:
			errorMessage = "Server internal\nerror.";
			break;
		case -1:
		default:
			errorMessage = "Unknown error.";
			break;
		}

		game.networkErrorPopup.setMessage(errorMessage);

	}

	@Override
	public void onSolved(Vector carQueue) {
		Gdx.app.postRunnable(new Runnable() {
			public void run() {
				solved(carQueue);
			}
		});
	}

	private void solved(Vector carQueue) {
		game.pauseTime = System.currentTimeMillis();
		game.solvingPopup.recordTime(game.pauseTime - game.startTime);

		game.autoSolved = true;
		game.finished = true;

		// Clearing first replaces any earlier queue rather than appending to it.
		game.carQueue.clear();
		game.carQueue.addAll(carQueue);

		// An empty move list still leaves the level marked finished and auto-solved, but is
		// reported as an error.
		if (carQueue.size() == 0) {
			game.game.showMessage(game.screenName, "Couldn't solve");
			game.solvingPopup.recordResult("error");
		} else {
			game.solvingPopup.recordResult("solved");
		}
	}
}
