// Stand-in for Play Services DynamiteModule.VersionPolicy.IVersions (remote and local module versions).
package dynamite;

import android.content.Context;

public interface VersionPolicyIVersions {
    int getRemoteVersion(Context context, String moduleId, boolean forceStaging);

    int getLocalVersion(Context context, String moduleId);
}
