package result;

import androidx.activity.result.ActivityResultCallback;

/** ActivityResultCallback under the name MainUpdateListener uses; onResult is onActivityResult. */
public interface ResultCallback extends ActivityResultCallback<Object> {
    void onResult(Object result);

    @Override
    default void onActivityResult(Object result) {
        onResult(result);
    }
}
