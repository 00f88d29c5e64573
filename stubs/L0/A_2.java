// Stand-in for Media3 SeekMap.SeekPoints.
package L0;

public final class A_2 {
    public final C_2 a;
    public final C_2 b;

    public A_2(C_2 first, C_2 second) {
        this.a = first;
        this.b = second;
    }
}
