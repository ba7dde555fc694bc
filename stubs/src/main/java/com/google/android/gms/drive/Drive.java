/*
 * Stand-in for Google Play services' Drive entry point (sign-in service: plain stand-in). The
 * project only names the Drive service and its app-folder scope, which the saved games need.
 */
package com.google.android.gms.drive;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

public final class Drive {
    public static final Api API = new Api("Drive.API");
    public static final Scope SCOPE_APPFOLDER = new Scope("https://www.googleapis.com/auth/drive.appdata");

    private Drive() {
    }
}
