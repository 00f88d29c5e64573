package pathparser;

import android.graphics.Path;

import androidx.core.graphics.PathParser;

/**
 * Stand-in for AndroidX PathParser.PathDataNode, whose constructors are package-private: one path
 * command with its parameters. applyTo hands the segments to the real PathParser to draw them.
 */
public final class PathSegment {
    public char type;
    public float[] params;

    public PathSegment(char type, float[] params) {
        this.type = type;
        this.params = params;
    }

    public PathSegment(PathSegment other) {
        this.type = other.type;
        this.params = other.params.clone();
    }

    public static void applyTo(PathSegment[] segments, Path path) {
        StringBuilder data = new StringBuilder();
        for (PathSegment segment : segments) {
            data.append(segment.type);
            for (int i = 0; i < segment.params.length; i++) {
                data.append(i == 0 ? "" : ",").append(segment.params[i]);
            }
            data.append(' ');
        }
        PathParser.PathDataNode.nodesToPath(PathParser.createNodesFromPathData(data.toString()), path);
    }
}
