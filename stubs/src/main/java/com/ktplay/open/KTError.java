/*
 * Stand-in for KTPlay's error (community service: plain stand-in): a code and a description.
 */
package com.ktplay.open;

public class KTError {
    public final int code;
    public final String description;

    public KTError(int code, String description) {
        this.code = code;
        this.description = description;
    }

    @Override
    public String toString() {
        return "KTError{" + code + ", " + description + "}";
    }
}
