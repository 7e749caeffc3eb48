/*
 * Marks the game finished when its tween begins, and on completion sets state 2, finishes the
 * level, opens the result dialog and unlocks the next level.
 */
package com.seltetix.unblock.game;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class ResultListener implements TweenCallback {
	final GameScreen game;

	ResultListener(GameScreen game) {
		this.game = game;
	}

	@Override
	public void onEvent(int eventCode, BaseTween<?> event) {
		if (eventCode == BEGIN) {
			game.finished = true;
		} else if (eventCode == COMPLETE) {
			game.state = 2;
			game.finishLevel();
			game.resultDialog.open();
			game.unlockNextLevel();
		}
	}
}
