/*
 * Handles clicks on the intro screen: it plays the click sound and, for actor id 1, the id
 * IntroScreen gives the shared background actor, calls IntroScreen.startGame to move to the home
 * screen.
 */
package com.seltetix.unblock.game;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.seltetix.ui.layout.CarActor;

/**
 * This class handles clicks in the intro screen
 */
class IntroClickListener extends ClickListener {

	final IntroScreen screen;

	IntroClickListener(IntroScreen screen) {
		this.screen = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		CarActor carActor = (CarActor) event.getListenerActor();
		screen.game.soundManager.play("sound/click.mp3");
		handleClick(carActor);
	}

	private void handleClick(CarActor carActor) {
		int buttonName = carActor.actorId;
		switch(buttonName) {
			case 1:
                screen.startGame();
				break;
		}
	}
}
