package result;

import androidx.activity.result.ActivityResultLauncher;

/** ActivityResultLauncher under the name SoraActivity and MainUpdateListener use; V(x) is launch(x). */
public abstract class ResultLauncher extends ActivityResultLauncher {
    public final void V(Object input) {
        launch(input);
    }
}
