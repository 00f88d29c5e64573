// Stand-in for Media3 VideoSink.Listener (first frame rendered, frame dropped).
package video;

public interface RenderCallback {
    void postFrame();

    void stopFrame();
}
