/*
 * Stand-in ad network (ad service: plain stand-in that lets the code run) behind the four
 * AdvertAdapterStub classes, advert code "Stub": interstitial, IAP interstitial, banner and
 * splash. No ad is fetched or drawn. Every answer comes on the main thread, through the callback
 * of the show call. A full-screen ad is ready once the activity is created; showing it reports
 * display and then close, and the next one is ready after the close. Showing while none is ready
 * reports a load error. A banner is reported displayed when shown and closed when it is removed;
 * a banner that is not on screen cannot be removed, and removing it reports nothing.
 */
package com.drateno.stubs;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.drateno.advert.video.Yodo1VideoCallback;

public class StubAdvert {
    public static final String CODE = "Stub";
    private static final String TAG = "StubAdvert";

    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean ready;
    /** The callback of the banner on screen, null while none is shown. */
    private Yodo1VideoCallback banner;

    /** The activity is created: a full-screen ad is fetched. */
    public void load() {
        main.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
            }
        });
    }

    public void showFullScreen(final Yodo1VideoCallback callback) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!ready) {
                    callback.onAdError(Yodo1VideoCallback.ADVERT_ERROR_LOADED_FAILED, "no ad loaded", CODE);
                    return;
                }
                ready = false;
                callback.onEvent(Yodo1VideoCallback.ADVERT_EVENT_DISPLAY, CODE);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        ready = true;
                        callback.onEvent(Yodo1VideoCallback.ADVERT_EVENT_CLOSE, CODE);
                    }
                });
            }
        });
    }

    public void showBanner(final Yodo1VideoCallback callback) {
        main.post(new Runnable() {
            @Override
            public void run() {
                banner = callback;
                callback.onEvent(Yodo1VideoCallback.ADVERT_EVENT_DISPLAY, CODE);
            }
        });
    }

    public void removeBanner(final String tag) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (banner == null) {
                    Log.d(TAG, "no banner on screen to remove, tag " + tag);
                    return;
                }
                Yodo1VideoCallback shown = banner;
                banner = null;
                shown.onEvent(Yodo1VideoCallback.ADVERT_EVENT_CLOSE, CODE);
            }
        });
    }
}
