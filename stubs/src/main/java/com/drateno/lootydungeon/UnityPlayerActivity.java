/*
 * Stand-in for the Unity-generated base activity (plain stand-in; the engine is not rebuilt).
 * In a Unity export this class hosts the engine's view; here there is no engine, so it shows an
 * empty frame where that view would be. The lifecycle calls that Yodo1Activity overrides (start,
 * resume, pause, stop, destroy, activity results, new intents, permission results) go on to
 * Activity unchanged.
 */
package com.drateno.lootydungeon;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class UnityPlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
    }
}
