// Stand-in for Play Services TaskCompletionSource.
package taskapi;

public class TaskCompletionSource extends com.google.android.gms.tasks.TaskCompletionSource {
}
