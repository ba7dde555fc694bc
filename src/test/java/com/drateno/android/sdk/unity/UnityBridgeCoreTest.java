/*
 * Exercises the Unity bridge classes the way the engine calls them. startBridge starts the game,
 * registers a listener that stores every object, method and message, and takes the account
 * listener back for the bridge. await waits for the first message sent to a given callback method,
 * removes it and parses its JSON, so tests read answers by method name while other messages stay
 * queued. The tests cover SDK init keys, account logins and achievements, the alert and exit
 * dialogs, utility answers and the share dialog. Configuration changes are undone in finally
 * blocks so later tests see the shipped values.
 */
package com.drateno.android.sdk.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;

import com.drateno.android.ops.net.Yodo1OPSBuilder;
import com.drateno.android.sdk.Yodo1Builder;
import com.drateno.android.sdk.factory.Yodo1ShareAdapterFactory;
import com.drateno.android.sdk.view.UIUtils;
import com.drateno.lootydungeon.Yodo1Activity;
import com.drateno.sdk.share.ShareAdapterStub;
import com.drateno.sdk.kit.Yodo1PropertiesUtils;
import com.drateno.share.ChannelShareInfo;
import com.drateno.testsupport.AppHarness;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The UnityYodo1* bridge as the engine calls it after UnityYodo1SDK.onCreate. */
@RunWith(RobolectricTestRunner.class)
public class UnityBridgeCoreTest {

    /**
     * Milliseconds each await may wait before the test fails.
     */
    private static final long WAIT = 10000;

    /** The engine's listener: keeps what the bridge sends. */
    private final List<String[]> sent = new ArrayList<String[]>();
    private Yodo1Activity game;

    @Before
    public void startBridge() {
        game = AppHarness.startGame();
        // Messages arrive off the test thread, so every access to sent holds its lock.
        UnityYodo1SDK.onCreate(game, (object, method, message) -> {
            synchronized (sent) {
                sent.add(new String[]{object, method, message});
            }
        });
        // The game activity registered its own account listener; the engine's bridge takes it back.
        UnityYodo1UserAccount.getInstance().init();
    }

    /** Waits for the next message to that callback and takes it. */
    private JSONObject await(String method) throws Exception {
        // A one-element array lets the lambda pass the match out, since a local it captures must
        // be effectively final.
        final String[][] found = new String[1][];
        assertTrue(method, AppHarness.waitFor(() -> {
            synchronized (sent) {
                for (String[] m : sent) {
                    if (m[1].equals(method)) {
                        found[0] = m;
                        // The loop returns right after the removal, so iteration never continues
                        // over the changed list.
                        sent.remove(m);
                        return true;
                    }
                }
                return false;
            }
        }, WAIT));
        // Every call in these tests names GameObject, so each answer must be addressed to it.
        assertEquals("GameObject", found[0][0]);
        return new JSONObject(found[0][2]);
    }

    @Test
    public void onCreateStartsTheSdkAndInitSdkSetsTheGameKeys() throws Exception {
        assertSame(game, UnityYodo1SDK.getActivity());
        assertSame(game, Yodo1Builder.getInstance().getActivity());
        // The current key and region are saved so that finally can put them back with initSdk(0,
        // …).
        String key = Yodo1OPSBuilder.getInstance().getGameAppKey();
        String region = Yodo1OPSBuilder.getInstance().getGameRegionCode();
        try {
            // After initSdk the ops builder holds the key and region given, while the publish
            // channel stays GooglePlay.
            UnityYodo1SDK.getInstance().initSdk(1, "bridge-key", "bridge-region");
            assertEquals("bridge-key", Yodo1OPSBuilder.getInstance().getGameAppKey());
            assertEquals("bridge-region", Yodo1OPSBuilder.getInstance().getGameRegionCode());
            assertEquals("GooglePlay", Yodo1OPSBuilder.getInstance().getGamePublishChannelCode());
        } finally {
            UnityYodo1SDK.getInstance().initSdk(0, key, region);
        }
    }

    @Test
    public void accountLoginsStepsLogoutAndCloudWhenNotConnected() throws Exception {
        UnityYodo1UserAccount account = UnityYodo1UserAccount.getInstance();

        // Login type 1 answers resulType 3001 with code 1, and the logout that follows also
        // answers code 1.
        account.login(1, "", "GameObject", "Login");
        JSONObject device = await("Login");
        assertEquals(3001, device.getInt("resulType"));
        assertEquals(1, device.getInt("code"));
        account.logout("GameObject", "Logout");
        assertEquals(1, await("Logout").getInt("code"));

        account.login(2, "", "GameObject", "Login");
        assertEquals(1, await("Login").getInt("code"));
        // After login type 2 the account reports connected; the achievement calls below are made
        // in that state.
        assertTrue(account.isConnected());
        account.achievementsUnlock("bridge_steps", 2);
        account.achievementsUnlock("bridge_steps", 3);
        account.getAchievementSteps("GameObject", "Steps");
        JSONObject steps = await("Steps");
        assertEquals(1, steps.getInt("code"));
        // Steps add up, 2 then 3 giving "5", and data arrives as a JSON string nested inside the
        // message.
        assertEquals("5", new JSONObject(steps.getString("data")).getString("bridge_steps"));

        account.logout("GameObject", "Logout");
        JSONObject logout = await("Logout");
        assertEquals(3002, logout.getInt("resulType"));
        assertEquals(1, logout.getInt("code"));
        assertFalse(account.isConnected());
        account.loadToCloud("slot1", "GameObject", "Cloud");
        JSONObject cloud = await("Cloud");
        // After logout a cloud load answers status 2 and echoes the save name it was given.
        assertEquals(2, cloud.getInt("status"));
        assertEquals("slot1", cloud.getString("saveName"));

        // Switching to another login type logs out, then logs in once with the new type.
        account.login(2, "", "GameObject", "Login");
        assertEquals(1, await("Login").getInt("code"));
        // changeAccount sends two messages to Login: first a logout with resulType 3002, then the
        // new login with 3001.
        account.changeAccount(1, "", "GameObject", "Login");
        assertEquals(3002, await("Login").getInt("resulType"));
        JSONObject switched = await("Login");
        assertEquals(3001, switched.getInt("resulType"));
        assertEquals(1, switched.getInt("code"));
        // After a 500 ms pause, an empty queue shows that no further login or logout followed.
        AppHarness.waitFor(() -> false, 500);
        assertTrue(sent.isEmpty());
    }

    @Test
    public void channelLoginFailsWhenTheUserCenterCannotBeReached() throws Exception {
        // Port 1 on localhost refuses connections, so the channel login fails with code 0; finally
        // restores the test server's URL.
        Yodo1PropertiesUtils.getInstance().putBasicConfigValue("ops_base_url", "http://127.0.0.1:1");
        try {
            UnityYodo1UserAccount.getInstance().login(0, "", "GameObject", "Login");
            JSONObject failed = await("Login");
            assertEquals(3001, failed.getInt("resulType"));
            assertEquals(0, failed.getInt("code"));
        } finally {
            Yodo1PropertiesUtils.getInstance().putBasicConfigValue("ops_base_url", AppHarness.server().baseUrl());
        }
    }

    /**
     * Depth-first search of the view tree for the first button whose text equals the given string;
     * returns null when none matches.
     */
    private static Button findButton(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = findButton(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private JSONObject exitWith(String buttonString) throws Exception {
        UnityYodo1Utils.getInstance().exit("GameObject", "Exit");
        // A never-true condition makes waitFor a 100 ms pause, giving the dialog time to appear.
        AppHarness.waitFor(() -> false, 100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Buttons are found by their shown text, read from the string resource of that name, so
        // this follows whatever strings the current locale supplies.
        findButton(dialog.getWindow().getDecorView(), UIUtils.getResString(game, buttonString)).performClick();
        assertFalse(dialog.isShowing());
        return await("Exit");
    }

    @Test
    public void utilsAnswerAndExitDialogButtons() throws Exception {
        UnityYodo1Utils utils = UnityYodo1Utils.getInstance();
        assertEquals("GooglePlay", utils.getConfigParameter("CHANNEL_CODE"));
        assertEquals("GooglePlay", utils.getPublishChannelCode());
        assertEquals("1.1.2", utils.getVersion());
        assertFalse(utils.hasMoreGame());
        // Two calls must give the same device id.
        assertEquals(utils.getDeviceId(), utils.getDeviceId());
        // getTalkingDataDeviceId gives null in this build.
        assertNull(utils.getTalkingDataDeviceId());

        utils.openReviewPage("market://details?id=com.drateno.dungeonexplorer");
        Intent review = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, review.getAction());
        assertEquals("market://details?id=com.drateno.dungeonexplorer", review.getDataString());

        utils.showAlert("Title", "Message", "OK", "Cancel", null, "GameObject", "Alert");
        AppHarness.waitFor(() -> false, 100);
        // The negative button answers "0" as the raw message, not as JSON.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue(AppHarness.waitFor(() -> !sent.isEmpty(), WAIT));
        assertEquals("0", sent.remove(0)[2]);

        // The exit dialog answers 1 for its yes button and 2 for no, and closes in both cases.
        assertEquals(1, exitWith("drateno_string_exit_yes").getInt("code"));
        assertEquals(2, exitWith("drateno_string_exit_no").getInt("code"));
    }

    private Dialog openShare() {
        UnityYodo1Share.getInstance().share("GameObject", "Share", "{\"shareText\":\"floor 9!\"}");
        AppHarness.waitFor(() -> false, 100);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void shareGoesToTheTargetPickedInTheDialog() throws Exception {
        Yodo1PropertiesUtils config = Yodo1PropertiesUtils.getInstance();
        String shipped = config.getBasicConfigValue("share_code");
        try {
            // With an empty share code, share answers resulType 4001 with code 2.
            config.putBasicConfigValue("share_code", "");
            UnityYodo1Share.getInstance().share("GameObject", "Share", "{}");
            JSONObject none = await("Share");
            assertEquals(4001, none.getInt("resulType"));
            assertEquals(2, none.getInt("code"));
        } finally {
            config.putBasicConfigValue("share_code", shipped);
        }

        // Sina and WECHAT give three targets: Sina, a WeChat chat and WeChat Moments.
        Dialog dialog = openShare();
        GridView grid = dialog.findViewById(UIUtils.getResId(game, "cashier_gv_btns_share"));
        assertEquals(3, grid.getAdapter().getCount());
        // Position 2 is the third target. The click answers code 0 with shareCode WeChatMoment and
        // closes the dialog.
        grid.performItemClick(null, 2, 2);
        JSONObject moments = await("Share");
        assertEquals(0, moments.getInt("code"));
        assertEquals("WeChatMoment", moments.getString("shareCode"));
        assertFalse(dialog.isShowing());
        // The WECHAT adapter keeps every share it received; the last one carries the text from the
        // JSON passed to share.
        List<ChannelShareInfo> wechat = ((ShareAdapterStub) Yodo1ShareAdapterFactory.getInstance().getShareAdapter("WECHAT")).shared();
        assertEquals("floor 9!", wechat.get(wechat.size() - 1).getShareText());

        dialog = openShare();
        // The exit button answers code 1 and closes the dialog.
        dialog.findViewById(UIUtils.getResId(game, "cashier_btn_share_exit")).performClick();
        assertEquals(1, await("Share").getInt("code"));
        assertFalse(dialog.isShowing());
    }
}
