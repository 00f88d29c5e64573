package com.google.firebase.firestore;

/** Stand-in for Cloud Firestore's CollectionReference (see FirebaseFirestore). */
public class CollectionReference extends Query {
    CollectionReference(String path) {
        super(path);
    }

    /**
     * This does not check documentPath, while Firestore rejects null or a path with an even number
     * of segments.
     */
    public DocumentReference document(String documentPath) {
        return new DocumentReference(path, documentPath);
    }
}
