/*
 * A logo 21 by 13.5 cells, centred across the grid's columns with its bottom 16 cells below the
 * grid's vertical middle plus yOffset. The starting position is saved so restoreStartingPosition
 * can undo scrolling, and the bounding rectangle follows on the next update.
 */
package com.vallaren.gamenodes;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.vallaren.gameworld.RDLevelGridHelper;

public class RDLogo extends RDScrollable {
	private static float CELL_WIDTH_MULTIPLIER = 21.0F;
	private static float CELL_HEIGHT_MULTIPLIER = 13.5F;
	private Vector2 startingPosition;

	public RDLogo(Float cellSize, Float yOffset) {
		super(new Rectangle(cellSize * RDLevelGridHelper.MAX_COLUMN_COUNT / 2 - cellSize * CELL_WIDTH_MULTIPLIER / 2, cellSize * RDLevelGridHelper.MAX_ROW_COUNT / 2 + yOffset
				- cellSize * 16.0F, cellSize * CELL_WIDTH_MULTIPLIER, cellSize * CELL_HEIGHT_MULTIPLIER));
		this.startingPosition = new Vector2(this.position.x, this.position.y);
	}

	public void restoreStartingPosition() {
		this.position.x = startingPosition.x;
		this.position.y = startingPosition.y;
	}
}
