// Stand-in for a Play Services Dynamite static helper object.
package e2;

public final class DynamiteHelper {
}
