/*
 * Immutable key and label pair, equal only when both fields match. toString returns just the
 * label, so list widgets that call toString display the label.
 */
package app.quran.ui;

import java.util.Objects;

public final class NamePair {
  public final String key;
  public final String label;

  public NamePair(String key, String label) {
    this.key = key;
    this.label = label;
  }

  @Override
  public final boolean equals(Object other) {
    return other instanceof NamePair && ((NamePair) other).label.equals(this.label) &&
            ((NamePair) other).key.equals(this.key);
  }

  @Override
  public final int hashCode() {
    return Objects.hash(key, label);
  }

  @Override
  public final String toString() {
    return label;
  }

}
