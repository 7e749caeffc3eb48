package com.seltetix.unblock.game;

import com.badlogic.gdx.Gdx;
import com.seltetix.ui.layout.FitLabel;
import com.seltetix.ui.layout.LayoutLoader;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Vector;

/**
 * LoadingScreen — shows the loading layout and animates its percentage label
 * toward the queued progress values.
 */
public class LoadingScreen {

	private LayoutLoader loadStage;
	private com.badlogic.gdx.scenes.scene2d.Actor loadingRoot;

	private float stepDelta;

	/**
	 * Target percentages, taken first-in first-out, one at a time.
	 */
	private Vector pendingSteps = new Vector();

	private int currentProgress;
	private String progressText;
	float elapsed;
	private int targetProgress = 100;
	float animationSpeed = 0.7f;
	int loadedCount = 0;
	private boolean animating = false;
	private FitLabel percentLabel;
	private final int labelIndex = 5;

	private GameApp game;
	ArrayList checkpoints = new ArrayList();

	public LoadingScreen(GameApp game) {
		this.game = game;
		this.setupStage();

		// cache the percent label for fast updates
		percentLabel = (FitLabel) loadStage.actorsById.get(labelIndex);
		percentLabel.setText("0%");
	}

	private void setupStage() {
		LinkedHashMap loadedRegions = game.levelManager.homeAssets.infos;
		int screenW = Gdx.graphics.getWidth();
		int screenH = Gdx.graphics.getHeight();
		loadStage = new LayoutLoader(screenW, screenH, game.font, loadedRegions);
		this.loadingRoot = loadStage.load("xml/loadingscreen.xml");

		game.stage.addActor(loadingRoot);
	}

	public void update(float deltaTime) {
		// pick up the next pending checkpoint when the current animation finishes
		if (pendingSteps.size() != 0 && !animating) {
			int next = ((Integer) pendingSteps.get(0)).intValue();
			pendingSteps.remove(0);

			// The step is relative to where the previous one ended.
			stepDelta = next - currentProgress;
			animating = true;
			elapsed = 0;
		}

		if (animating) {
			animateProgress(deltaTime);
		}
	}

	/**
	 * Smoothly interpolates the progress value toward the target checkpoint.
	 * When a step completes, reports it to the game; at the target value the
	 * game moves on to state 2.
	 */
	private void animateProgress(float deltaTime) {
		// Each step takes animationSpeed seconds whatever its size: a step of 30 advances about
		// 42.9 per second and ends after 0.7 s. A zero step ends on the first frame.
		elapsed += (stepDelta / animationSpeed) * deltaTime;

		if (elapsed < stepDelta) {
			progressText = "" + (int) (currentProgress + elapsed);
		} else {
			animating = false;
			// Snaps to the exact target so the fractional overshoot is dropped.
			currentProgress += (int) stepDelta;
			progressText = "" + currentProgress;
			game.loadStep(currentProgress);
		}

		percentLabel.setText(progressText + "%");

		// Reaching targetProgress ends loading: counts a launch unless frozen, then switches to
		// state 2.
		if (currentProgress >= targetProgress) {
			if (!game.saveData.isReviewed()) {
				int launchCount = game.saveData.getLaunch();
				game.saveData.setLaunch(launchCount + 1);
			}

			game.setState(2);
			hide();

			if (game.getListener() != null) {
				game.getListener().onResult(9, true);
			}
		}
	}

	public void updateStage(float deltaTime) {
		game.stage.draw();
	}

	public void enqueueProgress(int percent) {
		pendingSteps.add(Integer.valueOf(percent));
	}

	public void dispose() {}

	public void show() {
		game.levelManager.homeAssets.load();
		loadStage.attachRegions(game.levelManager.homeAssets.sprites);
	}

	public void render(float deltaTime) {
		update(deltaTime);
		updateStage(deltaTime);
	}

	public void hide() {
		loadingRoot.setVisible(false);
		game.levelManager.homeAssets.dispose();
	}
}
