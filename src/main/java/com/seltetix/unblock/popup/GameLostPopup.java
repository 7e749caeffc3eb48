/*
 * Shows a panel over a hint actor when a level is lost, and offers two buttons, actors 6 and 7.
 * open builds the shared gameAssets, attaches their regions to the layout and slides the panel in.
 * A click plays a sound and passes the button's id as text to showMessage, which slides the panel
 * out. When that tween ends, actionListener closes the popup and sets gameScreen.state to 1. For
 * "6" only, it also moves one level forward or back, depending on the text stored by setAction.
 */
package com.seltetix.unblock.popup;

import aurelienribon.tweenengine.*;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.seltetix.ui.layout.CarActor;
import com.seltetix.ui.layout.LayoutLoader;
import com.seltetix.ui.layout.ScalableGroup;
import com.seltetix.unblock.game.GameApp;

/**
 * Popup with two buttons, actors 6 and 7, built from xml/game_lost_popup.xml. Its drawables come
 * from gameAssets, which the other popups also use.
 */
public class GameLostPopup {

	GameApp game;
	
	LayoutLoader ui;
	
	private com.badlogic.gdx.scenes.scene2d.Actor popup;
	
	/**
	 * Read only when actor 6's tween ends: "next" moves forward one level, and any other value
	 * moves back one.
	 */
	String action;

	public GameLostPopup(GameApp game) {
		this.game = game;
		
		// The loader gets only the screen size, the font and gameAssets.infos here; regions are
		// attached later in open, after build.
		ui = new LayoutLoader(com.badlogic.gdx.Gdx.graphics.getWidth(), com.badlogic.gdx.Gdx.graphics.getHeight(), game.font, game.levelManager.gameAssets.infos);
		
		popup = ui.load("xml/game_lost_popup.xml");
		// The popup is hidden but already on the stage, so show and dismiss only toggle its
		// visibility.
		setPopupVisible(false);
		
		game.stage.addActor(popup);
		
		// Must run after load, because it reads the actors that load put in actorsById.
		registerListeners();
	}

	private void registerListeners() {
		((com.badlogic.gdx.scenes.scene2d.Actor) ui.actorsById.get(6)).addListener(clickListener);
		((com.badlogic.gdx.scenes.scene2d.Actor) ui.actorsById.get(7)).addListener(clickListener);
	}
	
	/**
	 * One listener serves both buttons and branches on the actorId of the actor it is attached to.
	 */
	private com.badlogic.gdx.scenes.scene2d.utils.ClickListener clickListener = new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
		
		@Override
		public void clicked(InputEvent actor, float x, float y) {
			game.soundManager.play("sound/click.mp3");
			dispatchClick((CarActor) actor.getListenerActor());
		}
	
		private void dispatchClick(CarActor widget) {
			switch (widget.actorId) {
			case 6: {
				showMessage("6");
				break;
			}
			
			case 7: {
				showMessage("7");
			}
			}
		}
		
		@Override
		public boolean touchDown(InputEvent actor, float x, float y, int pointer, int button) {
			super.touchDown(actor, x, y, pointer, button);

			// Returning false leaves the touch unhandled, so libGDX sends this listener no touchUp
			// and clicked never fires while gameAssets has no drawable 1.
			if (game.levelManager.gameAssets.getDrawable(1) == null) {
				return false;
			}
			
			applyDefaultHints((CarActor) actor.getListenerActor());

			return true;
		}
		
		private void applyDefaultHints(CarActor widget) {
			
			switch (widget.actorId) {
			case 6: {
				// Pressing swaps in drawable 2 for actor 6 and drawable 5 for actor 7; touchUp
				// swaps in 3 and 6.
				widget.setRegion(game.levelManager.gameAssets.getDrawable(2));
				break;
			}
			
			case 7: {
				widget.setRegion(game.levelManager.gameAssets.getDrawable(5));
				break;
			}
			}
		}
		
		@Override
		public void touchUp(InputEvent actor, float x, float y, int pointer, int button) {
			super.touchUp(actor, x, y, pointer, button);
			
			applyAltHints((CarActor) actor.getListenerActor());
		}
	
		private void applyAltHints(CarActor widget) {
			switch (widget.actorId) {
			case 6: {
				widget.setRegion(game.levelManager.gameAssets.getDrawable(3));
				break;
			}
			
			case 7: {
				widget.setRegion(game.levelManager.gameAssets.getDrawable(6));
				break;
			}
			}
		}
	};
	
	TweenCallback actionListener = new TweenCallback() {
		
		@Override
		public void onEvent(int type, BaseTween e) {
			// dismiss disposes gameAssets before the level change below runs.
			dismiss();
			game.gameScreen.state = 1;
			((CarActor) ui.actorsById.get(2)).setVisible(false);
			// The tween's user data is compared with "6", the text dispatchClick passes to showMessage for actor
			// 6. "7" only closes the popup.
			if (((String) e.getUserData()).equals("6")) {
				// setAction must have been called with a non-null value before actor 6 is clicked,
				// or equals throws a NullPointerException.
				if (action.equals("next")) {
					nextLevel();
				} else {
					previousLevel();
				}
			}
		}
	};
	
	public void showHint() {
		CarActor hint = (CarActor) ui.actorsById.get(2);
		hint.setVisible(true);
		// The color is reset to transparent black, so each showing starts from the same value
		// before tween type 31 runs toward 0.75.
		hint.setColor(0, 0, 0, 0f);
		
		Tween.to(hint, 31, 0.5f).target(0.75f).start(game.tweenManager);
	}

	public void hideHint() {
		CarActor hint = (CarActor) ui.actorsById.get(2);
		Tween.to(hint, 31, 0.5f).target(0f).start(game.tweenManager);
	}
	
	public void show() {
		ScalableGroup panel = (ScalableGroup) ui.actorsById.get(3);

		setPopupVisible(true);
		// getWidth() / 2 is integer division: on an 801x480 screen with a 400-wide panel, centerAt
		// gets (-200, 240) and the tween target is 400.
		panel.centerAt(-panel.getWidth() / 2f, com.badlogic.gdx.Gdx.graphics.getHeight() / 2);
		Tween.to(panel, 1, 0.5f)
			.target(com.badlogic.gdx.Gdx.graphics.getWidth() / 2)
		    .ease(TweenEquations.easeOutQuad)
		    .start(game.tweenManager)
		    ;
		showHint();
	}

	/**
	 * The level is not range-checked before loadLevel runs.
	 */
	protected void nextLevel() {
		game.gameScreen.level += 1;
		game.gameScreen.restart();
	}
	
	protected void previousLevel() {
		game.gameScreen.level -= 1;
		game.gameScreen.restart();
	}

	public void showMessage(String msg) {
		ScalableGroup panel = (ScalableGroup) ui.actorsById.get(3);
		// The panel slides back to -width/2 and fires actionListener at END, with msg as the user
		// data that onEvent compares.
		Tween tween = Tween.to(panel, 1, 0.5f)
		.target(-panel.getWidth() / 2f)
	    .ease(TweenEquations.easeInQuad)
	    .setCallbackTriggers(TweenCallback.END);

		tween.setUserData(msg);
		tween.setCallback(actionListener);
		tween.start(game.tweenManager);
		
		hideHint();
	}

	private void setPopupVisible(final boolean visible) {
		popup.setVisible(visible);
	}

	public void open() {
		game.levelManager.gameAssets.build();
		ui.attachRegions(game.levelManager.gameAssets.sprites);
		
		show();
	}

	public void dismiss() {
		setPopupVisible(false);
		// gameAssets is shared with other popups, so open must build it again before the next
		// show.
		game.levelManager.gameAssets.dispose();
	}

	public void setAction(String action) {
		this.action = action;
	}

}
