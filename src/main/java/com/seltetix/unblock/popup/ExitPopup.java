package com.seltetix.unblock.popup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.seltetix.ui.layout.CarActor;
import com.seltetix.ui.layout.LayoutLoader;
import com.seltetix.ui.layout.ScalableGroup;
import com.seltetix.unblock.game.GameApp;

/**
 * Layout actor ids: 2 background, 3 content root, 6 and 7 the two buttons; 7 cancels.
 */
public class ExitPopup{
	private Actor popupTable;
	GameApp game;	
	
	private ClickListener clickListener = new ClickListener() {
				
		@Override
		public void clicked(InputEvent event, float x, float y) {	
			game.board.play("sound/click.mp3");
			handleClick((CarActor) event.e());
		}

		private void handleClick(CarActor car) {
			switch(car.actorId){
			case 6:
				// Acts at once, with no slide-out tween, unlike button 7.
				Gdx.app.d();
				break;
				
			case 7:
				onCancel();
				break;			
			}
		}
		
		@Override
		public boolean touchDown(InputEvent event, float x,
				float y, int pointer, int button) {
					super.touchDown(event, x, y, pointer, button);
					// Returning false means this listener gets no touchUp, so neither released nor
					// clicked runs for that touch.
					if(game.levelManager.exitLevels.getLevel(1) == null)
						return false;
					
					pressed((CarActor)event.e());
					return true;
				}

		private void pressed(CarActor button) {	
			switch(button.actorId){
			case 6:
				button.setRegion(game.levelManager.exitLevels.getLevel(5));
				break;
				
			case 7:
				button.setRegion(game.levelManager.exitLevels.getLevel(2));
				break;			
			}
		}
		
		@Override
		public void touchUp (InputEvent event, float x,
					float y, int pointer, int button) {
					super.touchUp(event, x, y, pointer, button);
					released((CarActor)event.e());
				}

		private void released(CarActor button) {
			switch(button.actorId){
			case 6:
				button.setRegion(game.levelManager.exitLevels.getLevel(6));
				break;
				
			case 7:
				button.setRegion(game.levelManager.exitLevels.getLevel(3));
				break;			
			}		
		}
	};
	LayoutLoader uiLoader;
	a.a.f hideListener = new a.a.f() {
		@Override
		public void a(int type, a.a.a_2 source){
			// Runs when onCancel's slide-out ends, whatever the callback type; event 19 is sent
			// only when a listener is set.
			onDismiss();
			game.homeScreen.state = 1;
			if(game.getListener() != null)
				game.getListener().sendEvent(19, false);
			((CarActor) uiLoader.actorsById.get(2)).a(false);
		}
	};
	
	public ExitPopup(GameApp g){
		
		game = g;
		uiLoader = new LayoutLoader(Gdx.graphics.a(), Gdx.graphics.b(), game.font, game.levelManager.exitLevels.skin);
		popupTable = uiLoader.load("xml/exitpopup.xml");
		setVisible(false);
		game.stage.b(popupTable);
		addButtonListeners();
	}
	

	private void addButtonListeners() {
		//add the click listener to both buttons
		((Actor)uiLoader.actorsById.get(6)).a(clickListener);
		((Actor)uiLoader.actorsById.get(7)).a(clickListener);
	}
	
	public void show(){
		CarActor background = (CarActor) uiLoader.actorsById.get(2);
		background.a(true);
		background.b(0, 0, 0, 0);
		a.a.d.a(background, 31, 0.5f).c(0.75f).a(game.tweenManager);
	}
	
	public void hide(){
		a.a.d.a((CarActor) uiLoader.actorsById.get(2), 31, 0.5f).c(0).a(game.tweenManager);
	}
	
	public void animateIn(){
		ScalableGroup contentRoot = (ScalableGroup)uiLoader.actorsById.get(3);
		setVisible(true);
		// Unlike NetworkErrorPopup, the starting offset is on the second centerAt coordinate,
		// -m()/2, and the tween ends at m()/2.
		contentRoot.centerAt(Gdx.graphics.a()/2, -contentRoot.m()/2);
		a.a.d.a(contentRoot, 2, 0.5f).c(contentRoot.m()/2).a(a.a.a.a_2.b).a(game.tweenManager);
		show();
	}
	
	public void onCancel(){
		ScalableGroup contentRoot = (ScalableGroup)uiLoader.actorsById.get(3);
		// Reverses animateIn over 0.5 s; hideListener runs when it ends.
		a.a.d tween = (a.a.d) a.a.d.a(contentRoot, 2, 0.5f).c(-contentRoot.m()/2).a(a.a.a.a_2.a).a(4);
		tween.a(hideListener);
		tween.a(game.tweenManager);
		hide();
	}

	private void setVisible(boolean value){
		popupTable.a(value);
	}
	
	public void onConfirm(){
		// Resets and reloads the layout before animateIn, so the popup is rebuilt on every open.
		game.levelManager.exitLevels.resetLevels();
		uiLoader.load(game.levelManager.exitLevels.layoutPath);
		animateIn();
	}
	
	public void onDismiss(){
		setVisible(false);
		game.levelManager.exitLevels.releaseLevels();
	}

	/**
	 * Sends id 2 with actor 3's m() cut to an int; nothing is sent without a listener.
	 */
	public void reportScore(){
		com.badlogic.gdx.f.a.e label = (com.badlogic.gdx.f.a.e)uiLoader.actorsById.get(3);
		if(game.getListener() != null)
			game.getListener().sendValue(2, (int) label.m());
	}
}
