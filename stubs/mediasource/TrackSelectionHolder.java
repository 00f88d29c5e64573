// Stand-in for a Media3 holder of the current track selection.
package mediasource;

public class TrackSelectionHolder {
    public BundleableGroup selection = new BundleableGroup();

    public BundleableGroup current() {
        return selection;
    }
}
