/*
 * A square image six cells wide, centred across the grid's columns with its bottom one cell above
 * the grid's vertical middle plus yOffset. Its starting position is copied so
 * restoreStartingPosition can put it back after scrolling.
 */
package com.vallaren.gamenodes;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.vallaren.gameworld.RDLevelGridHelper;

public class RDRotatePhone extends RDScrollable {

	private static float CELL_SIZE_MULTIPLIER = 6.0F;

	private Vector2 startingPosition;

	public RDRotatePhone(Float cellSize, Float yOffset) {
		super(new Rectangle(cellSize * RDLevelGridHelper.MAX_COLUMN_COUNT / 2 - cellSize * CELL_SIZE_MULTIPLIER / 2, cellSize * RDLevelGridHelper.MAX_ROW_COUNT / 2 + yOffset + cellSize, cellSize * CELL_SIZE_MULTIPLIER, cellSize * CELL_SIZE_MULTIPLIER));
		this.startingPosition = new Vector2(position.x, position.y);
	}

	public void restoreStartingPosition() {
		position.x = this.startingPosition.x;
		position.y = this.startingPosition.y;
	}
}
