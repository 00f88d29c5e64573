// Stand-in for Play Services DynamiteModule.VersionPolicy.IVersions (A remote version, j local version).
package m2;

import android.content.Context;

public interface c_2 {
    int A(Context context, String moduleId, boolean forceStaging);

    int j(Context context, String moduleId);
}
