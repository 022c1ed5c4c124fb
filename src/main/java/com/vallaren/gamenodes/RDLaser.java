/*
 * A horizontal laser band for one grid row, half the row's height, moved by its own velocity
 * rather than physics. It starts off one side of the screen, past the row's span by a
 * row-dependent offset, and start sends it toward x = 0. Update stops it once it crosses zero and
 * keeps a flare square at its leading edge.
 */
package com.vallaren.gamenodes;

import com.badlogic.gdx.math.Rectangle;
import com.vallaren.gameworld.RDLevelGridHelper;

public class RDLaser extends RDScrollable {

	private static final String CLASS_TAG = "RDLaser";

	private boolean isLeft;
	private float laserOffset;
	private Rectangle laserFlareRect;
	private boolean isRunning;
	
	public RDLaser(Integer laserRow, boolean isLeft, Float cellDimension, Float yOffset) {
		super(buildRect(RDLevelGridHelper.cellArrayForRow(laserRow), cellDimension, yOffset));
		setLaserRow(laserRow, isLeft, cellDimension, yOffset);
		isRunning = false;
		applyPhysics = false;

	}

	public void setLaserRow(Integer laserRow, boolean isLeft, Float cellDimension, Float yOffset) {
		setRectangle(buildRect(RDLevelGridHelper.cellArrayForRow(laserRow), cellDimension, yOffset));
		// Halving height and then raising y by half the new height centres the band in its row: a
		// 20-pixel row becomes a 10-pixel band from y+5 to y+15.
		height /= 2;
		position.y += height / 2;
		// Rows count from the top, so lower rows get a smaller offset; e.g. 9 rows short of
		// MAX_ROW_COUNT with 20-pixel cells gives 9 * 20 / 3 = 60 pixels. It must be set before
		// setLeft, which reads it.
		laserOffset = (RDLevelGridHelper.MAX_ROW_COUNT * cellDimension - laserRow * cellDimension) / 3;
		setLeft(isLeft);
		// boundingRectangle is still the full-height rectangle from buildRect, so it needs the
		// halved height and the shifted position.
		correctBoundingRectangle();
		laserFlareRect = new Rectangle(-100, position.y - height * 1.5f, height * 3, height * 3);
	}

	public void setLeft(boolean isLeft) {
		this.isLeft = isLeft;
		if (this.isLeft) {
			// Left-moving lasers begin right of zero and right-moving ones left of it, so start's
			// velocity carries each toward x = 0.
			position.x = width + laserOffset;
		} else {
			position.x = -width - laserOffset;
		}
		correctBoundingRectangle();
	}

	private void correctBoundingRectangle() {
		boundingRectangle.height = height;
		boundingRectangle.setPosition(position);
	}
	
	@Override
	public void update(float delta) {
		super.update(delta);
		if(isLeft && position.x < 0) {
			// moving left and position has passed zero, stop the laser
			stop();
		} else if(!isLeft && position.x > 0) {
			// moving right and position has passed zero, stop the laser
			stop();
		}
		
		if(isLeft) {
			laserFlareRect.setPosition(position.x - height, position.y - height);
		} else {
			laserFlareRect.setPosition(position.x + width - height, position.y - height);
		}
	}
	
	public void pause() {
		if(isRunning) {
			// if is running, pause laser
			isRunning = true;
			velocity.x = 0;
		}
	}

	public void start(float speed) {
		// start laser with given speed
		isRunning = true;
		velocity.x = isLeft ? -speed : speed;
	}

	public void stop() {
		// stop laser movement
		isRunning = false;
		velocity.x = 0;
	}

	public boolean isRunning() {
		return isRunning;
	}

	public Rectangle laserFlareRect() {
		return laserFlareRect;
	}
}
