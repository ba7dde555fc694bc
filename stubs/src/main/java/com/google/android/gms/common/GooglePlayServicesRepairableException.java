/*
 * Stand-in for Google Play services' exception for services the user can repair (sign-in
 * service: plain stand-in). Declared by AdvertisingIdClient.getAdvertisingIdInfo, as its caller
 * expects.
 */
package com.google.android.gms.common;

/**
 * Carries no repair intent, unlike Play services, whose exception gives one for the user to fix
 * the services.
 */
public class GooglePlayServicesRepairableException extends Exception {
    private final int connectionStatusCode;

    public GooglePlayServicesRepairableException(int connectionStatusCode, String message) {
        super(message);
        this.connectionStatusCode = connectionStatusCode;
    }

    public int getConnectionStatusCode() {
        return connectionStatusCode;
    }
}
