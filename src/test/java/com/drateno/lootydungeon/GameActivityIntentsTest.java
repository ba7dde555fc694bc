/*
 * Checks the intents and feedback that the game activity produces for sharing, rating the game,
 * reporting its version and showing a toast. Each test starts the game with AppHarness.startGame,
 * calls one method, then reads the next started activity from Robolectric's shadow and checks its
 * action, type, data and extras. Both sharing tests pass that intent through shared, which checks
 * the chooser wrapper and hands back the inner send intent.
 */
package com.drateno.lootydungeon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.drateno.testsupport.AppHarness;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Sharing through the system chooser, rateGame, getVersion and showToast. */
@RunWith(RobolectricTestRunner.class)
public class GameActivityIntentsTest {

    /**
     * Asserts that chooser is an ACTION_CHOOSER titled title that wraps an ACTION_SEND intent with
     * FLAG_ACTIVITY_NEW_TASK set, and returns that inner intent for the caller's own checks; with
     * no title extra, toString on null throws and the test fails.
     */
    private static Intent shared(Intent chooser, String title) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(title, chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue((send.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return send;
    }

    @Test
    public void shareMessageOffersPlainTextInChooser() {
        Yodo1Activity game = AppHarness.startGame();

        game.shareMessage("Share with", "Dungeon Explorer", "I reached floor 10!");

        Intent send = shared(shadowOf(game).getNextStartedActivity(), "Share with");
        assertEquals("text/plain", send.getType());
        assertEquals("Dungeon Explorer", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("I reached floor 10!", send.getStringExtra(Intent.EXTRA_TEXT));
        // A text-only share must carry no stream extra; the image share below checks that extra
        // instead.
        assertFalse(send.hasExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void shareMessageWithImageAttachesTheFile() throws Exception {
        Yodo1Activity game = AppHarness.startGame();
        // The file is written into the app's cache directory with three arbitrary bytes, so it
        // exists when it is shared.
        File pic = new File(game.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(pic)) {
            out.write(new byte[]{1, 2, 3});
        }

        game.shareMessageWithImage("Share with", "My hero", "Look at this", pic.getAbsolutePath());

        Intent send = shared(shadowOf(game).getNextStartedActivity(), "Share with");
        assertEquals("image/*", send.getType());
        // The stream is expected as the file Uri of the picture's absolute path, built with
        // Uri.fromFile.
        assertEquals(Uri.fromFile(pic), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("Look at this", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateGameOpensStorePageAndVersionAndToastWork() {
        Yodo1Activity game = AppHarness.startGame();

        game.rateGame();
        Intent view = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The expected store address is read from the rate_url string resource, so editing that
        // resource does not break the test.
        assertEquals(Uri.parse(game.getString(R.string.rate_url)), view.getData());

        assertEquals(BuildConfig.VERSION_NAME, game.getVersion());

        game.showToast("Saved");
        // The toast is not read at once: waitFor idles the main looper between checks for up to
        // 2000 ms until the latest toast text is "Saved".
        assertTrue(AppHarness.waitFor(() -> "Saved".equals(ShadowToast.getTextOfLatestToast()), 2000));
    }
}
