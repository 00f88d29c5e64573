// Stand-in for Firestore LocalStore (target id generator, persistence, target cache).
package firestorelocal;

import transport.IdGenerator;

public class LocalStore {
    public final IdGenerator targetIdGenerator = new IdGenerator();
    public final Persistence persistence = new Persistence();
    public final TargetCache targetCache = new TargetCache();

    /** Stand-in for Firestore Persistence and its reference delegate. */
    public static class Persistence {
        public long sequenceNumber;

        /**
         * Returns itself, while Firestore's persistence returns a separate reference delegate.
         */
        public Persistence referenceDelegate() {
            return this;
        }

        public long currentSequenceNumber() {
            return sequenceNumber;
        }
    }
}
