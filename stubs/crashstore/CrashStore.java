// Stand-in for Crashlytics' session file store (filesDir, persistEvent).
package crashstore;

import java.io.File;

public class CrashStore {
    public File filesDir;

    public void persistEvent(Throwable error, Thread thread, String type, Object metadata, boolean fatal) {
    }
}
