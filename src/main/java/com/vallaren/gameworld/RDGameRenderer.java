/*
 * Draws each frame of the game world with a y-down orthographic camera sized to the world's width
 * and height, shared by a SpriteBatch and a ShapeRenderer. render opens one batch pass and draws
 * the background, the menu phone and logo while they apply, then the robot, the lasers, the
 * platforms and the score, so later draws land on top. renderMarker and renderGameArea open their
 * own ShapeRenderer passes and are not part of that batch. The renderer reads all positions from
 * RDGameWorld on every call and keeps no game state of its own.
 */
package com.vallaren.gameworld;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.vallaren.gamenodes.RDLaser;
import com.vallaren.gamenodes.RDLogo;
import com.vallaren.gamenodes.RDMarker;
import com.vallaren.gamenodes.RDPlatform;
import com.vallaren.gamenodes.RDRobot;
import com.vallaren.gamenodes.RDRotatePhone;
import com.vallaren.helpers.RDAssetLoader;

import java.util.ArrayList;

public class RDGameRenderer {
	static final String CLASS_TAG = "RDGameRenderer";

	private RDGameWorld world;
	private OrthographicCamera camera;
	private SpriteBatch batcher;
	private ShapeRenderer shapeRenderer;
	
	public RDGameRenderer(RDGameWorld world) {
		Gdx.app.log(CLASS_TAG, "Attached");
		this.world = world;
		RDAssetLoader.setNumberFontScaleFactorFromWorldSize(this.world.getWorldSize());
		this.camera = new OrthographicCamera();
		// Passing true flips the y axis so (0, 0) is the top-left corner and y grows downward,
		// matching the world's coordinates.
		this.camera.setToOrtho(true, this.world.getWorldWidth(), this.world.getWorldHeight());
		
		this.batcher = new SpriteBatch();
		// The camera is never moved after this, so both projection matrices are set once here.
		this.batcher.setProjectionMatrix(camera.combined);
		
		this.shapeRenderer = new ShapeRenderer();
		this.shapeRenderer.setProjectionMatrix(this.camera.combined);
	}

	public void render(float runtime) {
		Gdx.app.log(CLASS_TAG, "render");
		
		batcher.begin();
			// The background is drawn with blending off, and blending is turned back on for the
			// sprites that need alpha.
			batcher.disableBlending();
				batcher.draw(RDAssetLoader.background ,0.0f, 0.0f, world.getWorldWidth(), RDAssetLoader.backgroundHeightForWorldWidth(world.getWorldWidth()));
			batcher.enableBlending();
			// Menu elements show only while the world's score is below 1.
			if (world.getShouldRenderMainMenuElements()) {
				renderPhoneAnimation(runtime);
				renderLogo();
			}
			
			renderRobotSprite();
			renderAllLaserSprites(runtime);
		
			// Platforms are drawn opaque and after the lasers, so they cover any laser or flare
			// pixels they overlap.
			batcher.disableBlending();
				renderAllPlatformSprites();
			batcher.enableBlending();

			// The score is drawn last so it sits above everything else in the pass.
			renderScore();
		batcher.end();
	}

	public void renderMarker() {
		RDMarker marker = world.getMarker();
		shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
			shapeRenderer.setColor(0.0f, 0.0f, 1.0f, 0.5f);
			shapeRenderer.circle(marker.getX(), marker.getY(), marker.getRadius());
		shapeRenderer.end();
	}

	public void renderGameArea() {
		Rectangle worldRect = world.getGameAreaDebugRect();
		shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
			shapeRenderer.setColor(0.0f, 1.0f, 0.0f, 0.5f);
			shapeRenderer.rect(worldRect.getX(), worldRect.getY(), worldRect.getWidth(), worldRect.getHeight());
		shapeRenderer.end();
	}

	public void renderAllLaserSprites(float runtime) {
		// getLaserArray builds a new combined list on each call, so it is fetched once before the
		// loop.
		ArrayList<RDLaser> laserArray = world.getLaserArray();
		for (int   i = 0; i < laserArray.size(); i++) {
			renderLaserSprite(laserArray.get(i), runtime);
		}
	}

	public void renderLaserSprite(RDLaser laser, float runTime) {
		batcher.draw(RDAssetLoader.laser, laser.getX(), laser.getY(), laser.getWidth(), laser.getHeight());
		// The flare only shows while the laser runs; its frame is picked from the animation by the
		// elapsed runtime.
		if (laser.isRunning()) {
			batcher.draw(RDAssetLoader.laserFlareAnimation.getKeyFrame(runTime), laser.laserFlareRect().getX(), laser.laserFlareRect().getY(), laser.laserFlareRect().getWidth(), laser.laserFlareRect().getHeight());
		}
	}
	
	public void renderLogo() {
		RDLogo logo = world.getLogo();
		batcher.draw(RDAssetLoader.logo, logo.getX(), logo.getY(), logo.getWidth(), logo.getHeight());
	}
	
	public void renderPhoneAnimation(float runTime) {
		RDRotatePhone rotatePhone = world.getRotatePhone();
		Color currentColour = batcher.getColor();
		// Draws the phone at 60% alpha, then sets alpha to 1.0 so the sprites drawn after it are
		// fully opaque.
		batcher.setColor(currentColour.r, currentColour.g, currentColour.b, 0.6f);
		batcher.draw(RDAssetLoader.phoneRotationAnimation.getKeyFrame(runTime), rotatePhone.getX(), rotatePhone.getY(), rotatePhone.getWidth(), rotatePhone.getHeight());
		batcher.setColor(currentColour.r, currentColour.g, currentColour.b, 1.0f);
	}

	public void renderAllPlatformSprites() {
		ArrayList<RDPlatform> platformArray = world.getPlatformArray();
		for (int   i = 0; i < platformArray.size(); i++) {
			renderPlatformSprite(platformArray.get(i));
		}
	}
	
	public void renderPlatformSprite(RDPlatform platform) {
		batcher.draw(RDAssetLoader.platform, platform.getX(), platform.getY(), platform.getWidth(), platform.getHeight());
		// The detail is a square whose side equals the platform height, placed at the platform's
		// left edge.
		batcher.draw(RDAssetLoader.platformDetail, platform.getX(), platform.getY(), platform.getHeight(), platform.getHeight());
	}

	public void renderRobotSprite() {
		RDRobot robot = world.getRobot();
		TextureRegion robotTexture;
		if (robot.getIsFacingLeft()) {
			robotTexture = RDAssetLoader.robotLeft;
		} else {
			robotTexture = RDAssetLoader.robotRight;
		}
		
		// The robot's x and y are its centre, so half the size is subtracted for the corner and
		// the origin is half the size, which makes the rotation turn about the centre at scale 1.
		batcher.draw(
				robotTexture,                                                    
				robot.getX() - robot.getWidth() / 2,                         
				robot.getY() - robot.getHeight() / 2,
				robot.getWidth() / 2, robot.getHeight() / 2,                 
				robot.getWidth(), robot.getHeight(),  								
				1, 1,												     
				robot.getRotation()                                              
		);
	}

	public void renderScore() {
		// The world allows the score only during a level transition and once the score is above 0.
		if (this.world.getShouldRenderScore()) {
			String currentScore = "" + this.world.getCurrentScore();

			// Centres the digits on the score point: a two-digit score whose characters are 10
			// wide starts 10 units left of the point.
			RDAssetLoader.numberFont.draw(batcher, currentScore, this.world.getScorePoint().x - (RDAssetLoader.numberFontCharacterWidth() * currentScore.length() / 2), this.world.getScorePoint().y);
		}
	}

	/**
	 * Frees the batch and shape renderer that this renderer created in its constructor.
	 */
	public void dispose() {
		batcher.dispose();
		shapeRenderer.dispose();
	}
}
