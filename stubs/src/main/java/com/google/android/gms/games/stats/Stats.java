/*
 * Stand-in for Google Play games' player stats service (sign-in service: plain stand-in). The
 * project only checks whether loading the player's stats succeeded, which it does for a
 * connected client.
 */
package com.google.android.gms.games.stats;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;

public class Stats {

    public static class LoadPlayerStatsResult implements Result {
        private final Status status;

        LoadPlayerStatsResult(Status status) {
            this.status = status;
        }

        @Override
        public Status getStatus() {
            return status;
        }
    }

    public PendingResult<LoadPlayerStatsResult> loadPlayerStats(GoogleApiClient client, boolean forceReload) {
        // Unlike the Play games result, this one carries only a status and no player stats.
        return new PendingResult<LoadPlayerStatsResult>(new LoadPlayerStatsResult(Games.statusFor(client)));
    }
}
