/*
 * Bridges the platform layer and libGDX. create() sizes a world 4.8 units wide to the screen and
 * builds the camera, stage, font, tweens and asset holder. It then starts a staged load that
 * loadStep advances through the values 20, 40, 60, 80 and 100, building the screens and unlocking
 * the starting levels along the way. The current screen is an int state guarded by stateLock.
 * setState marks that state as not yet entered, and render() calls enterCurrentState, which frees
 * assets and shows the new screen before any frame of that state is drawn. Outgoing messages reach
 * the platform through the ResultCallback as numeric codes.
 */
package com.seltetix.unblock.game;

import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.graphics.FPSLogger;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.utils.Scaling;
import com.seltetix.callbacks.ResultCallback;
import com.seltetix.ui.layout.CarActor;
import com.seltetix.ui.layout.CarActorAccessor;
import com.seltetix.unblock.game.prefs.GamePreferences;
import com.seltetix.unblock.game.model.Counter;
import com.seltetix.unblock.game.model.LevelManager;
import com.seltetix.unblock.game.sound.SoundManager;
import com.seltetix.unblock.textures.AllAssets;
import com.seltetix.unblock.game.util.Utils;

/**
 *
 * The transition between Android and LibGdx
 */

public class GameApp extends com.badlogic.gdx.ApplicationAdapter {

    /**
     * Game Constants
     */

    public static float pixelsPerUnit = 0;

    /**
     * Android - specific interface callback
     */
    private ResultCallback listener;

    /**
     * Level data
     */
    public Counter levelSet;
    /**
     * Set to the LevelManager singleton in step 60 of loadStep and null until then.
     */
    public LevelManager gameData;

    /**
     * Despite its name, this holds the asset groups the screens draw from: boardAssets for the
     * home screen, helpAssets for the intro and levelAssets for the level buttons. Its disposeAll
     * runs on every state entry and in dispose().
     */
    public AllAssets levelManager;

    /**
     * Game surface batch
     */
    public SpriteBatch batch;

    /**
     * Viewport
     */
    public OrthographicCamera viewport;
    FPSLogger fpsLogger;
    /**
     * World width in camera units; pixelsPerUnit is the screen width divided by this, so on a
     * 480-pixel-wide screen one unit is 100 pixels.
     */
    public float worldWidth = 4.8f;
    /**
     * Computed in create() so that the world keeps the screen's aspect ratio.
     */
    public float worldHeight;
    /**
     * Static and 0 until create() runs, like pixelsPerUnit.
     */
    public static float unitsPerPixel = 0;

    /**
     * Read once in create() to choose the texture format, so it must be set before create().
     */
    public int memoryClass;

    /**
     * Set in create() to one and a half grid cells in world units; HomeScreen subtracts it from
     * worldHeight when fitting the logo.
     */
    public float margin;
    /**
     * Fixed in create(); createBackground sizes the background to worldHeight minus this value.
     */
    public float panelHeight;

    /**
     * Assets
     */
    public Pixmap.Format assets;

    public BitmapFont font;


    /**
     * Saved data and sound
     */
    public GamePreferences saveData;
    /**
     * Created only in step 80 of loadStep, so it is null earlier in loading; dispose() checks for
     * that.
     */
    public SoundManager soundManager;


    /**
     * Stages
     */
    public Stage stage;

    /**
     * Grid size in pixels, used for the layout
     */
    public int gridSize = 50;

    /**
     * Built during field initialisation, so it is handed this object before create() runs. It is
     * attached to the stage in create().
     */
    public ClickListener inputListener = new GameInputListener(this);

    /**
     * Scenes
     */
    public IntroScreen introScreen;
    /**
     * Created in create(), while the other screens are built in loadStep, so those stay null
     * during the first part of loading.
     */
    public LoadingScreen loader;
    public HomeScreen homeScreen;
    public LevelScreen levelSelectScreen;
    public GameScreen gameScreen;
    public TweenManager tweenManager;
    /**
     * Built at the end of create() from imgs/back.png. IntroScreen gives it actor id 1 and adds it
     * to its panel as the button that leaves the intro, and dispose() frees its texture.
     */
    public CarActor background;


    @Override
    public void create() {

        /**
         * Create the batch
         */
        batch = new SpriteBatch();

        /**
         * This ensures the viewport has the same ratio as the screen
         */
        worldHeight = Utils.scaleByRatio(worldWidth, com.badlogic.gdx.Gdx.graphics.getWidth(), com.badlogic.gdx.Gdx.graphics.getHeight());

        /**
         * Calculate screen ppu
         */
        pixelsPerUnit = com.badlogic.gdx.Gdx.graphics.getWidth() / worldWidth;
        // On a 480-pixel-wide screen, pixelsPerUnit is 480 / 4.8 = 100 and unitsPerPixel is 0.01.
        // Both are static, so code that reads them before create() sees 0.
        unitsPerPixel = 1.0f / pixelsPerUnit;

        // Must come after the worldHeight computation, because the camera is sized from worldWidth
        // and worldHeight.
        setupViewport();

        panelHeight = worldHeight - Utils.scaleWithCount(gridSize, com.badlogic.gdx.Gdx.graphics.getWidth(), worldWidth);

        // With gridSize 50 and unitsPerPixel 0.01 this is 50 × 0.01 × 1.5 = 0.75 units, which the
        // next line logs back as 75 pixels.
        margin = gridSize * unitsPerPixel * 1.5f;
        log("GdxGameHandler", "   " + margin * pixelsPerUnit);


        fpsLogger = new FPSLogger();

        /**
         * Configure the input
         */
        com.badlogic.gdx.Gdx.input.setCatchBackKey(true);


        /**
         * Prepare assets
         */
        assets = Utils.getTextureFormat(memoryClass);
        createFont();
        /**
         * Create the stage
         */
        stage = new Stage(new com.badlogic.gdx.utils.viewport.ScalingViewport(Scaling.fill, com.badlogic.gdx.Gdx.graphics.getWidth(), com.badlogic.gdx.Gdx.graphics.getHeight()));

        /**
         * Handle input
         */
        com.badlogic.gdx.Gdx.input.setInputProcessor(stage);
        // This listener receives every event that reaches the stage, alongside the listeners on
        // individual actors.
        stage.addListener(inputListener);

        /**
         * Prepare the tweening engine
         */
        initTweens();

        /**
         * Abstraction of data
         */
        saveData = GamePreferences.getInstance();

        /**
         * Loading resources
         */
        levelManager = new AllAssets(assets);

        /**
         * Initialize resources waiter for loading screen
         */
        loader = new LoadingScreen(this);
        // Seeds the staged load with 20, the first value that loadStep handles.
        loader.enqueueProgress(20);

        log("GdxGameHandler", "onCreate()");
        log("GdxGameHandler", "W = " + com.badlogic.gdx.Gdx.graphics.getWidth() + " H = " + com.badlogic.gdx.Gdx.graphics.getHeight());

        // Runs last because it needs worldHeight, panelHeight and pixelsPerUnit; IntroScreen,
        // built later in loadStep, uses the actor it creates.
        createBackground();

    }

    private void createBackground() {

        Texture bgTexture = new Texture(com.badlogic.gdx.Gdx.files.internal("imgs/back.png"));
        TextureRegion region = new TextureRegion(bgTexture);

        /**
         * Resize
         */

        float backHeight = this.worldHeight - this.panelHeight;
        // Keeps the region's width / height ratio while fitting backHeight.
        float backWidth = Utils.multiply(backHeight, region.getRegionWidth() / region.getRegionHeight());


        // The background takes a band of height backHeight at the top of the world, with its
        // middle backHeight / 2 below worldHeight; for example, worldHeight 8 and backHeight 4.8
        // give centerY 5.6.
        float centerY = worldHeight - backHeight / 2;
        // All four values are converted from world units to pixels for the actor.
        float x = backWidth / 2 * pixelsPerUnit;
        float y = centerY * pixelsPerUnit;
        float width = backWidth * pixelsPerUnit;
        float height = backHeight * pixelsPerUnit;

        background = new CarActor(x, y, width, height);
        background.setRegion(region);
    }


    private void createFont() {
        /**
         * Create the font
         */
        font = new BitmapFont(com.badlogic.gdx.Gdx.files.internal("font/font.fnt"));
        // Linear filtering smooths the glyphs when the font texture is drawn scaled.
        font.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
    }

    private void initTweens() {
        tweenManager = new TweenManager();

        // Registering the accessor on the base Actor class lets tweens target stage actors through
        // CarActorAccessor.
        aurelienribon.tweenengine.Tween.registerAccessor(com.badlogic.gdx.scenes.scene2d.Actor.class, new CarActorAccessor());
        // Lets a single tween drive up to four values at once.
        aurelienribon.tweenengine.Tween.setCombinedAttributesLimit(4);
    }

    /**
     * Each case performs one slice of setup and then enqueues the next value, so the work runs in
     * the order 20, 40, 60, 80. Values without a case, including 100, do nothing here.
     */
    public void loadStep(int progress) {
        switch (progress) {
            case 20:
                loader.enqueueProgress(40);
                break;

            case 40:
                // The home screen is built at step 40, before the intro, level and game screens,
                // which refer to game.homeScreen.
                homeScreen = new HomeScreen(this);
                homeScreen.createBanner();
                homeScreen.notifyStart();
                loader.enqueueProgress(60);
                break;

            case 60:

                // IntroScreen relies on game.background from create() and on the helpAssets group.
                levelSet = new Counter();
                introScreen = new IntroScreen(this);

                gameData = LevelManager.getInstance();


                levelSelectScreen = new LevelScreen(this);
                gameScreen = new GameScreen(this);
                loader.enqueueProgress(80);
                break;

            case 80:
                soundManager = new SoundManager();
                // Unlocks levels 1, 251, 501 and 751, the first level of each consecutive block of
                // 250.
                saveData.unlockLevel(1);
                saveData.unlockLevel(1 + 250);
                saveData.unlockLevel(1 + 250 + 250);
                saveData.unlockLevel(1 + 250 + 250 + 250);

                // The sound preference is applied here because the SoundManager exists only from
                // this step on.
                soundManager.enabled = saveData.isSoundOn();

                // Reports readiness to the platform listener before the final progress value is
                // queued.
                notifyReady();

                loader.enqueueProgress(100);

                break;


        }
    }

    private void notifyReady() {
        if (this.listener != null) {
            // Code 23 is the readiness signal; nothing is sent when no listener has been set.
            listener.onResult(23, null);
        }
    }

    /**
     * VIEWPORT
     */

    private void setupViewport() {
        // The camera spans the whole world in units, so batch drawing with viewport.combined uses
        // world coordinates, while the stage has its own pixel viewport.
        viewport = new OrthographicCamera(worldWidth, worldHeight);

        // Center the camera on the world
        viewport.position.x = worldWidth / 2;
        // Centering on half the world places world point (0,0) at the bottom-left corner of the
        // screen.
        viewport.position.y = worldHeight / 2;
        // Make sure the viewport's camera is updated
        viewport.update();
    }


    public void log(String tag, String debugMessage) {
        com.badlogic.gdx.Gdx.app.log(tag, debugMessage);
    }

    /**
     * Cleared by every setState to a different state; enterCurrentState sets it again once the new
     * screen has been shown.
     */
    private boolean initialized = false;

    /**
     * The state whose screen was last shown; render draws only while getState() still equals it.
     */
    private int lastState = -1;

    /**
     * Upper bound on the frame time passed to tweens and screens.
     */
    private float maxFrameTime = 0.05f;

    /**
     * The game loop. Renders only once the current state has been entered.
     */
    @Override
    public void render() {
        /**
         * Update delta time
         */
        float deltaTime = com.badlogic.gdx.Gdx.graphics.getDeltaTime();
        // A long stall, say 0.2 s after a resume, is passed on as 0.05 s, so tweens and scrolling
        // advance by at most one 20 fps frame.
        if (deltaTime > maxFrameTime)
            deltaTime = maxFrameTime;
        /**
         * Enter the current state if it changed
         */
        enterCurrentState();

        /**
         * Render the current state screen
         */
        int currentState = getState();

        // If the state changed after enterCurrentState ran, this frame is skipped entirely,
        // including the clear, and the next frame enters the new state first.
        if (currentState == lastState) {
            com.badlogic.gdx.Gdx.gl.glClearColor(0, 0, 0, 1);
            com.badlogic.gdx.Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
            tweenManager.update(deltaTime);

            batch.setProjectionMatrix(viewport.combined);

            // Stage actors are advanced once per frame here; HomeScreen and IntroScreen then only
            // draw the stage.
            stage.act(deltaTime);

            switch (currentState) {
                case LOADING:
                    loader.render(deltaTime);
                    break;

                case HOME:
                    homeScreen.update(deltaTime);
                    break;
                case GAME_SCREEN:
                    gameScreen.update(deltaTime);
                    break;
                case LEVEL_SCREEN:
                    levelSelectScreen.render(deltaTime);
                    break;
                case INTRO:
                    introScreen.updateStage(deltaTime);
                    break;


            }

        }


    }

    private void enterCurrentState() {
        if (!initialized) {
            lastState = getState();

            // Runs before the new screen's show(), which rebuilds the assets it needs after
            // disposeAll.
            prepareState();

            switch (lastState) {
                case LOADING:
                    loader.show();
                    break;

                case HOME:
                    homeScreen.show();
                    break;

                case GAME_SCREEN:
                    gameScreen.show();
                    break;

                case LEVEL_SCREEN:
                    levelSelectScreen.show();
                    break;

                case INTRO:
                    introScreen.show();
                    break;
            }
            // If setState ran while the screen was being shown, state no longer matches lastState,
            // so initialized stays false and the next frame enters again.
            synchronized (stateLock) { initialized = lastState == state; }
        }

    }


    /**
     * Falls back to the loader for any state value without a case.
     */
    public Object getCurrentScreen() {
        Object screen = loader;

        switch (getState()) {
            case LOADING:
                screen = loader;
                break;

            case HOME:
                screen = homeScreen;
                break;

            case GAME_SCREEN:
                screen = gameScreen;
                break;

            case LEVEL_SCREEN:
                screen = levelSelectScreen;
                break;

            case INTRO:
                screen = introScreen;
                break;
        }
        return screen;
    }

    private void prepareState() {
        // The loader is disposed on every entry into a non-loading state, not only the first.
        if (getState() != LOADING)
            loader.dispose();
        // All asset groups are freed on each state entry; each screen's show() builds the group it
        // draws from, for example HomeScreen rebuilding boardAssets.
        levelManager.disposeAll();
    }

    // Game states

    final static int LOADING = 1;
    /**
     * State codes passed to setState and matched in render, enterCurrentState, getCurrentScreen
     * and onBackPressed.
     */
    final static int HOME = 2;
    final static int GAME_SCREEN = 3;
    final static int LEVEL_SCREEN = 4;
    final static int INTRO = 5;


    /**
     * The current state of the game
     */
    private int state = LOADING;

    /**
     * Guards state and initialized across setState, getState and enterCurrentState; setState and
     * getState also hold this object's monitor.
     */
    private Object stateLock = new Object();

    public synchronized int getState() {
        int value;
        synchronized (stateLock) {
            value = state;
        }
        return value;
    }

    /**
     * Maps the back key, which is caught because create() enables setCatchBackKey, to each state's
     * own action; during loading it exits the app.
     */
    protected void onBackPressed() {
        log("GdxGameHandler", "on Back Pressed()");

        switch (getState()) {
            case LOADING:
                com.badlogic.gdx.Gdx.app.exit();
                break;

            case HOME:
                homeScreen.toggleMenu();
                break;

            case GAME_SCREEN:
                gameScreen.togglePause();
                break;

            case LEVEL_SCREEN:
                levelSelectScreen.goBack();
                break;

            case INTRO:
                introScreen.startGame();
                break;

        }
    }


    /**
     * Sets the new state of the game
     *
     * @param newState
     */
    public synchronized void setState(int newState) {
        synchronized (stateLock) {
            // Setting the state that is already current leaves initialized alone, so the screen is
            // not shown again.
            if (state != newState) {
                state = newState;
                initialized = false;
            }

            // Runs on every call, even when the state did not change.
            onStateChanged(newState);
        }
    }

    private void onStateChanged(int newState) {
    }

    /**
     * LIFECYCLE EVENTS
     */

    @Override
    public void resume() {
        // resume() and pause() both pause a game in progress; gameScreen may still be null during loading.
        super.resume();
        updateGameScreen();

    }

    private void updateGameScreen() {
        // Only a game on the game screen is paused; gameScreen is null-checked because pause can
        // arrive before step 60 of loading has built it.
        if (gameScreen != null && getState() == GAME_SCREEN) {
            gameScreen.pauseGame();
        }
    }

    @Override
    public void pause() {
        super.pause();
        updateGameScreen();
    }

    /**
     * Cleans up resources
     */
    @Override
    public void dispose() {
        super.dispose();
        // Every field is null-checked because the app may be disposed before loading reached the
        // step that creates it, such as soundManager at step 80.
        if (batch != null)
            batch.dispose();
        if (font != null)
            font.dispose();
        if (levelManager != null)
            levelManager.disposeAll();
        if (soundManager != null)
            soundManager.dispose();
        if (stage != null)
            stage.dispose();
        if (background != null)
            background.getRegion().getTexture().dispose();
        if (saveData != null)
            saveData.clearInstance();
        log("GdxGameHandler", "Dispose");
    }


    /**
     * Utils
     */

    public ResultCallback getListener() {
        return listener;
    }

    public void setListener(ResultCallback listener) {
        this.listener = listener;
    }

    public void showMessage(String tag, String msg) {
        log(tag, msg);
        // Code 22 carries the message text to the platform listener.
        if (listener != null)
            listener.onResult(22, msg);
    }

    /**
     * create() reads gridSize for panelHeight and margin, so later calls don't change those.
     */
    public void setGridSize(int dimen) {
        this.gridSize = dimen;
    }
}
