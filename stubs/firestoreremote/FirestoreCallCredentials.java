// Stand-in for Firestore FirestoreCallCredentials.
package firestoreremote;

public class FirestoreCallCredentials {
}
