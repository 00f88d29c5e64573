// Stand-in for Firestore TargetCache (targets by id, running maxima, count; metadata is not stored).
package firestorelocal;

import java.util.HashMap;

public class TargetCache {
    public final HashMap<Integer, TargetData> targets = new HashMap<>();
    public int highestTargetId;
    public long highestSequenceNumber;
    public long targetCount;

    public void addTarget(TargetData target) {
        // The maxima and the count stay unchanged, unlike Firestore.
        targets.put(target.targetId, target);
    }

    public void saveMetadata() {
    }
}
