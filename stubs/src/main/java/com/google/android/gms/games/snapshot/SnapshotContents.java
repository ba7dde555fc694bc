/*
 * Stand-in for Google Play games' SnapshotContents (sign-in service: plain stand-in): the bytes
 * of an open saved game.
 */
package com.google.android.gms.games.snapshot;

import java.io.IOException;
import java.util.Arrays;

public class SnapshotContents {
    private byte[] data;

    SnapshotContents(byte[] data) {
        this.data = data;
    }

    public synchronized boolean writeBytes(byte[] content) {
        data = Arrays.copyOf(content, content.length);
        return true;
    }

    public byte[] readFully() throws IOException {
        return bytes();
    }

    synchronized byte[] bytes() {
        return Arrays.copyOf(data, data.length);
    }
}
