/*
 * Robolectric test that launches the app's launcher activity on a simulated 411×891 dp xhdpi
 * screen with native graphics, draws the window's decor view into a bitmap and saves it as a PNG.
 */
package app;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** Runs the app in Robolectric and writes a PNG of its first screen to target/screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class AppRunner {
    @Test
    public void run() throws Exception {
        Activity activity = AppStart.launch().get();
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which the setup and main-looper idle in
        // AppStart.launch have already settled.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Setting the system property screen.png overrides the output path.
        File out = new File(System.getProperty("screen.png", "target/screen.png"));
        // Parent folders are created first so the stream can open; mkdirs just returns false when
        // they already exist.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // The quality of 100 has no effect because PNG is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screen written to " + out.getAbsolutePath());
    }
}
