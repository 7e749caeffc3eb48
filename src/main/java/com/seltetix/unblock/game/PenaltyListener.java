/*
 * When its tween completes, closes the level the same way as a normal win, then deducts 10 stars
 * as the cost of a solve.
 */
package com.seltetix.unblock.game;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class PenaltyListener implements TweenCallback {
	final GameScreen game;

	PenaltyListener(GameScreen game) {
		this.game = game;
	}

	@Override
	public void onEvent(int eventCode, BaseTween<?> event) {
		if (eventCode == COMPLETE) {
			game.state = 2;
			game.finishLevel();
			game.resultDialog.open();
			game.unlockNextLevel();

			applyPenalty();
		}
	}

	private void applyPenalty() {
		// Deduct the hint cost from the balance
		int totalCoins = game.game.saveData.getStars();
		// Subtracts exactly 10, e.g. a balance of 25 becomes 15.
		game.game.saveData.setStars(totalCoins - 10);
	}
}
