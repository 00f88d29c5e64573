/*
 * On click, builds a plain-text share of an aya's tafseer followed by a more-links line. The
 * singular or plural text is chosen by the stored translation preference. A share chooser opens
 * only when the aya number is positive, and the tafseer dialog is dismissed afterwards in either
 * case.
 */
package app.quran.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.fennedex.quranmoyasar.R;

import app.log.AppUtils;

public final class ShareClickListener implements View.OnClickListener {
  public final AyahAdapter owner;
  public final String soraName;
  public final String ayaNumber;
  public final String singularText;
  public final String pluralText;
  public final String tag;

  public ShareClickListener(
          AyahAdapter owner,
          String soraName,
          String ayaNumber,
          String singularText,
          String pluralText,
          String tag,
          TranslationInfo translationInfo,
          TranslationInfo other
  ) {
        this.owner = owner;
        this.soraName = soraName;
        this.ayaNumber = ayaNumber;
        this.singularText = singularText;
        this.pluralText = pluralText;
        this.tag = tag;
  }

  @Override
  public final void onClick(View view) {
    Context context = owner.activity;

    String key = context.getString(R.string.translation_pref_key);


    String defaultTr = context.getString(R.string.translation_val_simple);
    // An empty stored value falls back to the simple value, so the comparison below picks
    // singularText. Any other stored value picks pluralText.
    String translation = owner.prefs.getString(key, defaultTr);

    // Fall back to the default when the stored value is empty
    if (translation.isEmpty()) {
      translation =
              context.getString(R.string.translation_val_simple);
    }

    String moreLinks = AppUtils.toArabicDigits(
            context.getString(R.string.text_more_link,
                    soraName,
                    ayaNumber
            )
    );


    String text = (translation.equals(
            context.getString(R.string.translation_val_simple)
    ))
            ?
            context.getString(R.string.tafseer_order_aya, singularText)
            :
            context.getString(R.string.tafseer_order_aya, pluralText);
    text = text + "\n\n" + moreLinks;

    AppUtils.unescapeQuotes(tag);

    // A null aya number, 0 or a negative number skips the chooser, but the dialog is still
    // dismissed below.
    if (ayaNumber != null && (Integer.parseInt(ayaNumber) > 0)) {
      Intent sendIntent = new Intent();
      sendIntent.setAction(Intent.ACTION_SEND);
      sendIntent.setType("text/plain");
      // The subject and chooser title format the aya number and sora name into filename_pref, and
      // the whole string then has its digits converted to Arabic.
      String filenameTitle = context.getString(R.string.filename_pref,
              ayaNumber,
              soraName
      );
      filenameTitle = AppUtils.toArabicDigits(filenameTitle);
      sendIntent.putExtra(Intent.EXTRA_SUBJECT, filenameTitle);
      sendIntent.putExtra(Intent.EXTRA_TEXT, text);

      context.startActivity(Intent.createChooser(sendIntent, filenameTitle));
    }
    owner.tafseerDialog.dismiss();
  }
}
