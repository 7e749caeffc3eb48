/*
 * Builds and runs the home menu from the xml/homescreen.xml layout, looking up its actors by
 * numeric id. The constructor parses the layout into the shared stage, fits the logo, wires
 * HomeClickListener to buttons 4 to 8 and sizes the two background images 9 and 13. update scrolls
 * and stacks those two images each frame. show rebuilds the board assets and attaches their
 * regions, and hide frees them. The mode field tracks which overlay is open and decides what
 * toggleMenu, driven by the back key, does.
 */
package com.seltetix.unblock.game;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.Gdx;
import com.seltetix.callbacks.ResultCallback;
import com.seltetix.ui.layout.CarActor;
import com.seltetix.ui.layout.LayoutLoader;
import com.seltetix.ui.layout.ScalableGroup;
import com.seltetix.unblock.popup.ExitPopup;
import com.seltetix.unblock.popup.ReviewPopup;

/**
 * This class manages the home screen it uses xml menu to auto-generate the home menu
 */
public class HomeScreen {
    GameApp game;
    /**
     * The XML layout of the menu
     */
    LayoutLoader stage;
    String layoutPath = "xml/homescreen.xml";

    /**
     * Root group of the parsed layout; it is added to game.stage and shown or hidden by
     * setVisible.
     */
    private ScalableGroup layout;

    /**
     * Actor 12 of the layout, which holds the main menu buttons.
     */
    ScalableGroup menuGroup;

    private String screenName = "HOMESCREEN";

    /**
     * Cleared on the first show(), so the review check runs once per HomeScreen instance.
     */
    private boolean firstRun = true;

    /**
     * scaleFactor becomes the logo's shrink ratio in fitLogo and then scales the background widths
     * in layoutButtons.
     */
    private float scaleFactor = 1.0f, fitScale = 1.0f;


    /**
     * 1: menu, 2: exit popup, 3: review, 4: mode select
     */
    public int mode;

    /**
     * reviewPopup is shown by checkFirstRun, and exitPopup is driven by toggleMenu.
     */
    private ReviewPopup reviewPopup;
    private ExitPopup exitPopup;

    /**
     * A single listener instance serves all five buttons and tells them apart by actorId.
     */
    private ClickListener clickListener = new HomeClickListener(this);

    /**
     * Menu effect
     */
    float speed = -1;


    ModeScreen modeScreen;

    public HomeScreen(GameApp game) {

        this.game = game;

        // createLayout must come first, because fitLogo, addListeners and layoutButtons all look
        // up actors in the parsed layout.
        createLayout();

        fitLogo();

        addListeners();


        /**
         * Configure game state
         */

        mode = 1;

        /**
         * Controllers
         */
        reviewPopup = new ReviewPopup(game);
        exitPopup = new ExitPopup(game);


        /**
         * The main menu
         */

        menuGroup = (ScalableGroup) stage.actorsById.get(12);

        modeScreen = new ModeScreen(game);

        // Runs after fitLogo so that scaleFactor already holds the logo ratio.
        layoutButtons();

    }



    private void layoutButtons() {
        CarActor carActor = (CarActor) stage.actorsById.get(9);
        CarActor menu =  (CarActor) stage.actorsById.get(4);
        CarActor menuImage =  (CarActor) stage.actorsById.get(8);

        // Gap between the right edge of actor 8 and the left edge of actor 4. For example, actor 8
        // at x 20 with width 100 and actor 4 at x 300 give 180, which becomes the width of both
        // background images.
        float menuImageY = (menu.getX() - (menuImage.getWidth() + menuImage.getX()));
        carActor.setWidth(scaleFactor * menuImageY);

        /**
         * Set the menu center
         */
        float menuX = layout.getCenter().x;
        float menuY = layout.getCenter().y;

        // Both images start centered on the layout; scrollBackground then moves them only
        // vertically.
        carActor.centerAt(menuX, menuY);


        /**
         * Apply the same spacing to the mode image, which is also centered in the layout
         */
        CarActor mode = (CarActor) stage.actorsById.get(13);
        mode.setWidth(menuImageY * scaleFactor);
        mode.centerAt(menuX, menuY);
    }

    private void fitLogo() {
        /**
         * Find the ui dimensions of the screen
         */
        float screenHeight = game.worldHeight - game.margin;
        // The usable height is worldHeight minus margin, converted to pixels.
        float pixelHeight = screenHeight * GameApp.pixelsPerUnit;

        /**
         * Scale the logo to fit the top of the screen.
         */
        ScalableGroup logo = (ScalableGroup) stage.actorsById.get(11);


        float logoHeight = logo.getHeight();


        // The logo is only ever shrunk: a logo 1000 pixels tall with 700 available gets scale 0.7,
        // while a shorter one keeps scale 1.
        if (logoHeight > pixelHeight) {

            float ratio = pixelHeight / logoHeight;
            logo.setScale(ratio);
            this.fitScale = ratio;
            scaleFactor = ratio;
        }
        // The logo is centered horizontally, with its middle half its scaled height above the
        // origin.
        logo.centerAt(Gdx.graphics.getWidth() / 2, logo.getScaledHeight() / 2);
    }

    private void addListeners() {

        ((com.badlogic.gdx.scenes.scene2d.Actor) stage.actorsById.get(4)).addListener(clickListener);
        ((com.badlogic.gdx.scenes.scene2d.Actor) stage.actorsById.get(5)).addListener(clickListener);
        ((com.badlogic.gdx.scenes.scene2d.Actor) stage.actorsById.get(8)).addListener(clickListener);
        ((com.badlogic.gdx.scenes.scene2d.Actor) stage.actorsById.get(7)).addListener(clickListener);
        ((com.badlogic.gdx.scenes.scene2d.Actor) stage.actorsById.get(6)).addListener(clickListener);

    }

    private void createLayout() {

        /**
         * Parse the xml layout to a menu stage
         */
        stage = new LayoutLoader(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), null, game.levelManager.boardAssets.infos);
        // The loader receives the board asset infos; regions are attached later in show(), once
        // the assets are built.
        layout = (ScalableGroup) stage.load(layoutPath);


        game.stage.addActor(layout);

        /**
         * Hide the menu
         */
        setVisible(false);

    }


    public void show() {
        // The assets must be built before attachRegions, because prepareState freed every asset
        // group on the way into this state.
        game.levelManager.boardAssets.build();
        setVisible(true);
        stage.attachRegions(game.levelManager.boardAssets.sprites);

        /**
         * Setup the sound function
         */

        boolean soundOn = game.saveData.isSoundOn();
        CarActor soundControl = (CarActor) stage.actorsById.get(7);

        // Region 12 is the sound-on icon and region 13 the sound-off icon, the same mapping
        // toggleSound uses.
        if (soundOn) {
            soundControl.setRegion(game.levelManager.boardAssets.
                    get(12));
        } else
            soundControl.setRegion(game.levelManager.boardAssets.get(13));

        modeScreen.show();
        // Mode 4 means the mode screen was left open, so the menu stays hidden.
        if (mode == 4) {
            menuGroup.setVisible(false);
            modeScreen.setInputEnabled(true);

        }


        checkFirstRun();
    }

    /**
     * Invoke initial functionalities here
     */

    private void checkFirstRun() {
        if (firstRun) {
            firstRun = false;

            // The launch counter is reset once it has reached 3, whether or not the review popup
            // then opens.
            int launch = game.saveData.getLaunch();
            if (launch >= 3) {
                game.saveData.setLaunch(0);
                if (!game.saveData.isReviewed()) {
                    reviewPopup.open();
                    // Mode 3 has no case in toggleMenu, so the back key does nothing while the
                    // review popup is open.
                    mode = 3;
                    setPromoVisible(false);
                }

            }
        }
    }

    protected void toggleSound() {
        boolean isSoundOn = game.saveData.isSoundOn();
        CarActor soundControl = (CarActor) stage.actorsById.get(7);

        // The stored preference, the icon and the sound manager's enabled flag are changed
        // together so that they stay in step.
        if (isSoundOn) {
            soundControl.setRegion(game.levelManager.boardAssets.get
                    (13));
            game.saveData.setSoundOn(false);
            game.soundManager.enabled = false;
        } else {
            soundControl.setRegion(game.levelManager.boardAssets.get
                    (12));
            game.saveData.setSoundOn(true);
            game.soundManager.enabled = true;
        }
    }

    /**
     * Update the state of the menu.
     *
     * @param deltaTime
     */
    public void update(float deltaTime) {
        scrollBackground(deltaTime);
        // Stage acting already happens in GameApp.render, so this step only draws.
        actStage(deltaTime);
    }

    private void actStage(float deltaTime) {
        game.stage.draw();
    }

    private void scrollBackground(float deltaTime) {
        // With speed -1 the images move down one world unit per second; at 100 pixels per unit, a
        // 0.016 s frame moves them -1.6 pixels.
        float backScrollRate = deltaTime * speed * GameApp.pixelsPerUnit;

        CarActor background1 = (CarActor) stage.actorsById.get(9);
        CarActor background2 = (CarActor) stage.actorsById.get(13);

        float backoffset = background1.getCenter().x;
        // Both images keep background1's x and move by the same amount.
        background1.centerAt(backoffset, background1.getCenter().y + backScrollRate);
        float nextY = backScrollRate + background2.getCenter().y;
        background2.centerAt(backoffset, nextY);




        /**
         * Check if one of the backgrounds need to be scrolled
         */
        if (background1.getCenter().y <= -Gdx.graphics.getHeight() / 2) {
            // Once background1's middle falls half a screen height below the origin, it is moved
            // to one and a half screen heights up.
            nextY = Gdx.graphics.getHeight() * 1.5f;
            background1.centerAt(backoffset, nextY);
        } else
        if (background2.getCenter().y <= -Gdx.graphics.getHeight() / 2) {
            background2.centerAt(backoffset, nextY);
        }

        /**
         * Stack the backgrounds
         */
        if (background1.getCenter().y <= Gdx.graphics.getHeight() / 2) {
            // Whichever image has its middle at or below mid-screen gets the other placed one
            // screen height above it. On an 800-pixel screen, background1 at 398.4 puts
            // background2 at 1198.4, so the pair scrolls as a loop.
            background2.centerAt(backoffset,
                    background1.getCenter().y + Gdx.graphics.getHeight());
        } else
        if (background2.getCenter().y <= Gdx.graphics.getHeight() / 2) {
            background1.centerAt(backoffset, background2.getCenter().y + Gdx.graphics.getHeight());
        }
    }

    public void hide() {
        setVisible(false);
        // Frees the board assets; show() builds them again.
        game.levelManager.boardAssets.dispose();
        modeScreen.hide();


    }

    public void setVisible(boolean b) {
        layout.setVisible(b);
    }

    public void toggleMenu() {
        // Back-key handling: mode 1 opens the exit popup and shows the banner, mode 2 cancels the
        // popup, mode 4 closes the mode screen through notifyDone, and mode 3 does nothing.
        switch (mode) {
            case 1:
                mode = 2;
                exitPopup.open();
                // Code 19 carries the banner visibility to the platform listener.
                setBannerVisible(true);
                break;

            case 2:
                mode = 1;
                exitPopup.onCancel();
                break;

            case 4:
                modeScreen.notifyDone();
                break;

        }

    }


    public void setBannerVisible(boolean b) {
        ResultCallback listen = game.getListener();
        if (listen != null)
            listen.onResult(19, b);
    }

    public void setPromoVisible(boolean b) {

        ResultCallback listen = game.getListener();
        if (listen != null) {
            // Promo visibility is sent as two codes, 9 and 7, with the same flag.
            listen.onResult(9, b);
            listen.onResult(7, b);
        }
    }

    public void createBanner() {
        exitPopup.createBanner();
    }

    public void notifyStart() {
        // Code 20 is sent from step 40 of loadStep, right after this screen is built.
        if (game.getListener() != null)
            game.getListener().onResult(20, null);
    }

    public void setMenuVisible(boolean visible) {
        menuGroup.setVisible(visible);
        // Showing or hiding the menu this way always returns mode to 1.
        mode = 1;
    }
}
