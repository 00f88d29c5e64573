/*
 * Reads the go-to dialog's state from its GotoDialogFragment host and acts on it. In mode 0 the
 * sora comes from the fragment's list at selectedIndex and the aya from the text field. The picker
 * value and aya number are checked, the pair is looked up in the aya table, and SoraActivity
 * starts only when a row exists. Each failure ends in a toast rather than an exception reaching
 * the caller.
 */
package app.quran.ui;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.fennedex.quranmoyasar.R;
import com.fennedex.quranmoyasar.SoraActivity;

import app.log.AppUtils;

/**
 * Mode 0 validates the chosen sora and aya and opens SoraActivity. Any other mode dismisses the
 * dialog.
 */
public final class GoToAyaClickListener implements View.OnClickListener {
    public final int mode;
    public final GotoDialogFragment host;

    public GoToAyaClickListener(GotoDialogFragment gotoDialogFragment, int mode) {
        this.mode = mode;
        this.host = gotoDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        GotoDialogFragment gotoDialogFragment;
        switch (this.mode) {
            case 0:
                gotoDialogFragment = this.host;
                try {
                    View ayaField = gotoDialogFragment.ayaInput;
                    if (ayaField != null) {
                        ayaField.clearFocus();
                    }
                    // A missing picker or field, or an empty sora list, goes straight to the
                    // generic error toast.
                    if (gotoDialogFragment.soraPicker != null && gotoDialogFragment.ayaInput != null && !gotoDialogFragment.soraList.isEmpty()) {
                        int index = gotoDialogFragment.selectedIndex;
                        // Stays 1 when the field is blank or when the fallback branch below is
                        // taken.
                        String ayaId = "1";
                        String soraId;
                        String soraName;
                        String ayaCount;
                        // A negative selectedIndex or a null entry falls back to the first sora
                        // with aya 1. An index past the end of the list throws and ends in the
                        // catch's error toast.
                        if (index >= 0 && gotoDialogFragment.soraList.get(index) != null) {
                            soraId = gotoDialogFragment.soraList.get(gotoDialogFragment.selectedIndex).soraId;
                            soraName = gotoDialogFragment.soraList.get(gotoDialogFragment.selectedIndex).soraName;
                            ayaCount = gotoDialogFragment.soraList.get(gotoDialogFragment.selectedIndex).ayaCount;
                            EditText ayaInput = gotoDialogFragment.ayaInput;
                            if (ayaInput != null && !ayaInput.getText().toString().trim().isEmpty()) {
                                ayaId = gotoDialogFragment.ayaInput.getText().toString().trim();
                            }
                            // After digit conversion every non-digit is stripped, so a trimmed
                            // "12a" becomes "12". Input with no digits leaves an empty string,
                            // which Integer.parseInt rejects below; the outer catch turns that
                            // into the generic error toast.
                            ayaId = AppUtils.toEnglishDigits(ayaId).replaceAll("[^0-9]", "");
                        } else {
                            soraId = gotoDialogFragment.soraList.get(0).soraId;
                            soraName = gotoDialogFragment.soraList.get(0).soraName;
                            ayaCount = gotoDialogFragment.soraList.get(0).ayaCount;
                        }
                        // Validity is judged by the picker's value, while the ids above come from
                        // selectedIndex.
                        if (gotoDialogFragment.soraPicker.getValue() <= 0) {
                            Toast.makeText(gotoDialogFragment.attachedContext, gotoDialogFragment.getString(R.string.goto_invalid_sura), Toast.LENGTH_SHORT).show();
                        } else if (Integer.parseInt(ayaId) <= 0) {
                            Toast.makeText(gotoDialogFragment.attachedContext, gotoDialogFragment.getString(R.string.goto_invalid_aya), Toast.LENGTH_SHORT).show();
                        } else {
                            DatabaseHelper database = gotoDialogFragment.database;
                            // Falls through to the "not found" toast when the aya does not exist
                            found: {
                                // With no database the block ends without a lookup, so the user
                                // sees the not-found toast.
                                if (database != null) {
                                    database.openDatabase();
                                    try {
                                        // The query only tests whether the sora and aya pair
                                        // exists; the row's contents are never read.
                                        Cursor cursor = gotoDialogFragment.database.db.rawQuery("SELECT `ayaid` FROM `aya` WHERE `soraid` = ? AND `ayaid` = ? LIMIT 1",
                                                new String[]{soraId, ayaId});
                                        if (cursor == null || cursor.getCount() <= 0) {
                                            if (cursor != null) {
                                                cursor.close();
                                            }
                                            break found;
                                        }
                                        cursor.moveToFirst();
                                        cursor.close();
                                    } catch (Exception e) {
                                        AppUtils.reportError(e, false);
                                        // A query failure is reported and shown to the user as not
                                        // found, not as the generic error.
                                        break found;
                                    }
                                    Intent intent = new Intent(gotoDialogFragment.attachedContext, SoraActivity.class);
                                    intent.putExtra("soraid", soraId);
                                    intent.putExtra("soraname", soraName);
                                    intent.putExtra("ayaid", ayaId);
                                    intent.putExtra("aya_count", ayaCount);
                                    gotoDialogFragment.startActivity(intent);
                                    return;
                                }
                            }
                            Toast.makeText(gotoDialogFragment.attachedContext, gotoDialogFragment.getString(R.string.goto_aya_not_found), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(gotoDialogFragment.attachedContext, gotoDialogFragment.getString(R.string.goto_error), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    AppUtils.reportError(e, false);
                    Toast.makeText(gotoDialogFragment.attachedContext, gotoDialogFragment.getString(R.string.goto_error), Toast.LENGTH_SHORT).show();
                }
                return;
            default:
                gotoDialogFragment = this.host;
                // Any mode other than 0 closes the dialog without reading its fields.
                gotoDialogFragment.dismiss();
                return;
        }
    }
}
