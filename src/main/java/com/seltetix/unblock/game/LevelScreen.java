/*
 * Builds a level-select screen: a background layout with a title, and a vertical scroll pane
 * holding 250 copies of one level panel. The constructor builds it all hidden under root on
 * game.stage. show loads the level assets and reveals the screen, and refreshLevels fills each
 * copy from saveData and scrolls to the first locked level. hide or goBack hide the screen and
 * dispose the assets.
 */
package com.seltetix.unblock.game;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.SnapshotArray;
import com.seltetix.ui.layout.CarActor;
import com.seltetix.ui.layout.FitLabel;
import com.seltetix.ui.layout.LayoutLoader;
import com.seltetix.ui.layout.ScalableGroup;

@SuppressWarnings("unused")
public class LevelScreen {

	private ScalableGroup root;
	GameApp game;
	
	private ScalableGroup title;
	private ScalableGroup levelPanel;
	private ScalableGroup levelContainer;
	private LayoutLoader stage;
	private LayoutLoader backgroundStage;
	private com.badlogic.gdx.scenes.scene2d.ui.ScrollPane levelScroll;

	private float listHeight;
	private String screenName = "LEVEL_SCREEN";
	
	/**
	 * Order matters: layoutTitle reads the title from the background layout, and populateLevels
	 * bounds the scroll pane by the title, so these three calls must keep this order. Field
	 * initializers run before this body, so scrollListener already exists when it is attached at
	 * the end.
	 */
	public LevelScreen(GameApp game){
		root = new ScalableGroup(Gdx.graphics.getWidth()/2, Gdx.graphics.getHeight()/2, 
				Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		game.stage.addActor(root);

		this.game = game;
		loadBackground();
		layoutTitle();
		loadLevels();
		
		((com.badlogic.gdx.scenes.scene2d.Actor) backgroundStage.actorsById.get(5)).addListener(scrollListener);
	}
	
	private void layoutTitle(){
		title = (ScalableGroup) backgroundStage.actorsById.get(3);
		// Centred horizontally, one margin (game.margin scaled by pixelsPerUnit) below the top,
		// less half of the title's height.
		title.centerAt(Gdx.graphics.getWidth()/2,
				Gdx.graphics.getHeight() - game.margin * 
				GameApp.pixelsPerUnit- 
				title.getHeight()/2);
	}
	
	private void loadBackground() {
		backgroundStage = new LayoutLoader(Gdx.graphics.getWidth(), 
				Gdx.graphics.getHeight(), game.font, game.levelManager.levelAssets.infos);
		ScalableGroup background = (ScalableGroup) backgroundStage.load("xml/levelscreenBG.xml");
		root.addActor(background);
	}

	/**
	 * The loaded panel never joins the scene; it is the template that populateLevels copies and
	 * the row height that refreshLevels scrolls by.
	 */
	private void loadLevels() {
		stage = new LayoutLoader(Gdx.graphics.getWidth(), 
				Gdx.graphics.getHeight(), game.font, game.levelManager.levelAssets.infos);
		levelPanel = (ScalableGroup) stage.load("xml/levelscreen.xml");
		setStageEnabled(false);
		populateLevels(levelPanel);
	}
	
	
	/**
	 * Copies are stacked upward: centres start half a panel above the bottom and step by panel
	 * height plus padding, so 100-high panels get centres 50, 150, 250 and so on.
	 */
	private void populateLevels(ScalableGroup panel){
		float padding = 0;
		float currentHeight = panel.getHeight() / 2;
		// Room for 250 stacked copies; with padding 0 and a panel height of 100 this is 25000.
		listHeight = panel.getHeight() * 250 + 
				padding * (250);
		levelContainer = new ScalableGroup(Gdx.graphics.getWidth()/2, 0, Gdx.graphics.getWidth(), listHeight);
		com.badlogic.gdx.scenes.scene2d.ui.Table container = new com.badlogic.gdx.scenes.scene2d.ui.Table();
		container.add(levelContainer);
		levelScroll = new com.badlogic.gdx.scenes.scene2d.ui.ScrollPane(container);
		levelScroll.setScrollingDisabled(true, false);
		root.addActor(levelScroll);
		// The pane runs from its own stage origin up to the title's bottom edge, so the list never
		// covers the title.
		Vector2 topLeft = toStageCoords(0, 0, levelScroll);
		levelScroll.setBounds(topLeft.x, topLeft.y,
				Gdx.graphics.getWidth(), title.getY()-topLeft.y);
		for(int i = 0;i<250;i++){
			ScalableGroup scaledPanel = panel.deepCopy();
			scaledPanel.centerAt(levelContainer.getWidth() / 2, 
					currentHeight);
			currentHeight += scaledPanel.getHeight() + padding;
			levelContainer.addActor(scaledPanel);
		}
	}
	
	public Vector2 toStageCoords(float local_x, float local_y, com.badlogic.gdx.scenes.scene2d.Actor actor){
		return actor.localToStageCoordinates(new Vector2(actor.getX() + local_x,actor.getY() + local_y));
	}

	private void setStageEnabled(boolean active){
		root.setVisible(active);
	}
	
	/**
	 * Regions are attached only after load; the panel copies receive theirs through
	 * levelContainer.resolveRegions.
	 */
	public void show(){
		game.levelManager.levelAssets.load();
		stage.attachRegions(game.levelManager.levelAssets.sprites);
		backgroundStage.attachRegions(game.levelManager.levelAssets.sprites);
		setStageEnabled(true);
		levelContainer.resolveRegions(game.levelManager.levelAssets.sprites);
	}
	
	/**
	 * Maps the mode to the set's first level: 1, 251, 501 or 751 for modes 1 to 4, and 1 for any
	 * other mode; the loop below then gives the 250 panels consecutive levels.
	 */
	public void refreshLevels(){
		int startLevel = 1;
		switch(game.levelSet.getMode()){
		case 1:
			startLevel = 1;
			break;
		case 2:
			startLevel = 251;
			break;
		case 3:
			startLevel = 501;
			break;
		case 4:
			startLevel = 751;
		}
		
		// Walks the children from last to first, so the top panel gets startLevel; in mode 2 the
		// last child shows Level-251 and the first child shows Level-500.
		SnapshotArray elements = levelContainer.getChildren();
		for(int elementId = elements.size -1, i = startLevel;
				elementId >= 0; i++, elementId--){
			ScalableGroup blockPanel = (ScalableGroup) elements.get(elementId);
			FitLabel levelNumber = (FitLabel) blockPanel.findById(4);
			levelNumber.setText("Level-"+i);
			
			String infoLabel = game.saveData.getLevelData(i);
			// Level data is read as moves, time and star count at indices 0, 1 and 2.
			String[] splits = infoLabel.split(",");
			
			FitLabel timeLabel = (FitLabel) blockPanel.findById(15);
			CarActor button = (CarActor) blockPanel.findById(2);
			button.setUserObject(""+i);
			button.addListener(levelClickListener);
			CarActor lockItem = (CarActor) blockPanel.findById(3);
			lockItem.setUserObject(""+i);
			lockItem.regionId = 5;
			FitLabel movesLabel = (FitLabel) blockPanel.findById(5);
			movesLabel.setText("Moves-"+splits[0]);
			timeLabel.setText("Time-"+splits[1]);
			setStars(blockPanel, Integer.parseInt(splits[2]));
			// A locked level shows the lock, takes no touches and uses button region 4; an
			// unlocked one hides the lock and uses region 3.
			if(game.saveData.isLocked(i)){
				lockItem.setVisible(true);
				button.setTouchable(Touchable.disabled);
				button.regionId = 4;
			}else{
				button.setTouchable(Touchable.enabled);
				lockItem.setVisible(false);
				button.regionId = 3;
			}
		}
		levelScroll.layout();
		// scroll so that the first locked level of the set comes into view
		boolean found = false;
		// Turns the first locked level into its position within the set and scrolls three rows
		// short of it: locked level 256 is position 6, giving scrollY of 3 panel heights.
		// Positions 1 to 3, or no locked level at all, use minus one panel height. i is reused for
		// the position because the loop breaks right after.
		for(int i=startLevel;i<startLevel+250;i++){
			if(game.saveData.isLocked(i)){
				found = true;
				if(i >= 751)
					i = i - 751 + 1;
				else if(i >= 501)
					i = i - 501 + 1;
				else if(i >= 251)
					i = i - 251 + 1;
				if(i >= 4){
					levelScroll.setScrollY((i-3) * levelPanel.getHeight());
				}else{
					levelScroll.setScrollY(-levelPanel.getHeight());
				}
				
				break;
			}
		}
		if(!found){
			levelScroll.setScrollY(-levelPanel.getHeight());
		}
	}
	
	/**
	 * Shows the first starCount of the first three children of child 6 and hides the rest; a count
	 * of 2 shows children 0 and 1 and hides child 2.
	 */
	private void setStars(ScalableGroup blockPanel, int starCount){
		ScalableGroup starsPanel = (ScalableGroup) blockPanel.findById(6);
		for(int i = 0;i<3;i++){
			if(i < starCount){
				((CarActor)starsPanel.getChildren().get(i)).setVisible(true);
			}else{
				((CarActor)starsPanel.getChildren().get(i)).setVisible(false);
			}
		}
	}
	
	public void render(float delta){
		updateStage(delta);
	}
	
	/**
	 * Attached to every level button in refreshLevels; each button carries its level number as a
	 * string user object.
	 */
	private ClickListener levelClickListener = new LevelClickListener(this);
	
	private ClickListener scrollListener = new LevelNavListener(this);

	private void updateStage(float delta){
		game.stage.draw();
	}
	
	/**
	 * Disposes the level assets, so show must run again before the screen is used.
	 */
	public void hide(){
		setStageEnabled(false);
		game.levelManager.levelAssets.dispose();
	}

	public void goBack() {
		hide();
		game.setState(2);
		game.homeScreen.mode = 4;
	}
	
}
