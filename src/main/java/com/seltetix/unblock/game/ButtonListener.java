package com.seltetix.unblock.game;

import com.badlogic.gdx.f.a.b.b;
import com.badlogic.gdx.f.a.f;
import com.seltetix.ui.layout.CarActor;

/**
 * Routes button taps by actionId and swaps each button between its pressed and released tile.
 */
class ButtonListener extends b {
	final GameScreen game;

	ButtonListener(GameScreen game) {
		this.game = game;
	}

	@Override
	public void b(f event, float x, float y) {
		game.game.sounds.play("sound/click.mp3");

		CarActor button = (CarActor) event.e();
		switch (button.actionId) {
		case 2:
			game.undoMove();
			break;
		case 3:
			game.nextLevel();
			break;
		case 5:
			game.togglePause();
			break;
		case 6:
			game.previousLevel();
			break;
		case 4:
			// A solve needs at least 10 credits, the amount PenaltyListener deducts; below that
			// the restart button is shown and state becomes 4 instead.
			if (game.game.credits.getBalance() < 10) {
				game.restartButton.show();
				game.state = 4;
			} else {
				game.undo();
				game.solve();
			}
		}
	}

	@Override
	public boolean a(f event, float x, float y, int pointer,
			int button) {
		final boolean returnValue;

		super.a(event, x, y, pointer, button);

		// Presses are handled only while tile region 16 exists and the level isn't finished;
		// otherwise no pressed image is shown and false is returned.
		if (game.game.assets.tiles.getRegion(16) != null && !game.finished) {
			CarActor resetButton = (CarActor) event.e();
			// Show the pressed image of the touched button
			switch (resetButton.actionId) {
			case 2:
				resetButton.setRegion(game.game.assets.tiles
						.getRegion(8));
				break;
			case 3:
				resetButton.setRegion(game.game.assets.tiles
						.getRegion(4));
				break;
			case 5:
				resetButton.setRegion(game.game.assets.tiles
						.getRegion(6));
				break;
			case 6:
				resetButton.setRegion(game.game.assets.tiles
						.getRegion(35));
				break;
			case 4:
				resetButton.setRegion(game.game.assets.tiles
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
	public void b(f event, float x, float y, int pointer,
			int button) {
		super.b(event, x, y, pointer, button);
		// Release restores each button's normal tile, e.g. actionId 2 goes from pressed 8 back to
		// 9.
		CarActor resetButton = (CarActor) event.e();
		switch (resetButton.actionId) {
		case 2:
			resetButton.setRegion(game.game.assets.tiles
					.getRegion(9));
			break;
		case 3:
			resetButton.setRegion(game.game.assets.tiles
					.getRegion(5));
			break;
		case 5:
			resetButton.setRegion(game.game.assets.tiles
					.getRegion(7));
			break;
		case 6:
			resetButton.setRegion(game.game.assets.tiles
					.getRegion(34));
			break;
		case 4:
			resetButton.setRegion(game.game.assets.tiles
					.getRegion(11));
			break;
		}
	}

	/**
	 * Moving a finger over a button changes nothing.
	 */
	@Override
	public void a(f event, float x, float y, int pointer) {

	}
}
