/*
 * Robolectric tests that reach Settings from the home screen and check that a saved dark mode and
 * text size hold at the next start and in the sura reader. openSettings builds SettingsActivity
 * from the intent the home button recorded, and openSura with verseRow builds the reader and
 * forces its list to bind rows; TranslationsTest reuses all three. The default night mode is
 * static, so each test starts with AppCompat's screen registry emptied and ends with the mode
 * following the system again.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;

import app.AppStart;

import com.fennedex.quranmoyasar.GlobalApplication;
import com.fennedex.quranmoyasar.R;
import com.fennedex.quranmoyasar.SettingsActivity;
import com.fennedex.quranmoyasar.SoraActivity;
import com.fennedex.quranmoyasar.TranslationsActivity;
import com.google.android.material.slider.Slider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Settings from the home screen: the saved theme and text size are the ones the app and the reader use. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Robolectric records the started intent but opens nothing, so the screen is built from that
     * intent and run through create, start and resume.
     */
    static SettingsActivity openSettings() throws Exception {
        Activity home = AppStart.launch().get();
        home.findViewById(R.id.MainActivity_settingsButton).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return settings;
    }

    static View verseRow(SoraActivity sora, int position) {
        RecyclerView list = sora.findViewById(R.id.rvVerses);
        // A RecyclerView binds no rows until it is measured and laid out; in this 1080 by 1920
        // frame only rows that fit get holders, and any other position gives null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens a sura, with no recitation. */
    static SoraActivity openSura(String sura) {
        AppStart.withoutRecitation();
        Intent intent = new Intent(GlobalApplication.instance, SoraActivity.class).putExtra("soraid", sura);
        SoraActivity sora = Robolectric.buildActivity(SoraActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return sora;
    }

    /**
     * A theme change recreates every screen AppCompat still knows; screens left by earlier test
     * classes belong to a finished looper and cannot be recreated, so they are forgotten first.
     */
    @Before
    public void forgetScreensOfEarlierTests() throws Exception {
        // A renamed private field makes getDeclaredField throw and fails every test here;
        // get(null) reads the field because it is static.
        java.lang.reflect.Field delegates = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        delegates.setAccessible(true);
        ((java.util.Collection<?>) delegates.get(null)).clear();
    }

    @After
    public void followTheSystemAgain() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    @Test
    public void savedThemeAndTextSizeAreTheOnesTheAppAndTheReaderUse() throws Exception {
        SettingsActivity settings = openSettings();
        ((Spinner) settings.findViewById(R.id.activity_settings_settings_mode_spinner)).setSelection(1);
        // The looper is run so the selection has reached the screen before selectedMode is read;
        // index 1 is the choice that saving turns into MODE_NIGHT_YES.
        ShadowLooper.idleMainLooper();
        assertEquals(1, settings.selectedMode);
        ((Slider) settings.findViewById(R.id.activity_settings_first_text_size_slider)).setValue(30);
        assertEquals("30", ((TextView) settings.findViewById(R.id.activity_settings_first_text_size_value)).getText().toString());

        settings.findViewById(R.id.activity_settings_save_settings).performClick();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // Saving hands the caller the result code held in the result_code_settings resource and
        // finishes the screen.
        assertEquals(settings.getResources().getInteger(R.integer.result_code_settings), shadowOf(settings).getResultCode());
        assertTrue(settings.isFinishing());

        // The next start applies the saved theme.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        // Running the application's onCreate again on the same instance stands for a fresh start,
        // so after the reset only the stored setting can bring dark mode back.
        GlobalApplication.instance.onCreate();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // Reset again so the reader opens under the default mode and only the saved text size is
        // under test.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);

        TextView verse = verseRow(openSura("1"), 0).findViewById(R.id.textAyah);
        // At a scaled density of 1.0, 30 sp is 30 px, and at 2.0 it is 60 px; the 0.01 tolerance
        // allows for float rounding.
        float thirtySp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 30, verse.getResources().getDisplayMetrics());
        assertEquals(thirtySp, verse.getTextSize(), 0.01f);
    }

    @Test
    public void eachButtonDoesWhatItsIdNames() throws Exception {
        SettingsActivity settings = openSettings();
        // The view with this id is expected to open the system notification settings for this
        // app's package.
        settings.findViewById(R.id.activity_settings_banner_ad_layout).performClick();
        Intent notifications = shadowOf(settings).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, notifications.getAction());
        assertEquals(settings.getPackageName(), notifications.getStringExtra(Settings.EXTRA_APP_PACKAGE));

        settings.findViewById(R.id.activity_settings_settings_reload).performClick();
        assertEquals(TranslationsActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // The catalog opens over settings, which keeps running; only back finishes it.
        assertTrue(!settings.isFinishing());

        settings.findViewById(R.id.activity_settings_back).performClick();
        assertTrue(settings.isFinishing());
    }
}
