// Stand-in for Media3 Metadata.
package l0;

public final class K_2 {
}
