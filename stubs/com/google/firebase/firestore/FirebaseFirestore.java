package com.google.firebase.firestore;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Cloud Firestore's FirebaseFirestore, which no registry serves here. Its documents
 * come from a local JSON store: the file named by the system property {@value #STORE_PROPERTY},
 * read afresh by every query, shaped as {"collection path": {"document id": {field: value}}}.
 * Without that setting or that file, every query fails as an offline Firestore does.
 */
public final class FirebaseFirestore {
    public static final String STORE_PROPERTY = "firestore.local.store";

    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    private FirebaseFirestore() {}

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    /**
     * This does not check the path, while Firestore rejects null or a path with an even number of
     * segments.
     */
    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(collectionPath);
    }

    /** The documents of one collection in the store's order, by id. */
    static List<DocumentSnapshot> readCollection(String collectionPath) throws FirebaseFirestoreException {
        String storePath = System.getProperty(STORE_PROPERTY);
        if (storePath == null || !new File(storePath).isFile()) {
            throw new FirebaseFirestoreException("Failed to get documents: the client is offline (no store at "
                    + STORE_PROPERTY + "=" + storePath + ")");
        }
        List<DocumentSnapshot> documents = new ArrayList<>();
        try {
            JSONObject store = new JSONObject(new String(Files.readAllBytes(new File(storePath).toPath()),
                    StandardCharsets.UTF_8));
            JSONObject collection = store.optJSONObject(collectionPath);
            if (collection == null) {
                return documents;
            }
            for (Iterator<String> ids = collection.keys(); ids.hasNext(); ) {
                String id = ids.next();
                JSONObject fields = collection.getJSONObject(id);
                Map<String, Object> data = new LinkedHashMap<>();
                for (Iterator<String> names = fields.keys(); names.hasNext(); ) {
                    String name = names.next();
                    // A nested object or array stays a JSONObject or JSONArray here, while
                    // Firestore gives back a Map or a List.
                    Object value = fields.get(name);
                    // Firestore hands whole numbers back as Long.
                    if (value instanceof Integer) {
                        value = ((Integer) value).longValue();
                    } else if (value == JSONObject.NULL) {
                        value = null;
                    }
                    data.put(name, value);
                }
                documents.add(new QueryDocumentSnapshot(id, data));
            }
        } catch (IOException | JSONException e) {
            throw new FirebaseFirestoreException("Failed to read the store " + storePath + ": " + e.getMessage());
        }
        return documents;
    }
}
