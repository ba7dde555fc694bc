/*
 * Stand-in for Google Play games' saved-games service (sign-in service: plain stand-in). Keeps
 * each saved game's bytes in memory under its name: open gives a copy to write into, commit
 * stores it, so a save then a load gives the data back. One device, one player: no conflicts. A
 * saved game stays open until it is committed or discarded, and cannot be opened again before.
 */
package com.google.android.gms.games.snapshot;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Snapshots {

    public static class OpenSnapshotResult implements Result {
        private final Status status;
        private final Snapshot snapshot;

        OpenSnapshotResult(Status status, Snapshot snapshot) {
            this.status = status;
            this.snapshot = snapshot;
        }

        @Override
        public Status getStatus() {
            return status;
        }

        public Snapshot getSnapshot() {
            return snapshot;
        }

        /** Set only on a conflict, which this single-device service never has. */
        public String getConflictId() {
            return null;
        }
    }

    public static final int STATUS_SNAPSHOT_CONTENTS_UNAVAILABLE = 4002;

    private final Map<String, byte[]> saved = new HashMap<String, byte[]>();
    private final Set<String> open = new HashSet<String>();

    /**
     * Play games throws when the client is not connected; this stub's calls give a failed status
     * or return instead.
     */
    public synchronized PendingResult<OpenSnapshotResult> open(GoogleApiClient client, String fileName, boolean createIfNotFound) {
        Status status = Games.statusFor(client);
        Snapshot snapshot = null;
        if (status.isSuccess() && open.contains(fileName)) {
            status = new Status(STATUS_SNAPSHOT_CONTENTS_UNAVAILABLE, "saved game " + fileName + " is still open");
        } else if (status.isSuccess()) {
            byte[] data = saved.get(fileName);
            if (data != null || createIfNotFound) {
                snapshot = new Snapshot(fileName, data != null ? data : new byte[0]);
                open.add(fileName);
            } else {
                status = new Status(GamesStatusCodes.STATUS_SNAPSHOT_NOT_FOUND, "no saved game " + fileName);
            }
        }
        return new PendingResult<OpenSnapshotResult>(new OpenSnapshotResult(status, snapshot));
    }

    public synchronized PendingResult<Status> commitAndClose(GoogleApiClient client, Snapshot snapshot, SnapshotMetadataChange change) {
        Status status = Games.statusFor(client);
        if (status.isSuccess()) {
            saved.put(snapshot.getUniqueName(), snapshot.getSnapshotContents().bytes());
            open.remove(snapshot.getUniqueName());
        }
        return new PendingResult<Status>(status);
    }

    public synchronized void discardAndClose(GoogleApiClient client, Snapshot snapshot) {
        if (Games.statusFor(client).isSuccess()) {
            open.remove(snapshot.getUniqueName());
        }
    }

    /** Keeps the chosen snapshot as the saved game and gives it back open. */
    public synchronized PendingResult<OpenSnapshotResult> resolveConflict(GoogleApiClient client, String conflictId, Snapshot snapshot) {
        Status status = commitAndClose(client, snapshot, null).await();
        if (status.isSuccess()) {
            open.add(snapshot.getUniqueName());
        }
        return new PendingResult<OpenSnapshotResult>(new OpenSnapshotResult(status, status.isSuccess() ? snapshot : null));
    }
}
