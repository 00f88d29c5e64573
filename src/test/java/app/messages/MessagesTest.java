/*
 * Drives the push-message path under Robolectric, from the message to the screen it opens. post
 * turns alternating key/value strings into a RemoteMessage and hands it to a newly created
 * NotificationService. opened checks the posted notification's title and channel, launches
 * MainActivity with the notification's tap intent, and returns the screen MainActivity then
 * starts. Notifications pile up in the shared NotificationManager shadow, so a test that posts
 * twice either cancels in between or picks its notification by text. The update test puts a fake
 * manager into the static update.AppUpdateFactory.component, which the @After method clears.
 */
package app.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.app.AlertDialog;

import app.AppStart;
import app.quran.ui.MainUpdateListener;
import app.quran.ui.ProgressDialogFragment;

import com.fennedex.quranmoyasar.AzkarActivity;
import com.fennedex.quranmoyasar.GlobalApplication;
import com.fennedex.quranmoyasar.MainActivity;
import com.fennedex.quranmoyasar.NotificationService;
import com.fennedex.quranmoyasar.R;
import com.fennedex.quranmoyasar.SoraActivity;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.firebase.messaging.RemoteMessage;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;


/** Jobs 22-24: a push message opens what it names, the notification prompt's answers, the in-app update. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    @After
    public void forgetTheFakeUpdateManager() {
        // Without this reset the fake from anAvailableUpdateIsDownloadedAndInstalled would stay in
        // the class-level slot and reach every later test that launches the app.
        update.AppUpdateFactory.component = null;
    }

    /** Posts the message as the messaging library hands it over and opens MainActivity from its notification. */
    private static Intent openedFrom(String... data) {
        // The notification is read back with get(0), so the caller must leave only this one
        // posted, as the cancelAll between the two posts in aPushMessageOpensTheSuraOrAzkarItNames
        // does.
        post(data);
        NotificationManager manager = GlobalApplication.instance.getSystemService(NotificationManager.class);
        return opened(shadowOf(manager).getAllNotifications().get(0));
    }

    private static void post(String... data) {
        RemoteMessage.Builder message = new RemoteMessage.Builder("app");
        // data is read two at a time as key then value, so callers pass an even count, e.g.
        // ("title", "عنوان") gives one entry; zero strings give a message with no data.
        for (int i = 0; i < data.length; i += 2) {
            message.addData(data[i], data[i + 1]);
        }
        // Each call builds and creates a new service and calls onMessageReceived on it directly,
        // so no message delivery is involved.
        Robolectric.buildService(NotificationService.class).create().get().onMessageReceived(message.build());
    }

    private static Intent opened(Notification notification) {
        assertEquals("عنوان", shadowOf(notification).getContentTitle().toString());
        // Every caller passes the same title, and every message must land on the general channel
        // named in the string resources.
        assertEquals(GlobalApplication.instance.getString(R.string.general_notifications_channel_id), notification.getChannelId());
        // getSavedIntent recovers the intent wrapped in the PendingIntent, which is what a tap
        // would send; it must go to MainActivity, which then starts the named screen.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        // The permission request is started too; the screen the message names is the app's one.
        Intent started = shadowOf(main).getNextStartedActivity();
        // Either start order is accepted: if the first intent has no component (the implicit
        // permission request), the next one is the app screen.
        return started.getComponent() != null ? started : shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void aPushMessageOpensTheSuraOrAzkarItNames() {
        // For a sura, target_id becomes the soraid extra and singular_id becomes ayaid, so "2" and
        // "255" open sura 2 at verse 255.
        Intent sora = openedFrom("title", "عنوان", "body", "نص", "click_action", "OPEN_SORA_ACTIVITY",
                "target_id", "2", "singular_id", "255");
        assertEquals(SoraActivity.class.getName(), sora.getComponent().getClassName());
        assertEquals("2", sora.getStringExtra("soraid"));
        assertEquals("255", sora.getStringExtra("ayaid"));

        // Cleared so the next openedFrom's get(0) sees only the azkar notification and not the
        // sura one from before.
        GlobalApplication.instance.getSystemService(NotificationManager.class).cancelAll();
        Intent azkar = openedFrom("title", "عنوان", "body", "نص", "click_action", "OPEN_AZKAR_ACTIVITY",
                "target_id", "1", "singular_id", "3");
        assertEquals(AzkarActivity.class.getName(), azkar.getComponent().getClassName());
        // For azkar the same two keys map to other extras: target_id "1" becomes category_id and
        // singular_id "3" becomes zekr_id.
        assertEquals("1", azkar.getStringExtra("category_id"));
        assertEquals("3", azkar.getStringExtra("zekr_id"));
    }

    @Test
    public void eachNotificationOpensItsOwnMessage() {
        post("title", "عنوان", "body", "الأولى", "click_action", "OPEN_SORA_ACTIVITY", "target_id", "2", "singular_id", "255");
        post("title", "عنوان", "body", "الثانية", "click_action", "OPEN_SORA_ACTIVITY", "target_id", "113", "singular_id", "4");
        List<Notification> posted = shadowOf(GlobalApplication.instance.getSystemService(NotificationManager.class)).getAllNotifications();
        // Two posts must stay two notifications rather than the second replacing the first.
        assertEquals(2, posted.size());
        // The list order is not relied on; the first message is found by its body text.
        Notification first = posted.stream().filter(n -> "الأولى".equals(shadowOf(n).getContentText().toString())).findFirst().get();
        Intent sora = opened(first);
        // Getting 2/255 rather than the second message's 113/4 shows that each notification's tap
        // intent keeps its own extras.
        assertEquals("2", sora.getStringExtra("soraid"));
        assertEquals("255", sora.getStringExtra("ayaid"));
    }

    @Test
    public void aRecreatedHomeDoesNotOpenTheMessageAgain() {
        post("title", "عنوان", "body", "نص", "click_action", "OPEN_SORA_ACTIVITY", "target_id", "2", "singular_id", "255");
        Notification posted = shadowOf(GlobalApplication.instance.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        // Built here instead of through opened so the controller stays at hand for recreate.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, shadowOf(posted.contentIntent).getSavedIntent()).setup();
        main.recreate();
        int suras = 0;
        // Drains every start across both creations until getNextStartedActivity returns null,
        // counting only explicit SoraActivity starts; a count of 1 means the recreated activity
        // did not act on the message again.
        for (Intent started; (started = shadowOf(main.get()).getNextStartedActivity()) != null; ) {
            if (started.getComponent() != null && SoraActivity.class.getName().equals(started.getComponent().getClassName())) suras++;
        }
        assertEquals(1, suras);
    }

    @Test
    public void aMessageWithNoDataPostsNothing() {
        // No pairs at all, so the message carries empty data and must produce no notification.
        post();
        assertTrue(shadowOf(GlobalApplication.instance.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
    }

    @Test
    public void theNotificationPromptsThreeAnswers() throws Exception {
        // Launching asks for the notification permission at once, with the request code kept in
        // the integer resources.
        MainActivity main = (MainActivity) AppStart.launch().get();
        int requestCode = main.getResources().getInteger(R.integer.permissions_req_code_id);
        assertEquals(requestCode, shadowOf(main).getLastRequestedPermission().requestCode);
        String[] permission = {"android.permission.POST_NOTIFICATIONS"};
        int[] denied = {PackageManager.PERMISSION_DENIED};

        // OK while the permission is denied opens the app's notification settings.
        main.onRequestPermissionsResult(requestCode, permission, denied);
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Run the click's posted work before checking what it started and that the dialog is gone.
        ShadowLooper.idleMainLooper();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", shadowOf(main).getNextStartedActivity().getAction());
        assertFalse(prompt.isShowing());

        // Cancel only closes it, and it comes back on the next denial.
        main.onRequestPermissionsResult(requestCode, permission, denied);
        AlertDialog second = (AlertDialog) ShadowDialog.getLatestDialog();
        // Each denial must build a new dialog, not reshow the first.
        assertTrue(second != prompt && second.isShowing());
        second.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(second.isShowing());

        // Not now is remembered: the prompt stops.
        main.onRequestPermissionsResult(requestCode, permission, denied);
        AlertDialog third = (AlertDialog) ShadowDialog.getLatestDialog();
        third.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        main.onRequestPermissionsResult(requestCode, permission, denied);
        // After Not now, a further denial leaves the latest dialog as the third, still hidden: no
        // new prompt was built.
        assertTrue(ShadowDialog.getLatestDialog() == third && !third.isShowing());
    }

    @Test
    public void anAvailableUpdateIsDownloadedAndInstalled() throws Exception {
        Context context = GlobalApplication.instance;
        FakeAppUpdateManager fake = new FakeAppUpdateManager(context);
        // The fake offers a flexible update with version code 2.
        fake.setUpdateAvailable(2, AppUpdateType.FLEXIBLE);
        // The overriding context hands the app this fake instead of a real update manager; the
        // factory's component is read when MainActivity launches, so it is set first.
        update.AppUpdateFactory.component = new update.AppUpdateComponent(new update.AppUpdateContext(context, false) {
            @Override
            public Object appUpdateManager() {
                return fake;
            }
        });
        MainActivity main = (MainActivity) AppStart.launch().get();
        // Launching the app must start the update flow, which shows the fake's confirmation
        // dialog.
        assertTrue(fake.isConfirmationDialogVisible());

        // The user accepts: the flow's result shows the progress dialog, which follows the download.
        fake.userAcceptsUpdate();
        // The test delivers the flow's result itself: -1 is Activity.RESULT_OK, passed to the same
        // listener type the app uses.
        new MainUpdateListener(main, 2).onActivityResult(new ActivityResult(-1, null));
        ShadowLooper.idleMainLooper();
        fake.downloadStarts();
        fake.setTotalBytesToDownload(200);
        fake.setBytesDownloaded(100);
        ProgressDialogFragment dialog = (ProgressDialogFragment) main.getSupportFragmentManager().findFragmentByTag("AppUpdateDialog");
        assertNotNull(dialog);
        assertEquals(View.VISIBLE, dialog.progressIndicator.getVisibility());
        // Progress is downloaded over total as a percentage: 100 of 200 bytes gives 50.
        assertEquals(50, dialog.progressIndicator.getProgress());

        // Downloaded: the success dialog, then the install that restarts the app.
        fake.downloadCompletes();
        ShadowLooper.idleMainLooper();
        // The success state reuses the AppUpdateDialog tag, so the same lookup finds it.
        ProgressDialogFragment success = (ProgressDialogFragment) main.getSupportFragmentManager().findFragmentByTag("AppUpdateDialog");
        assertTrue(success.success);
        assertFalse(fake.isInstallSplashScreenVisible());
        // The install is only started after a delay: the splash is still hidden right after the
        // download, and shows once five seconds of posted work on the main looper have run.
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(fake.isInstallSplashScreenVisible());
    }
}
