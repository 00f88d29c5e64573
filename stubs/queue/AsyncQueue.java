// Stand-in for Firestore AsyncQueue (enqueue onto its executor).
package queue;

public class AsyncQueue {
    public final QueueExecutor executor = new QueueExecutor();

    /**
     * Gives no Task back, unlike Firestore's enqueue.
     */
    public void enqueue(Runnable task) {
        executor.execute(task);
    }
}
