/*
 * Drives whole games on the headless setup from RDTestGame: each test builds a fresh RDGame with a
 * chosen stored high score, steps its screen in fixed frames, moves the robot directly and reads
 * private fields by reflection. It covers asset loading and disposal, level choice by direction,
 * tilt steering, level transitions and scoring, and how game over compares the score with the
 * stored high score.
 */
package com.vallaren.robodash;

import static com.vallaren.RDTestGame.field;
import static com.vallaren.RDTestGame.endGame;
import static com.vallaren.RDTestGame.render;
import static com.vallaren.RDTestGame.start;
import static com.vallaren.RDTestGame.world;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.vallaren.gamenodes.RDLaser;
import com.vallaren.gamenodes.RDPlatform;
import com.vallaren.gamenodes.RDRobot;
import com.vallaren.gameworld.RDGameWorld;
import com.vallaren.gameworld.RDLevelDirection;
import com.vallaren.helpers.RDAssetLoader;
import com.vallaren.helpers.RDLevelFactory;
import com.vallaren.screens.RDGameScreen;

public class RDGameTest {

	@Test
	public void startLoadsAssetsAndRestsTheRobotOnTheMenuPlatform() {
		// A null resolver and a stored high score of 0; on the menu the score is -1, and the first
		// level passed makes it 0.
		RDGame game = start(null, 0);
		assertNotNull(RDAssetLoader.shareButtonPressed);
		assertNotNull(RDAssetLoader.buttonPress);
		assertTrue(game.getScreen() instanceof RDGameScreen);
		RDGameWorld world = world(game);
		assertEquals(Integer.valueOf(-1), world.getCurrentScore());
		assertTrue(world.getShouldRenderMainMenuElements());
		assertFalse(world.getGameOver());

		// After two seconds of frames the robot has settled: its y plus half its height meets the
		// platform's y within one unit, and it is in the middle of the world.
		render(game, 120);
		RDPlatform platform = world.getPlatformArray().get(0);
		RDRobot robot = world.getRobot();
		assertEquals(platform.getY(), robot.getY() + robot.getHeight() / 2, 1);
		assertEquals(world.getWorldWidth() / 2, robot.getX(), 1);
	}

	@Test
	public void disposeFreesEveryTextureThatStartLoaded() {
		// The managed texture count is global, so the test compares against the count before start
		// rather than against zero.
		int before = Texture.getNumManagedTextures();
		RDGame game = start(null, 0);
		assertTrue(Texture.getNumManagedTextures() > before);
		game.dispose();
		assertEquals(before, Texture.getNumManagedTextures());
	}

	@Test
	public void factoryHandsOutEachDirectionWithMirrors() {
		// Draws 100 prototypes for each direction; the ids seen must be exactly 1 to 3 and their
		// mirrors, 5000 higher.
		RDLevelFactory factory = field(world(start(null, 0)), "levelFactory");
		Set<Integer> ids = new HashSet<Integer>();
		for (int i = 0; i < 100; i++) {
			for (RDLevelDirection direction : RDLevelDirection.values()) {
				ids.add(factory.randomLevelPrototype(direction).getLevelId());
			}
		}
		assertEquals(new HashSet<Integer>(Arrays.asList(1, 2, 3, 5001, 5002, 5003)), ids);
	}

	@Test
	public void tiltSteersTheRobotWithinTheWorld() {
		RDGame game = start(null, 0);
		RDGameWorld world = world(game);
		RDRobot robot = world.getRobot();
		Input input = Gdx.input;
		// A plain mock that reports an accelerometer with a Y reading of 3; the finally block puts
		// the shared input back so later tests can still click.
		Gdx.input = mock(Input.class);
		when(Gdx.input.isPeripheralAvailable(Input.Peripheral.Accelerometer)).thenReturn(true);
		when(Gdx.input.getAccelerometerY()).thenReturn(3f);
		try {
			for (float reading : new float[] {4, -4}) {
				// Each reading starts from a new game, then runs 240 frames, four seconds,
				// checking every frame that the robot's centre stays at least half a width inside
				// the world.
				world.transitionToNewGame();
				when(Gdx.input.getAccelerometerX()).thenReturn(reading);
				for (int i = 0; i < 240; i++) {
					render(game, 1);
					assertTrue(robot.getX() >= robot.getWidth() / 2 && robot.getX() <= world.getWorldWidth() - robot.getWidth() / 2);
				}
				// -(4 * (1 + 3) * 0.5) = -8 of the 12 allowed, so 20 of the 30 degrees
				assertEquals(reading > 0, robot.getIsFacingLeft());
				// Reading 4 gives 20 degrees and -4 gives -20, and a positive reading ends at the
				// left edge, a negative one at the right.
				assertEquals(5 * reading, robot.getRotation(), 0.001f);
				assertEquals(reading > 0 ? robot.getWidth() / 2 : world.getWorldWidth() - robot.getWidth() / 2, robot.getX(), 0.001f);
			}
		} finally {
			Gdx.input = input;
		}
	}

	@Test
	public void passingTheBottomScrollsInTheNextLevel() {
		RDGame game = start(null, 0);
		RDGameWorld world = world(game);
		world.getRobot().setPosition(30, world.getWorldHeight() - 1);
		render(game, 1);
		// One frame after passing the bottom the transition has begun and the score has gone from
		// -1 to 0.
		assertTrue(world.getTransitioning());
		assertEquals(Integer.valueOf(0), world.getCurrentScore());
		assertTrue(Arrays.asList(1, 5003).contains(world.activeLevel().getLevelId()));

		// Renders until the marker's y falls below the world offset, at most 120 frames; by then
		// the transition is over and every laser of the new level runs.
		for (int i = 0; i < 120 && world.getMarker().getY() >= world.getWorldOffset(); i++) {
			render(game, 1);
		}
		assertFalse(world.getTransitioning());
		for (RDLaser laser : world.activeLevel().getLasersArray()) {
			assertTrue(laser.isRunning());
		}

		BitmapFont font = RDAssetLoader.numberFont;
		// The font is wrapped in a spy to check that the score is drawn; it is restored in the
		// finally block because it is shared by later tests.
		RDAssetLoader.numberFont = spy(font);
		try {
			// A second pass raises the score to 1, which is then drawn as "1".
			world.getRobot().setPosition(world.getWorldWidth() / 2, world.getWorldHeight() - 1);
			render(game, 1);
			assertTrue(world.getShouldRenderScore());
			verify(RDAssetLoader.numberFont).draw(any(Batch.class), eq("1"), anyFloat(), anyFloat());
		} finally {
			RDAssetLoader.numberFont = font;
		}
	}

	@Test
	public void laserEndsTheGameAndOnlyAHigherScoreIsANewHighScore() {
		// The stored high score is 1 and endGame(game, 2) scores 2, so the first round is a new
		// high score; the second only ties 2, so it is not, and the stored value stays 2.
		RDGame game = start(null, 1);
		RDGameWorld world = world(game);
		for (int round = 0; round < 2; round++) {
			world.transitionToNewGame();
			endGame(game, 2);
			assertTrue(world.getGameOver());
			assertEquals(round == 0, world.getNewHighScore());
			assertEquals(2, RDAssetLoader.highScore());
		}
	}

	@Test
	public void gameOverMenuShowsScoresAndTheNewHighScoreBoard() {
		RDGame game = start(null, 0);
		RDGameWorld world = world(game);
		Image board = field(game.getScreen(), "scoreboardImage");
		for (int round = 0; round < 2; round++) {
			world.transitionToNewGame();
			endGame(game, 1);
			// One more frame lets the screen fill its labels after game over.
			render(game, 1);
			assertEquals("1", ((Label) field(game.getScreen(), "scoreLabel")).getText().toString());
			assertEquals("1", ((Label) field(game.getScreen(), "highScoreLabel")).getText().toString());
			// Round one's 1 beats the stored 0 and shows the new-score board; round two only ties
			// and shows the plain one.
			assertSame(round == 0 ? RDAssetLoader.newScoreboard : RDAssetLoader.scoreboard, ((TextureRegionDrawable) board.getDrawable()).getRegion());
		}
	}
}
