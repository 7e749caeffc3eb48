/*
 * Builds and runs the 6x6 sliding-car puzzle screen. The constructor lays out a root group holding
 * a backdrop, top and bottom bars loaded from XML layouts, and a square board inside a frame. show
 * attaches textures, reset and loadLevel place the level's cars, and update advances the clock and
 * car animations before drawing the stage. The byte grid holds each car's id in the cells it
 * covers; fillRow and fillColumn edit it, the free-space counters read it, and solve hands it to
 * the result listener. Solver moves queued in carQueue are played one at a time by animateNextCar
 * through tween callbacks.
 */
package com.seltetix.unblock.game;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.Gdx;
import com.seltetix.callbacks.ResultCallback;
import com.seltetix.ui.layout.CarActor;
import com.seltetix.ui.layout.FitLabel;
import com.seltetix.ui.layout.LayoutLoader;
import com.seltetix.ui.layout.ScalableGroup;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import com.seltetix.unblock.car.solver.Base36Codec;
import com.seltetix.unblock.car.solver.SolverListener;
import com.seltetix.unblock.game.model.Car;
import com.seltetix.unblock.game.model.CarData;
import com.seltetix.unblock.game.model.LevelData;
import com.seltetix.unblock.game.model.LevelManager;
import com.seltetix.unblock.game.model.Placement;
import com.seltetix.unblock.popup.GameLostPopup;
import com.seltetix.unblock.popup.NetworkErrorPopup;
import com.seltetix.unblock.popup.NotSufficientStarsPopup;
import com.seltetix.unblock.popup.PausePopup;
import com.seltetix.unblock.popup.SolvingPopup;
import com.seltetix.unblock.popup.WinPopup;
import com.seltetix.unblock.game.util.Utils;

import java.util.ArrayList;
import java.util.Vector;

public class GameScreen {
	GameApp game;

	/**
	 * While this is 1 the clock runs and pausing is allowed; pausing sets it to 3, and solve or
	 * the level-change dialog set it to 4.
	 */
	public int state;
	/**
	 * Index passed to LevelManager.getLevel by loadLevel and finishLevel; it starts at 0.
	 */
	public int level;
	public float topHeight;
	public float bottomHeight;
	public float boardHeight;

	private LayoutLoader layout;
	private LayoutLoader hudLayout;

	private ScalableGroup root;
	private ScalableGroup backdrop;
	private ScalableGroup overlay;
	private ScalableGroup boardFrame;

	private ScalableGroup bottomBar;
	private ScalableGroup topBar;

	private PausePopup pausePopup;
	private GameLostPopup gameLostPopup;
	SolvingPopup solvingPopup;
	NotSufficientStarsPopup notSufficientStarsPopup;
	WinPopup resultDialog;
	NetworkErrorPopup networkErrorPopup;

	private String topLayoutPath = "xml/gamescreen_top.xml";
	private String bottomLayoutPath = "xml/gamescreen_bottom.xml";
	String screenName = "GAMESCREEN";

	ScalableGroup board;
	private FitLabel timeLabel;
	private CarActor exitMarker;

	/**
	 * Indexed grid[row][col]; 0 marks a free cell, and any other value is the id of the car
	 * covering that cell.
	 */
	byte[][] grid = new byte[6][6];

	/**
	 * Car actors in the level's order; undoMove and animateNextCar look a car up at index carId -
	 * 1, and checkExit treats index 0 as the player's car.
	 */
	ArrayList carViews = new ArrayList();
	/**
	 * Placement entries; undoMove takes the last one and moves that car back to its stored row and
	 * column.
	 */
	ArrayList moveHistory = new ArrayList();
	/**
	 * Base36Codec moves that animateNextCar removes from the front, one per call.
	 */
	Vector carQueue = new Vector();

	private SolverListener solutionListener = new GameSolverListener(this);

	/**
	 * boardX and boardY are the origin handed to Car.getCarPosition (set by loadLevel), and
	 * cellSize is one sixth of the board's scaled width.
	 */
	float boardX, boardY, cellSize;
	private float animSpeed = 1f;

	Car lastCar;
	float dragMinX, dragMaxX;

	float dragMinY, dragMaxY;
	float grabOffsetX, grabOffsetY;
	int hintCount;

	public GameScreen(GameApp g) {
		this.game = g;
		// Scene pieces are built in order: the root first, because everything else is added to it,
		// and the bars before the board, because createBoard sizes the board from their scaled
		// heights. registerButtonListeners runs last because it reads actors from the loaded
		// bottom layout. Field initializers such as buttonListener run before this body, so they
		// are already set when it uses them.
		this.state = 1;
		this.level = 0;
		// The three bands split the screen height as 20% top, two thirds of that for the bottom, and the
		// rest for the board; with 1000 that is 200, about 133.3 and about 666.7.
		this.topHeight = Gdx.graphics.getHeight() * 0.2f;
		this.bottomHeight = topHeight / 1.5f;
		this.boardHeight = (Gdx.graphics.getHeight() - (topHeight + bottomHeight));

		createRoot();
		addBackdrop();
		createLayouts();
		createBoard();

		pausePopup = new PausePopup(game);
		resultDialog = new WinPopup(game);
		gameLostPopup = new GameLostPopup(game);
		networkErrorPopup = new NetworkErrorPopup(game);
		solvingPopup = new SolvingPopup(game);
		notSufficientStarsPopup = new NotSufficientStarsPopup(game);

		registerButtonListeners();
	}

	/**
	 * Each call replaces overlay with a new full-width group, centred horizontally at the given y.
	 */
	private void addOverlay(float y, float height) {
		float x = Gdx.graphics.getWidth() / 2;
		float width = Gdx.graphics.getWidth();
		overlay = new ScalableGroup(x, y, width, height);
		root.addActor(overlay);
	}

	private void addBackdrop() {
		float x = Gdx.graphics.getWidth() / 2;
		float y = Gdx.graphics.getHeight() / 2;
		float width = Gdx.graphics.getWidth();
		float height = Gdx.graphics.getHeight();

		backdrop = new ScalableGroup(x, y, width, height);
		root.addActor(backdrop);
	}

	/**
	 * The bottom layout's actors with ids 4, 5, 2, 3 and 6 all share a single ButtonListener.
	 */
	private void registerButtonListeners() {
		((com.badlogic.gdx.scenes.scene2d.Actor) layout.actorsById.get(4)).addListener(buttonListener);
		((com.badlogic.gdx.scenes.scene2d.Actor) layout.actorsById.get(5)).addListener(buttonListener);
		((com.badlogic.gdx.scenes.scene2d.Actor) layout.actorsById.get(2)).addListener(buttonListener);
		((com.badlogic.gdx.scenes.scene2d.Actor) layout.actorsById.get(3)).addListener(buttonListener);
		((com.badlogic.gdx.scenes.scene2d.Actor) layout.actorsById.get(6)).addListener(buttonListener);
	}

	private void createRoot() {
		root = new ScalableGroup(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() / 2, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		game.stage.addActor(root);
		// The root stays hidden until show enables it.
		setInputEnabled(false);
	}

	private void createLayouts() {
		// Each fit step follows its create step because it needs the loaded bar's natural height.
		createTopLayout();
		fitTopBar();
		createBottomLayout();
		fitBottomBar();
	}

	/**
	 * Loads the grid and the cars of the current level onto the board.
	 */
	private void loadLevel() {
		LevelData ld = LevelManager.getInstance().getLevel(level);
		Utils.copyGrid(ld.grid, grid);

		clearCars();
		// Car positions are measured from an origin at the board's left edge and its scaled
		// height.
		boardX = 0;
		boardY = board.getScaledHeight();
		int n = ld.cars.size();

		// Vertical cars alternate between rotations of 90 and -90 in list order, so three vertical
		// cars get 90, -90 and 90. Non-player horizontal cars alternate between -180 and no
		// rotation, and car id 1 is never rotated.
		boolean cont = false;
		boolean cont2 = false;
		for (int i = 0; i < n; i++) {
			CarData cd = (CarData) ld.cars.get(i);
			// Size before rotation: length cells long and one cell thick, so a length-3 car with
			// cellSize 88 is 264 by 88.
			Car c = new Car(0, 0, cellSize * cd.length, cellSize);
			if (cd.orientation == CarData.VERTICAL) {
				if (!cont) {
					c.setRotation(90);
					cont = true;
				} else {
					c.setRotation(-90);
					cont = false;
				}
			} else {
				if (cd.carId != 1) {
					if (!cont2) {
						c.setRotation(-180);
						cont2 = true;
					} else {
						cont2 = false;
					}
				}
			}
			carViews.add(c);
			// Each car gets its own new CarData, so later moves change that object and not the
			// entries in ld.cars.
			c.carData = new CarData(cd.carId, cd.length, cd.orientation, cd.row, cd.col);
			float[] xy = Car.getCarPosition(boardX, boardY, c, cellSize);
			c.centerAt(xy[0], xy[1]);
			board.addActor(c);
		}
	}

	private void clearCars() {
		// Removes the previous level's actors from their parent and empties the list, so reloading
		// a level does not stack cars.
		int n = carViews.size();
		for (int i = 0; i < n; i++) {
			((Car) carViews.get(i)).remove();
		}
		carViews.clear();
	}

	/**
	 * Creates the board, its frame, the overlay and the target marker.
	 */
	private void createBoard() {
		float gameAreaHeight = Gdx.graphics.getHeight() - topBar.getScaledHeight();
		float toolbarHeight = bottomBar.getScaledHeight();
		// Space between the bars, converted to world units. The board side is capped at worldWidth
		// so the square fits both the width and the height.
		float boardAreaHeight = GameApp.unitsPerPixel * (gameAreaHeight - toolbarHeight);
		float boardSize = (boardAreaHeight >= game.worldWidth ? game.worldWidth : boardAreaHeight);
		float boardMargin = 0;
		float boardWidth = boardSize - boardMargin * 2;

		float overlayX = Gdx.graphics.getWidth() / 2;
		// Centres the overlay between the two bars. With a 1000-pixel screen, a 200 top bar and a
		// 133.3 bottom bar: (800 - 133.3) / 2 + 133.3 is about 466.7.
		float overlayY = (gameAreaHeight - toolbarHeight) / 2 + bottomBar.getScaledHeight();
		addOverlay(overlayY, boardAreaHeight * GameApp.pixelsPerUnit);

		createFrame(overlayX, overlayY, boardWidth);
		// The board is inset by 6% of the frame width on each side, and both sides use the width,
		// so it is square. A 600-wide frame gives a 528 board and a cellSize of 88.
		float viewportX = boardFrame.getWidth() - boardFrame.getWidth() * 0.06f
				* 2;
		float viewportY = boardFrame.getWidth() - boardFrame.getWidth() * 0.06f * 2;

		// Centred at the frame's local midpoint, because the board is a child of boardFrame.
		board = new ScalableGroup(boardFrame.getWidth() / 2f,
				boardFrame.getHeight() / 2f, viewportX, viewportY);

		// the board is a 6x6 grid
		cellSize = board.getScaledWidth() / 6;
		board.addListener(boardTouchListener);
		root.addActor(boardFrame);
		boardFrame.addActor(board);

		// The exit marker is one cell tall, and its width keeps the aspect ratio of icon 15.
		float crossHeight = cellSize;
		float crossWidth = Utils.multiply(crossHeight,
				game.levelManager.iconAssets.getInfo(15).width
						/ game.levelManager.iconAssets.getInfo(15).height);
		// Places the marker at the board's right edge, shifted by half the frame margin and back
		// by half its own width.
		float crossX = board.getWidth() - crossWidth / 2f + (boardFrame.getWidth() - board
				.getWidth()) / 2f;
		// 2.5 cells below the board's top puts the marker on the centre line of row index 2.
		float crossY = board.getHeight() - cellSize * 2.5f;
		exitMarker = new CarActor(crossX, crossY, crossWidth, crossHeight);
		board.addActor(exitMarker);

	}

	/**
	 * Square frame; boardWidth is in world units and is converted to pixels here.
	 */
	private void createFrame(float x, float y, float boardWidth) {
		boardFrame = new ScalableGroup(x, y,
				GameApp.pixelsPerUnit * boardWidth,
				GameApp.pixelsPerUnit * boardWidth);
	}

	/**
	 * Only shrinks: a 200-high bar with bottomHeight 133.3 is scaled by about 0.667, and a shorter
	 * bar keeps scale 1. The bar is then re-centred so its bottom edge sits on the screen's
	 * bottom.
	 */
	private void fitBottomBar() {
		float f = bottomHeight;
		float h = bottomBar.getHeight();
		if (h > f)
			bottomBar.setScale(f / h);
		bottomBar.centerAt(com.badlogic.gdx.Gdx.graphics.getWidth() / 2,
				bottomBar.getScaledHeight() / 2f);
	}

	private void createBottomLayout() {
		// layout belongs to the bottom bar; registerButtonListeners reads its actorsById.
		layout = new LayoutLoader(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), game.font, game.levelManager.iconAssets.spriteMap);
		bottomBar = (ScalableGroup) layout.load(bottomLayoutPath);

		root.addActor(bottomBar);

		float x = Gdx.graphics.getWidth() / 2;
		float y = bottomHeight / 2f;
		bottomBar.centerAt(x, y);
	}

	private void createTopLayout() {
		// hudLayout belongs to the top bar; reset and updateMoveText use its labels with ids 3, 5,
		// 7 and 8.
		hudLayout = new LayoutLoader(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(),
				game.font, game.levelManager.iconAssets.spriteMap);
		topBar = (ScalableGroup) hudLayout.load(topLayoutPath);

		root.addActor(topBar);

		float x = Gdx.graphics.getWidth() / 2;
		float y = Gdx.graphics.getHeight() - topHeight / 2f;
		topBar.centerAt(x, y);
	}

	/**
	 * Same shrink-only rule as fitBottomBar, but the bar's top edge is kept on the screen's top.
	 */
	private void fitTopBar() {
		float f = topHeight;
		float h = topBar.getHeight();
		if (h > f)
			topBar.setScale(f / h);
		topBar.centerAt(com.badlogic.gdx.Gdx.graphics.getWidth() / 2,
				com.badlogic.gdx.Gdx.graphics.getHeight() - topBar.getScaledHeight() / 2f);
	}

	/**
	 * Loads the textures and attaches them when the screen is shown.
	 */
	public void show() {
		// The icon atlas is built before any getRegion call here; hide disposes it, and this call
		// builds it again.
		game.levelManager.iconAssets.build();
		setInputEnabled(true);

		hudLayout.attachRegions(game.levelManager.iconAssets.infoMap);
		layout.attachRegions(game.levelManager.iconAssets.infoMap);

		backdrop.setRegion(game.levelManager.iconAssets.getRegion(12));
		boardFrame.setRegion(game.levelManager.iconAssets.getRegion(33));
		exitMarker.setRegion(game.levelManager.iconAssets.getRegion(15));

		// Only cars already in carViews get textures, so this relies on loadLevel having run.
		assignCarTextures();
	}

	/**
	 * Car id 1 gets regions 30 and 31. Length-3 cars cycle through two texture pairs and all other
	 * cars through five, so the sixth short car wraps back to the first pair. frameOne takes the
	 * pressed set and frameTwo the default set, and each car's animation is then initialised and
	 * started.
	 */
	public


	void assignCarTextures() {
		TextureRegion shortCarDefault[] = {
				game.levelManager.iconAssets.getRegion(17),
				game.levelManager.iconAssets.getRegion(19),
				game.levelManager.iconAssets.getRegion(21),
				game.levelManager.iconAssets.getRegion(23),
				game.levelManager.iconAssets.getRegion(25) };

		TextureRegion shortCarPressed[] = {
				game.levelManager.iconAssets.getRegion(16),
				game.levelManager.iconAssets.getRegion(18),
				game.levelManager.iconAssets.getRegion(20),
				game.levelManager.iconAssets.getRegion(22),
				game.levelManager.iconAssets.getRegion(24) };

		TextureRegion longCarDefault[] = {
				game.levelManager.iconAssets.getRegion(27),
				game.levelManager.iconAssets.getRegion(29) };

		TextureRegion longCarPressed[] = {
				game.levelManager.iconAssets.getRegion(26),
				game.levelManager.iconAssets.getRegion(28) };

		int n = carViews.size();
		int shortIndex = 0;
		int longIndex = 0;

		for (int i = 0; i < n; i++) {
			Car car = (Car) carViews.get(i);
			if (car.carData.carId == 1) { // the player's car
				car.setRegion(game.levelManager.iconAssets.getRegion(30));
				car.frameOne = game.levelManager.iconAssets.getRegion(31);
				car.frameTwo = (game.levelManager.iconAssets
						.getRegion(30));

			} else if (car.carData.length == 3) {
				car.setRegion(longCarDefault[longIndex]);
				car.frameTwo = (longCarDefault[longIndex]);
				car.frameOne = (longCarPressed[longIndex]);

				longIndex++;
				if (longIndex == 2)
					longIndex = 0;

			} else {
				car.setRegion(shortCarDefault[shortIndex]);
				car.frameTwo = (shortCarDefault[shortIndex]);
				car.frameOne = (shortCarPressed[shortIndex]);
				shortIndex++;
				if (shortIndex == 5)
					shortIndex = 0;

			}
			car.initAnimation();
			car.startMoving();
		}
	}

	/**
	 * Update the screen using its current state.
	 * 
	 * @param delta Time elapsed since last update.
	 */
	public void update(float delta) {
		// State is advanced before drawing, so each frame shows this tick's clock and car frames.
		updateState(delta);
		drawStage(delta);

	}

	/**
	 * timer collects partial seconds; progress climbs toward maxProgress, and together they feed
	 * the MM:SS:PP time label.
	 */
	String minuteText = "", secondText = "", progressText = "";
	float timer = 0f;
	float timeScale = 1f;
	private int maxProgress = 100;
	private float progress = 0f;
	int minutes = 0, seconds = 0;

	/**
	 * Restores counters and labels and reloads the cars, but textures are not assigned; restart
	 * calls assignCarTextures afterwards. Label ids: 3 moves, 5 level, 7 the player's stars, 8
	 * time.
	 */
	public void reset() {

		state = 1;
		moveCount = 0;
		loadLevel();
		moveHistory.clear();
		((FitLabel) hudLayout.actorsById.get(3)).setText("0");
		((FitLabel) hudLayout.actorsById.get(5)).setText("" + level);

		int userStars = game.saveData.getStars();
		((FitLabel) hudLayout.actorsById
				.get(7)).setText(userStars + "");
		timeLabel = (FitLabel) hudLayout.actorsById
				.get(8);
		timeLabel.setText("00:00:00");

		timer = 0f;
		progress = 0;

		minutes = 0;
		seconds = 0;
		hintCount = 0;
		minuteText = "";
		secondText = "";
		progressText = "";
		autoSolved = false;
		finished = false;

	}

	private void drawStage(float delta) {
		game.stage.draw();
	}

	private void updateState(float delta) {
		// Only state 1 advances the clock and move label; car animations run in every state.
		switch (state) {
			case 1:
				updatePlaying(delta);
				break;
		}
		updateCars(delta);
	}

	private void updatePlaying(float delta) {
		updateMoveText();
		updateTimer(delta);
	}

	private void updateCars(float delta) {
		int n = carViews.size();
		for (int i = 0; i < n; i++) {
			Car car = (Car) carViews.get(i);
			// Only moving cars get a new frame, taken from their looping animation at car.elapsed.
			if (car.moving) {
				car.setRegion(car.animation.getKeyFrame(car.elapsed, true));
				car.update(delta);
			}
		}
	}

	/**
	 * Updates the level time clock.
	 * 
	 * @param delta Update time.
	 */
	private void updateTimer(float delta) {
		// Once timer reaches 1 it drops back to 0, so any overshoot past the second is discarded;
		// seconds roll into minutes at 60.
		if (state == 1 && !finished) {
			timer = timer + delta;
			if (timer >= 1f) {
				seconds++;
				timer = 0;
			}
			if (seconds == 60) {
				minutes++;
				seconds = 0;
			}
			if (minutes < 10)
				minuteText = "0" + minutes;
			else
				minuteText = "" + minutes;
			if (seconds < 10)
				secondText = "0" + seconds;
			else
				secondText = "" + seconds;

			// progress rises by 100 * delta / timeScale; with timeScale 1 and a delta of 0.016
			// that is 1.6 per frame. It is capped at 100, and the frame where it equals 100 sets
			// it to 0 while progressText keeps its last value.
			if (progress <= maxProgress) {
				progress = progress
						+ maxProgress * delta
						/ timeScale;
				if (progress >= maxProgress) {
					progress = maxProgress;
				}
				if (progress < 10) {
					progressText = "0" + (int) progress;
				} else if (progress < 100) {
					progressText = "" + (int) progress;
				} else if (progress == 100) {
					progress = 0;

				}
			}
			timeLabel.setText(minuteText + ":" + secondText + ":"
					+ progressText);
		}
	}

	/**
	 * Called every frame in state 1, so the move label follows moveCount without extra calls.
	 */
	protected void updateMoveText() {
		((FitLabel) hudLayout.actorsById.get(3)).setText("" + moveCount);
	}

	public void hide() {
		setInputEnabled(false);
		game.levelManager.iconAssets.dispose();
	}

	/**
	 * Only toggles the root's visibility.
	 */
	public void setInputEnabled(boolean b) {
		root.setVisible(b);
	}

	/**
	 * Toggle paused state. If not in any state, do nothing.
	 */
	public void togglePause() {
		switch (state) {
			// From playing, this pauses, opens the popup and reports code 19 with true to the
			// listener if there is one.
			case 1:
				state = 3;
				pausePopup.open();
				if (game.getListener() != null) {
					game.getListener().onResult(19, true);
				}
				break;
			case 3:
				// From paused, only the popup is dismissed; state is not changed here.
				pausePopup.dismiss();
				break;
		}
	}

	public void pauseGame() {
		// Unlike togglePause, this sends nothing to the listener, and it does nothing once the
		// level is finished.
		if (state == 1 && !finished) {
			state = 3;
			pausePopup.open();
		}
	}

	public void resumeGame() {
		state = 1;
		finished = false;
	}

	int moveCount;
	int moveIndex = 0;

	/**
	 * Returns {left, right}, the free cells on each side of the car in its row. A length-2 car at
	 * column 1, with column 0 free, columns 3 and 4 free and column 5 taken, gives {1, 2}.
	 */
	int[] countFreeHorizontal(CarData car) {
		int[] free = new int[2];
		int left = 0, right = 0;

		// Count free spaces to the left
		int c = car.col - 1;
		while (c >= 0 && grid[car.row][c] == 0) {
			left++;
			c--;
		}
		free[0] = left;

		// Count free spaces to the right
		c = car.col + car.length;
		while (c < 6 && grid[car.row][c] == 0) {
			right++;
			c++;
		}
		free[1] = right;

		return free;
	}

	long startTime, pauseTime;

	public void solve() {
		startTime = System.currentTimeMillis();
		// finished set to true stops the clock and blocks pauseGame. The listener receives the
		// live grid array itself under code 21, together with solutionListener.
		state = 4;
		finished = true;
		com.seltetix.ui.layout.LevelData ld = new com.seltetix.ui.layout.LevelData();
		ld.grid = grid;
		ld.listener = solutionListener;
		if (game.getListener() != null) {
			game.getListener().onResult(21,
					ld);
		}

	}

	/**
	 * Returns {up, down}, the free cells above and below the car in its column, counted like
	 * countFreeHorizontal.
	 */
	int[] countFreeVertical(CarData car) {
		int[] free = new int[2];
		int up = 0, down = 0;

		// Count free spaces above
		int r = car.row - 1;
		while (r >= 0 && grid[r][car.col] == 0) {
			up++;
			r--;
		}
		free[0] = up;

		// Count free spaces below
		r = car.row + car.length;
		while (r < 6 && grid[r][car.col] == 0) {
			down++;
			r++;
		}
		free[1] = down;

		return free;
	}

	// Writes the given value into the grid cells covered by the car.
	void fillRow(byte c, CarData car) {
		int numSquares = car.length, i = car.col, end = (i + numSquares);
		for (; i < end; i++)
			grid[car.row][i] = c;
	}

	/**
	 * Column counterpart of fillRow: writes c into length cells down from car.row.
	 */
	final void fillColumn(byte c, CarData car) {
		int numSquares = car.length, i = car.row, end = (i + numSquares);
		for (; i < end; i++)
			grid[i][car.col] = c;
	}

	/**
	 * Placement.type is used as the car id. The old cells are cleared before the position changes
	 * and the new cells are stamped, so the car's own cells never block it. The actor jumps to the
	 * new place without a tween, and moveCount goes down by one.
	 */
	final void undoMove() {
		if (moveHistory.size() != 0) {
			Placement p = (Placement) moveHistory
					.get(moveHistory.size() - 1);

			Car car = (Car) carViews.get(p.type - 1);
			moveCount--;
			if (car.carData.orientation == CarData.HORIZONTAL) {
				fillRow((byte) 0, car.carData);
				car.carData.col = p.col;
				fillRow(car.carData.carId, car.carData);
			} else {
				fillColumn((byte) 0, car.carData);
				car.carData.row = p.row;
				fillColumn(car.carData.carId, car.carData);
			}

			float[] xy = Car.getCarPosition(boardX, boardY, car, cellSize);
			car.centerAt(xy[0], xy[1]);

			moveHistory.remove(p);
		}
	}

	public void restart() {

		int levelCount = LevelManager.getInstance().getLevelCount();
		// One past the last level wraps back to level 1.
		if (level == levelCount + 1) {
			level = 1;
		}

		reset();
		assignCarTextures();

	}

	public void nextLevel() {

		ResultCallback resultListener = game.getListener();
		int levelCount = LevelManager.getInstance().getLevelCount();
		// A move to an unlocked next level with moves already made sends a code 22 message and
		// asks first through the dialog; with no moves, the level advances at once. A locked or
		// final level only sends a code 22 message.
		if (level < levelCount) {
			if (!game.saveData.isLocked(level + 1)) {
				if (moveCount != 0) {
					if (resultListener != null) {
						resultListener.onResult(22,
								"Game Progress will be Lost");
					}
					showResultDialog("next");
				} else {
					level++;
					restart();
				}
			} else {

				if (resultListener != null) {
					resultListener.onResult(22,
							"Level is Locked");
				}

			}

		} else {
			if (resultListener != null) {
				resultListener.onResult(22, "Level Finished");
			}

		}
	}

	public void previousLevel() {

		ResultCallback resultListener = game.getListener();

		// Mirror of nextLevel: it moves back one level and reports "Level First" when already on
		// level 1.
		if (level > 1) {
			if (!game.saveData.isLocked(level - 1)) {
				if (moveCount != 0) {
					if (resultListener != null) {
						resultListener.onResult(22,
								"Game Progress will be Lost");
					}
					showResultDialog("previous");
				} else {
					level--;
					restart();
				}
			} else {

				if (resultListener != null) {
					resultListener.onResult(22,
							"Level is Locked");
				}

			}

		} else {

			if (resultListener != null) {
				resultListener.onResult(22, "Level First");
			}

		}

	}

	/**
	 * Setting state to 4 stops the clock while the popup, given its "next" or "previous" action,
	 * is open.
	 */
	private void showResultDialog(String s) {

		gameLostPopup.open();
		state = 4;
		gameLostPopup.setAction(s);
	}

	final void checkExit() {
		Car car = ((Car) carViews.get(0));
		CarData carData = car.carData;
		// start is the last column the player's car covers. The way out is clear when the free
		// cells to its right reach column 5: a length-2 car at column 2 has start 3 and needs 2
		// free cells.
		int start = carData.col + (carData.length - 1);
		if (countFreeHorizontal(carData)[1] + start == 5) {
			// Tween type 1 drives the car past the screen's right edge; carExitListener is called
			// at both BEGIN and COMPLETE.
			Tween tween = Tween
					.to(car, 1, animSpeed * 2.0F)
					.target(Gdx.graphics.getWidth() + car.getWidth() / 2.0F)
					.setCallbackTriggers(TweenCallback.BEGIN | TweenCallback.COMPLETE);
			tween.setCallback(carExitListener);
			tween.start(game.tweenManager);

			game.soundManager.play("sound/car_out.mp3");
			car.setRegion(car.frameOne);

		}
	}

	protected void finishLevel() {
		int stars = 1;
		int moveLimit = LevelManager.getInstance().getLevel(level).moveLimit;
		// With moveLimit 10, the thresholds are 12 and 13: 12 moves or fewer earn 3 stars, 13
		// earns 2, and more earn 1.
		int twoStarDifference = Math.round(moveLimit * 0.2f) + moveLimit;
		int threeStarDifference = Math.round(moveLimit * 0.33f) + moveLimit;

		int earnedStars;
		if (moveCount <= twoStarDifference) {
			earnedStars = 3;
		} else if (moveCount <= threeStarDifference) {
			earnedStars = 2;
		} else {
			earnedStars = 1;
		}
		// An auto-solved level keeps 1 star, and moveLimit is added to its move count.
		if (autoSolved) {
			moveCount = moveCount + moveLimit;
		} else {
			stars = earnedStars;
		}
		resultDialog.setResult(stars, moveCount, minuteText, secondText);
		// Saved records read "moves,MM:SS,stars"; fields 0 and 2 are used here.
		String[] progress = game.saveData.getLevelData(level)
				.split(",");

		int previousMoves = Integer.parseInt(progress[0]);

		int previousStars = Integer.parseInt(progress[2]);
		// starsGained can be negative, and the total only grows when it is positive. The stored
		// stars keep the higher of the old and new values.
		int starsGained = stars - previousStars;
		if (previousStars > stars) {
			stars = previousStars;
		}
		int totalStars = game.saveData.getStars();

		if (starsGained > 0) {
			game.saveData.setStars(totalStars + starsGained);
		}
		// The record is rewritten on fewer moves, on the first completion (previousMoves 0), or on
		// more stars.
		if (moveCount < previousMoves || previousMoves == 0 || starsGained > 0) {

			game.saveData.saveLevelData(level, moveCount + ","
					+ minuteText + ":" + secondText + "," + stars);
		}
	}

	final void unlockNextLevel() {
		int levelCount = LevelManager.getInstance().getLevelCount();
		// The last level has no next level to unlock.
		if (level < levelCount)
			game.saveData.unlockLevel(level + 1);
	}

	/**
	 * Animates the next queued solver move, or drives the player's car out
	 * when the queue is empty.
	 */
	public void animateNextCar() {
		// Takes the front queued move. A car id under 10 is passed as its digit character, and a
		// higher id goes through Base36Codec.toChar.
		if (carQueue.size() != 0) {
			Base36Codec loc = (Base36Codec) carQueue.get(0);
			carQueue.remove(0);
			Car car = (Car) carViews.get(loc.carId - 1);
			car.setRegion(car.frameOne);
			game.soundManager.play("sound/car_start.mp3");
			byte key;
			if (loc.carId < 10) {
				key = Base36Codec.toIndex(new Byte(loc.carId).toString().charAt(0), loc.move);

			} else {
				key = Base36Codec.toIndex(Base36Codec.toChar(loc.carId), loc.move);
			}

			// key is a cell index from 0 to 35, so key 14 gives row 2, column 2.
			byte row = (byte) (key / 6);
			byte col = (byte) (key % 6);

			// Only the car's data is updated here, not grid; the actor then tweens (type 3) to the
			// new position, and the car is passed as user data to carInListener.
			CarData car2 = car.carData;
			car2.row = row;
			car2.col = col;

			float[] xy = Car.getCarPosition(boardX, boardY, car, cellSize);

			Tween tween = Tween
					.to(car, 3, animSpeed).target(xy[0], xy[1]).setCallbackTriggers(TweenCallback.COMPLETE);
			tween.setCallback(carInListener);
			tween.setUserData(car);
			tween.start(game.tweenManager);
		} else {
			// An empty queue means the solution has been played, so the first car is driven off
			// the right edge and carOutListener runs on completion.
			Car car = (Car) carViews.get(0);
			car.setRegion(car.frameOne);
			game.soundManager.play("sound/car_out.mp3");
			Tween tween = Tween
					.to(car, 1, animSpeed * 2);
			float o = car.getWidth() / 2f;
			float i = Gdx.graphics.getWidth() + o;
			tween = tween
					.target(i)
					.setCallbackTriggers(TweenCallback.COMPLETE);
			tween.setCallback(carOutListener);
			tween.start(game.tweenManager);
		}

	}

	/**
	 * Field initializers run before the constructor body, so these listeners exist when the
	 * constructor registers them.
	 */
	private com.badlogic.gdx.scenes.scene2d.utils.ClickListener buttonListener = new ButtonListener(this);

	private com.badlogic.gdx.scenes.scene2d.utils.ClickListener boardTouchListener = new BoardDragListener(this);

	aurelienribon.tweenengine.TweenCallback carExitListener = new ResultListener(this);

	aurelienribon.tweenengine.TweenCallback carOutListener = new PenaltyListener(this);

	aurelienribon.tweenengine.TweenCallback carInListener = new CarAnimationListener(this);

	public void showNetworkError() {
		// Calls the network error popup's onRetry.
		networkErrorPopup.onRetry();
	}

	public void showSolving() {
		solvingPopup.open();
	}

	/**
	 * autoSolved makes finishLevel award 1 star and add moveLimit; reset clears it.
	 */
	boolean autoSolved;
	/**
	 * While true, the clock stops and pauseGame does nothing; solve sets it, and reset and
	 * resumeGame clear it.
	 */
	boolean finished;

}
