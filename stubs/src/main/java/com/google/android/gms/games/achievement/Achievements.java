/*
 * Stand-in for Google Play games' achievements service (sign-in service: plain stand-in). Keeps
 * the player's achievements in memory: an achievement that is incremented is an incremental one
 * and adds up its steps; one that is unlocked is a standard one, unlocked. The achievements
 * screen is a plain intent.
 */
package com.google.android.gms.games.achievement;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps each achievement in memory by id; a disconnected client makes increment and unlock return
 * silently, unlike Play games, which throws IllegalStateException.
 */
public class Achievements {
    public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";

    public static class LoadAchievementsResult implements Result {
        private final Status status;
        private final AchievementBuffer achievements;

        LoadAchievementsResult(Status status, AchievementBuffer achievements) {
            this.status = status;
            this.achievements = achievements;
        }

        @Override
        public Status getStatus() {
            return status;
        }

        public AchievementBuffer getAchievements() {
            return achievements;
        }
    }

    private final Map<String, Achievement> achievements = new LinkedHashMap<String, Achievement>();

    public synchronized void increment(GoogleApiClient client, String id, int numSteps) {
        if (client == null || !client.isConnected()) {
            return;
        }
        Achievement old = achievements.get(id);
        // Steps add up without limit and never unlock the achievement, unlike Play games, which
        // caps them at the total steps and unlocks it there.
        int steps = (old != null ? old.getCurrentSteps() : 0) + numSteps;
        achievements.put(id, new Achievement(id, Achievement.TYPE_INCREMENTAL, steps, old != null && old.isUnlocked()));
    }

    public synchronized void unlock(GoogleApiClient client, String id) {
        if (client == null || !client.isConnected()) {
            return;
        }
        Achievement old = achievements.get(id);
        achievements.put(id, new Achievement(id, old != null ? old.getType() : Achievement.TYPE_STANDARD,
                old != null ? old.getCurrentSteps() : 0, true));
    }

    public synchronized PendingResult<LoadAchievementsResult> load(GoogleApiClient client, boolean forceReload) {
        Status status = Games.statusFor(client);
        ArrayList<Achievement> list = new ArrayList<Achievement>();
        if (status.isSuccess()) {
            list.addAll(achievements.values());
        }
        return new PendingResult<LoadAchievementsResult>(new LoadAchievementsResult(status, new AchievementBuffer(list)));
    }

    public Intent getAchievementsIntent(GoogleApiClient client) {
        return new Intent(ACTION_SHOW_ACHIEVEMENTS);
    }
}
