/*
 * Stand-in for KTPlay's user (community service: plain stand-in): the community account a game
 * user is logged in as.
 */
package com.ktplay.open;

public class KTUser {
    private final String userId;

    public KTUser(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
