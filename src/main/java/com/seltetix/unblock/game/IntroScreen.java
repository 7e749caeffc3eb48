package com.seltetix.unblock.game;

import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.Gdx;
import com.seltetix.ui.layout.CarActor;
import com.seltetix.ui.layout.ScalableGroup;
import com.seltetix.unblock.textures.TextureInfo;

/**
 * The intro screen shows a scrollable image and a button that leads to the home screen.
 */
public class IntroScreen {
    GameApp game;

    /**
     * Screen id
     */
    private final int screenId = 1;

    private ScalableGroup panel;

    /**
     * The click listener in this screen
     */
    private ClickListener clickListener = new IntroClickListener(this);

    /**
     * The intro image
     */
    private CarActor button;

    private ScrollPane scrollPane;

    /**
     * The panel starts hidden. game.stage, levelManager and game.background must already exist.
     */
    public IntroScreen(GameApp game) {
        this.game = game;

        /**
         * Obtain the layout and scale appropriately
         */
        float panelWidth = this.game.worldWidth;
        float panelHeight = this.game.worldHeight;
        float panelX = this.game.worldWidth / 2;
        float panelY = this.game.worldHeight / 2;


        panel = new ScalableGroup(panelX, panelY, panelWidth, panelHeight);

        panel.setVisible(false);
        game.stage.addActor(panel);


        /**
         * Obtain the image region
         */
        TextureInfo textureInfo = this.game.levelManager.helpAssets.getInfo(1);
        // Example: an image 500 wide and 1000 high gives 0.5, so a 720-pixel-wide screen gives
        // imageHeight 1440.
        float regionCoordinate = textureInfo.width / textureInfo.height;

        /**
         * Create the scrolling list
         */
        Table container = new Table();

        /**
         * Add the header to the list
         */
        float imageWidth = Gdx.graphics.getWidth();
        float imageHeight = imageWidth / regionCoordinate;


        button = new CarActor(imageWidth / 2, imageHeight / 2, imageWidth, imageHeight);
        container.add(button);

        /**
         * Create a scroller
         */
        scrollPane = new ScrollPane(container);
        scrollPane.setScrollingDisabled(true, false);
        scrollPane.setBounds(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());


        panel.addActor(scrollPane);


        /**
         * Add the button to the panel
         */

        game.background.actorId = 1;
        game.background.addListener(clickListener);
        panel.addActor(game.background);

    }

    /**
     * Handles navigation away from the intro
     */
    public void startGame() {
        // Hides and unloads first; home's show() then runs on the next frame after the state
        // switch.
        hide();
        game.homeScreen.setPromoVisible(true);
        game.setState(GameApp.HOME);
    }

    public void updateStage(float deltaTime) {
        game.stage.draw();
    }

    public void show() {
        // Must load here, because prepareState disposed every group just before show(). setRegion
        // needs the loaded group.
        game.levelManager.helpAssets.build();
        button.setRegion(game.levelManager.helpAssets.getRegion(1));
        panel.setVisible(true);
    }

    public void hide() {
        panel.setVisible(false);
        game.levelManager.helpAssets.dispose();
    }

}
