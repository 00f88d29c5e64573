package app.quran.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennedex.quranmoyasar.R;
import com.fennedex.quranmoyasar.SettingsActivity;

import java.util.ArrayList;

/**
 * Spinner adapter for TranslationInfo items. The closed view and the dropdown share one layout.
 */
public final class TranslationListAdapter extends ArrayAdapter {

    public final SettingsActivity activity;
    public final ArrayList items;

    public TranslationListAdapter(SettingsActivity settingsActivity, ArrayList arrayList) {
        super(settingsActivity, R.layout.translation_item, arrayList);
        this.activity = settingsActivity;
        this.items = arrayList;
    }

    /**
     * Reuses view when one is given, otherwise inflates translation_item. Every item must be a
     * TranslationInfo.
     */
    public final View bindView(int i, View view, ViewGroup viewGroup) {
        View viewInflate = view;
        if (viewInflate == null) {
            viewInflate = LayoutInflater.from(this.activity).inflate(R.layout.translation_item, viewGroup, false);
        }
        TranslationInfo translationInfo = (TranslationInfo) this.items.get(i);
        TextView textView = (TextView) viewInflate.findViewById(R.id.trans_name);
        TextView textView2 = (TextView) viewInflate.findViewById(R.id.trans_translator);
        TextView textView3 = (TextView) viewInflate.findViewById(R.id.trans_language_name);
        textView.setText(translationInfo.name);
        String str = translationInfo.translator;
        textView2.setText(str);
        String str2 = translationInfo.language;
        textView3.setText(str2);
        String str3 = translationInfo.languageCode;
        // For a null, "en" or "so" language code, or a null or blank translator, the name is
        // hidden and the language is shown if non-blank. Otherwise the name is shown if non-blank
        // and the language is hidden.
        if (str3 == null || str3.equals("en") || str3.equals("so") || str == null || str.trim().isEmpty()) {
            textView.setVisibility(View.GONE);
            if (!str2.trim().isEmpty()) {
                textView3.setVisibility(View.VISIBLE);
            }
        } else {
            if (!translationInfo.name.trim().isEmpty()) {
                textView.setVisibility(View.VISIBLE);
            }
            textView3.setVisibility(View.GONE);
        }
        return viewInflate;
    }

    @Override
    public View getDropDownView(int i, View view, ViewGroup viewGroup) {
        return bindView(i, view, viewGroup);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        return bindView(i, view, viewGroup);
    }
}
