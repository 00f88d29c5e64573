/*
 * Builds a space-separated "name/version" string from a set given at construction, and describe
 * appends whatever the shared holder's set contains at call time. The holder must wrap a HashSet,
 * because describe reads it through getSnapshot.
 */
package app.versions;

import java.util.Iterator;
import java.util.Set;

public final class VersionInfo {
  public final VariantHolder store;
  public final String versionList;

  public VersionInfo(Set<LibraryVersion> versions, VariantHolder store) {
    versionList = formatVersions(versions);
    this.store = store;
  }

  /**
   * Order follows the set's iterator. Example: {a/1, b/2} gives "a/1 b/2"; an empty set gives "".
   */
  public static String formatVersions(Set<LibraryVersion> versions) {
    StringBuilder sb = new StringBuilder();
    Iterator<LibraryVersion> iter = versions.iterator();
    while (iter.hasNext()) {
      LibraryVersion libVersion = iter.next();
      sb.append(libVersion.libraryName)
        .append('/')
        .append(libVersion.version);
      if (iter.hasNext())
        sb.append(' ');
    }
    return sb.toString();
  }

  public final String describe() {
    Set<LibraryVersion> registered = store.getSnapshot();
    boolean noActive = registered.isEmpty();
    // An empty registered set returns versionList alone, so no trailing space is added.
    String active = noActive ? versionList : versionList + " " + formatVersions(registered);
    return active;
  }
}
