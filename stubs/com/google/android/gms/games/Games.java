// Stand-in for the games service: achievements and leaderboards screens as intents to start; unlocks and scores logged (tag "Games").
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

public class Games {
	public static final String API = "Games.API";
	public static final String SCOPE_GAMES = "games";
	public static final AchievementsApi Achievements = new AchievementsApi();
	public static final LeaderboardsApi Leaderboards = new LeaderboardsApi();

	public static class AchievementsApi {
		public Intent getAchievementsIntent(GoogleApiClient client) {
			client.checkConnected();
			return new Intent("com.google.android.gms.games.stub.SHOW_ACHIEVEMENTS");
		}

		/**
		 * Only logs the id; the games service records the unlock for the signed-in player.
		 */
		public void unlock(GoogleApiClient client, String id) {
			client.checkConnected();
			Log.d("Games", "unlock " + id);
		}
	}

	public static class LeaderboardsApi {
		public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
			client.checkConnected();
			return new Intent("com.google.android.gms.games.stub.SHOW_LEADERBOARDS");
		}

		/**
		 * Only logs; no score reaches a leaderboard.
		 */
		public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			client.checkConnected();
			Log.d("Games", "score " + leaderboardId + "=" + score);
		}
	}
}
