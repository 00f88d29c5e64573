// Stand-in for the Firestore error handed to listeners.
package firestoreerrors;

import com.google.firebase.firestore.FirebaseFirestoreException;

public class ListenerError extends FirebaseFirestoreException {
    public ListenerError(String message) {
        super(message);
    }
}
