package com.vallaren.desktop;

import com.badlogic.gdx.Gdx;
import com.vallaren.interfaces.ActionResolver;

/**
 * Stand-in for the Google Play Games sign-in and leaderboard and for the phone's share sheet,
 * which the desktop lacks. Each call logs one line, so a run shows what the game asked for.
 */
public class RDDesktopActionResolver implements ActionResolver {

	private static final String CLASS_TAG = "RDDesktopActionResolver";
	private boolean signedIn;
	private int bestScore;

	@Override
	public void getLeaderboardGPGS() {
		Gdx.app.log(CLASS_TAG, "leaderboard: best score " + bestScore);
	}

	@Override
	public boolean getSignedInGPGS() {
		Gdx.app.log(CLASS_TAG, "signed in: " + signedIn);
		return signedIn;
	}

	@Override
	public void loginGPGS() {
		signedIn = true;
		Gdx.app.log(CLASS_TAG, "signed in");
	}

	@Override
	public void submitScoreGPGS(int score) {
		bestScore = Math.max(bestScore, score);
		Gdx.app.log(CLASS_TAG, "score submitted: " + score + ", best " + bestScore);
	}

	@Override
	public void share(Integer score) {
		Gdx.app.log(CLASS_TAG, "would share: \"My robot dropped through " + score + " levels.\"");
	}
}
