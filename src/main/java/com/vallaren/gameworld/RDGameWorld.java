/*
 * Holds the whole game state and advances it each frame. The constructor sizes a square-cell grid
 * from the screen width, centres it vertically, and creates the robot, a marker, the menu phone
 * and logo, a Box2D world and two RDLevel objects that take turns as the active level. update
 * steps physics and every element, ends the game when the active level's lasers hit the robot, and
 * steers the robot from the accelerometer. When the robot falls off the bottom,
 * transitionToNextLevel builds the idle level below the screen, swaps the two, and scrolls
 * everything upward until the marker reaches the game area, which ends the transition and starts
 * the new lasers.
 */
package com.vallaren.gameworld;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.ObjectMap;
import com.vallaren.gamenodes.RDLaser;
import com.vallaren.gamenodes.RDLogo;
import com.vallaren.gamenodes.RDMarker;
import com.vallaren.gamenodes.RDPlatform;
import com.vallaren.gamenodes.RDRobot;
import com.vallaren.gamenodes.RDRotatePhone;
import com.vallaren.helpers.RDAssetLoader;
import com.vallaren.helpers.RDLevelFactory;

import java.util.ArrayList;

public class RDGameWorld {
	private static final String CLASS_TAG = "RDGameWorld";
	private static final String HIGH_SCORE_PREF = "HighScore";

	/**
	 * The high score comes from RDAssetLoader when the world is created and is written back there
	 * when a game beats it.
	 */
	private Integer highScore = RDAssetLoader.highScore();
	/**
	 * Starts at -1 for a new game; the first transition, out of the main menu, brings it to 0.
	 */
	private Integer currentScore;
	private float cellDimention;
	private float worldOffset;
	private Rectangle gameAreaDebugRect;
	private Vector2 scorePoint;
	private float worldHeight;
	private float worldWidth;
	private boolean newHighScore;

	private RDRobot robot;
	private RDMarker marker;
	private RDRotatePhone rotatePhone;
	private RDLogo logo;

	private World physicsWorld;
	
	/**
	 * x boundaries at one third and two thirds of the width, which pick the next level's direction
	 * from the robot's position.
	 */
	private float firstSector;
	private float thirdSector;
	
	private RDLevelFactory levelFactory;
	/**
	 * Selects which of levelA and levelB is active; the other is the one rebuilt at the next
	 * transition.
	 */
	private boolean levelAActive;
	private RDLevel levelA;
	private RDLevel levelB;
	
	private boolean gameOver;
	private boolean transitioning;

	public RDGameWorld(float width, float height) {
		Preferences prefs = Gdx.app.getPreferences("PreferenceName");

		prefs.putInteger(HIGH_SCORE_PREF, 10);
		
		// Cells are square: width divided by the column count, and the game area is that size
		// times the row count.
		this.cellDimention = width / RDLevelGridHelper.MAX_COLUMN_COUNT;
		float gameHeight =  RDLevelGridHelper.MAX_ROW_COUNT * this.cellDimention;
		// Centres the game area vertically; if the height exceeds the game area by 40, the offset
		// is 20 above and below.
		this.worldOffset = (height - gameHeight)/2.0f;
		this.gameAreaDebugRect = new Rectangle(0.0f, this.worldOffset, width - 2.0f, gameHeight);
		// The score sits in the horizontal centre, a quarter of the way down the game area.
		this.scorePoint = new Vector2(width / 2.0f, this.worldOffset + (gameHeight / 4.0f));
		this.worldHeight = height;
		this.worldWidth = width;
		this.firstSector = this.worldWidth/3.0f;
		this.thirdSector = this.firstSector * 2;
		// The robot starts mid-width, 20 cells below the top of the game area, with a size of 2.4
		// by 3.4 cells truncated to whole units.
		this.robot = new RDRobot(this.worldWidth / 2.0f, this.worldOffset + ((this.cellDimention * 20)), (int)(this.cellDimention * 2.4), (int)(this.cellDimention * 3.4), this.worldWidth);
		// The marker starts at the bottom edge and scrolls with the levels; reaching the game
		// area's top is what ends a transition.
		this.marker = new RDMarker(this.worldWidth / 2, this.worldHeight, 24.0f);
		
		this.rotatePhone = new RDRotatePhone(this.cellDimention, this.worldOffset);
		this.logo = new RDLogo(this.cellDimention, this.worldOffset);
		
		// Gravity is +100 on y, which with the y-down camera pulls objects toward the bottom of
		// the screen.
		this.physicsWorld = new World(new Vector2(0.0f, 100.0f), true);
		
		this.robot.setPhysicsBody(this.physicsWorld.createBody(this.getRobot().physicsBodyDefinition()));
		
		
		//Set up the level factory
		Json json = new Json();
		// The level prototypes are read from rdLevels.json into an untyped map that the factory
		// interprets.
		ObjectMap prototypeMap = json.fromJson(ObjectMap.class, Gdx.files.internal("rdLevels.json"));
		levelFactory = new RDLevelFactory(prototypeMap);
		
		//Initialise levels
		levelA = new RDLevel(worldOffset, cellDimention, this.physicsWorld);
		levelB = new RDLevel(worldOffset, cellDimention, this.physicsWorld);
		
		// Needs the robot, both levels and the level factory already built, since it positions and
		// rebuilds them.
		transitionToNewGame();
		gameOver = false;
		transitioning = false;
	}

	public void update(float delta) {
		
		if (!this.gameOver) {
			// Advances Box2D with 6 velocity and 2 position iterations per step.
			this.physicsWorld.step(delta, 6, 2);
			this.levelA.update(delta);
			this.levelB.update(delta);
			this.marker.update(delta);
			this.robot.update(delta);
			if(getShouldRenderMainMenuElements()) {
				this.rotatePhone.update(delta);
				this.logo.update(delta);
			}
			
			// Only the active level's lasers can end the game; the other level is either empty or
			// scrolling away.
			if (activeLevel().shouldDestroyRobot(this.robot)) {
				this.gameOver = true;
				RDAssetLoader.gameOver.play();
				// The Integer fields are unboxed for the comparison.
				if (this.currentScore > this.highScore) {
					this.highScore = this.currentScore;
					this.newHighScore = true;
					RDAssetLoader.setHighScore(this.highScore);
				}
			}


				if (Gdx.input.isPeripheralAvailable(Input.Peripheral.Accelerometer) && !transitioning) {
					float sidewaysTilt = Gdx.input.getAccelerometerX();
					float forwardTilt = Gdx.input.getAccelerometerY();

					// Forward tilt amplifies sideways tilt: sideways 2 and forward -1 give -(2 *
					// (1 + 1) * 0.5) = -2.
					this.robot.setXVelocity(-(sidewaysTilt * (1 + Math.abs(forwardTilt)) * 0.5f));
				}

			// Falling past the bottom by the robot's height starts the next level; the
			// transitioning guard makes it fire only once.
			if (this.robot.getY() > this.worldHeight - this.robot.getHeight() && !transitioning) {
				transitionToNextLevel();
			}

			// The marker scrolls from the bottom edge up to the game area's top, the same
			// worldHeight - worldOffset distance the incoming level was shifted down, at the same
			// speed, so the new level is then in place.
			if (this.marker.getY() < this.worldOffset && transitioning) {
				levelA.stopScrolling();
				levelB.stopScrolling();
				this.robot.stopScrolling();

				this.rotatePhone.stopScrolling();
				this.logo.stopScrolling();

				// New levels run their lasers with duration worldWidth / 2.5; the menu level uses
				// worldWidth / 3.
				activeLevel().startLasers(this.worldWidth / 2.5f);
				this.marker.stopScrolling();
				// Puts the marker back at the bottom edge, ready for the next transition.
				this.marker.setPosition(this.worldWidth / 2, this.worldHeight);
				transitioning = false;
			}
		}
	}
	
	public Integer getCurrentScore() {
		return currentScore;
	}

	public Integer getHighScore() {
		return this.highScore;
	}

	public boolean getNewHighScore() {
		return newHighScore;
	}
	
	public Rectangle getGameAreaDebugRect() {
		return gameAreaDebugRect;
	}

	public boolean getGameOver() {
		return gameOver;
	}

	public boolean getTransitioning() {
		return transitioning;
	}

	public Vector2 getScorePoint() {
		return scorePoint;
	}
	
	/**
	 * Returns a new list combining both levels' lasers, so changing it leaves the levels' own
	 * lists untouched.
	 */
	public ArrayList<RDLaser> getLaserArray() {
		ArrayList<RDLaser> retval = new ArrayList<RDLaser>();
		retval.addAll(this.levelA.getLasersArray());
		retval.addAll(this.levelB.getLasersArray());
		return retval;
	}

	public RDLogo getLogo() {
		return this.logo;
	}
	
	public RDMarker getMarker() {
		return marker;
	}

	public ArrayList<RDPlatform> getPlatformArray() {
		ArrayList<RDPlatform> retval = new ArrayList<RDPlatform>();
		retval.addAll(this.levelA.getPlatformArray());
		retval.addAll(this.levelB.getPlatformArray());
		return retval;
	}

	public RDRobot getRobot() {
		return robot;
	}

	public RDRotatePhone getRotatePhone() {
		return this.rotatePhone;
	}
	
	public boolean getShouldRenderScore() {
		// Hidden until the first real level has been cleared (score above 0), and shown only while
		// levels are scrolling.
		return transitioning && currentScore > 0;
	}

	public boolean getShouldRenderMainMenuElements() {
		// True for -1 and 0, so the menu elements stay through the first transition and are hidden
		// from score 1.
		return currentScore < 1;
	}
	
	public float getWorldHeight() {
		return worldHeight;
	}

	public float getWorldOffset() {
		return worldOffset;
	}

	public float getWorldWidth() {
		return worldWidth;
	}
	
	/**
	 * Returns a new vector on each call.
	 */
	public Vector2 getWorldSize() {
		return (new Vector2(this.worldWidth, this.worldHeight));
	}
	
	/**
	 * Resets to the main menu: levelA becomes active with the menu prototype and running lasers,
	 * and levelB is emptied into its pools.
	 */
	public void transitionToNewGame() {
		this.newHighScore = false;
		this.currentScore = -1;
		this.robot.setPosition(this.worldWidth / 2.0f, this.worldOffset + ((this.cellDimention * 20)));
		
		this.rotatePhone.restoreStartingPosition();
		this.logo.restoreStartingPosition();
		
		this.levelAActive = true;
		this.levelA.deactivate();
		this.levelA.buildWithPrototype(this.levelFactory.mainMenuPrototype());
		this.levelA.startLasers(this.worldWidth / 3.0f);
		this.levelB.deactivate();
		this.levelB.setYOffset(this.worldHeight - this.worldOffset);
		this.gameOver = false;
	}
	
	/**
	 * Bumps the score, rebuilds the idle level below the screen, makes it active, and starts
	 * everything scrolling up.
	 */
	public void transitionToNextLevel() {
		RDAssetLoader.newLevel.play();
		this.currentScore++;
		RDLevelDirection direction = RDLevelDirection.RDLevelDirectionCenter;
		
		// With width 320, the sectors split at about 106.7 and 213.3, so a robot at x = 250 picks
		// the right direction.
		if (this.robot.getX() < this.firstSector) {
			direction = RDLevelDirection.RDLevelDirectionLeft;
		} else if (this.robot.getX() > this.thirdSector) {
			direction = RDLevelDirection.RDLevelDirectionRight;
		}
		
		// The outgoing level's lasers are paused before the swap, while it is still the active
		// level.
		activeLevel().pauseLasers();

		//swap levels
		inactiveLevel().buildWithPrototype(this.levelFactory.randomLevelPrototype(direction));
		inactiveLevel().setYOffset(this.worldHeight - this.worldOffset);
		// Flipped only after building, so the level just built becomes the active one.
		levelAActive = !levelAActive;
		this.transitioning = true;

		// Checked after the increment: the menu elements scroll away at 1.75 times the height,
		// faster than the levels.
		if (getShouldRenderMainMenuElements()) {
			this.rotatePhone.startScrollingWithSpeed(-this.worldHeight * 1.75f);
			this.logo.startScrollingWithSpeed(-this.worldHeight * 1.75f);
		}

		// The robot, both levels and the marker share one speed, so they stay aligned while
		// scrolling.
		this.robot.startScrollingWithSpeed(-this.worldHeight * 1.15f);
		this.levelA.startScrollingWithSpeed(-this.worldHeight * 1.15f);
		this.levelB.startScrollingWithSpeed(-this.worldHeight * 1.15f);
		
		this.marker.startScrollingWithSpeed(-this.worldHeight * 1.15f);
	}

	public RDLevel activeLevel() {
		return levelAActive ? levelA : levelB;
	}

	public RDLevel inactiveLevel() {
		return !levelAActive ? levelA : levelB;
	}

}
