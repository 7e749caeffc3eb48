/*
 * Asks the player for a review through a panel, actor 11, that slides in over a hint, actor 12,
 * with three buttons: 6, 9 and 14. open builds the shared gameAssets, attaches their regions and
 * calls show. Any click plays a sound, shows the home promo views, sets homeScreen.mode to 1 and
 * starts dismissAndContinue. Button 6 marks the review and sends result 6, and button 9 only marks
 * it. When the slide-out ends, actionListener sends result 19 with false, hides the hint and
 * closes the popup.
 */
package com.seltetix.unblock.popup;

import aurelienribon.tweenengine.*;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.seltetix.ui.layout.CarActor;
import com.seltetix.ui.layout.LayoutLoader;
import com.seltetix.unblock.game.GameApp;

import java.util.ArrayList;

public class ReviewPopup {

	GameApp game;
	
	LayoutLoader ui;
	
	private com.badlogic.gdx.scenes.scene2d.Actor popup;

	public ReviewPopup(GameApp game) {
		this.game = game;
		
		// Regions are attached later in open, after gameAssets.build.
		ui = new LayoutLoader(com.badlogic.gdx.Gdx.graphics.getWidth(), com.badlogic.gdx.Gdx.graphics.getHeight(), game.font, game.levelManager.gameAssets.infos);
		
		popup = ui.load("xml/review_popup.xml");
		setPopupVisible(false);
		
		game.stage.addActor(popup);
		
		// Every listed id must exist in the layout. Each actor is cast to CarActor here, not Actor.
		ArrayList<Integer> actors = new ArrayList<Integer>();
		actors.add(6);
		actors.add(9);
		actors.add(14);
		
		// The size is read once before the loop; the list is not changed inside it.
		for (int i = 0, size = actors.size(); i < size; i++) {
			int actorId = actors.get(i);
			((CarActor) ui.actorsById.get(actorId)).addListener(clickListener);
		}
	}

	private com.badlogic.gdx.scenes.scene2d.utils.ClickListener clickListener = new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
	
		@Override
		public void clicked(InputEvent actor, float x, float y) {
			game.soundManager.play("sound/click.mp3");
			dispatchClick((CarActor) actor.getListenerActor());
		}
	
		private void dispatchClick(CarActor widget) {
			// All three buttons show the promo views, start the panel tween and set mode to 1. Only 6
			// and 9 mark the review, and only 6 sends result 6, so 14 does neither.
			game.homeScreen.setPromoVisible(true);
			dismissAndContinue();
			game.homeScreen.mode = 1;
			switch (widget.actorId) {
			case 6: {
				game.saveData.markReviewed();
				if (game.getListener() != null) {
					game.getListener().onResult(6, null);
				}
				
				break;
			}
			
			case 9: {
				game.saveData.markReviewed();
			}
			
			}
		}
		
		@Override
		public boolean touchDown(InputEvent actor, float x, float y, int pointer, int button) {
			super.touchDown(actor, x, y, pointer, button);

			// Drawable 10 is checked here, not drawable 1 as in the other popups; without it the
			// touch is refused and no click follows.
			if (game.levelManager.gameAssets.getDrawable(10) == null) {
				return false;
			}
			
			applyDefaultHints((CarActor) actor.getListenerActor());

			return true;
		}
		
		private void applyDefaultHints(CarActor widget) {
			
			switch (widget.actorId) {
			case 6:
			case 9:
			case 14: {
				// All three buttons share drawable 10 when pressed and 11 when released.
				widget.setRegion(game.levelManager.gameAssets.getDrawable(10));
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
			case 6:
			case 9:
			case 14: {
				widget.setRegion(game.levelManager.gameAssets.getDrawable(11));
				break;
			}
			
			}
		}
	};
	
	TweenCallback actionListener = new TweenCallback() {
		
		@Override
		public void onEvent(int type, BaseTween e) {
			// mode is set to 1 again when the tween calls back, after dispatchClick already set
			// it.
			game.homeScreen.mode = 1;
			if (game.getListener() != null) {
				game.getListener().onResult(19, false);
			}
			((CarActor) ui.actorsById.get(12)).setVisible(false);
			// close runs last, so gameAssets is disposed after result 19 has been sent and the
			// hint hidden.
			close();
		}
	};
	
	public void showHint() {
		CarActor hint = (CarActor) ui.actorsById.get(12);
		hint.setVisible(true);
		// The hint is actor 12 here; its color is reset to transparent black before the type 31
		// tween toward 0.75.
		hint.setColor(0, 0, 0, 0f);
		
		Tween.to(hint, 31, 0.5f).target(0.75f).start(game.tweenManager);
	}

	public void hideHint() {
		CarActor hint = (CarActor) ui.actorsById.get(12);
		Tween.to(hint, 31, 0.5f).target(0f).start(game.tweenManager);
	}
	
	/** Slides the review panel in. */
	public void show() {
		com.badlogic.gdx.scenes.scene2d.Group panel = (com.badlogic.gdx.scenes.scene2d.Group) ui.actorsById.get(11);

		setPopupVisible(true);
		// Uses the popup's width rather than the panel's. E.g. worldHeight 8, pixelsPerUnit 100 and a panel height of
		// 300 give a second coordinate of 400 - 150 = 250.
		panel.setPosition(-popup.getWidth(), game.worldHeight / 2.0f * GameApp.pixelsPerUnit - panel.getHeight() / 2);
		// For a popup 800 wide, the panel starts at -800 and moves to 400; dismissAndContinue then
		// moves it to -400.
		Tween.to(panel, 1, 0.5f)
			.target(popup.getWidth() / 2)
		    .ease(TweenEquations.easeOutQuad)
		    .start(game.tweenManager)
		    ;
		showHint();
	}

	/** Dismiss popup. */
	public void dismissAndContinue() {
		com.badlogic.gdx.scenes.scene2d.Group panel = (com.badlogic.gdx.scenes.scene2d.Group) ui.actorsById.get(11);
		// Slides the panel out and runs actionListener at END; dispatchClick calls this for every
		// button.
		Tween tween = Tween
				.to(panel, 1, 0.5f)
				.target(-popup.getWidth() / 2)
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
		// build must come before attachRegions, which reads gameAssets.sprites.
		game.levelManager.gameAssets.build();
		ui.attachRegions(game.levelManager.gameAssets.sprites);
		
		show();
	}

	public void close() {
		setPopupVisible(false);
		game.levelManager.gameAssets.dispose();
	}
}
