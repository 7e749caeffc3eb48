package com.seltetix.unblock.game;

import a.a.a_2;
import a.a.f;

class PenaltyListener implements f {
	final GameScreen game;

	PenaltyListener(GameScreen game) {
		this.game = game;
	}

	@Override
	public void a(int eventCode, a_2 event) {
		if (eventCode == 8) {
			game.state = 2;
			game.finishLevel();
			game.resultDialog.open();
			game.unlockNextLevel();

			// Same finish steps as ResultListener, plus deducting the 10-credit hint cost.
			applyPenalty();
		}
	}

	private void applyPenalty() {
		// Deduct the hint cost from the balance
		int totalCoins = game.game.credits.getBalance();
		// The balance is not clamped here; ButtonListener starts a solve only with at least 10
		// credits.
		game.game.credits.setBalance(totalCoins - 10);
	}
}
