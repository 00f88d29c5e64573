// Stand-in for Media3 Id3Decoder.FramePredicate.
package V3;

public interface i {
}
