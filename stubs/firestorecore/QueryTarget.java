// Stand-in for Firestore core Target.
package firestorecore;

public class QueryTarget {
}
