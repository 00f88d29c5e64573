// Stand-in for a library callback interface (no member of it is called here).
package tasks;

public interface PlayVerseListener {
}
