/*
 * Stand-in for Google Play services (com.google.android.gms.games.Games).
 * It is not the real library: it is written from this project's callers only.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;

/**
 * The Games API: sign-out, achievements and leaderboards. What is sent is kept on the client.
 */
public class Games {
    public static final Api API = new Api("Games.API");
    public static final Scope SCOPE_GAMES = new Scope("https://www.googleapis.com/auth/games");

    public static void signOut(GoogleApiClient client) {
        client.disconnect();
    }

    /**
     * Achievements of the signed-in player.
     */
    public static class Achievements {
        public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";

        public static void unlock(GoogleApiClient client, String achievementId) {
            client.recordAchievementUnlock(achievementId);
        }

        public static void increment(GoogleApiClient client, String achievementId, int numSteps) {
            client.recordAchievementIncrement(achievementId, numSteps);
        }

        public static Intent getAchievementsIntent(GoogleApiClient client) {
            return new Intent(ACTION_SHOW_ACHIEVEMENTS);
        }
    }

    /**
     * Leaderboards of the signed-in player.
     */
    public static class Leaderboards {
        public static final String ACTION_SHOW_LEADERBOARDS = "com.google.android.gms.games.SHOW_LEADERBOARDS";

        public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            client.recordScore(leaderboardId, score);
        }

        public static Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
            return new Intent(ACTION_SHOW_LEADERBOARDS).putExtra("leaderboardId", leaderboardId);
        }
    }
}
