// Stand-in for Firestore AsyncEventListener (muted, delegate).
package firestorecore;

import com.google.firebase.firestore.EventListener;

public class MutableEventListener {
    public volatile boolean muted;
    public EventListener delegate;
}
