// Stand-in for Media3 Cue.Builder (a text, a() build).
package n0;

public final class a_2 {
    public CharSequence a;

    public b_2 a() {
        return new b_2(a);
    }
}
