/*
 * Runs the user center, region list, game update and activation code calls against the operations
 * server from AppHarness. Every listener and callback appends one line of text to results. await
 * takes the oldest line after waiting up to 10 s, so each step checks exactly one answer, in
 * arrival order. Account names carry nanoTime so that registrations from earlier runs on the same
 * server do not collide.
 */
package com.drateno.android.sdk.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.drateno.android.sdk.callback.Yodo1AccountListener;
import com.drateno.android.sdk.callback.Yodo1VerifyCodeCallback;
import com.drateno.android.sdk.constants.LoginType;
import com.drateno.lootydungeon.Yodo1Activity;
import com.drateno.sdk.adapter.callback.Yodo1ResultCallback;
import com.drateno.testsupport.AppHarness;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Publisher accounts, the region list, the game update and the activation code check, on the operations server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OpsUserCenterTest {
    /**
     * Synchronized because SDK callbacks add answers while the test thread polls and removes them.
     */
    private final List<String> results = Collections.synchronizedList(new ArrayList<String>());

    /**
     * Each event is recorded as its kind, result code and error code, for example "login Success
     * 0" or "regist Failed 11".
     */
    private final Yodo1AccountListener accounts = new Yodo1AccountListener() {
        public void onLogin(LoginType t, Yodo1ResultCallback.ResultCode r, int e) { results.add("login " + r + " " + e); }
        public void onSwitchAccount(LoginType t, Yodo1ResultCallback.ResultCode r, int e) { results.add("switch " + r + " " + e); }
        public void onLogout(Yodo1ResultCallback.ResultCode r, int e) { results.add("logout " + r + " " + e); }
        public void onRegist(Yodo1ResultCallback.ResultCode r, int e) { results.add("regist " + r + " " + e); }
    };

    /**
     * Records the result code and the server's message; uidOf parses that message as the JSON
     * reply.
     */
    private final Yodo1ResultCallback callback = new Yodo1ResultCallback() {
        @Override
        public void onResult(ResultCode resultCode, String msg) {
            results.add(resultCode + " " + msg);
        }
    };

    /**
     * Takes the first queued line, so an unexpected extra answer shows up as a mismatch at the
     * next await.
     */
    private String await() {
        assertTrue(AppHarness.waitFor(() -> !results.isEmpty(), 10000));
        return results.remove(0);
    }

    private static String uidOf(String result) throws Exception {
        // The JSON starts after the first space, which follows the result code. In "Success {…}"
        // the rest is the reply, and data.uid is read from it.
        return new JSONObject(result.substring(result.indexOf(' ') + 1)).getJSONObject("data").getString("uid");
    }

    /**
     * Registering does not log in; the login that follows sets the current user, whose ops uid is
     * returned.
     */
    private String registerAndLogin(String account) {
        Yodo1UserCenter.registerDrateno(account, "secret");
        assertEquals("regist Success 0", await());
        Yodo1UserCenter.loginDrateno(account, "secret");
        assertEquals("login Success 0", await());
        return Yodo1UserCenter.getUser().getOpsUid();
    }

    @Test
    public void accountsAndGuestConversion() throws Exception {
        Yodo1Activity game = AppHarness.startGame();
        Yodo1UserCenter.init(accounts);
        String tag = Long.toString(System.nanoTime());

        String first = registerAndLogin("hero" + tag);
        assertTrue(Yodo1UserCenter.isLogin());
        // Registering a name already taken fails with error 11, the same code a wrong password
        // gives below.
        Yodo1UserCenter.registerDrateno("hero" + tag, "other");
        assertEquals("regist Failed 11", await());
        Yodo1UserCenter.loginDrateno("hero" + tag, "wrong");
        assertEquals("login Failed 11", await());
        // After a failed login no user is logged in, even though one was before it.
        assertFalse(Yodo1UserCenter.isLogin());

        Yodo1UserCenter.registerDrateno("mage" + tag, "secret");
        assertEquals("regist Success 0", await());
        // Switching to the second account answers through onSwitchAccount and changes the current
        // uid.
        Yodo1UserCenter.changeAccountDrateno("mage" + tag, "secret");
        assertEquals("switch Success 0", await());
        assertFalse(first.equals(Yodo1UserCenter.getUser().getOpsUid()));

        // A guest (device login) transfers its player to an account.
        Yodo1UserCenter.login(game, LoginType.Device, null);
        assertEquals("login Success 0", await());
        // The guest uid is saved before registerAndLogin makes an account the current user.
        String guest = Yodo1UserCenter.getUser().getOpsUid();
        String account = registerAndLogin("rogue" + tag);
        // Transfer answers with the guest's uid in its data, so the player that carries on is the
        // guest's.
        Yodo1UserCenter.guestUserConvertTransfer(game, account, callback);
        String transferred = await();
        assertTrue(transferred, transferred.startsWith("Success"));
        assertEquals(guest, uidOf(transferred));

        // The device now plays an account, not a guest: neither a transfer nor a replace takes it.
        String other = registerAndLogin("bard" + tag);
        // Only the Failed prefix is checked; the message that follows is not fixed.
        Yodo1UserCenter.guestUserConvertTransfer(game, other, callback);
        assertTrue(await().startsWith("Failed"));
        Yodo1UserCenter.guestUserConvertReplace(game, other, callback);
        assertTrue(await().startsWith("Failed"));
    }

    @Test
    public void guestReplacedByAnAccount() throws Exception {
        Yodo1Activity game = AppHarness.startGame();
        Yodo1UserCenter.init(accounts);
        Yodo1UserCenter.login(game, LoginType.Device, null);
        assertEquals("login Success 0", await());
        String account = registerAndLogin("druid" + System.nanoTime());

        // Replace answers with the account's uid in its data, where a transfer gives the guest's.
        Yodo1UserCenter.guestUserConvertReplace(game, account, callback);
        String replaced = await();
        assertTrue(replaced, replaced.startsWith("Success"));
        assertEquals(account, uidOf(replaced));
        // The device now plays the account.
        Yodo1UserCenter.login(game, LoginType.Device, null);
        assertEquals("login Success 0", await());
        // A fresh device login now yields the account rather than a new guest.
        assertEquals(account, Yodo1UserCenter.getUser().getOpsUid());
    }

    @Test
    public void regionListAndGameUpdate() throws Exception {
        Yodo1Activity game = AppHarness.startGame();
        Yodo1UserCenter.init(accounts);
        // The server knows the game's regions from the requests that name one, such as a login.
        Yodo1UserCenter.login(game, LoginType.Device, null);
        assertEquals("login Success 0", await());

        // The argument "1" is passed as it stands; the check only needs the US region to appear in
        // the reply.
        Yodo1GameUtils.getRegionList("1", callback);
        String regions = await();
        assertTrue(regions, regions.startsWith("Success") && regions.contains("\"region_code\":\"US\""));

        Yodo1GameUtils.getGameUpdataInfo(callback);
        String update = await();
        assertTrue(update, update.startsWith("Success"));
        JSONObject data = new JSONObject(update.substring(update.indexOf(' ') + 1)).getJSONObject("data");
        // These are the values the server holds for this game: no update needed, and version code
        // 27.
        assertEquals(0, data.getInt("need_update"));
        assertEquals(27, data.getInt("version_code"));
    }

    @Test
    public void activationCodeRedeemsOnce() throws Exception {
        AppHarness.startGame();
        // The server issues a fresh code, so the first redemption cannot meet a code another test
        // has used.
        String code = AppHarness.server().issueActivationCode();
        Yodo1VerifyCodeCallback verify = (resultCode, errorCode, message) -> results.add(resultCode + " " + errorCode);
        Yodo1Verify.VerifyActivationcode(code, verify);
        assertEquals("Success 0", await());
        // A second use of the same code fails, with RESULT_CODE_HASUSED as its error code.
        Yodo1Verify.VerifyActivationcode(code, verify);
        assertEquals("Failed " + Yodo1VerifyCodeCallback.RESULT_CODE_HASUSED, await());
    }
}
