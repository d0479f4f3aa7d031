// Stand-in for Google Play games services (not rebuilt): achievements and leaderboards are kept
// in memory for the connected player, and their screens are started as intents.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class Games {
    public static final Api API = new Api();
    public static final AchievementsApi Achievements = new AchievementsApi();
    public static final LeaderboardsApi Leaderboards = new LeaderboardsApi();

    private Games() {
    }

    public static final class AchievementsApi {
        public final Set<String> unlocked = new HashSet<String>();

        public Intent getAchievementsIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
        }

        public void unlock(GoogleApiClient client, String id) {
            // Drops a call without a connection silently, where Play games services throw
            // IllegalStateException.
            if (client.isConnected()) {
                unlocked.add(id);
            }
        }
    }

    public static final class LeaderboardsApi {
        public final Map<String, Long> scores = new HashMap<String, Long>();

        public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS");
        }

        public void submitScore(GoogleApiClient client, String id, long score) {
            // Keeps only the highest score per id; real leaderboards may rank lower scores higher.
            if (client.isConnected() && (!scores.containsKey(id) || scores.get(id) < score)) {
                scores.put(id, score);
            }
        }
    }
}
