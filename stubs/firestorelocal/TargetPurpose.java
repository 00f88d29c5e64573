// Stand-in for Firestore QueryPurpose.
package firestorelocal;

/**
 * Only LISTEN exists here, while Firestore's QueryPurpose has more values.
 */
public enum TargetPurpose {
    LISTEN
}
