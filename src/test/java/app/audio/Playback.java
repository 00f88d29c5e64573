/*
 * Holds the helpers the audio tests share, each doing by hand what Android would do on a device.
 * They open the sura screen, answer binds to a media session service with its binder, hand queued
 * start intents to a service, report a validated network and let time pass. until is the one
 * waiting loop, and done builds on it. Tests call bindable before sura so the screen's bind finds
 * the service, and call deliverStarts after whatever sent the start intents.
 */
package app.audio;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import androidx.media3.session.MediaSessionService;

import com.fennedex.quranmoyasar.GlobalApplication;
import com.fennedex.quranmoyasar.SoraActivity;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** What the audio tests share: the sura screen, the services as Android starts and binds them, and time. */
final class Playback {
    private Playback() {
    }

    static ActivityController<SoraActivity> sura(String sura) {
        // The screen reads the sura number from the soraid extra as a string.
        Intent intent = new Intent(GlobalApplication.instance, SoraActivity.class).putExtra("soraid", sura);
        ActivityController<SoraActivity> screen = Robolectric.buildActivity(SoraActivity.class, intent).setup();
        // Runs what setup() posted to the main looper, so the screen has settled when it is
        // returned.
        ShadowLooper.idleMainLooper();
        return screen;
    }

    /** Creates the media session service and answers the app's binds to it with the service's binder. */
    static <T extends MediaSessionService> ServiceController<T> bindable(Class<T> type) {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<T> service = Robolectric.buildService(type).create();
        // Only a bind with this action and class name gets the binder; onBind is called once here
        // and its binder answers every such bind.
        Intent intent = new Intent(MediaSessionService.SERVICE_INTERFACE).setClassName(app, type.getName());
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, type),
                service.get().onBind(intent));
        return service;
    }

    /** Starts the service with every intent the app has sent it so far, as Android would. */
    static <T extends Service> void deliverStarts(ServiceController<T> service) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        int id = 0;
        // getNextStartedService takes each intent off the queue, so the loop ends once every
        // intent sent so far is read; intents for other services are taken and dropped.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(service.get().getClass().getName())) {
                // Start ids count only delivered intents, 1, 2 and so on, restarting at 1 on every
                // call.
                service.withIntent(intent).startCommand(0, ++id);
            }
        }
    }

    /** The device is online with validated internet, as the download manager asks. */
    static void online() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // The capabilities attach to whatever getActiveNetwork returns at this moment.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    /** The value of a future the main looper completes. */
    static <V> V done(java.util.concurrent.Future<V> future) throws Exception {
        until("the answer", future::isDone);
        // The future is done by now, so get returns without blocking.
        return future.get();
    }

    /** Lets the main looper, the clock and the player's threads run until the condition holds. */
    static void until(String what, BooleanSupplier condition) {
        // Bounded by 60 seconds of real time, not the looper's clock.
        for (long end = System.currentTimeMillis() + 60_000; System.currentTimeMillis() < end; ) {
            // The condition is checked right after queued work runs, so a condition already met
            // returns on the first pass.
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            // Advances the main looper's clock by 10 ms so delayed messages come due; the 1 ms
            // sleep gives the player's own threads real time to run.
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }
}
