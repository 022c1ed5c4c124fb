/*
 * Holds textures, atlases, fonts, animations, sounds and the preferences store in static fields,
 * so any screen can reach them after one load() call at startup. dispose() frees the same native
 * resources at shutdown. The remaining methods derive the number font's scale and sizes from the
 * world width, and read or raise the saved high score. Most sprite regions are flipped vertically,
 * and the number font gets a negative Y scale, because the game draws in a flipped coordinate
 * system.
 */
package com.vallaren.helpers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

public class RDAssetLoader {
    static final String CLASS_TAG = "RDAssetLoader";
    static final String HIGH_SCORE_TAG  = "highScore";
    /**
     * Name of the preferences store opened in load(); values saved in it outlive the app session.
     */
    static final String PREFERENCES_TAG = "roboDash";
	//Fonts
	static final String FILENAME_NUMBER_FONT    = "data/roboDashNumberFont.fnt";
	// -- Hiscore
	static final String FILENAME_HIGHSCORE_FONT = "data/roboDashHighScore.fnt";
	// -- Gameover screen / parent menu.
	static final String FILENAME_GAMEOVER_FONT  = "data/GameOverFont.fnt";
	//Default Assets
	static final String FILENAME_BACKGROUND     = "images/background.png";
	static final String FILENAME_SCOREBOARD     = "images/scoreboard.png";
	static final String FILENAME_NEW_SCOREBOARD = "images/scoreboardNew.png";
	static final String FILENAME_SPRITESHEET    = "images/spritesheetTexture.txt";
	static final String FILENAME_ROTATION_1     = "images/rotationLeftSpritesheet.txt";
	static final String FILENAME_ROTATION_2     = "images/rotationUpSpritesheet.txt";
	static final String FILENAME_ROTATION_3     = "images/rotationRightSpritesheet.txt";

	//Font related
	public static BitmapFont numberFont;
	public static BitmapFont highScoreFont;
	public static BitmapFont gameOverFont;

	//Sprites
	public static TextureRegion logo;
	public static TextureRegion laser;
	public static TextureRegion laserFlare1;
	public static TextureRegion laserFlare2;
	public static TextureRegion laserFlare3;
	public static Animation<TextureRegion> laserFlareAnimation;
	public static TextureRegion phoneRotation1;
	public static TextureRegion phoneRotation2;
	public static TextureRegion phoneRotation3;
	public static Animation<TextureRegion> phoneRotationAnimation;
	public static TextureRegion robotRight;
	public static TextureRegion robotLeft;

	public static TextureRegion platform;
	public static TextureRegion platformDetail;
	public static TextureRegion playButton;
	public static TextureRegion gamecenterButton;
	public static TextureRegion shareButton;
	public static TextureRegion playButtonPressed;
	public static TextureRegion gamecenterButtonPressed;
	public static TextureRegion shareButtonPressed;

	public static TextureRegion scoreboard;
	public static TextureRegion newScoreboard;

	public static Texture background;

	//Spritesheets
	public static TextureAtlas spriteAtlas;
	public static TextureAtlas rotationAtlas1;
	public static TextureAtlas rotationAtlas2;
	public static TextureAtlas rotationAtlas3;

	//Sounds - effects
	public static Sound gameOver;
	public static Sound newLevel;
	public static Sound buttonPress;
    //Persistent Data
	public static Preferences preferences;


	/**
	 * Must run before any other method or field here is used, since every field stays null until
	 * this sets it. Each call creates fresh native objects, so pair each call with dispose().
	 */
	public static void load() {

		//Setup Fonts
		gameOverFont = new BitmapFont(Gdx.files.internal(FILENAME_GAMEOVER_FONT),false);

		highScoreFont = new BitmapFont(Gdx.files.internal(FILENAME_HIGHSCORE_FONT));

		numberFont = new BitmapFont(Gdx.files.internal(FILENAME_NUMBER_FONT));

		//Persistent Data
		preferences = Gdx.app.getPreferences (PREFERENCES_TAG);

		//Backgrounds and HUD
		background     = new Texture (FILENAME_BACKGROUND);
		// These textures are created inline, so dispose() reaches them through getTexture().
		scoreboard     = new TextureRegion(new Texture(FILENAME_SCOREBOARD));
		newScoreboard  = new TextureRegion(new Texture(FILENAME_NEW_SCOREBOARD));

		//Load frames from spritesheets as TextureRegions
		spriteAtlas     = new TextureAtlas  (FILENAME_SPRITESHEET);
		rotationAtlas1  = new TextureAtlas  (FILENAME_ROTATION_1);
		rotationAtlas2  = new TextureAtlas  (FILENAME_ROTATION_2);
		rotationAtlas3  = new TextureAtlas  (FILENAME_ROTATION_3);
		//Note frames are flipped on Y Axis to ensure correct rendering
		robotLeft       = spriteAtlas.findRegion ("SpriteRobot_NewRobotLeft");
		robotLeft.flip   (false,true);
		robotRight      = spriteAtlas.findRegion ("SpriteRobot_NewRobotRight");
		robotRight.flip  (false,true);
		laser           = spriteAtlas.findRegion ("SpriteRobot_Laser01");
		laser.flip       (false,true);
		logo            = spriteAtlas.findRegion ("SpriteRobot_Logo");
		logo.flip        (false,true);
		platform        = spriteAtlas.findRegion ("SpriteRobot_Platform01");
		platform.flip    (false,true);
		platformDetail  = spriteAtlas.findRegion ("SpriteRobot_PlatformDetail");
		platformDetail.flip(false,true);
		laserFlare1   = spriteAtlas.findRegion ("SpriteRobot_SharpLaser01");
		laserFlare2   = spriteAtlas.findRegion ("SpriteRobot_SharpLaser02");
		laserFlare3   = spriteAtlas.findRegion ("SpriteRobot_SharpLaser03");
		TextureRegion[] laserFlares = {laserFlare1,laserFlare2,laserFlare3};
		// LOOP_PINGPONG plays the frames forward then back (1, 2, 3, 2, 1, 2, ...), holding each
		// for 0.1 seconds.
		laserFlareAnimation = new Animation(0.1f, laserFlares);
		laserFlareAnimation.setPlayMode (Animation.PlayMode.LOOP_PINGPONG);
		phoneRotation1 = rotationAtlas1.findRegion ("SpriteRobot_TiltSymbolLeft");
		phoneRotation1.flip (false,true);
		phoneRotation2 = rotationAtlas2.findRegion ("SpriteRobot_TiltSymbolUp");
		phoneRotation2.flip (false,true);
		phoneRotation3 = rotationAtlas3.findRegion ("SpriteRobot_TiltSymbolRight");
		phoneRotation3.flip(false,true);
		TextureRegion[] phoneRotations = {phoneRotation1,phoneRotation2,phoneRotation3};
		// Same ping-pong cycle over the three tilt frames, but each frame holds for one second.
		phoneRotationAnimation = new Animation(1f,phoneRotations);
		phoneRotationAnimation.setPlayMode (Animation.PlayMode.LOOP_PINGPONG);

		//Buttons
		playButton            = spriteAtlas.findRegion ("SpriteRobot_PlayButton");
		gamecenterButton      = spriteAtlas.findRegion ("SpriteRobot_GameCenterButton");
		shareButton           = spriteAtlas.findRegion ("SpriteRobot_ShareButton");
		playButtonPressed     = spriteAtlas.findRegion ("SpriteRobot_PlayButtonPressed");
		gamecenterButtonPressed = spriteAtlas.findRegion ("SpriteRobot_GameCenterButtonPressed");
		shareButtonPressed    = spriteAtlas.findRegion ("SpriteRobot_ShareButtonPressed");

		//Load Sounds
		gameOver        = Gdx.audio.newSound (Gdx.files.internal("audio/levelFailed.mp3"));
		newLevel        = Gdx.audio.newSound (Gdx.files.internal("audio/newLevel.mp3"));
		buttonPress     = Gdx.audio.newSound (Gdx.files.internal("audio/beep1.mp3"));
	}

	/**
	 * Releases the three fonts, the background and both scoreboard textures, the four atlases
	 * (which frees the textures behind every region taken from them) and the three sounds. Nothing
	 * is set back to null, so the fields must not be used again until load() runs.
	 */
	public static void dispose(){
        numberFont.dispose  ();
		highScoreFont.dispose();
		gameOverFont.dispose();
		background.dispose();
		scoreboard.getTexture().dispose();
		newScoreboard.getTexture().dispose();
		spriteAtlas.dispose();
		rotationAtlas1.dispose();
		rotationAtlas2.dispose();
		rotationAtlas3.dispose();
		gameOver.dispose();
		newLevel.dispose();
		buttonPress.dispose();
	}

	public static void setNumberFontScaleFactor(float factor) {
		//Negative Y scale keeps text upright in the flipped coordinate system
		numberFont.getData().setScale (factor,-factor);
	}

	/**
	 * Scales the number font from its 315-unit source size to 72 units at a 320-wide world, then
	 * in proportion to the real width: a 640-wide world gives 72/315 × 2 ≈ 0.457.
	 */
	public static void setNumberFontScaleFactorFromWorldSize(Vector2 worldSize) {
		float numberExpectedFontSize  = 72.0f;
		float numberResourceFontSize  = 315.0f;
		float scalingRatio  = numberExpectedFontSize/numberResourceFontSize;

		float scaleFactor = scalingRatio * scaleFactorForWorldSize(worldSize);

		setNumberFontScaleFactor(scaleFactor);
	}

    /**
     * Ratio of world width to a 320-unit reference; a width of 160 gives 0.5.
     */
    public static float scaleFactorForWorldSize(Vector2 worldSize) {
        float worldWidth = worldSize.x;
        float assetWidth = 320.0f;
        return (worldWidth / assetWidth);
    }

	/**
	 * Keeps the background's aspect ratio: a 320×480 texture at world width 160 needs height 240.
	 * Needs load() first.
	 */
	public static float backgroundHeightForWorldWidth(float worldWidth) {
        return (worldWidth / background.getWidth() * background.getHeight());
    }

    /**
     * The 62-unit glyph width times the current X scale, so it follows the last call to
     * setNumberFontScaleFactor; at a scale of 0.457 it is about 28.3.
     */
    public static float numberFontCharacterWidth() {
        float mappedCharacterWidth = 62.0f;
        //BitmapFont stores the base size, and then multiplies by a scale factor.
        return mappedCharacterWidth * RDAssetLoader.numberFont.getScaleX();
    }

	/**
	 * Returns 0 until a score has been saved, since Preferences returns 0 for a missing integer
	 * key.
	 */
	public static int highScore() {
		return preferences.getInteger(HIGH_SCORE_TAG);
	}

	/**
	 * Writes only a strictly higher score and flushes so it is persisted at once; an equal or
	 * lower score leaves the store untouched.
	 */
	public static void setHighScore(int NewHighScore){
		if (NewHighScore > highScore()){
			preferences.putInteger(HIGH_SCORE_TAG, NewHighScore);
			preferences.flush();
		}
	}
}
