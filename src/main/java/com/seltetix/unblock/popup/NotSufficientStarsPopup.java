/*
 * Tells the player there are not enough stars, using a panel that slides in over a hint actor and
 * has a single button, actor 6. open builds the shared gameAssets, attaches their regions and
 * calls show. Clicking the button plays a sound and starts dismissAndContinue, which slides the
 * panel out. When that tween ends, actionListener closes the popup, hides the hint and sets
 * gameScreen.state to 1, with no level change.
 */
package com.seltetix.unblock.popup;

import aurelienribon.tweenengine.*;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.seltetix.ui.layout.CarActor;
import com.seltetix.ui.layout.LayoutLoader;
import com.seltetix.ui.layout.ScalableGroup;
import com.seltetix.unblock.game.GameApp;

public class NotSufficientStarsPopup {

	GameApp game;
	
	LayoutLoader ui;
	
	private com.badlogic.gdx.scenes.scene2d.Actor popup;

	public NotSufficientStarsPopup(GameApp game) {
		this.game = game;
		
		// Regions from gameAssets are not available yet; open attaches them after build.
		ui = new LayoutLoader(com.badlogic.gdx.Gdx.graphics.getWidth(), com.badlogic.gdx.Gdx.graphics.getHeight(), game.font, game.levelManager.gameAssets.infos);
		
		popup = ui.load("xml/not_sufficient_stars_popup.xml");
		// Added to the stage once while hidden; later calls only toggle its visibility.
		setPopupVisible(false);
		
		game.stage.addActor(popup);
		
		// Must follow load, since it looks up actor 6 in actorsById.
		registerListeners();
	}

	private void registerListeners() {
		((com.badlogic.gdx.scenes.scene2d.Actor) ui.actorsById.get(6)).addListener(clickListener);
	}
	
	private com.badlogic.gdx.scenes.scene2d.utils.ClickListener clickListener = new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
		
		@Override
		public void clicked(InputEvent actor, float x, float y) {
			game.soundManager.play("sound/click.mp3");
			dispatchClick((CarActor) actor.getListenerActor());
		}
	
		private void dispatchClick(CarActor widget) {
			switch (widget.actorId) {
			case 6: {
				dismissAndContinue();
				break;
			}
			}
		}
		
		@Override
		public boolean touchDown(InputEvent actor, float x, float y, int pointer, int button) {
			super.touchDown(actor, x, y, pointer, button);

			// With no drawable 1 the touch is refused, so libGDX delivers no touchUp and no click
			// to this listener.
			if (game.levelManager.gameAssets.getDrawable(1) == null) {
				return false;
			}
			
			applyDefaultHints((CarActor) actor.getListenerActor());

			return true;
		}
		
		private void applyDefaultHints(CarActor widget) {
			
			switch (widget.actorId) {
			case 6: {
				// The pressed look is drawable 2, and touchUp restores drawable 3.
				widget.setRegion(game.levelManager.gameAssets.getDrawable(2));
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
			
			}
		}
	};
	
	TweenCallback actionListener = new TweenCallback() {
		
		@Override
		public void onEvent(int type, BaseTween e) {
			// close disposes gameAssets first; the hint actor is hidden only here, after
			// hideHint's tween has been started.
			close();
			((CarActor) ui.actorsById.get(2)).setVisible(false);
			game.gameScreen.state = 1;
		}
	};
	
	public void showHint() {
		CarActor hint = (CarActor) ui.actorsById.get(2);
		hint.setVisible(true);
		// The color is reset to transparent black, so the type 31 tween toward 0.75 always starts
		// from the same value.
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
		// Integer division applies: on an 801x480 screen with a 400-wide panel, centerAt gets
		// (-200, 240) and the tween target is 400.
		panel.centerAt(-panel.getWidth() / 2f, com.badlogic.gdx.Gdx.graphics.getHeight() / 2);
		Tween.to(panel, 1, 0.5f)
			.target(com.badlogic.gdx.Gdx.graphics.getWidth() / 2)
		    .ease(TweenEquations.easeOutQuad)
		    .start(game.tweenManager)
		    ;
		showHint();
	}

	public void dismissAndContinue() {
		ScalableGroup panel = (ScalableGroup) ui.actorsById.get(3);
		// No user data is set, because actionListener does not read any; the callback fires once
		// at END.
		Tween tween = Tween.to(panel, 1, 0.5f)
				.target(-panel.getWidth() / 2f)
			    .ease(TweenEquations.easeInQuad)
			    .setCallbackTriggers(TweenCallback.END);

		tween.setCallback(actionListener);
		tween.start(game.tweenManager);
		
		hideHint();
	}

	private void setPopupVisible(final boolean visible) {
		popup.setVisible(visible);
	}

	public void open() {
		game.levelManager.gameAssets.build();
		// build must come before attachRegions, which reads gameAssets.sprites.
		ui.attachRegions(game.levelManager.gameAssets.sprites);
		
		show();
	}

	/**
	 * gameAssets is also loaded and unloaded by the other popups that use it.
	 */
	public void close() {
		setPopupVisible(false);
		game.levelManager.gameAssets.dispose();
	}

}
