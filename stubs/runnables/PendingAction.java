// Stand-in for a Media3 session task.
package runnables;

public interface PendingAction extends Runnable {
}
