/*
 * Checks the game screen's buttons end to end: taps go through the processor-keeping input to the
 * screen's button fields, and the mocked ActionResolver records what the game asks of it. Each
 * test plays one or more games to game over with RDTestGame.endGame, then taps a button or checks
 * score submission.
 */
package com.vallaren.screens;

import static com.vallaren.RDTestGame.click;
import static com.vallaren.RDTestGame.endGame;
import static com.vallaren.RDTestGame.passLevel;
import static com.vallaren.RDTestGame.render;
import static com.vallaren.RDTestGame.start;
import static com.vallaren.RDTestGame.world;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;

import org.junit.Test;

import com.vallaren.gameworld.RDGameWorld;
import com.vallaren.interfaces.ActionResolver;
import com.vallaren.robodash.RDGame;

public class RDGameScreenTest {

	@Test
	public void playAgainReturnsToTheMenu() {
		RDGame game = start(null, 0);
		RDGameWorld world = world(game);
		// One level passed then a laser, so the game ends with a score of 0; tapping play brings
		// the score back to -1, the menu value.
		endGame(game, 0);
		assertTrue(world.getGameOver());
		click(game, "playButton");
		assertEquals(Integer.valueOf(-1), world.getCurrentScore());
		assertFalse(world.getGameOver());
	}

	@Test
	public void hiddenMenuButtonsIgnoreTapsDuringPlay() {
		RDGame game = start(null, 0);
		RDGameWorld world = world(game);
		endGame(game, 0);
		click(game, "playButton");
		// After a pass play has begun with a score of 0, and a tap where the play button sits must
		// leave it at 0.
		passLevel(game, world.getWorldWidth() / 2);
		click(game, "playButton");
		assertEquals(Integer.valueOf(0), world.getCurrentScore());
	}

	@Test
	public void aNewHighScoreIsSubmittedOncePerGame() {
		ActionResolver resolver = mock(ActionResolver.class);
		RDGame game = start(resolver, 0);
		endGame(game, 1);
		// A few frames after game over give the screen time to submit; the first game's 1 beats
		// the stored 0.
		render(game, 5);
		verify(resolver).submitScoreGPGS(1);

		click(game, "playButton");
		endGame(game, 1);
		render(game, 5);
		// verify checks for exactly one call by default, so this passes only if the second game's
		// equal score of 1 was not submitted again.
		verify(resolver).submitScoreGPGS(anyInt());

		click(game, "playButton");
		endGame(game, 2);
		render(game, 5);
		// The third game's 2 beats the best of 1 and is submitted.
		verify(resolver).submitScoreGPGS(2);
	}

	@Test
	public void shareHandsOnTheScore() {
		ActionResolver resolver = mock(ActionResolver.class);
		RDGame game = start(resolver, 0);
		endGame(game, 1);
		click(game, "sharebutton");
		// The share button passes the final score, 1, to the resolver.
		verify(resolver).share(1);
	}

	@Test
	public void leaderboardButtonOpensTheLeaderboard() {
		ActionResolver resolver = mock(ActionResolver.class);
		RDGame game = start(resolver, 0);
		endGame(game, 0);
		click(game, "gamecenterButton");
		// The leaderboard button opens the leaderboard through the resolver.
		verify(resolver).getLeaderboardGPGS();
	}
}
