/*
 * Stand-in for Google Play games' Achievement (sign-in service: plain stand-in): one achievement
 * of the player as the in-memory achievements service holds it.
 */
package com.google.android.gms.games.achievement;

public class Achievement {
    public static final int TYPE_STANDARD = 0;
    public static final int TYPE_INCREMENTAL = 1;

    private final String achievementId;
    private final int type;
    private final int currentSteps;
    private final boolean unlocked;

    Achievement(String achievementId, int type, int currentSteps, boolean unlocked) {
        this.achievementId = achievementId;
        this.type = type;
        this.currentSteps = currentSteps;
        this.unlocked = unlocked;
    }

    public String getAchievementId() {
        return achievementId;
    }

    public int getType() {
        return type;
    }

    public int getCurrentSteps() {
        return currentSteps;
    }

    public boolean isUnlocked() {
        return unlocked;
    }
}
