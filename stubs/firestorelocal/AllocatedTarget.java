// Stand-in for Firestore LocalStore.AllocateQueryHolder.
package firestorelocal;

public class AllocatedTarget {
    public int targetId;
    public TargetData targetData;
}
