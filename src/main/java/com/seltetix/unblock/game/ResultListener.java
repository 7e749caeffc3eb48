package com.seltetix.unblock.game;

import a.a.a_2;
import a.a.f;

class ResultListener implements f {
	final GameScreen game;

	ResultListener(GameScreen game) {
		this.game = game;
	}

	@Override
	public void a(int eventCode, a_2 event) {
		// Event 1 only marks the level finished; event 8 also opens the result dialog and unlocks
		// the next level.
		if (eventCode == 1) {
			game.finished = true;
		} else if (eventCode == 8) {
			game.state = 2;
			game.finishLevel();
			game.resultDialog.open();
			game.unlockNextLevel();
		}
	}
}
