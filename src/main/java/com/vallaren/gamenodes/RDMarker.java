package com.vallaren.gamenodes;

import com.badlogic.gdx.math.Rectangle;

/**
 * Circle that scrolls with a level transition. Unlike RDScrollable, position here is the circle's
 * centre; the rectangle it is built from has no size.
 */
public class RDMarker extends RDScrollable {

	private float radius;

	public RDMarker(float x, float y, float radius) {
		super(new Rectangle(x, y, 0, 0));
		this.radius = radius;
	}

	public void setPosition(float x, float y) {
		this.position.set(x, y);
		this.boundingRectangle.setPosition(this.position);
	}

	public float getRadius() {
		return this.radius;
	}
}
