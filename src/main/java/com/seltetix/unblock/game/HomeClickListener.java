/*
 * Handles presses on the home screen's buttons, telling them apart by CarActor.actorId. touchDown
 * and touchUp swap each button between a pressed and a released region from boardAssets. clicked
 * plays a click sound, then acts by id: it changes HomeScreen's mode and menus, toggles sound,
 * moves to the intro state, or sends numeric codes to the platform listener.
 */
package com.seltetix.unblock.game;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.seltetix.ui.layout.CarActor;

/**
 * This class handles clicks on the home screen buttons
 */
class HomeClickListener extends ClickListener {

	final HomeScreen screen;

	HomeClickListener(HomeScreen screen) {
		this.screen = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		screen.game.soundManager.play("sound/click.mp3");
		// The cast assumes the listener is attached only to CarActor instances; HomeScreen adds it
		// to actors 4 to 8.
		handleClick((CarActor) event.getListenerActor());

	}

	private void handleClick(CarActor carActor) {
		int buttonName = carActor.actorId;
		switch (buttonName) {
			case 4:
                screen.menuGroup.setVisible(false);
                screen.modeScreen.setInputEnabled (true);
                // Mode 4 makes HomeScreen.toggleMenu and show treat the mode screen as open.
                screen.mode = 4;


                if (screen.game.getListener() != null)
                    screen.game.getListener().onResult (9, false);
				break;

			case 5:
                if (screen.game.getListener() != null)
                    screen.game.getListener().onResult (5, null);
				break;


			case 6:
                if (screen.game.getListener() != null)
                    screen.game.getListener().onResult (6, null);
				break;

			case 7:
                screen.toggleSound();
				break;


			case 8:
                // The state is set before hide() frees boardAssets; the render thread then shows
                // the intro on its next frame.
                screen.game.setState (GameApp.INTRO);
                screen.hide();
                screen.setPromoVisible (false);



		}
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		super.touchDown(event, x, y, pointer, button);

		// Entry 5 is null while the board assets are not built. Returning false then means this
		// listener gets no touchUp for the press, so no click fires either.
		if (screen.game.levelManager.boardAssets.get (5) == null) {
			return false;
		}

		CarActor carActor = (CarActor) event.getListenerActor();
		setPressedRegion(carActor);

		return true;
	}

	private void setPressedRegion(CarActor carActor) {
		int buttonId = carActor.actorId;

		switch(buttonId) {
            case 6 :
                // Pressed and released region pairs are: button 6 uses 2 and 1, button 4 uses 10
                // and 9, button 8 uses 4 and 3, and button 5 uses 8 and 7. Button 7 has no pair,
                // since toggleSound sets its icon.
                carActor.setRegion (screen.game.levelManager.boardAssets.get (2));
                break;

            case 4:
            carActor.setRegion(screen.game.levelManager.boardAssets.get(10));
				break;

			case 8:
                carActor.setRegion (screen.game.levelManager.boardAssets.get (4));
				break;

            case 5:
                carActor.setRegion(screen.game.levelManager.boardAssets.get(8));
				break;
		}
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		CarActor carActor = (CarActor) event.getListenerActor();
		// The released region is restored before super.touchUp, which is where ClickListener calls
		// clicked.
		setReleasedRegion(carActor);

		super.touchUp(event, x, y, pointer, button);

	}

	private void setReleasedRegion(CarActor carActor) {
		int buttonId = carActor.actorId;
		
		switch(buttonId) {
            case 6:
                carActor.setRegion(screen.game.levelManager.boardAssets.get
                        (1));
				break;

            case 4:
                carActor.setRegion(screen.game.levelManager.boardAssets.get
                        (9));
				break;

            case 8:
                carActor.setRegion(screen.game.levelManager.boardAssets.get
                        (3));
				break;

            case 5:
                carActor.setRegion(screen.game.levelManager.boardAssets.get
                        (7));
				break;
		}
	}

}
