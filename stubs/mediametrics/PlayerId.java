// Stand-in for Media3 PlayerId.
package mediametrics;

public final class PlayerId {
}
