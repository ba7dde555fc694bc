/*
 * Stand-in for Google Play services' exception for services that are missing (sign-in service:
 * plain stand-in). Declared by AdvertisingIdClient.getAdvertisingIdInfo, as its caller expects.
 */
package com.google.android.gms.common;

public class GooglePlayServicesNotAvailableException extends Exception {
    public final int errorCode;

    public GooglePlayServicesNotAvailableException(int errorCode) {
        super("Google Play services not available: " + errorCode);
        this.errorCode = errorCode;
    }
}
