package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for Cloud Firestore's DocumentReference (see FirebaseFirestore): get() reads the
 * document on the main thread; a missing document gives a snapshot that does not exist.
 */
public class DocumentReference {
    private final String collectionPath;
    private final String id;

    DocumentReference(String collectionPath, String id) {
        this.collectionPath = collectionPath;
        this.id = id;
    }

    public Task<DocumentSnapshot> get() {
        return Tasks.call(TaskExecutors.MAIN_THREAD, () -> {
            for (DocumentSnapshot document : FirebaseFirestore.readCollection(collectionPath)) {
                if (document.getId().equals(id)) {
                    return document;
                }
            }
            return new DocumentSnapshot(id, null);
        });
    }
}
