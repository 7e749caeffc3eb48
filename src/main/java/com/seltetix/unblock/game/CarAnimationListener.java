package com.seltetix.unblock.game;

import a.a.a_2;
import a.a.f;
import com.seltetix.unblock.game.model.Car;

class CarAnimationListener implements f {
	final GameScreen game;

	CarAnimationListener(GameScreen game) {
		this.game = game;
	}

	@Override
	public void a(int eventCode, a_2 event) {
		// On event 8 the moved car shows its resting frame, then the next queued car starts
		// animating.
		if (eventCode == 8) {
			Car movedCar = (Car) event.f();
			movedCar.setRegion(movedCar.frameTwo);

			game.animateNextCar();
		}
	}
}
