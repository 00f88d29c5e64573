package app.quran.ui;

import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fennedex.quranmoyasar.R;
import com.fennedex.quranmoyasar.TranslationsActivity;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import app.log.AppUtils;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Rebuilds activity.translations from the catalogue query and refreshes the adapter. It then shows
 * the matching layout and stops the refresh indicator on both the error and success paths.
 */
public final class TranslationsLoadCallback implements EventListener<QuerySnapshot> {

    public final TranslationsActivity activity;

    public TranslationsLoadCallback(TranslationsActivity a) {
        this.activity = a;
    }

    @Override
    public final void onEvent(QuerySnapshot result, FirebaseFirestoreException exception) {
        TranslationsActivity a = this.activity;
        if (exception != null) {
            // Duration 1 is Toast.LENGTH_LONG. The existing list is kept on error.
            Toast.makeText(a, a.getString(2131886711), 1).show();
            AppUtils.reportError(exception, false);
            SwipeRefreshLayout layout = a.refreshLayout;
            if (layout != null) {
                layout.setRefreshing(false);
            }
        } else {
            if (result != null) {
                // The list is cleared before refilling so a reload replaces rows instead of
                // appending. A null result without an error keeps the old rows.
                a.translations.clear();
                Iterator<QueryDocumentSnapshot> cursor = result.iterator();
                while (cursor.hasNext()) {
                    QueryDocumentSnapshot d = cursor.next();
                    String name = d.getString("name");
                    String nameForeign = d.getString("name_foreign");
                    String translator = d.getString("translator");
                    String translatorForeign = d.getString("translator_foreign");
                    String filename = d.getString("filename");
                    String url = d.getString("url");
                    String languageCode = d.getString("language_code");
                    // String.valueOf turns a numeric 3 into "3" and a null into "null".
                    String order = String.valueOf(d.get("order"));
                    String version = String.valueOf(d.get("version"));
                    // These keys must match the ones ContentAdapter's translation branch reads.
                    HashMap ayaItem = new HashMap();
                    ayaItem.put("name", name);
                    ayaItem.put("name_foreign", nameForeign);
                    ayaItem.put("translator", translator);
                    ayaItem.put("translator_foreign", translatorForeign);
                    ayaItem.put("filename", filename);
                    ayaItem.put("url", url);
                    ayaItem.put("order", order);
                    ayaItem.put("language_code", languageCode);
                    ayaItem.put("version", version);
                    a.translations.add(ayaItem);
                }
                if (a.translationsAdapter != null) {
                    a.translationsAdapter.notifyDataSetChanged();
                }
            }
            if (!a.translations.isEmpty()) {
                // The switcher advances only when the wanted layout is the next view, so repeated
                // loads never toggle away from it.
                if (R.id.layout_translations == a.contentSwitcher.getNextView().getId()) {
                    a.contentSwitcher.showNext();
                }
            } else {
                if (R.id.layout_no_translations == a.contentSwitcher.getNextView().getId()) {
                    a.contentSwitcher.showNext();
                }
            }
            SwipeRefreshLayout layout = a.refreshLayout;
            if (layout != null) {
                layout.setRefreshing(false);
            }
        }
    }
}
