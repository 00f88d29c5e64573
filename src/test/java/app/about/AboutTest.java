/*
 * Robolectric test that reaches the About screen the way a user does: it clicks the home screen's
 * about button and builds AboutActivity from the captured intent. It then checks the version label
 * and the intent that each button starts. press clicks a view and returns the next intent
 * Robolectric recorded as started, or null if there is none.
 */
package app.about;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.widget.TextView;

import app.AppStart;

import com.fennedex.quranmoyasar.AboutActivity;
import com.fennedex.quranmoyasar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Job 17: the About screen from the home screen: the version, and the intent each button sends. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    private static Intent press(AboutActivity about, int id) {
        about.findViewById(id).performClick();
        // getNextStartedActivity consumes the intent it returns, so each press sees only the
        // intent its own click started.
        return shadowOf(about).getNextStartedActivity();
    }

    @Test
    public void showsTheVersionAndSendsEachButtonsIntent() throws Exception {
        Activity main = AppStart.launch().get();
        main.findViewById(R.id.MainActivity_aboutButton).performClick();
        // Robolectric records the intent instead of starting the activity, so the test builds
        // AboutActivity itself from that intent.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), open.getComponent().getClassName());
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper();

        // The expected text is read from the package manager instead of being written in, so the
        // assertion holds whatever the version is.
        String version = about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName;
        assertEquals(version, ((TextView) about.findViewById(R.id.about_version)).getText().toString());

        Intent rate = press(about, R.id.rate_app);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The rating link must carry this app's own package name.
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=" + about.getPackageName()), rate.getData());

        Intent page = press(about, R.id.facebook_button);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(Uri.parse(about.getString(R.string.app_fb_page)), page.getData());

        // The feedback e-mail is sent only when a mail app takes mailto: links.
        ComponentName mailApp = new ComponentName("org.example.mail", "org.example.mail.Compose");
        // The filter takes SENDTO intents in the default category with a mailto scheme, which is
        // the kind the email button sends.
        IntentFilter mailto = new IntentFilter(Intent.ACTION_SENDTO);
        mailto.addCategory(Intent.CATEGORY_DEFAULT);
        mailto.addDataScheme("mailto");
        // The fake mail app is registered first and then given the mailto filter, so a mailto
        // intent resolves to a handler inside AboutActivity.
        shadowOf(about.getPackageManager()).addActivityIfNotPresent(mailApp);
        shadowOf(about.getPackageManager()).addIntentFilterForActivity(mailApp, mailto);
        Intent mail = press(about, R.id.email_button);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(Uri.parse("mailto:"), mail.getData());
        // The recipients must be exactly one address, and the subject must match the
        // about_email_subject string.
        assertArrayEquals(new String[]{"support@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(about.getString(R.string.about_email_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));

        // isFinishing is true once the back button's click has called finish.
        about.findViewById(R.id.back_home).performClick();
        assertTrue(about.isFinishing());
    }
}
