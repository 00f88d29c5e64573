/*
 * Receives Firestore query results for the translations list and copies each document into
 * TranslationsActivity.translations as a HashMap with the keys that ContentAdapter's translation
 * rows read. On success it also notifies the adapter and moves contentSwitcher to the list or the
 * empty layout. After either a result or an error it stops the pull-to-refresh spinner.
 */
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

public final class TranslationsLoadCallback implements EventListener<QuerySnapshot> {

    public final TranslationsActivity activity;

    public TranslationsLoadCallback(TranslationsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onEvent(QuerySnapshot result, FirebaseFirestoreException exception) {
        TranslationsActivity activity = this.activity;
        // On failure the list is left as it was, a long toast is shown and the error is reported.
        if (exception != null) {
            Toast.makeText(activity, activity.getString(R.string.translations_load_failed), Toast.LENGTH_LONG).show();
            AppUtils.reportError(exception, false);
            SwipeRefreshLayout layout = activity.refreshLayout;
            if (layout != null) {
                layout.setRefreshing(false);
            }
        } else {
            if (result != null) {
                // The list is cleared first, so each delivery replaces the rows instead of adding
                // to them.
                activity.translations.clear();
                Iterator<QueryDocumentSnapshot> documents = result.iterator();
                while (documents.hasNext()) {
                    QueryDocumentSnapshot document = documents.next();
                    String name = document.getString("name");
                    String nameForeign = document.getString("name_foreign");
                    String translator = document.getString("translator");
                    String translatorForeign = document.getString("translator_foreign");
                    String filename = document.getString("filename");
                    String url = document.getString("url");
                    String languageCode = document.getString("language_code");
                    // Unlike the other fields, order and version are read untyped and turned into
                    // text with String.valueOf, so a numeric 3 becomes "3" and an absent field
                    // becomes "null".
                    String order = String.valueOf(document.get("order"));
                    String version = String.valueOf(document.get("version"));
                    HashMap translation = new HashMap();
                    translation.put("name", name);
                    translation.put("name_foreign", nameForeign);
                    translation.put("translator", translator);
                    translation.put("translator_foreign", translatorForeign);
                    translation.put("filename", filename);
                    translation.put("url", url);
                    translation.put("order", order);
                    translation.put("language_code", languageCode);
                    translation.put("version", version);
                    activity.translations.add(translation);
                }
                if (activity.translationsAdapter != null) {
                    activity.translationsAdapter.notifyDataSetChanged();
                }
            }
            // showNext runs only when the next view is the wanted layout, so repeated results do
            // not toggle away from it; for example, a non-empty result while the list is already
            // shown leaves the switcher alone. With a null result, this check uses the previous
            // list.
            if (!activity.translations.isEmpty()) {
                if (R.id.layout_translations == activity.contentSwitcher.getNextView().getId()) {
                    activity.contentSwitcher.showNext();
                }
            } else {
                if (R.id.layout_no_translations == activity.contentSwitcher.getNextView().getId()) {
                    activity.contentSwitcher.showNext();
                }
            }
            SwipeRefreshLayout layout = activity.refreshLayout;
            if (layout != null) {
                layout.setRefreshing(false);
            }
        }
    }
}
