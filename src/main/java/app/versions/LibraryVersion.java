/*
 * Holds a library name and version as an immutable pair with value equality, so equal pairs
 * collapse to one entry in a hash set and print as a readable tag.
 */
package app.versions;

public final class LibraryVersion {
  public final String libraryName;
  public final String version;

  public LibraryVersion(String libraryName, String version) {
    this.libraryName = libraryName;
    if (version == null)
      throw new NullPointerException("Null version");
    this.version = version;
  }

  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof LibraryVersion) {
      LibraryVersion other = (LibraryVersion) o;
      if (this.libraryName.equals(other.libraryName) && this.version.equals(other.version)) {
        return true;
      }
      return false;
    }
    return false;
  }

  public final int hashCode() {
    // Mixes the name hash with the multiplier 1000003 before XOR-ing in the version hash, so
    // swapping name and version usually changes the result, while equal pairs always hash alike.
    return (((this.libraryName.hashCode() ^ 1000003) * 1000003) ^ this.version.hashCode());
  }

  public final String toString() {
    return "LibraryVersion{libraryName=" + this.libraryName + ", version=" + this.version + "}";
  }
}
