// Stand-in for Media3 Timeline.
package mediacommon;

public class MediaTimeline {
}
