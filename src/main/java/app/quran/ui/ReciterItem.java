/*
 * Value type for a reciter. equals and hashCode use both fields, and toString gives the name
 * alone.
 */
package app.quran.ui;

import java.util.Objects;

/**
 * One reciter of the `audio` table: the sub-folder of its files and its display name. Spinners
 * show the name; two items are equal when both fields are.
 */
public final class ReciterItem {
    /** The reciter's audio sub-folder. */
    public final String path;
    public final String name;

    public ReciterItem(String subfolder, String name) {
        // The constructor's subfolder argument is stored as path.
        this.path = subfolder;
        this.name = name;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ReciterItem)) {
            return false;
        }
        ReciterItem item = (ReciterItem) other;
        // Null fields match null, so two items with the same path and null names are equal.
        return Objects.equals(path, item.path) && Objects.equals(name, item.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(path, name);
    }

    @Override
    public String toString() {
        // Returns null when name is null.
        return name;
    }
}
