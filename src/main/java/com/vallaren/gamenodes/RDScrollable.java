package com.vallaren.gamenodes;

import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.vallaren.gameworld.RDConversion;
import com.vallaren.gameworld.RDLevelGridHelper;

import java.util.ArrayList;

/**
 * Grid object whose position is its bottom-left corner in pixels. Box2D bodies sit at the centre,
 * so every conversion adds or subtracts half the size.
 */
public class RDScrollable {

	// Static class constants
	private static final String CLASS_TAG = "RDScrollable";
	protected Vector2 position;
	protected Vector2 velocity;
	protected float width;
	protected float height;
	protected Body physicsBody;
	protected boolean isOffScreen;
	protected Rectangle boundingRectangle;
	protected boolean applyPhysics = false;

	/**
	 * Uses only the first contiguous run of cells, so later runs are ignored. An empty array gives
	 * an all-zero rectangle.
	 */
	public static Rectangle buildRect(ArrayList<Integer> cellArray, float cellDimension, float yOffset) {
		// Calculate the rectangle covering the first contiguous run of cells
		// in the passed in cell array.

		// create return rectangle with 0'd rectangle
		Rectangle returnRect = new Rectangle(0, 0, 0, 0);

		// get the first contiguous cell array from the passed in cellArray
		ArrayList<Integer> contigArray = RDLevelGridHelper.firstContiguousArrayFromArray(cellArray);

		// if the array has values, create the return rectangle from the first
		// value
		if (contigArray.size() > 0) {
			// calculate the x location from the first value on the contiguous
			// array
			Integer originCell = contigArray.get(0);
			// For example, a run of 3 cells starting at column 2 with 40-pixel cells gives x = 80
			// and width = 120.
			returnRect.x = RDLevelGridHelper.columnFromCell(originCell) * cellDimension;

			// rows are counted from the top, so flip to a bottom-up y position
			int y = RDLevelGridHelper.MAX_ROW_COUNT - RDLevelGridHelper.rowFromCell(originCell);
			// With 12 rows, row 4 and 40-pixel cells, y = (12 - 4) * 40 + yOffset = 320 + yOffset.
			returnRect.y = y * cellDimension + yOffset;

			// calculate the width by taking the contiguous size
			// times the cellDimension value
			returnRect.width = contigArray.size() * cellDimension;

			// calculate the height of the platform from the passed in value
			// which is the cellDimension for the current display
			returnRect.height = cellDimension;
		}

		return returnRect;
	}

	public RDScrollable() {
	}

	public RDScrollable(Rectangle rectangle) {
		setRectangle(rectangle);

	}

	public Rectangle physicsRectangle() {
		// Needs a physics body. Converts the body's centre back to a bottom-left corner in pixels.
		Rectangle newRect = new Rectangle(this.physicsBody.getPosition().x * RDConversion.physicsToPixel() - this.width / 2, this.physicsBody.getPosition().y
				* RDConversion.physicsToPixel() - this.height / 2, this.width, this.height);
		return newRect;
	}

	public void setActive(boolean active) {
		if (this.physicsBody != null) {
			this.physicsBody.setActive(active);

			if (!active) {
				// if deactivating, move to the origin
				this.physicsBody.setTransform(0, 0, 0);
			}
		}
	}

	public void update(float delta) {
		if (this.applyPhysics) {
			// applying physics to this object, update position to box2d world
			Vector2 physicsPosition = this.physicsBody.getPosition();
			// Subtracting half the size converts the body's centre into the stored bottom-left
			// corner.
			this.position.x = physicsPosition.x * RDConversion.physicsToPixel() - this.width / 2;
			this.position.y = physicsPosition.y * RDConversion.physicsToPixel() - this.height / 2;
		} else {
			// not applying physics, update position based in velocity
			this.position.add(velocity.cpy().scl(delta));
		}

		// update values common between physics and velocity settings
		this.boundingRectangle.setPosition(this.position);

	}

	public BodyDef physicsBodyDefinition() {
		// Create a generic box 2d body definition and return it
		BodyDef retval = new BodyDef();
		// Static by default: the body is not moved by the simulation.
		retval.type = BodyDef.BodyType.StaticBody;

		// set location of object including offsets (center of width and height)
		// object locations are stored as their bottom left corner
		retval.position.set((this.position.x + this.width / 2) * RDConversion.pixelToPhysics(), (this.position.y + this.height / 2) * RDConversion.pixelToPhysics());

		return retval;
	}

	public void setPhysicsBody(Body physicsBody) {
		// Set the objects physics body, which is used by box2d
		// to interact and update the objects on screen
		PolygonShape shape = new PolygonShape();

		// set size of object as half extents of width and height
		shape.setAsBox(this.width * 0.5f * RDConversion.pixelToPhysics(), this.height * 0.5f * RDConversion.pixelToPhysics());

		// Define the bodies physics fixture
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = shape;

		// Physics defined based on density
		fixtureDef.density = 10f;

		// Create the fixture for the physics body and set the class variable
		// to use it in the object's physics update calls
		physicsBody.createFixture(fixtureDef);
		shape.dispose();

		// Store the physics body information
		this.physicsBody = physicsBody;
	}

	protected void correctPhysicsBody() {
		if (this.physicsBody != null) {
			// the physics body's shape needs to be corrected to the new passed dimensions
			PolygonShape shape = (PolygonShape) this.physicsBody.getFixtureList().get(0).getShape();

			shape.setAsBox(this.width * 0.5f * RDConversion.pixelToPhysics(), this.height * 0.5f * RDConversion.pixelToPhysics());

			this.physicsBody.setTransform((this.position.x + this.width / 2) * RDConversion.pixelToPhysics(), (this.position.y + this.height / 2)
					* RDConversion.pixelToPhysics(), 0);
		}
	}

	public void setRectangle(Rectangle rectangle) {
		this.position = new Vector2(rectangle.getX(), rectangle.getY());
		this.velocity = new Vector2(0, 0);
		this.width = rectangle.getWidth();
		this.height = rectangle.getHeight();
		this.isOffScreen = false;

		// make sure the bounding rectangle is defined as the objects full
		// rectangle initially (it can be manipulated)
		this.boundingRectangle = rectangle;
		// Does nothing until a physics body has been set.
		correctPhysicsBody();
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

	public void setYOffset(float yOffset) {
		// Adds to y rather than setting it, so repeated calls add up.
		this.position.y += yOffset;
		this.boundingRectangle.setPosition(this.position);
		correctPhysicsBody();
	}

	public void startScrollingWithSpeed(float speed) {
		this.velocity.y = speed;
	}

	public void stopScrolling() {
		this.velocity.y = 0;
		// Moves the body to wherever scrolling left the object.
		correctPhysicsBody();
	}

	public boolean collides(RDScrollable scrollable) {
		// check if this bounding rectangle overlaps another object's bounding rectangle
		return Intersector.overlaps(this.boundingRectangle, scrollable.boundingRectangle);
	}

}
