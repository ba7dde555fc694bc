/*
 * Stand-in for Google Play services' Result (sign-in service: plain stand-in): what a
 * PendingResult gives back, with its status.
 */
package com.google.android.gms.common.api;

public interface Result {
    Status getStatus();
}
