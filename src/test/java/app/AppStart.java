/*
 * Test helper that starts whichever activity the manifest marks as launcher, so tests follow the
 * manifest instead of naming a class. It can also make the playback service bind without a
 * session.
 */
package app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.robolectric.RuntimeEnvironment;

import android.content.ComponentName;

import com.fennedex.quranmoyasar.PlaybackService;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/** Starts the app as Android does: the manifest's launcher activity, resolved from its intent filter. */
public final class AppStart {
    private AppStart() {
    }

    @SuppressWarnings("unchecked")
    public static ActivityController<Activity> launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        // Limiting the query to this package keeps another package's launcher from being picked.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        // The result is null when no launcher activity is declared, and the next line then throws
        // NullPointerException.
        ResolveInfo launcher = context.getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(context, launcher.activityInfo.name);
        // Class.forName throws ClassNotFoundException for a manifest name that is not on the test
        // classpath; the cast is unchecked, hence the suppression.
        Class<Activity> type = (Class<Activity>) Class.forName(launcher.activityInfo.name);
        // setup() drives create, start, post-create, resume and visible; idling the main looper
        // afterwards runs tasks those steps posted.
        ActivityController<Activity> controller = Robolectric.buildActivity(type, intent).setup();
        ShadowLooper.idleMainLooper();
        return controller;
    }

    /** No recitation: binding the playback service gives a sura screen's controller no session. */
    public static void withoutRecitation() {
        Context context = RuntimeEnvironment.getApplication();
        // Robolectric hands back a null binder for binds to this component.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(context, PlaybackService.class), null);
    }
}
