/*
 * Sets up a headless libGDX runtime for game tests and gives them helpers to build an RDGame, step
 * its current screen, move the robot through levels into a laser and tap screen buttons. The
 * runtime and its Gdx globals are built once and shared by every later call, while each start
 * writes the stored high score and creates a fresh game. The helpers reach the world, stage and
 * buttons through private fields of the current screen, so they depend on those field names.
 */
package com.vallaren;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.lang.reflect.Field;
import java.nio.IntBuffer;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.vallaren.gamenodes.RDLaser;
import com.vallaren.gamenodes.RDRobot;
import com.vallaren.gameworld.RDGameWorld;
import com.vallaren.helpers.RDAssetLoader;
import com.vallaren.interfaces.ActionResolver;
import com.vallaren.robodash.RDGame;

/**
 * Runs the game on the headless backend with a GL mock, a 450 x 800 screen and an input that
 * keeps its processor.
 */
public class RDTestGame {
	/**
	 * Guards the one-time setup: the headless application and the Gdx globals are kept for the
	 * rest of the run, not rebuilt for each test.
	 */
	private static boolean started;

	public static RDGame start(ActionResolver resolver, int storedHighScore) {
		if (!started) {
			HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
			config.preferencesDirectory = ".prefs-test/";
			new HeadlessApplication(new ApplicationAdapter() {}, config);
			GL20 gl = mock(GL20.class);
			// Shader, program and texture creation return id 1, and the two answers below write 1
			// into the status buffer, so shader compile and link checks read as success without a
			// GPU.
			when(gl.glCreateShader(anyInt())).thenReturn(1);
			when(gl.glCreateProgram()).thenReturn(1);
			when(gl.glGenTexture()).thenReturn(1);
			doAnswer(call -> ((IntBuffer) call.getArgument(2)).put(0, 1)).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any());
			doAnswer(call -> ((IntBuffer) call.getArgument(2)).put(0, 1)).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
			// Set after the application is constructed, so these are the GL, input and graphics
			// the game sees when it is created.
			Gdx.gl = Gdx.gl20 = gl;
			// Keeps whatever processor is set on it, so click can reach the screen's input through
			// getInputProcessor.
			Gdx.input = new MockInput() {
				private InputProcessor processor;

				@Override
				public void setInputProcessor(InputProcessor processor) {
					this.processor = processor;
				}

				@Override
				public InputProcessor getInputProcessor() {
					return processor;
				}
			};
			Gdx.graphics = new MockGraphics() {
				@Override
				public int getWidth() {
					return 450;
				}

				@Override
				public int getHeight() {
					return 800;
				}
			};
			started = true;
		}
		// Runs on every call, not only the first: the preference is written and flushed before the
		// game is created, so each game starts with the high score its test chose.
		Gdx.app.getPreferences("roboDash").putInteger("highScore", storedHighScore).flush();
		RDGame game = new RDGame(resolver);
		game.create();
		return game;
	}

	@SuppressWarnings("unchecked")
	public static <T> T field(Object owner, String name) {
		try {
			// getDeclaredField looks only at the owner's own class, not its superclasses; a
			// missing field fails the test with an AssertionError.
			Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return (T) field.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	public static RDGameWorld world(RDGame game) {
		return field(game.getScreen(), "world");
	}

	public static void render(RDGame game, int frames) {
		for (int i = 0; i < frames; i++) {
			// Each frame advances a fixed 1/60 of a second, so 60 frames are one second of game
			// time.
			game.getScreen().render(1 / 60f);
		}
	}

	/** Drops the robot past the bottom at x and runs the transition to its end. */
	public static void passLevel(RDGame game, float x) {
		RDGameWorld world = world(game);
		// One unit above the world height counts as past the bottom; the first frame starts the
		// transition, and the loop renders until it ends, giving up after 120 more frames.
		world.getRobot().setPosition(x, world.getWorldHeight() - 1);
		render(game, 1);
		for (int i = 0; i < 120 && world.getTransitioning(); i++) {
			render(game, 1);
		}
	}

	/** Holds the robot on a running laser's row, on the side it sweeps in from, until it is hit. */
	public static void meetLaser(RDGame game) {
		RDGameWorld world = world(game);
		RDLaser laser = world.activeLevel().getLasersArray().get(0);
		RDRobot robot = world.getRobot();
		for (int i = 0; i < 300 && !world.getGameOver(); i++) {
			// A laser with positive x is on the right, so the robot goes to the right edge,
			// otherwise one width in from the left, on the laser's middle row; it is put back
			// every frame, for at most 300 frames or until the game is over.
			robot.setPosition(laser.getX() > 0 ? world.getWorldWidth() - robot.getWidth() : robot.getWidth(), laser.getY() + laser.getHeight() / 2);
			render(game, 1);
		}
	}

	/** Passes the given number of levels, then meets a laser. */
	public static void endGame(RDGame game, int levels) {
		// Runs levels + 1 times because the score is -1 on the menu and the first pass makes it 0:
		// endGame(game, 2) passes three levels and ends with a score of 2.
		for (int level = 0; level <= levels; level++) {
			passLevel(game, world(game).getWorldWidth() / 2);
		}
		meetLaser(game);
	}

	/** Taps the middle of one of the screen's buttons, through the current input processor. */
	public static void click(RDGame game, String button) {
		Stage stage = field(game.getScreen(), "stage");
		Actor actor = field(game.getScreen(), button);
		// The actor's centre goes from local to stage to screen coordinates, so the touch lands on
		// the middle of the button.
		Vector2 point = stage.stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
		Gdx.input.getInputProcessor().touchDown((int) point.x, (int) point.y, 0, Input.Buttons.LEFT);
		Gdx.input.getInputProcessor().touchUp((int) point.x, (int) point.y, 0, Input.Buttons.LEFT);
	}
}
