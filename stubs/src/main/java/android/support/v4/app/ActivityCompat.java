/*
 * Small working replacement for the support library's ActivityCompat (not served here), built on
 * the framework's own calls.
 */
package android.support.v4.app;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

public class ActivityCompat {

    /**
     * From Android 6.0 the framework asks the user. Before it, permissions are granted at install
     * time, so their current state goes straight to the activity's result callback.
     */
    public static void requestPermissions(final Activity activity, final String[] permissions, final int requestCode) {
        if (Build.VERSION.SDK_INT >= 23) {
            activity.requestPermissions(permissions, requestCode);
            return;
        }
        final int[] grantResults = new int[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            grantResults[i] = ContextCompat.checkSelfPermission(activity, permissions[i]);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Called on any activity; the library calls only an
                // OnRequestPermissionsResultCallback.
                activity.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        });
    }
}
