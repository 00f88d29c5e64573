// Stand-in for Firestore TargetIdGenerator.
package transport;

public class IdGenerator {
    public int nextId;
}
