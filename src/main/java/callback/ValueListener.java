package callback;

import com.google.android.gms.tasks.OnSuccessListener;

/** Play services tasks' OnSuccessListener under the name MainUpdateListener uses; onValue is onSuccess. */
public interface ValueListener extends OnSuccessListener<Object> {
    void onValue(Object value);

    @Override
    default void onSuccess(Object value) {
        onValue(value);
    }
}
