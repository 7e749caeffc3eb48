/*
 * Shows a mode-selection panel: four buttons each pick a level set and a fifth closes the panel.
 * The constructor loads the layout hidden, fits the info panel and binds one shared listener to
 * all five buttons. That listener swaps button images on press and release and acts on click.
 */
package com.seltetix.unblock.game;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.Gdx;
import com.seltetix.callbacks.ResultCallback;
import com.seltetix.ui.layout.CarActor;
import com.seltetix.ui.layout.LayoutLoader;
import com.seltetix.ui.layout.ScalableGroup;

@SuppressWarnings("unused")
public class ModeScreen {
	
	GameApp game;
	LayoutLoader stage;
	private com.badlogic.gdx.scenes.scene2d.Actor root;
	public int selectedMode;
	String layoutFile = "xml/modescreen.xml";

	/**
	 * loadLayout must run first, since fitPanel and bindButtons read actors from the loaded
	 * layout.
	 */
	public ModeScreen (GameApp game){
		this.game = game;
		this.loadLayout();
		this.fitPanel();
		this.bindButtons();
		selectedMode = 1;
	}
	
	/**
	 * Shrinks the panel only when it is taller than (worldHeight - margin) times pixelsPerUnit,
	 * and never enlarges it. For example, worldHeight 10, margin 1 and pixelsPerUnit 100 give 900,
	 * so a 1200-pixel panel gets scale 0.75.
	 */
	private void fitPanel() {
		float margin = game.margin;
		float allowedWidth = (game.worldHeight - margin)*
				GameApp.pixelsPerUnit;
		ScalableGroup infoPanel = (ScalableGroup) stage.actorsById.get(11);
		float panelHeight = infoPanel.getHeight();
		if(panelHeight > allowedWidth)
			infoPanel.setScale(allowedWidth/panelHeight);
		// Centred at half its scaled height, so its lower edge lands at 0.
		float panelMidY = infoPanel.getScaledHeight()/2;
		infoPanel.centerAt(Gdx.graphics.getWidth()/2,panelMidY);
	}

	/**
	 * Actors 3 to 7 share one listener, which tells them apart by actorId.
	 */
	private void bindButtons(){
		((com.badlogic.gdx.scenes.scene2d.Actor)stage.actorsById.get(3)).addListener(clickListener);
		((com.badlogic.gdx.scenes.scene2d.Actor)stage.actorsById.get(5)).addListener(clickListener);
		((com.badlogic.gdx.scenes.scene2d.Actor)stage.actorsById.get(6)).addListener(clickListener);
		((com.badlogic.gdx.scenes.scene2d.Actor)stage.actorsById.get(4)).addListener(clickListener);
		((com.badlogic.gdx.scenes.scene2d.Actor)stage.actorsById.get(7)).addListener(clickListener);
	}
	
	private void loadLayout() {
		stage = new LayoutLoader(Gdx.graphics.getWidth(), 
				Gdx.graphics.getHeight(), null, game.levelManager.modeAssets.infos);
		root = stage.load(layoutFile);

		game.stage.addActor(root);
		setInputEnabled(false);
	}

	public void show(){
		game.levelManager.modeAssets.load();
		setInputEnabled(false);
		stage.attachRegions(game.levelManager.modeAssets.sprites);
	}
	
	/**
	 * Only toggles root's visibility; in scene2d a hidden actor receives no touch hits, so this
	 * also blocks input to the panel.
	 */
	public void setInputEnabled(boolean active){
		root.setVisible(active);
	}
	
	public void hide(){
		setInputEnabled(false);
		game.levelManager.modeAssets.dispose();
	}
	
	/**
	 * what to do when this panel is done
	 */
	public void notifyDone(){
		setInputEnabled(false);
		game.homeScreen.setMenuVisible(true);
		ResultCallback listener = game.getListener();
		if(listener!= null)
			listener.onResult(9,true);
	}
	
	private ClickListener clickListener = new ClickListener() {
		
		@Override
		public void clicked(InputEvent event, float x, float y) {
			game.soundManager.play("sound/click.mp3");
			CarActor picked = (CarActor) event.getListenerActor();
			handleClick(picked);
		}

		// Ids 3 to 6 select modes 1 to 4. setMode must come before refreshLevels, which reads the
		// mode to choose the first level number. Id 7 closes the panel through notifyDone.
		private void handleClick(CarActor picked) {
			switch(picked.actorId){
				case 3:
					returnToHome();
					game.levelSet.setMode(1);
					game.levelSelectScreen.refreshLevels();
					break;
				case 4:
					returnToHome();
					game.levelSet.setMode(2);
					game.levelSelectScreen.refreshLevels();
					break;
				case 5:
					returnToHome();
					game.levelSet.setMode(3);
					game.levelSelectScreen.refreshLevels();
					break;
				case 6:
					returnToHome();
					game.levelSet.setMode(4);
					game.levelSelectScreen.refreshLevels();
					break;
				case 7:
					notifyDone();
					break;
			}
		}

		private void returnToHome() {
			game.homeScreen.hide();
			game.setState(4);
		}
		
		// Returns true only while mode region 2 is non-null. Returning false makes scene2d skip
		// touchUp and clicked for that touch, so the buttons do nothing then.
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			super.touchDown(event, x, y, pointer, button);
			boolean result = false;
			if((game.levelManager.modeAssets.getRegion(2) != null)){
				result = true;
				setPressedRegion((CarActor) event.getListenerActor());
			}
			return result;
		};
		
		// Pressed images are the even regions 2, 4, 6 and 8 for ids 3 to 6; id 7 keeps its image.
		private void setPressedRegion(CarActor picked) {
			switch(picked.actorId){
			case 3:
				picked.setRegion(game.levelManager.modeAssets.getRegion(2));
				break;
			case 4:
				picked.setRegion(game.levelManager.modeAssets.getRegion(4));
				break;
			case 5:
				picked.setRegion(game.levelManager.modeAssets.getRegion(6));
				break;
			case 6:
				picked.setRegion(game.levelManager.modeAssets.getRegion(8));
				break;
			}
		}
		
		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			super.touchUp(event, x, y, pointer, button);
			setReleasedRegion((CarActor) event.getListenerActor());
		};
		
		// Released images are the odd regions 1, 3, 5 and 7 for the same ids.
		private void setReleasedRegion(CarActor picked) {
			switch(picked.actorId){
			case 3:
				picked.setRegion(game.levelManager.modeAssets.getRegion(1));
				break;
			case 4:
				picked.setRegion(game.levelManager.modeAssets.getRegion(3));
				break;
			case 5:
				picked.setRegion(game.levelManager.modeAssets.getRegion(5));
				break;
			case 6:
				picked.setRegion(game.levelManager.modeAssets.getRegion(7));
				break;
			}
		}
	};
}
