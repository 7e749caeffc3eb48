/*
 * Lets the player drag cars across the board: touchDown picks the car under the finger and works
 * out how far it may slide, touchDragged moves it within that range, and touchUp snaps it to the
 * nearest cell, updates the grid and move history, and checks for an exit. The calls share state
 * on GameScreen: moveIndex, lastCar, the drag limits and the grab offsets set at touch down are
 * read by the later drag and drop calls.
 */
package com.seltetix.unblock.game;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.seltetix.ui.layout.ScalableGroup;
import com.seltetix.unblock.game.model.Car;
import com.seltetix.unblock.game.model.CarData;
import com.seltetix.unblock.game.model.Placement;

class BoardDragListener extends ClickListener {
	final GameScreen game;

	BoardDragListener(GameScreen game) {
		this.game = game;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		ScalableGroup board = (ScalableGroup) event.getListenerActor();
		inspectPiece(board);
	}

	private void inspectPiece(ScalableGroup board) {
		int actorId = board.actorId;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y,
			int pointer, int button) {
		final boolean returnValue;

		super.touchDown(event, x, y, pointer, button);

		// Returning false declines the touch, so scene2d sends this listener no drag or up events
		// for it.
		if (game.game.levelManager.iconAssets.getRegion(16) == null
				|| game.finished) {
			returnValue = false;
		} else {
			selectPiece(x, y);
			returnValue = true;
		}
		return returnValue;
	}

	// Picks the car under the touch point and computes how far it may be dragged
	private void selectPiece(float x, float y) {
		// Touches outside the board are ignored; boardY is the top edge, so the board spans boardY
		// - its height to boardY, right and bottom edges left out.
		if (x >= game.boardX && x < game.boardX + game.board.getWidth()
				&& y > game.boardY - game.board.getHeight() && y <= game.boardY) {

			// Offsets run right from the left edge and down from the top edge, e.g. cellSize 100,
			// boardX 50, boardY 650 and a touch at (260, 420) give dx 210 and dy 230, which is
			// cell 2 on each axis.
			float dx = x - game.boardX;
			float dy = game.boardY - y;
			int row = (int) (dx / game.cellSize);
			int col = (int) (dy / game.cellSize);

			// A grid value of 0 means an empty cell; any other value is a 1-based index into
			// carViews, hence the -1.
			game.moveIndex = game.grid[col][row];
			if (game.moveIndex != 0) {
				Car car = (Car) game.carViews.get(game.moveIndex - 1);
				CarData carData = car.carData;

				game.lastCar = car;
				game.lastCar.setRegion(game.lastCar.frameOne);

				if (carData.orientation == CarData.HORIZONTAL) {
					// Free cells become pixel limits for the center, e.g. center x 300, rebound
					// {1, 2} and cellSize 100 allow 200 to 500.
					int[] rebound = game.countFreeHorizontal(carData);
					game.dragMinX = car.getCenter().x
							- rebound[0]
							* game.cellSize;
					game.dragMaxX = car.getCenter().x
							+ rebound[1]
							* game.cellSize;

					float carLeft = car.getCenter().x
							- (carData.length * game.cellSize)
							/ 2;

					game.grabOffsetX = x - carLeft;
				} else {
					int[] rebound = game.countFreeVertical(carData);

					// For vertical cars rebound[1] limits travel toward smaller y and rebound[0]
					// toward larger y.
					game.dragMinY = car.getCenter().y
							- rebound[1]
							* game.cellSize;
					game.dragMaxY = car.getCenter().y
							+ rebound[0]
							* game.cellSize;

					// carBottom is the car's edge with the larger y, so grabOffsetY is how far the
					// touch sits below that edge.
					float carBottom = car.getCenter().y
							+ (carData.length * game.cellSize)
							/ 2;
					game.grabOffsetY = carBottom - y;
				}
				game.game.soundManager.play("sound/car_start.mp3");
			}
		}
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer,
			int button) {
		super.touchUp(event, x, y, pointer, button);
		dropPiece(x, y);
	}

	// Snaps the dragged car to the nearest cell and records the move if it changed
	private void dropPiece(float x, float y) {
		if (game.lastCar != null) {
			int newRow = 0, newCol = 0;
			if (game.lastCar.carData.orientation == CarData.HORIZONTAL) {
				float carLeft = game.lastCar.getCenter().x
						- (game.lastCar.carData.length * game.cellSize) / 2;
				float carLeftStripped = carLeft - game.boardX;
				// E.g. cellSize 100, boardX 50, center x 340 and length 2 give carLeft 240, 190
				// from the board edge, which rounds to column 2.
				newCol = Math.round(carLeftStripped / game.cellSize);

				// The history entry keeps the old row and column so the car can later be put back
				// there.
				if (game.lastCar.carData.col != newCol) {
					game.moveCount++;

					Placement stamp = new Placement();
					stamp.row = game.lastCar.carData.row;
					stamp.col = game.lastCar.carData.col;
					stamp.type = game.lastCar.carData.carId;

					game.moveHistory.add(stamp);
				}

				// The old cells must be cleared before col changes, because fillRow marks cells
				// from the car's current position.
				game.fillRow((byte) 0, game.lastCar.carData);
				game.lastCar.carData.col = (byte) newCol;
				game.fillRow(game.lastCar.carData.carId,
						game.lastCar.carData);
			} else {
				float carBottom = game.lastCar.getCenter().y
						+ (game.lastCar.carData.length * game.cellSize) / 2;
				float carBottomStripped = game.boardY - carBottom;
				// E.g. boardY 650, center y 420, length 3 and cellSize 100 give carBottom 570, 80
				// below the top edge, which rounds to row 1.
				newRow = Math.round(carBottomStripped / game.cellSize);

				if (game.lastCar.carData.row != newRow) {
					game.moveCount++;

					Placement stamp = new Placement();
					stamp.row = game.lastCar.carData.row;
					stamp.col = game.lastCar.carData.col;
					stamp.type = game.lastCar.carData.carId;

					game.moveHistory.add(stamp);
				}

				game.fillColumn((byte) 0, game.lastCar.carData);
				game.lastCar.carData.row = (byte) newRow;
				game.fillColumn(game.lastCar.carData.carId, game.lastCar.carData);
			}

			// Recentering from the new cell snaps the car from its dragged pixel position onto the
			// grid.
			float[] carPosition = com.seltetix.unblock.game.model.Car.getCarPosition(
					game.boardX, game.boardY, game.lastCar, game.cellSize);
			game.lastCar.centerAt(carPosition[0], carPosition[1]);
			game.lastCar.setRegion(game.lastCar.frameTwo);

			// The exit check runs only after the grid holds the car's new cells.
			game.checkExit();
		}
	}

	@Override
	public void touchDragged(InputEvent event, float x, float y, int pointer) {
		// Dragging is ignored when the touch down landed on an empty cell.
		if (game.moveIndex != 0) {
			dragPiece(x, y);
		}
	}

	private void dragPiece(float x, float y) {
		if (game.lastCar != null) {
			if (game.lastCar.carData.orientation == CarData.HORIZONTAL) {
				float carWidth = game.lastCar.carData.length * game.cellSize
						/ 2;
				// Adding half the length back keeps the grabbed point of the car under the finger.
				float newCenterX = carWidth + (x - game.grabOffsetX);

				// Out-of-range centers are clamped, so the car stops against the first blocking
				// cell instead of overlapping it.
				if (newCenterX >= game.dragMinX
						&& newCenterX <= game.dragMaxX) {
					game.lastCar.centerAt(newCenterX, game.lastCar.getCenter().y);
				} else if (newCenterX < game.dragMinX) {
					game.lastCar.centerAt(game.dragMinX, game.lastCar.getCenter().y);
				} else if (newCenterX > game.dragMaxX) {
					game.lastCar.centerAt(game.dragMaxX, game.lastCar.getCenter().y);
				}
			} else {
				float carHeight = game.lastCar.carData.length * game.cellSize
						/ 2;
				// Mirrors the horizontal case with the edge offset measured from the car's
				// larger-y edge.
				float newCenterY = game.grabOffsetY + y - carHeight;

				if (newCenterY >= game.dragMinY
						&& newCenterY <= game.dragMaxY) {
					game.lastCar.centerAt(game.lastCar.getCenter().x, newCenterY);
				} else if (newCenterY < game.dragMinY) {
					game.lastCar.centerAt(game.lastCar.getCenter().x, game.dragMinY);
				} else if (newCenterY > game.dragMaxY) {
					game.lastCar.centerAt(game.lastCar.getCenter().x, game.dragMaxY);
				}
			}
		}
	}
}
