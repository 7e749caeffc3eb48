package com.seltetix.unblock.popup;

import a.a.a_2;
import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.f.a.f;
import com.seltetix.ui.layout.CarActor;
import com.seltetix.ui.layout.LayoutLoader;
import com.seltetix.ui.layout.ScalableGroup;
import com.seltetix.callbacks.ResultCallback;
import com.seltetix.unblock.game.GameApp;

/**
 * Pause popup drawn from pauseAssets. Actor 6 goes through a tween and actionListener, while actor
 * 7 switches to the home screen at once.
 */
public class PausePopup {

	GameApp game;
	
	LayoutLoader ui;
	private b_2 popup;
	
	private String layoutPath = "xml/pausepopup.xml";
	
	public PausePopup(GameApp game) {
		this.game = game;

		buildUi();
		
		registerListeners();
	}
	
	private void buildUi() {
		ui = new LayoutLoader(com.badlogic.gdx.h.b.a(), com.badlogic.gdx.h.b.b(), game.font, game.levelManager.pauseAssets.atlas);
		popup = ui.load(layoutPath);
		
		setPopupVisible(false);
		
		game.stage.b(popup);
	}
	
	private void registerListeners() {
		((b_2) ui.actorsById.get(6)).a(clickListener);
		((b_2) ui.actorsById.get(7)).a(clickListener);
	}

	private void showHint() {
		CarActor hint = (CarActor) ui.actorsById.get(2);
		hint.a(true);
		hint.b(0, 0, 0, 0f);
		
		a.a.d.a(hint, 31, 0.5f).c(0.75f).a(game.tweenManager);
	}

	private void hideHint() {
		CarActor hint = (CarActor) ui.actorsById.get(2);
		a.a.d.a(hint, 31, 0.5f).c(0.f).a(game.tweenManager);
	}
	
	public void show() {
		ScalableGroup panel = (ScalableGroup) ui.actorsById.get(3);

		setPopupVisible(true);
		// The panel starts at -m()/2 on the second coordinate and the tween is built with 2. The
		// popupAssets popups start at -l()/2 and use 1.
		panel.centerAt(com.badlogic.gdx.h.b.a() / 2, -panel.m() / 2);
		a.a.d.a(panel, 2, 0.5f)
			.c(panel.m() / 2)
		    .a(a.a.a.a_2.b)
		    .a(game.tweenManager)
		    ;
		showHint();
	}
	
	/** Dismiss popup. */
	public void dismiss() {
		
		com.badlogic.gdx.f.a.e panel = (com.badlogic.gdx.f.a.e) ui.actorsById.get(3);
		
		a.a.d tween = (a.a.d) a.a.d
				.a(panel, 2, 0.5f)
				.c(-panel.m() / 2)
			    .a(a.a.a.a_2.a)
			    .a(4);

		tween.a(actionListener);
		tween.a(game.tweenManager);
		
		hideHint();
	}

	
	private void setPopupVisible(final boolean visible) {
		popup.a(visible);
	}
	
	private com.badlogic.gdx.f.a.b.b clickListener = new com.badlogic.gdx.f.a.b.b() {
	
		@Override
		public void b(f actor, float x, float y) {
			game.board.playSound("sound/click.mp3");
			dispatchClick((CarActor) actor.e());
		}
	
		private void dispatchClick(CarActor widget) {
			switch (widget.actorId) {
			case 6: {
				dismiss();
				break;
			}
			
			case 7: {
				// close() hides the popup with no tween, so actionListener never runs on this
				// path. State is not set to 1, result 19 is not sent, and only result 3 is sent.
				close();
				game.setState(2);
				game.gameScreen.stop();
				game.homeScreen.setMenuVisible(true);
				game.homeScreen.setPacksVisible(true);
				game.homeScreen.setLevelsVisible(false);
				ResultCallback callback = game.getListener();
				// The listener is optional, and a null one is skipped.
				if (callback != null) {
					callback.onResult(3, null);
				}
				break;
			}
			}
		}
		
		@Override
		public boolean a(f actor, float x, float y, int pointer, int button) {
			super.a(actor, x, y, pointer, button);

			if (game.levelManager.pauseAssets.getDrawable(1) == null) {
				return false;
			}
			
			applyDefaultHints((CarActor) actor.e());

			return true;
		}
		
		private void applyDefaultHints(CarActor widget) {
			
			switch (widget.actorId) {
			case 6: {
				// Actor 6 uses drawables 5 and 6 and actor 7 uses 2 and 3, unlike GameLostPopup.
				// Both handlers must stay in step.
				widget.a(game.levelManager.pauseAssets.getDrawable(5));
				break;
			}
			
			case 7: {
				widget.a(game.levelManager.pauseAssets.getDrawable(2));
				break;
			}
			
			}
		}
		
		@Override
		public void b(f actor, float x, float y, int pointer, int button) {
			super.b(actor, x, y, pointer, button);
			
			applyAltHints((CarActor) actor.e());
		}
		
		private void applyAltHints(CarActor widget) {
			switch (widget.actorId) {
			case 6: {
				widget.a(game.levelManager.pauseAssets.getDrawable(6));
				break;
			}
			
			case 7: {
				widget.a(game.levelManager.pauseAssets.getDrawable(3));
				break;
			}
			}
		}
	};

	a.a.f actionListener = new a.a.f() {
		
		@Override
		public void a(int type, a_2 e) {
			close();
			game.gameScreen.state = 1;
			// Result 19 with false is sent only on the actor 6 path, after the tween calls back.
			if (game.getListener() != null) {
				game.getListener().onResult(19, false);
			}
			((CarActor) ui.actorsById.get(2)).a(false);
		}
	};

	public void retryLevel() {
		// load() must run before regions is read.
		game.levelManager.pauseAssets.load();
		ui.attachRegions(game.levelManager.pauseAssets.regions);
		
		show();
	}

	public void close() {
		setPopupVisible(false);
		game.levelManager.pauseAssets.unload();
	}
}
