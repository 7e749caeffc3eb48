package com.seltetix.unblock.game;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.seltetix.ui.layout.CarActor;

/**
 * Routes button taps by actorId and swaps each button between its pressed and released tile.
 */
class ButtonListener extends ClickListener {
	final GameScreen game;

	ButtonListener(GameScreen game) {
		this.game = game;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		game.game.soundManager.play("sound/click.mp3");

		CarActor button = (CarActor) event.getListenerActor();
		switch (button.actorId) {
		case 3:
			game.undoMove();
			break;
		case 5:
			game.nextLevel();
			break;
		case 6:
			game.togglePause();
			break;
		case 2:
			game.previousLevel();
			break;
		case 4:
			// A solve needs at least 10 credits, the amount PenaltyListener deducts; below that
			// the not-enough-stars popup is shown and state becomes 4 instead.
			if (game.game.saveData.getStars() < 10) {
				game.notSufficientStarsPopup.open();
				game.state = 4;
			} else {
				game.showSolving();
				game.solve();
			}
		}
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer,
			int button) {
		final boolean returnValue;

		super.touchDown(event, x, y, pointer, button);

		// Presses are handled only while tile region 16 exists and the level isn't finished;
		// otherwise no pressed image is shown and false is returned.
		if (game.game.levelManager.iconAssets.getRegion(16) != null && !game.finished) {
			CarActor resetButton = (CarActor) event.getListenerActor();
			// Show the pressed image of the touched button
			switch (resetButton.actorId) {
			case 2:
				resetButton.setRegion(game.game.levelManager.iconAssets
						.getRegion(8));
				break;
			case 3:
				resetButton.setRegion(game.game.levelManager.iconAssets
						.getRegion(4));
				break;
			case 5:
				resetButton.setRegion(game.game.levelManager.iconAssets
						.getRegion(6));
				break;
			case 6:
				resetButton.setRegion(game.game.levelManager.iconAssets
						.getRegion(35));
				break;
			case 4:
				resetButton.setRegion(game.game.levelManager.iconAssets
						.getRegion(10));
				break;
			}
			returnValue = true;
		} else {
			returnValue = false;
		}
		return returnValue;
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer,
			int button) {
		super.touchUp(event, x, y, pointer, button);
		// Release restores each button's normal tile, e.g. actorId 2 goes from pressed 8 back to
		// 9.
		CarActor resetButton = (CarActor) event.getListenerActor();
		switch (resetButton.actorId) {
		case 2:
			resetButton.setRegion(game.game.levelManager.iconAssets
					.getRegion(9));
			break;
		case 3:
			resetButton.setRegion(game.game.levelManager.iconAssets
					.getRegion(5));
			break;
		case 5:
			resetButton.setRegion(game.game.levelManager.iconAssets
					.getRegion(7));
			break;
		case 6:
			resetButton.setRegion(game.game.levelManager.iconAssets
					.getRegion(34));
			break;
		case 4:
			resetButton.setRegion(game.game.levelManager.iconAssets
					.getRegion(11));
			break;
		}
	}

	/**
	 * Moving a finger over a button changes nothing.
	 */
	@Override
	public void touchDragged(InputEvent event, float x, float y, int pointer) {

	}
}
