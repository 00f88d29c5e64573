// Stand-in for Media3 Subtitle.
package i1;

public interface d_2 {
}
