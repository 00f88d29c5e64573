package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Stand-in for Cloud Firestore's QuerySnapshot (see FirebaseFirestore): a query's documents. */
public class QuerySnapshot implements Iterable<QueryDocumentSnapshot> {
    private final List<QueryDocumentSnapshot> documents = new ArrayList<>();

    QuerySnapshot(List<DocumentSnapshot> documents) {
        for (DocumentSnapshot document : documents) {
            this.documents.add((QueryDocumentSnapshot) document);
        }
    }

    @Override
    public Iterator<QueryDocumentSnapshot> iterator() {
        return documents.iterator();
    }
}
