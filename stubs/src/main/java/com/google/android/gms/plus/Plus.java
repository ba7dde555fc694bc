/*
 * Stand-in for Google+ entry point (sign-in service: plain stand-in): the Plus service name and
 * its people service.
 */
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Api;

public final class Plus {
    public static final Api API = new Api("Plus.API");
    public static final People PeopleApi = new People();

    private Plus() {
    }
}
