// Stand-in for Media3 PlayerId.
package w0;

public final class PlayerId {
}
