// Stand-in for Media3 SubtitleParser.OutputOptions.
package i1;

public final class k_2 {
}
