/*
 * Stand-in for Google Play services' Api token (sign-in service: plain stand-in): names a service
 * that GoogleApiClient.Builder.addApi is asked to connect.
 */
package com.google.android.gms.common.api;

public final class Api {
    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
