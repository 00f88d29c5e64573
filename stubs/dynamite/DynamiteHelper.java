// Stand-in for a Play Services Dynamite static helper object.
package dynamite;

public final class DynamiteHelper {
}
