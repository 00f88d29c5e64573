package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Cloud Firestore's Query (see FirebaseFirestore): a listener gets the collection's
 * documents once, on the main thread, as Firestore delivers a snapshot.
 */
public class Query {
    final String path;

    Query(String path) {
        this.path = path;
    }

    public ListenerRegistration addSnapshotListener(final EventListener<QuerySnapshot> listener) {
        final boolean[] removed = {false};
        new Handler(Looper.getMainLooper()).post(() -> {
            if (removed[0]) {
                return;
            }
            QuerySnapshot snapshot;
            try {
                snapshot = new QuerySnapshot(FirebaseFirestore.readCollection(path));
            } catch (FirebaseFirestoreException e) {
                listener.onEvent(null, e);
                return;
            }
            listener.onEvent(snapshot, null);
        });
        return () -> removed[0] = true;
    }
}
