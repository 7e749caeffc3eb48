/*
 * Shows a pause panel that slides along its second coordinate over a hint actor, with a resume
 * button (actor 6) and a home button (actor 7), drawn from pauseAssets. open loads pauseAssets,
 * attaches their regions and calls show. Resume starts dismiss; when its tween ends,
 * actionListener closes the popup, sets gameScreen.state to 1, sends result 19 with false and
 * hides the hint. Home closes at once, switches the game to state 2 and the home screen, and sends
 * result 3.
 */
package com.seltetix.unblock.popup;

import aurelienribon.tweenengine.*;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.seltetix.ui.layout.CarActor;
import com.seltetix.ui.layout.LayoutLoader;
import com.seltetix.ui.layout.ScalableGroup;
import com.seltetix.callbacks.ResultCallback;
import com.seltetix.unblock.game.GameApp;

public class PausePopup {

	GameApp game;
	
	LayoutLoader ui;
	private Actor popup;
	
	/**
	 * Layout file read once by buildUi in the constructor.
	 */
	private String layoutPath = "xml/pausepopup.xml";
	
	public PausePopup(GameApp game) {
		this.game = game;

		// buildUi must run first, because registerListeners reads ui.actorsById, which is null
		// until the layout is loaded.
		buildUi();
		
		registerListeners();
	}
	
	private void buildUi() {
		// Uses pauseAssets.infos, unlike the other popups, which read gameAssets.
		ui = new LayoutLoader(com.badlogic.gdx.Gdx.graphics.getWidth(), com.badlogic.gdx.Gdx.graphics.getHeight(), game.font, game.levelManager.pauseAssets.infos);
		popup = ui.load(layoutPath);
		
		setPopupVisible(false);
		
		game.stage.addActor(popup);
	}
	
	private void registerListeners() {
		((Actor) ui.actorsById.get(6)).addListener(clickListener);
		((Actor) ui.actorsById.get(7)).addListener(clickListener);
	}

	private void showHint() {
		CarActor hint = (CarActor) ui.actorsById.get(2);
		hint.setVisible(true);
		// Resetting to transparent black makes each type 31 tween toward 0.75 start from the same
		// value.
		hint.setColor(0, 0, 0, 0f);
		
		Tween.to(hint, 31, 0.5f).target(0.75f).start(game.tweenManager);
	}

	private void hideHint() {
		CarActor hint = (CarActor) ui.actorsById.get(2);
		Tween.to(hint, 31, 0.5f).target(0.f).start(game.tweenManager);
	}
	
	public void show() {
		ScalableGroup panel = (ScalableGroup) ui.actorsById.get(3);

		setPopupVisible(true);
		// The panel starts at -height/2 on the second coordinate and the tween is built with 2. The
		// gameAssets popups start at -width/2 and use 1.
		panel.centerAt(com.badlogic.gdx.Gdx.graphics.getWidth() / 2, -panel.getHeight() / 2);
		// For a panel 300 high, the panel moves from -150 to 150.
		Tween.to(panel, 2, 0.5f)
			.target(panel.getHeight() / 2)
		    .ease(TweenEquations.easeOutQuad)
		    .start(game.tweenManager)
		    ;
		showHint();
	}
	
	/** Dismiss popup. */
	public void dismiss() {
		
		com.badlogic.gdx.scenes.scene2d.Group panel = (com.badlogic.gdx.scenes.scene2d.Group) ui.actorsById.get(3);
		
		// Reverses show back to -height/2 and runs actionListener at END.
		Tween tween = Tween
				.to(panel, 2, 0.5f)
				.target(-panel.getHeight() / 2)
			    .ease(TweenEquations.easeInQuad)
			    .setCallbackTriggers(TweenCallback.END);

		tween.setCallback(actionListener);
		tween.start(game.tweenManager);
		
		hideHint();
	}

	
	private void setPopupVisible(final boolean visible) {
		popup.setVisible(visible);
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
				dismiss();
				break;
			}
			
			case 7: {
				// close() hides the popup with no tween, so actionListener never runs on this
				// path. State is not set to 1; setBannerVisible sends result 19, then result 3 is sent.
				close();
				game.setState(2);
				game.gameScreen.hide();
				game.homeScreen.setMenuVisible(true);
				game.homeScreen.setPromoVisible(true);
				game.homeScreen.setBannerVisible(false);
				// The listener is optional; with none set, the home path still completes without
				// sending result 3.
				ResultCallback callback = game.getListener();
				if (callback != null) {
					callback.onResult(3, null);
				}
				break;
			}
			}
		}
		
		@Override
		public boolean touchDown(InputEvent actor, float x, float y, int pointer, int button) {
			super.touchDown(actor, x, y, pointer, button);

			// Without drawable 1 in pauseAssets, the touch is refused, so no touchUp or click
			// reaches this listener.
			if (game.levelManager.pauseAssets.getDrawable(1) == null) {
				return false;
			}
			
			applyDefaultHints((CarActor) actor.getListenerActor());

			return true;
		}
		
		private void applyDefaultHints(CarActor widget) {
			
			switch (widget.actorId) {
			case 6: {
				// Actor 6 uses drawable 5 when pressed and 6 when released; actor 7 uses 2 and 3.
				widget.setRegion(game.levelManager.pauseAssets.getDrawable(5));
				break;
			}
			
			case 7: {
				widget.setRegion(game.levelManager.pauseAssets.getDrawable(2));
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
				widget.setRegion(game.levelManager.pauseAssets.getDrawable(6));
				break;
			}
			
			case 7: {
				widget.setRegion(game.levelManager.pauseAssets.getDrawable(3));
				break;
			}
			}
		}
	};

	TweenCallback actionListener = new TweenCallback() {
		
		@Override
		public void onEvent(int type, BaseTween e) {
			// close disposes pauseAssets before the state change and result 19; the hint actor is
			// hidden last.
			close();
			game.gameScreen.state = 1;
			if (game.getListener() != null) {
				game.getListener().onResult(19, false);
			}
			((CarActor) ui.actorsById.get(2)).setVisible(false);
		}
	};

	public void open() {
		// pauseAssets is loaded with load(), not the build() that the gameAssets popups call.
		game.levelManager.pauseAssets.load();
		ui.attachRegions(game.levelManager.pauseAssets.sprites);
		
		show();
	}

	public void close() {
		setPopupVisible(false);
		game.levelManager.pauseAssets.dispose();
	}
}
