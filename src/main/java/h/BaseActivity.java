package h;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
    /** getLifecycle() (short name, as h.j_2 callers use it). */
    public final androidx.lifecycle.Lifecycle m = getLifecycle();

    /** getSupportFragmentManager(). */
    public final androidx.fragment.app.FragmentManager l() {
        return getSupportFragmentManager();
    }

    /** registerForActivityResult(contract, callback), handed back as the app's launcher type. */
    public final e.g_2 j(androidx.activity.result.contract.ActivityResultContract contract,
            androidx.activity.result.ActivityResultCallback callback) {
        return new e.g_2(registerForActivityResult(contract, callback));
    }
}
