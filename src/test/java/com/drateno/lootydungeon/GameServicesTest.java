/*
 * Drives Google Play sign-in, leaderboards, achievements, cloud saves and recording through the
 * game activity as the engine calls them. It then checks the JSON messages that the activity sends
 * to UnityPlayer, the activities it starts for a result, and the scores and achievements held by
 * Games. Message checks follow one pattern: clear UnityPlayer's messages, make the call, and await
 * the method's reply. awaitMessage polls for the method's latest message, parses it and clears the
 * list, so each later await sees only new replies. Sign-in can persist from an earlier test, so
 * each test starts from startSignedOut.
 */
package com.drateno.lootydungeon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.drateno.plugin.account.channel.Utils;
import com.drateno.testsupport.AppHarness;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Google Play games and cloud saves through Yodo1Activity, as the engine calls them. */
@RunWith(RobolectricTestRunner.class)
public class GameServicesTest {

    /**
     * Upper bound in milliseconds for every poll in this class, passed to AppHarness.waitFor.
     */
    private static final long WAIT = 10000;

    /** Starts the game signed out (the SDK's singletons may hold a login from an earlier test). */
    private static Yodo1Activity startSignedOut() {
        // The first clear drops messages left by earlier tests; the clear after the optional
        // logout drops that logout's own UserCenterCallback, so a test's first await sees only its
        // own reply.
        UnityPlayer.clearMessages();
        Yodo1Activity game = AppHarness.startGame();
        if (game.isLogin()) {
            game.userLogout();
            assertTrue(AppHarness.waitFor(() -> !game.isLogin(), WAIT));
        }
        UnityPlayer.clearMessages();
        return game;
    }

    private static JSONObject awaitMessage(String method) throws Exception {
        // The method name serves as the failure message, so a timeout names the callback that
        // never arrived.
        assertTrue(method, AppHarness.waitFor(() -> AppHarness.lastMessage(method) != null, WAIT));
        JSONObject message = new JSONObject(AppHarness.lastMessage(method));
        // Clearing after reading keeps a later awaitMessage for the same method from returning
        // this message again.
        UnityPlayer.clearMessages();
        return message;
    }

    @Test
    public void loginOpensAskedViewThenGamesCallsAndLogout() throws Exception {
        Yodo1Activity game = startSignedOut();
        ShadowActivity shadow = shadowOf(game);
        shadow.clearNextStartedActivities();

        // Asking for the leaderboards while signed out signs in first, then opens them.
        game.openLeaderboard("highest_floor");
        JSONObject login = awaitMessage("UserCenterCallback");
        assertTrue(login.getBoolean("isSignedIn"));
        assertEquals(1, login.getInt("resultCode"));
        assertEquals("GooglePlay", login.getString("channel"));
        assertTrue(game.isLogin());
        // The leaderboard view opens only after sign-in completes, so it is polled rather than
        // read at once; request codes expected here are 2001 for leaderboards, 2002 for
        // achievements and 1001 for the capture overlay.
        assertTrue(AppHarness.waitFor(() -> shadow.peekNextStartedActivityForResult() != null, WAIT));
        ShadowActivity.IntentForResult opened = shadow.getNextStartedActivityForResult();
        assertEquals(Leaderboards.ACTION_SHOW_LEADERBOARDS, opened.intent.getAction());
        assertEquals(2001, opened.requestCode);

        // Signed in: a mapped name opens its own board; an unknown one opens them all.
        game.openLeaderboard("total_gold");
        Intent board = shadow.getNextStartedActivityForResult().intent;
        // A known name maps to its own leaderboard id, here "total_gold" to
        // "CgkI_dungeon_lb_total_gold".
        assertEquals("CgkI_dungeon_lb_total_gold", board.getStringExtra(Leaderboards.EXTRA_LEADERBOARD_ID));
        game.openLeaderboard("no_such_board");
        // An unmapped name falls back to the all-boards view, which carries no leaderboard id
        // extra.
        assertNull(shadow.getNextStartedActivityForResult().intent.getStringExtra(Leaderboards.EXTRA_LEADERBOARD_ID));

        game.updateScore("highest_floor", 42);
        game.updateScore("no_such_board", 7);
        // Scores are posted under the mapped id: 42 for highest_floor lands on that board, while
        // the unmapped name posts nothing, not even under its raw name.
        assertEquals(Long.valueOf(42), Games.Leaderboards.getBestScore("CgkI_dungeon_lb_highest_floor"));
        assertNull(Games.Leaderboards.getBestScore("no_such_board"));

        game.achievementsUnlock("reach_floor_10", 3);
        game.achievementsUnlock("no_such_achievement", 1);
        game.openAchievements();
        assertEquals(2002, shadow.getNextStartedActivityForResult().requestCode);
        // A separate client is built and connected only to read achievements back; await blocks
        // until the load result arrives.
        GoogleApiClient client = new GoogleApiClient.Builder(game).build();
        client.connect();
        assertTrue(AppHarness.waitFor(client::isConnected, WAIT));
        AchievementBuffer achievements = Games.Achievements.load(client, true).await().getAchievements();
        boolean mapped = false;
        for (Achievement a : achievements) {
            // Unlocking with 3 steps must leave the mapped achievement at 3 steps or more, and the
            // unmapped name must never appear among the loaded ids.
            mapped |= a.getAchievementId().equals("CgkI_dungeon_ach_floor_10") && a.getCurrentSteps() >= 3;
            assertFalse(a.getAchievementId().equals("no_such_achievement"));
        }
        assertTrue(mapped);

        game.userLogout();
        JSONObject logout = awaitMessage("UserCenterCallback");
        // Logout also answers resultCode 1, with isSignedIn now false.
        assertFalse(logout.getBoolean("isSignedIn"));
        assertEquals(1, logout.getInt("resultCode"));
        assertFalse(game.isLogin());

        // Recording while signed out signs in first, then opens the capture overlay.
        assertFalse(game.recordingVideo());
        // recordingVideo returns false while signed out; the sign-in reply must follow, and then a
        // capture activity with request code 1001.
        assertTrue(awaitMessage("UserCenterCallback").getBoolean("isSignedIn"));
        assertTrue(AppHarness.waitFor(() -> shadow.peekNextStartedActivityForResult() != null, WAIT));
        assertEquals(1001, shadow.getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void cloudSaveNeedsLoginAndLoadsWhatWasSaved() throws Exception {
        Yodo1Activity game = startSignedOut();

        game.saveGameToCloud("{\"floor\":3}");
        // Signed out, both save and load answer CloudDataCallback with resultCode 0.
        assertEquals(0, awaitMessage("CloudDataCallback").getInt("resultCode"));
        game.loadGameFromCloud();
        JSONObject notLoggedIn = awaitMessage("CloudDataCallback");
        assertEquals("load", notLoggedIn.getString("type"));
        assertEquals(0, notLoggedIn.getInt("resultCode"));

        game.userLogin();
        assertTrue(awaitMessage("UserCenterCallback").getBoolean("isSignedIn"));
        game.saveGameToCloud("{\"floor\":9}");
        JSONObject saved = awaitMessage("CloudDataCallback");
        assertEquals("save", saved.getString("type"));
        // Once signed in, a save answers with type "save" and resultCode 1.
        assertEquals(1, saved.getInt("resultCode"));

        game.loadGameFromCloud();
        JSONObject loaded = awaitMessage("CloudDataCallback");
        assertEquals("load", loaded.getString("type"));
        assertEquals(1, loaded.getInt("resultCode"));
        // The load returns exactly the JSON string that was saved.
        assertEquals("{\"floor\":9}", loaded.getString("data"));

        // A load leaves the saved game closed, so it can be saved and loaded again.
        game.saveGameToCloud("{\"floor\":10}");
        assertEquals(1, awaitMessage("CloudDataCallback").getInt("resultCode"));
        game.loadGameFromCloud();
        JSONObject reloaded = awaitMessage("CloudDataCallback");
        assertEquals(1, reloaded.getInt("resultCode"));
        // The reload must return floor 10 rather than the earlier floor 9, so the second save
        // replaced the slot's contents.
        assertEquals("{\"floor\":10}", reloaded.getString("data"));

        // Started again, the game is still signed in, but its new client is not connected yet.
        AppHarness.startGame().userLogout();
        assertEquals(1, awaitMessage("UserCenterCallback").getInt("resultCode"));
    }

    @Test
    public void permissionCheckRequestsOnlyWhileAGrantablePermissionIsMissing() {
        // On a plain activity with no permissions granted, the check returns true; after
        // READ_PHONE_STATE and WRITE_EXTERNAL_STORAGE are granted, it returns false.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(Utils.dynamicCheckAndRequestPermissions(activity));
        shadowOf(activity.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertFalse(Utils.dynamicCheckAndRequestPermissions(activity));
    }
}
