package com.seltetix.unblock.popup;

import a.a.a_2;
import com.badlogic.gdx.f.a.f;
import com.seltetix.ui.layout.CarActor;
import com.seltetix.ui.layout.LayoutLoader;
import com.seltetix.ui.layout.ScalableGroup;
import com.seltetix.unblock.game.GameApp;

/**
 * Popup with two buttons, actors 6 and 7, built from xml/game_lost_popup.xml. Its drawables come
 * from popupAssets, which the other popups also use.
 */
public class GameLostPopup {

	GameApp game;
	
	LayoutLoader ui;
	
	private com.badlogic.gdx.f.a.b_2 popup;
	
	String action;

	public GameLostPopup(GameApp game) {
		this.game = game;
		
		ui = new LayoutLoader(com.badlogic.gdx.h.b.a(), com.badlogic.gdx.h.b.b(), game.font, game.levelManager.popupAssets.atlas);
		
		popup = ui.load("xml/game_lost_popup.xml");
		// Hidden before it is added to the stage, so nothing appears until show() runs.
		setPopupVisible(false);
		
		game.stage.b(popup);
		
		registerListeners();
	}

	/**
	 * The layout must define actors 6 and 7. A missing id makes get() return null, and the call
	 * fails.
	 */
	private void registerListeners() {
		((com.badlogic.gdx.f.a.b_2) ui.actorsById.get(6)).a(clickListener);
		((com.badlogic.gdx.f.a.b_2) ui.actorsById.get(7)).a(clickListener);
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
				showMessage("6");
				break;
			}
			
			case 7: {
				showMessage("7");
			}
			}
		}
		
		@Override
		public boolean a(f actor, float x, float y, int pointer, int button) {
			super.a(actor, x, y, pointer, button);

			// Only drawable 1 is checked, yet drawables 2 and 5 are applied next. The whole set is
			// expected to be loaded together.
			if (game.levelManager.popupAssets.getDrawable(1) == null) {
				return false;
			}
			
			applyDefaultHints((CarActor) actor.e());

			return true;
		}
		
		private void applyDefaultHints(CarActor widget) {
			
			switch (widget.actorId) {
			case 6: {
				widget.a(game.levelManager.popupAssets.getDrawable(2));
				break;
			}
			
			case 7: {
				widget.a(game.levelManager.popupAssets.getDrawable(5));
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
				widget.a(game.levelManager.popupAssets.getDrawable(3));
				break;
			}
			
			case 7: {
				widget.a(game.levelManager.popupAssets.getDrawable(6));
				break;
			}
			}
		}
	};
	
	a.a.f actionListener = new a.a.f() {
		
		@Override
		public void a(int type, a_2 e) {
			dismiss();
			game.gameScreen.state = 1;
			((CarActor) ui.actorsById.get(2)).a(false);
			// e.f() is compared with "6", the text dispatchClick passes to showMessage for actor
			// 6. "7" only closes the popup.
			if (((String) e.f()).equals("6")) {
				// Precondition: setAction must have run, since action starts null. "next" moves
				// one level forward and any other value moves one back.
				if (action.equals("next")) {
					increaseBusy();
				} else {
					decreaseBusy();
				}
			}
		}
	};
	
	public void showHint() {
		CarActor hint = (CarActor) ui.actorsById.get(2);
		hint.a(true);
		hint.b(0, 0, 0, 0f);
		
		a.a.d.a(hint, 31, 0.5f).c(0.75f).a(game.tweenManager);
	}

	public void hideHint() {
		CarActor hint = (CarActor) ui.actorsById.get(2);
		a.a.d.a(hint, 31, 0.5f).c(0f).a(game.tweenManager);
	}
	
	public void show() {
		ScalableGroup panel = (ScalableGroup) ui.actorsById.get(3);

		setPopupVisible(true);
		panel.centerAt(-panel.l() / 2f, com.badlogic.gdx.h.b.b() / 2);
		a.a.d.a(panel, 1, 0.5f)
			.c(com.badlogic.gdx.h.b.a() / 2)
		    .a(a.a.a.a_2.b)
		    .a(game.tweenManager)
		    ;
		showHint();
	}

	/**
	 * levelIndex is not range-checked before loadLevel runs.
	 */
	protected void increaseBusy() {
		game.gameScreen.levelIndex += 1;
		game.gameScreen.loadLevel();
	}
	
	protected void decreaseBusy() {
		game.gameScreen.levelIndex -= 1;
		game.gameScreen.loadLevel();
	}

	public void showMessage(String msg) {
		ScalableGroup panel = (ScalableGroup) ui.actorsById.get(3);
		a.a.d tween = (a.a.d) a.a.d.a(panel, 1, 0.5f)
		.c(-panel.l() / 2f)
	    .a(a.a.a.a_2.a)
	    .a(4);

		tween.a(msg);
		tween.a(actionListener);
		tween.a(game.tweenManager);
		
		hideHint();
	}

	private void setPopupVisible(final boolean visible) {
		popup.a(visible);
	}

	public void retryLevel() {
		// load() runs before regions is read, and show() relies on the attached regions.
		game.levelManager.popupAssets.load();
		ui.attachRegions(game.levelManager.popupAssets.regions);
		
		show();
	}

	public void dismiss() {
		setPopupVisible(false);
		game.levelManager.popupAssets.unload();
	}

	public void setAction(String action) {
		this.action = action;
	}

}
