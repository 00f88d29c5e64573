/*
 * Binds TranslationInfo entries to translation_item rows for SettingsActivity, using one binding
 * for both the closed view and the drop-down. Each row gets either its name view or its language
 * view hidden, chosen by the language code and the translator.
 */
package app.quran.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennedex.quranmoyasar.R;
import com.fennedex.quranmoyasar.SettingsActivity;

import java.util.ArrayList;

public final class TranslationListAdapter extends ArrayAdapter {

    public final SettingsActivity activity;
    /**
     * The same list passed to ArrayAdapter; bindView reads it directly and casts each element to
     * TranslationInfo.
     */
    public final ArrayList items;

    public TranslationListAdapter(SettingsActivity settingsActivity, ArrayList arrayList) {
        super(settingsActivity, R.layout.translation_item, arrayList);
        this.activity = settingsActivity;
        this.items = arrayList;
    }

    public final View bindView(int position, View convertView, ViewGroup parent) {
        View itemView = convertView;
        // A given convertView is reused as is; only a null one is inflated.
        if (itemView == null) {
            itemView = LayoutInflater.from(this.activity).inflate(R.layout.translation_item, parent, false);
        }
        TranslationInfo translationInfo = (TranslationInfo) this.items.get(position);
        TextView nameView = (TextView) itemView.findViewById(R.id.trans_name);
        TextView translatorView = (TextView) itemView.findViewById(R.id.trans_translator);
        TextView languageView = (TextView) itemView.findViewById(R.id.trans_language_name);
        nameView.setText(translationInfo.name);
        String translator = translationInfo.translator;
        translatorView.setText(translator);
        String language = translationInfo.language;
        languageView.setText(language);
        String languageCode = translationInfo.languageCode;
        // Code "en" or "so", a null code, or a blank translator hides the name and shows a
        // non-blank language. Any other code with a translator, such as "fr", shows a non-blank
        // name and hides the language.
        if (languageCode == null || languageCode.equals("en") || languageCode.equals("so") || translator == null || translator.trim().isEmpty()) {
            nameView.setVisibility(View.GONE);
            if (!language.trim().isEmpty()) {
                languageView.setVisibility(View.VISIBLE);
            }
        } else {
            if (!translationInfo.name.trim().isEmpty()) {
                nameView.setVisibility(View.VISIBLE);
            }
            languageView.setVisibility(View.GONE);
        }
        return itemView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent);
    }
}
