/*
 * Small working replacement for the support library's MultiDexApplication (not served here).
 * From Android 5.0 on the runtime loads every dex file of the app itself, so this Application
 * has nothing to install and is the framework's Application as it stands.
 */
package android.support.multidex;

import android.app.Application;

public class MultiDexApplication extends Application {
}
