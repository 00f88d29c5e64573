/*
 * Exercises global search from the home screen to a verse. The dialog, found by its fragment tag,
 * takes the words; submitting starts GlobalSearchActivity with them under search_keywords, and
 * search builds that activity from the intent. list lays out the results in a very tall box so
 * every row has a holder, and highlighted joins each coloured span of a row's verse text with a
 * trailing '|'. Tests check counts and their wording, the switch between the list and the empty
 * view, and the extras a tapped row sends to SoraActivity.
 */
package app.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.RecyclerView;

import app.AppStart;
import app.quran.ui.SearchDialogFragment;

import com.fennedex.quranmoyasar.GlobalApplication;
import com.fennedex.quranmoyasar.GlobalSearchActivity;
import com.fennedex.quranmoyasar.R;
import com.fennedex.quranmoyasar.SoraActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Job 8: the home screen's search dialog, the results screen, a result opening its verse. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private static SearchDialogFragment dialog(Activity host) {
        // The same tag finds the dialog over the home screen and over the results screen.
        return (SearchDialogFragment) ((androidx.fragment.app.FragmentActivity) host)
                .getSupportFragmentManager().findFragmentByTag("GlobalSearchDialogFragment");
    }

    /** Types the words in the dialog, presses search and opens the screen it asked for. */
    private static GlobalSearchActivity search(Activity host, String words) {
        SearchDialogFragment dialog = dialog(host);
        dialog.searchInput.setText(words);
        dialog.requireView().findViewById(R.id.button_search_submit).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(GlobalSearchActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(words, intent.getStringExtra("search_keywords"));
        GlobalSearchActivity results = Robolectric.buildActivity(GlobalSearchActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return results;
    }

    private static RecyclerView list(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.result_divisor);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    private static String countLine(Activity activity) {
        return ((TextView) activity.findViewById(R.id.result_count)).getText().toString();
    }

    /** The coloured parts of a row's verse text. */
    private static String highlighted(RecyclerView list, int position) {
        CharSequence text = ((TextView) list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.search_result_title)).getText();
        // The title must be Spanned; a row with plain text would fail this cast.
        Spanned spanned = (Spanned) text;
        StringBuilder parts = new StringBuilder();
        // Each ForegroundColorSpan marks one match, so "شر|" means a single match of exactly the
        // typed word.
        for (ForegroundColorSpan span : spanned.getSpans(0, text.length(), ForegroundColorSpan.class)) {
            parts.append(text.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span))).append('|');
        }
        return parts.toString();
    }

    @Test
    public void findsAWordInTwoSurasAndOpensAVerse() throws Exception {
        Activity main = AppStart.launch().get();
        main.findViewById(R.id.MainActivity_ready_questions_button).performClick();
        ShadowLooper.idleMainLooper();

        // An empty query asks for words and starts nothing.
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        // Starts made while launching were drained just before, so the assertNull below sees only
        // what this empty submit started.
        dialog(main).requireView().findViewById(R.id.button_search_submit).performClick();
        assertEquals(main.getString(R.string.search_empty_keywords), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        GlobalSearchActivity results = search(main, "شر");
        RecyclerView list = list(results);
        // Results come from two suras, and the count line spells the number in Arabic-Indic
        // digits.
        assertEquals(5, list.getAdapter().getItemCount()); // 113:2-5 and 114:4
        assertEquals("وُجدت ٥ نتائج لـ «شر»", countLine(results));
        assertEquals("شر|", highlighted(list, 0));
        // With results, the switcher shows the list rather than the empty view.
        assertEquals(R.id.result_divisor, ((ViewSwitcher) results.findViewById(R.id.result_switcher)).getCurrentView().getId());

        // Position 4 is the last result, 114:4.
        list.findViewHolderForAdapterPosition(4).itemView.performClick();
        Intent verse = shadowOf(results).getNextStartedActivity();
        assertEquals(SoraActivity.class.getName(), verse.getComponent().getClassName());
        assertEquals("114", verse.getStringExtra("soraid"));
        assertEquals("4", verse.getStringExtra("ayaid"));
        // A row bound earlier opens its own sura's length, not the last bound row's.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Position 0 is 113:2, and sura 113 has five verses.
        assertEquals("5", shadowOf(results).getNextStartedActivity().getStringExtra("aya_count"));
        // Recitation is turned off before building SoraActivity, as the reading tests do.
        AppStart.withoutRecitation();
        SoraActivity sora = Robolectric.buildActivity(SoraActivity.class, verse).setup().get();
        // The verse count comes from the sura, so 114 gives six verses even though the intent came
        // from a search result.
        assertEquals(6, sora.ayaCount);
    }

    @Test
    public void aFoldedLetterFormStillMatches() throws Exception {
        Activity main = AppStart.launch().get();
        main.findViewById(R.id.MainActivity_ready_questions_button).performClick();
        ShadowLooper.idleMainLooper();

        // Typed with a bare alif, stored with a hamza above it (112:1 and 112:4).
        GlobalSearchActivity results = search(main, "احد");
        RecyclerView list = list(results);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("وُجدت نتيجتان لـ «احد»", countLine(results));
        // The highlight shows the stored spelling with the hamza, not the typed bare alif;
        // position 1 is 112:4.
        assertEquals("أحد|", highlighted(list, 1));
    }

    @Test
    public void noMatchShowsTheEmptyStateAndSearchesAgain() throws Exception {
        Activity main = AppStart.launch().get();
        main.findViewById(R.id.MainActivity_ready_questions_button).performClick();
        ShadowLooper.idleMainLooper();

        GlobalSearchActivity results = search(main, "زكريا");
        assertEquals(0, list(results).getAdapter().getItemCount());
        // With no results the switcher shows the empty view and the message repeats the words in
        // quotes.
        assertEquals(R.id.empty_view, ((ViewSwitcher) results.findViewById(R.id.result_switcher)).getCurrentView().getId());
        assertEquals("لا توجد نتائج لـ «زكريا»",
                ((TextView) results.findViewById(R.id.emptyView)).getText().toString());

        // Search again: the dialog opens over the results, holding the same words.
        results.findViewById(R.id.setting_search).performClick();
        // Runs the dialog's posted show before looking it up on the results screen.
        ShadowLooper.idleMainLooper();
        assertEquals("زكريا", dialog(results).searchInput.getText().toString());

        // Back finishes the results screen instead of returning to the dialog.
        results.findViewById(R.id.search_back).performClick();
        assertTrue(results.isFinishing());
    }
}
