/*
 * Stand-in for Google Play games' SnapshotMetadataChange (sign-in service: plain stand-in). The
 * project commits with an empty change, which keeps the saved game's metadata as it is, so the
 * in-memory saved games keep no metadata.
 */
package com.google.android.gms.games.snapshot;

public class SnapshotMetadataChange {

    private SnapshotMetadataChange() {
    }

    public static final class Builder {
        public SnapshotMetadataChange build() {
            return new SnapshotMetadataChange();
        }
    }
}
