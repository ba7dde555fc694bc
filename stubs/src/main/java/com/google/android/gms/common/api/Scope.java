/*
 * Stand-in for Google Play services' Scope (sign-in service: plain stand-in): an OAuth scope
 * that GoogleApiClient.Builder.addScope asks for.
 */
package com.google.android.gms.common.api;

public final class Scope {
    private final String uri;

    public Scope(String uri) {
        this.uri = uri;
    }

    @Override
    public String toString() {
        return uri;
    }
}
