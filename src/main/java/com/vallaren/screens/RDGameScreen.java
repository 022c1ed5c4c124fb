/*
 * Runs the game each frame: it advances the world and draws it, and while the world reports game
 * over it overlays a scene2d menu with the score, the high score and three buttons. Input is
 * switched every frame, going to the world's handler during play and to the menu stage while the
 * game is over. The constructor builds the widgets through initMainMenu. show lays them out and
 * wires the buttons, so the constructor must run first. A flag keeps a new high score from being
 * submitted more than once per game over, and the play button resets it.
 */
package com.vallaren.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.vallaren.gameworld.RDConversion;
import com.vallaren.gameworld.RDGameRenderer;
import com.vallaren.gameworld.RDGameWorld;
import com.vallaren.helpers.RDAssetLoader;
import com.vallaren.helpers.RDInputHandler;
import com.vallaren.interfaces.ActionResolver;

public class RDGameScreen implements Screen{
    private RDGameRenderer renderer;
    private RDGameWorld world;
    private RDInputHandler inputHandler;
    private float runTime;
    private Stage stage = new Stage();
    private Table table = new Table();
    private static final String CLASS_TAG = "RDGameScreen";
    private ImageButton playButton, sharebutton, gamecenterButton;
    ActionResolver actionResolver;
    private TextureRegionDrawable scoreboardDrawable, newScoreboardDrawable;
    private Label gameOverLabel, scoreLabel, highScoreLabel;
    private Image scoreboardImage;
    private float gridSize;
    /**
     * True once the current game-over's high score has been handled; it is cleared when play
     * starts a new game.
     */
    private boolean highScoreLogged;

    public RDGameScreen(ActionResolver actionResolver) {
        Gdx.app.log(CLASS_TAG, "Attached");
        this.actionResolver = actionResolver;

        float screenWidth = Gdx.graphics.getWidth();
        float screenHeight = Gdx.graphics.getHeight();

        RDConversion.setDeviceWidth(screenWidth);

        highScoreLogged = false;
        // Layout unit of one thirty-second of the screen width; a 640-pixel-wide screen gives 20
        // pixels, so the 27-unit menu rows span 540 pixels.
        gridSize = screenWidth/32f;

        world = new RDGameWorld(screenWidth, screenHeight);
        renderer = new RDGameRenderer(world);

        // Must come after gridSize and world exist, because later layout uses both, and before
        // show(), which places the widgets created here.
        initMainMenu();

        // Input handler for the game world
        inputHandler = new RDInputHandler(world);
        Gdx.input.setInputProcessor(inputHandler);
    }

    /**
     * Called when this screen should render itself.
     *
     * @param delta The time in seconds since the last render.
     */
    @Override
    public void render(float delta) {
        // Clear the current FrameBuffer on the GPU
        Gdx.gl.glClearColor(0.25f, 0.25f, 0.25f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // The renderer gets the running total of seconds, while the world only gets this frame's
        // delta.
        runTime += delta;
        world.update(delta);
        renderer.render(runTime);

        // If game is over
        if (world.getGameOver()) {
            // Without this guard, every frame spent in the game-over state would submit the score
            // again.
            if (!highScoreLogged && world.getNewHighScore()) {
                // Log high score
                if (actionResolver != null) {
                    actionResolver.submitScoreGPGS(world.getHighScore());
                }
                // Set even without platform services, so the check is not repeated every frame.
                highScoreLogged = true;
            }
            // Display the main menu with score/highscore + button
            scoreLabel.setText(world.getCurrentScore().toString());
            highScoreLabel.setText(world.getHighScore().toString());
            if (world.getNewHighScore()) {
                // Chooses between the two scoreboard images each frame based on whether a new high
                // score was reached.
                scoreboardImage.setDrawable(newScoreboardDrawable);
            } else {
                scoreboardImage.setDrawable(scoreboardDrawable);
            }
            // The menu only takes touches, updates and draws while the game is over.
            Gdx.input.setInputProcessor(stage);
            stage.act();
            stage.draw();
        } else {
            // Reassigned every frame during play, so touches return to the world as soon as a new
            // game starts.
            Gdx.input.setInputProcessor(inputHandler);
        }
    }

    @Override
    public void resize(int width, int height) {
        Gdx.app.log(CLASS_TAG, "Resizing");
    }

    @Override
    public void show() {
        Gdx.app.log(CLASS_TAG, "show called");
        // Each call adds more listeners and actors, so this screen relies on show running only
        // once.
        playButton.addListener( new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                RDAssetLoader.buttonPress.play();
                // Clearing the flag lets the next game's high score be submitted again.
                highScoreLogged = false;
                world.transitionToNewGame();
            }
        });
        sharebutton.addListener( new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                RDAssetLoader.buttonPress.play();
                // Sharing and the leaderboard do nothing beyond the click sound when no platform
                // services were supplied.
                if (actionResolver != null) {
                    actionResolver.share(world.getCurrentScore());
                }
            }
        });
        gamecenterButton.addListener( new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                RDAssetLoader.buttonPress.play();
                if (actionResolver != null) {
                    actionResolver.getLeaderboardGPGS();
                }
            }
        });
        // Rows are the title across three columns, then the scoreboard with one unit of padding
        // above and below, then share, play and leaderboard at 6 + 15 + 6 = 27 units, matching the
        // 27-unit rows above.
        table.add(gameOverLabel).size(gridSize * 27, gridSize * 2.5f).colspan(3).row();
        table.add(scoreboardImage).size(gridSize * 27, gridSize * 15).colspan(3).pad(gridSize,0,gridSize,0).row();
        table.add(sharebutton).size(gridSize * 6, gridSize * 4);
        table.add(playButton).size(gridSize * 15,gridSize * 4);
        table.add(gamecenterButton).size(gridSize * 6, gridSize * 4);
        table.setFillParent(true);
        stage.addActor(table);

        // Score labels sit at fixed positions over the scoreboard rather than in the table, raised
        // by the world's vertical offset; with a 20-pixel unit they start 60 and 340 pixels from
        // the left and are each 240 pixels wide.
        float labelWorldY = (gridSize * 13) + world.getWorldOffset();
        scoreLabel.setPosition(gridSize * 3, labelWorldY);
        scoreLabel.setSize(gridSize * 12, gridSize * 8);
        stage.addActor(scoreLabel);

        highScoreLabel.setPosition(gridSize * 17, labelWorldY);
        highScoreLabel.setSize(gridSize * 12, gridSize * 8);
        stage.addActor(highScoreLabel);
    }

    @Override
    public void hide() {
        Gdx.app.log(CLASS_TAG, "hide called");
    }

    @Override
    public void pause() {
        Gdx.app.log(CLASS_TAG, "pause called");
    }

    @Override
    public void resume() {
        Gdx.app.log(CLASS_TAG, "resume called");
    }

    @Override
    public void dispose() {
        // Only the stage and renderer are released here, while RDGame frees the shared assets
        // afterwards.
        stage.dispose();
        renderer.dispose();
    }

    private void initMainMenu() {
        // Setup fonts
        Label.LabelStyle gameOverFontStyle = new Label.LabelStyle(RDAssetLoader.gameOverFont, Color.WHITE);
        Label.LabelStyle highScoreFontStyle = new Label.LabelStyle(RDAssetLoader.highScoreFont, Color.BLACK);
        gameOverLabel = new Label("GAME OVER", gameOverFontStyle);
        gameOverLabel.setAlignment(Align.center);
        // Both score labels show "0" until the first game-over frame replaces them.
        scoreLabel = new Label("0", highScoreFontStyle);
        scoreLabel.setAlignment(Align.center);
        highScoreLabel = new Label("0", highScoreFontStyle);
        highScoreLabel.setAlignment(Align.center);

        // Setup drawables from textures
        TextureRegionDrawable gameCenterButtonDrawable = new TextureRegionDrawable(RDAssetLoader.gamecenterButton);
        TextureRegionDrawable gameCenterButtonPressedDrawable = new TextureRegionDrawable(RDAssetLoader.gamecenterButtonPressed);
        gamecenterButton = new ImageButton(gameCenterButtonDrawable, gameCenterButtonPressedDrawable);
        TextureRegionDrawable playButtonDrawable = new TextureRegionDrawable(RDAssetLoader.playButton);
        TextureRegionDrawable playButtonPressedDrawable = new TextureRegionDrawable(RDAssetLoader.playButtonPressed);
        playButton = new ImageButton(playButtonDrawable, playButtonPressedDrawable);
        TextureRegionDrawable shareButtonDrawable = new TextureRegionDrawable(RDAssetLoader.shareButton);
        TextureRegionDrawable shareButtonPressedDrawable = new TextureRegionDrawable(RDAssetLoader.shareButtonPressed);
        sharebutton = new ImageButton(shareButtonDrawable, shareButtonPressedDrawable);
        scoreboardDrawable = new TextureRegionDrawable(RDAssetLoader.scoreboard);
        newScoreboardDrawable = new TextureRegionDrawable(RDAssetLoader.newScoreboard);
        // Starts with the ordinary scoreboard, and render swaps the drawable when a new high score
        // is reached.
        scoreboardImage = new Image(RDAssetLoader.scoreboard);

        // Recomputes the same unit the constructor already set, from the current screen width.
        gridSize = Gdx.graphics.getWidth()/32f;
    }
}
