// Stand-in for Media3 Id3Decoder (V decodes a tag; this one decodes no frames).
package Z0;

import l0.K_2;

public final class h_2 {
    public final V3.i predicate;

    public h_2(V3.i predicate) {
        this.predicate = predicate;
    }

    public K_2 V(int size, byte[] data) {
        return null;
    }
}
