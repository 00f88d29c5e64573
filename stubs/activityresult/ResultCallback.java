// Stand-in for AndroidX ActivityResultCallback (onResult, through result.ResultCallback).
package activityresult;

public interface ResultCallback extends result.ResultCallback {
}
