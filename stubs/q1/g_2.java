// Stand-in for Media3 WebvttCueParser.WebvttCueInfoBuilder (c text, a() toCueBuilder).
package q1;

import n0.a_2;

public final class g_2 {
    public CharSequence c;

    public a_2 a() {
        a_2 builder = new a_2();
        builder.a = c;
        return builder;
    }
}
