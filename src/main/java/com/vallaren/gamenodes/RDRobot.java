/*
 * The player robot, kept as a circle of radius height/2 centred on its position. By default a
 * Box2D dynamic body drives it; while scrolling it moves by its own velocity. setPhysicsBody must
 * run before update, setPosition or setXVelocity, which all use the body. Each update converts the
 * body's position to pixels, moves the bounding circle and clamps x into [width/2, worldWidth -
 * width/2], teleporting the body when it is clamped.
 */
package com.vallaren.gamenodes;

import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.vallaren.gameworld.RDConversion;

public class RDRobot {

	// Static class constants
	private static final String CLASS_TAG = "RDRobot";
	private static final Float MAX_X_VELOCITY = 12.0F;
	private static final Float MAX_Y_VELOCITY = 20.0F;
	private static final Float MAX_TILT_ANGLE = 30.0F;
	private Body physicsBody;
	private Vector2 position;
	private Vector2 velocity;
	private int width;
	private int height;

	private float rotation;
	private float maximumX;
	private float minimumX;
	private Circle boundingCircle;
	private boolean isFacingLeft;
	private boolean applyPhysics;

	public RDRobot(float x, float y, int width, int height, float worldWidth) {
		this.width = width;
		this.height = height;
		this.applyPhysics = true;
		this.position = new Vector2(x, y);
		this.velocity = new Vector2(0, 0);

		// The bounds keep the centre at least half a width from either world edge; e.g. width 40
		// in a 480 world allows x from 20 to 460.
		this.maximumX = worldWidth - width / 2.0F;
		this.minimumX = width / 2.0F;

		this.isFacingLeft = true;

		this.boundingCircle = new Circle(x, y, height / 2.0F);
	}

	public BodyDef physicsBodyDefinition() {
		// Create a generic box 2d body definition and return it
		BodyDef retval = new BodyDef();
		retval.type = BodyDef.BodyType.DynamicBody;

		// Position is already the centre, so unlike RDScrollable no half-size offset is added.
		retval.position.set(position.x * RDConversion.pixelToPhysics(), position.y * RDConversion.pixelToPhysics());
		return retval;
	}

	public void update(float delta) {
		if (this.applyPhysics) {
			// using box 2d physics body for updates, convert from physics settings to pixel 
			// coordinate system, then set robot position
			Vector2 physicsPosition = this.physicsBody.getPosition();
			this.position.x = physicsPosition.x * RDConversion.physicsToPixel();
			this.position.y = physicsPosition.y * RDConversion.physicsToPixel();
		} else {
			// not using physics body,
			// calculate position using the current velocity vectors
			this.position.add(velocity.cpy().scl(delta));
		}
		this.boundingCircle.setPosition(position);
		correctPhysicsBodyPosition();
	}

	public void setPosition(float x, float y) {
		this.position.x = x;
		this.position.y = y;
		this.boundingCircle.setPosition(position);
		correctPhysicsBody();
	}

	public void setXVelocity(float xVelocity) {
		// prevent supersonic x velocity
		if (xVelocity > MAX_X_VELOCITY) {
			xVelocity = MAX_X_VELOCITY;
		} else if (xVelocity < -MAX_X_VELOCITY) {
			xVelocity = -MAX_X_VELOCITY;
		}

		// Speeds of 0.5 or less keep the current facing.
		if (Math.abs(xVelocity) > 0.5) {
			// turn robot's head if necessary
			this.isFacingLeft = xVelocity < 0;
		}

		// Vertical velocity is read from the body and capped only upward, so falling speed is not
		// limited.
		float yVelocity = this.physicsBody.getLinearVelocity().y;

		// prevent supersonic y velocity
		if (yVelocity > MAX_Y_VELOCITY) {
			yVelocity = MAX_Y_VELOCITY;
		}

		// calculate the robot's tilt angle
		this.rotation = -xVelocity / MAX_X_VELOCITY * MAX_TILT_ANGLE;

		this.physicsBody.setLinearVelocity(xVelocity, yVelocity);
	}

	public void setPhysicsBody(Body physicsBody) {
		CircleShape shape = new CircleShape();
		// The radius matches the bounding circle, height / 2, converted to physics units.
		shape.setRadius(this.height * RDConversion.pixelToPhysics() / 2);

		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = shape;
		fixtureDef.density = 100.0F;
		physicsBody.createFixture(fixtureDef);

		// createFixture copies the shape, so it can be disposed here.
		shape.dispose();
		this.physicsBody = physicsBody;
	}

	public void startScrollingWithSpeed(float speed) {
		// While scrolling, update ignores the body and moves by velocity * delta; stopScrolling
		// then teleports the body to the scrolled position.
		this.applyPhysics = false;
		this.velocity.y = speed;
	}

	public void stopScrolling() {
		this.applyPhysics = true;
		this.velocity.y = 0;
		correctPhysicsBody();
	}
	
	public boolean isScrolling() {
		return !this.applyPhysics;
	}
	
	public float getX() {
		return this.position.x;
	}

	public float getY() {
		return this.position.y;
	}

	public float getWidth() {
		return this.width;
	}

	public float getHeight() {
		return this.height;
	}

	public float getRotation() {
		return this.rotation;
	}

	public boolean getIsFacingLeft() {
		return this.isFacingLeft;
	}

	public Circle getBoundingCircle() {
		return this.boundingCircle;
	}

	private void correctPhysicsBody() {
		// The angle is reset to zero; the body's angle is never read back, because tilt comes only
		// from rotation.
		physicsBody.setTransform(position.x * RDConversion.pixelToPhysics(), position.y * RDConversion.pixelToPhysics(), 0.0F);
	}

	private void correctPhysicsBodyPosition() {
		// check if position needs to be corrected 
		if (this.position.x > this.maximumX) {
			position.x = this.maximumX;
			correctPhysicsBody();
		} else if (this.position.x < this.minimumX) {
			position.x = this.minimumX;
			correctPhysicsBody();
		}
	}

	public boolean collides(RDScrollable scrollable) {
		// check if robot's bounding circle overlays an objects bounding rectangle
		return Intersector.overlaps(this.boundingCircle, scrollable.boundingRectangle);
	}
}
