package com.vallaren.interfaces;

// Platform-specific services (sign-in, leaderboard, score submission and sharing)
// implemented by each launcher.

public interface ActionResolver {
    void getLeaderboardGPGS();
    boolean getSignedInGPGS();
    void loginGPGS();
    /**
     * Called at most once per finished game, and only for a new high score.
     */
    void submitScoreGPGS(int score);
    void share(Integer score);
}
