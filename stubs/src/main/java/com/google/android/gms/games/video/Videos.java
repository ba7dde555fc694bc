/*
 * Stand-in for Google Play games' video capture service (sign-in service: plain stand-in).
 * Capture is supported; the capture overlay is a plain intent, and since the stand-in shows no
 * overlay of its own, the capture state reports it as not visible.
 */
package com.google.android.gms.games.video;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;

import java.util.ArrayList;
import java.util.List;

public class Videos {
    public static final String ACTION_SHOW_CAPTURE_OVERLAY = "com.google.android.gms.games.SHOW_CAPTURE_OVERLAY";

    public interface CaptureOverlayStateListener {
        void onCaptureOverlayStateChanged(int overlayState);
    }

    public static class CaptureState {
        private final boolean overlayVisible;

        CaptureState(boolean overlayVisible) {
            this.overlayVisible = overlayVisible;
        }

        public boolean isOverlayVisible() {
            return overlayVisible;
        }
    }

    public static class CaptureStateResult implements Result {
        private final Status status;
        private final CaptureState captureState;

        CaptureStateResult(Status status, CaptureState captureState) {
            this.status = status;
            this.captureState = captureState;
        }

        @Override
        public Status getStatus() {
            return status;
        }

        public CaptureState getCaptureState() {
            return captureState;
        }
    }

    private final List<CaptureOverlayStateListener> overlayListeners = new ArrayList<CaptureOverlayStateListener>();

    public boolean isCaptureSupported(GoogleApiClient client) {
        return Games.statusFor(client).isSuccess();
    }

    public PendingResult<CaptureStateResult> getCaptureState(GoogleApiClient client) {
        return new PendingResult<CaptureStateResult>(new CaptureStateResult(Games.statusFor(client), new CaptureState(false)));
    }

    public Intent getCaptureOverlayIntent(GoogleApiClient client) {
        return new Intent(ACTION_SHOW_CAPTURE_OVERLAY);
    }

    /** Kept for the overlay's state changes; the stand-in has no overlay that changes state. */
    public synchronized void registerCaptureOverlayStateChangedListener(GoogleApiClient client, CaptureOverlayStateListener listener) {
        overlayListeners.add(listener);
    }
}
