package com.seltetix.unblock.game;

import com.badlogic.gdx.f.a.a.d;
import com.badlogic.gdx.f.a.a.g;
import com.badlogic.gdx.f.a.b.b;
import com.badlogic.gdx.h;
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
    private b clickListener = new IntroClickListener(this);

    /**
     * The intro image
     */
    private CarActor button;

    private d scrollPane;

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

        panel.a(false);
        game.stage.b(panel);


        /**
         * Obtain the image region
         */
        TextureInfo textureInfo = this.game.levelManager.soundAssets.get(1);
        // Example: an image 500 wide and 1000 high gives 0.5, so a 720-pixel-wide screen gives
        // imageHeight 1440.
        float regionCoordinate = textureInfo.width / textureInfo.height;

        /**
         * Create the scrolling list
         */
        g container = new g();

        /**
         * Add the header to the list
         */
        float imageWidth = h.b.a();
        float imageHeight = imageWidth / regionCoordinate;


        button = new CarActor(imageWidth / 2, imageHeight / 2, imageWidth, imageHeight);
        container.d(button);

        /**
         * Create a scroller
         */
        scrollPane = new d(container);
        scrollPane.b(true, false);
        scrollPane.a(0, 0, h.b.a(), h.b.b());


        panel.b(scrollPane);


        /**
         * Add the button to the panel
         */

        game.background.actorId = 1;
        game.background.a(clickListener);
        panel.b(game.background);

    }

    /**
     * Handles navigation away from the intro
     */
    public void startGame() {
        // Hides and unloads first; home's show() then runs on the next frame after the state
        // switch.
        hide();
        game.homeScreen.setEffectsOn(true);
        game.setState(GameApp.HOME);
    }

    public void updateStage(float deltaTime) {
        game.stage.a();
    }

    public void show() {
        // Must load here, because prepareState disposed every group just before show(). setRegion
        // needs the loaded group.
        game.levelManager.soundAssets.load();
        button.setRegion(game.levelManager.soundAssets.getRegion(1));
        panel.a(true);
    }

    public void hide() {
        panel.a(false);
        game.levelManager.soundAssets.unload();
    }

}
