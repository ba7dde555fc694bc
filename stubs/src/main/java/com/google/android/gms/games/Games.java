/*
 * Stand-in for Google Play games' entry point (sign-in service: plain stand-in that lets the code
 * run). Its services keep what they are given in memory for this process: leaderboard scores,
 * achievement steps and unlocks, and saved-game snapshots.
 */
package com.google.android.gms.games;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.snapshot.Snapshots;
import com.google.android.gms.games.stats.Stats;
import com.google.android.gms.games.video.Videos;

public final class Games {
    public static final Api API = new Api("Games.API");
    public static final Leaderboards Leaderboards = new Leaderboards();
    public static final Achievements Achievements = new Achievements();
    public static final Snapshots Snapshots = new Snapshots();
    public static final Stats Stats = new Stats();
    public static final Videos Videos = new Videos();

    private Games() {
    }

    /** Status for a call that needs a connected client. */
    public static Status statusFor(GoogleApiClient client) {
        return client != null && client.isConnected()
                ? Status.SUCCESS : new Status(GamesStatusCodes.STATUS_CLIENT_RECONNECT_REQUIRED, "client not connected");
    }

    /** Like every call that goes to the service, it needs a connected client and throws without one. */
    public static PendingResult<Status> signOut(GoogleApiClient client) {
        if (client == null || !client.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
        return new PendingResult<Status>(statusFor(client));
    }
}
