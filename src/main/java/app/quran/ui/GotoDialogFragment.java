/*
 * Runs a go-to dialog in which the user picks a sora and an aya number. onCreateView loads every
 * sora with its aya count into soraList and the picker labels, then attaches text watchers and
 * button listeners. searchSora maps typed text to a sora id, and clampAyaNumber keeps the aya
 * field between 1 and the chosen sora's aya count. Picker value N corresponds to soraList index
 * N-1; the two stay aligned because both are filled in the same loop.
 */
package app.quran.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import app.log.AppUtils;

import com.fennedex.quranmoyasar.GlobalApplication;
import com.fennedex.quranmoyasar.R;

import java.util.ArrayList;

public class GotoDialogFragment extends DialogFragment
{
    /**
     * Bounds for the aya field. maxAya starts at 1 and is replaced by the selected sora's count in
     * clampAyaNumber.
     */
    public final int minAya = 1;
    public int maxAya = 1;
    public EditText searchInput;
    public EditText ayaInput;
    public NumberPicker soraPicker;
    public Context attachedContext;

    public ArrayList<SoraIndexEntry> soraList;
    public ArrayList<String> soraNames;
    public ArrayList<String> soraNamesTashkeel;

    public DatabaseHelper database;

    /**
     * Zero-based index into soraList of the sora last passed to clampAyaNumber. It is -1 after a
     * picker value of 0.
     */
    public int selectedIndex = 0;

    public GotoDialogFragment()
    {
    }

    @Override
    public final void onStart()
    {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null)
        {
            // This runs in onStart because the dialog window exists by then. It stretches the
            // dialog to full width while keeping its height fitted to the content.
            getDialog().getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                                          LinearLayout.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Returns the first sora whose id equals the typed text (with digits converted to English) or
     * whose name contains the text after letter normalization. It returns 0 when nothing matches,
     * when there is no database, or when the query fails.
     */
    public final int searchSora(String inputText)
    {
        if (database != null)
        {
            database.openDatabase();
            try
            {
                // Taken before any letter normalization, so a typed number is compared with soraid
                // unchanged apart from its digits.
                String actualInputText = AppUtils.toEnglishDigits(inputText);
                String searchIn = "name";
                /* Alef Maksoura */
                if (inputText.trim().contains("ى"))
                {
                    // Each substitution made in the input is mirrored by wrapping the column in a
                    // SQL REPLACE with the same pair, in the same order, so both sides of the LIKE
                    // are rewritten alike. Each later check sees the input as already rewritten by
                    // the checks before it.
                    inputText = inputText.replaceAll("ى", "ي");
                    searchIn = "REPLACE(" + searchIn + ", 'ى', 'ي')";
                }
                if (inputText.trim().contains("يى"))
                {
                    inputText = inputText.replaceAll("يى", "يي");
                    searchIn = "REPLACE(" + searchIn + ", 'ى', 'ي')";
                }
                /* Hamza */
                if (inputText.trim().contains("ا"))
                {
                    inputText =
                        inputText.replaceAll("أ", "ا").replaceAll("إ", "ا").replaceAll("آ", "ا");
                    searchIn = "REPLACE(" + searchIn + ", 'أ', 'ا')";
                    searchIn = "REPLACE(" + searchIn + ", 'إ', 'ا')";
                    searchIn = "REPLACE(" + searchIn + ", 'آ', 'ا')";
                }
                if (inputText.trim().contains("أ"))
                {
                    inputText =
                        inputText.replaceAll("أ", "ا").replaceAll("ؤ", "أ").replaceAll("ئ", "أ");
                    searchIn = "REPLACE(" + searchIn + ", 'أ', 'ا')";
                    searchIn = "REPLACE(" + searchIn + ", 'ؤ', 'أ')";
                    searchIn = "REPLACE(" + searchIn + ", 'ئ', 'أ')";
                }
                /* Taa Maftoha */
                if (inputText.trim().contains("ة"))
                {
                    inputText = inputText.replaceAll("ة", "ت");
                    searchIn = "REPLACE(" + searchIn + ", 'ة', 'ت')";
                }
                if (inputText.trim().contains("ت"))
                {
                    inputText = inputText.replaceAll("ت", "ة");
                    searchIn = "REPLACE(" + searchIn + ", 'ت', 'ة')";
                }
                if (inputText.trim().contains("ه"))
                {
                    inputText = inputText.replaceAll("ه", "ة");
                    searchIn = "REPLACE(" + searchIn + ", 'ه', 'ة')";
                }
                /* Alef Kola Forms */
                searchIn = "REPLACE(" + searchIn + ", 'ا', 'آ')";
                // These two outer REPLACE calls always apply to the column, and the same two
                // replaceAll calls are applied to the bound search text below.
                searchIn = "REPLACE(" + searchIn + ", 'ى', 'آ')";
                // The search text is bound as a parameter and wrapped in % for a substring match.
                // Only searchIn, assembled from literal fragments, is concatenated into the SQL.
                Cursor cursor = database.db.rawQuery(
                    "SELECT `soraid` FROM `sora` WHERE `soraid` = ? OR " + searchIn +
                        " LIKE '%' || ? || '%'",
                    new String[]{actualInputText, inputText.replaceAll("ا", "آ")
                                     .replaceAll("ى", "آ")});
                if (cursor != null && cursor.getCount() > 0)
                {
                    // Only the first row is read, so with several matches the row SQLite returns
                    // first decides the result.
                    cursor.moveToFirst();
                    int soraId = 0;
                    if (cursor.getColumnCount() > 0)
                    {
                        soraId = cursor.getInt(0);
                    }
                    cursor.close();
                    return soraId;
                }
                if (cursor != null)
                {
                    cursor.close();
                }
            }
            catch (Exception exception)
            {
                AppUtils.reportError(exception, false);
            }
        }
        return 0;
    }

    /**
     * Takes a picker value, stores the matching soraList index, and rewrites the aya field when it
     * falls outside 1..ayaCount. For example, with a sora of 7 ayas, "10" becomes "7" and an empty
     * field becomes "1".
     */
    public final void clampAyaNumber(int pickerValue)
    {
        if (soraPicker != null && ayaInput != null && !soraList.isEmpty())
        {
            try
            {
                // Picker values start at 1 while the list is indexed from 0
                selectedIndex = pickerValue - 1;
                // A picker value of 0 or less gives a negative index and resets the field to 1. A
                // value past the end of the list throws, and the exception is reported.
                if (selectedIndex >= 0 && soraList.get(selectedIndex) != null)
                {
                    this.maxAya = Integer.parseInt(soraList.get(selectedIndex).ayaCount);
                    if (ayaInput != null)
                    {
                        int parsedNewAyaNumber = 0;
                        // An empty field counts as 0, which is below minAya and so becomes 1.
                        // Non-numeric text makes parseInt throw into the catch.
                        if (!ayaInput.getText().toString().trim().isEmpty())
                        {
                            parsedNewAyaNumber = Integer.parseInt(ayaInput.getText().toString()
                                                                      .trim());
                        }
                        if (parsedNewAyaNumber < this.minAya)
                        {
                            ayaInput.setTextKeepState(String.valueOf(this.minAya));
                        }
                        else if (parsedNewAyaNumber > this.maxAya)
                        {
                            ayaInput.setTextKeepState(String.valueOf(this.maxAya));
                        }
                    }
                }
                else
                {
                    ayaInput.setTextKeepState(String.valueOf(this.minAya));
                }
            }
            catch (Exception exception)
            {
                AppUtils.reportError(exception, false);
            }
        }
    }

    @Override
    public final void onAttach(Context context)
    {
        super.onAttach(context);
        attachedContext = context;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.goto_dialog_layout, container, false);

        // The title bar is removed so only the inflated layout shows, and the dialog can be
        // dismissed with back or an outside tap.
        Dialog dialog = getDialog();
        if (dialog != null)
        {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setTitle(null);
            dialog.setCancelable(true);
        }

        // New lists are created each time the view is created, so recreating the view does not
        // append to earlier entries.
        soraList = new ArrayList<>();
        soraNames = new ArrayList<>();
        soraNamesTashkeel = new ArrayList<>();

        database = GlobalApplication.instance.quranDatabase;
        if (database != null)
        {
            database.openDatabase();
        }
        if (database != null)
        {
            database.openDatabase();
            try
            {
                Cursor soraListCursor = database.db.rawQuery(
                    "SELECT `soraid`, `name`, `name_tashkeel` FROM `sora`", new String[]{});
                if (soraListCursor != null && soraListCursor.getCount() > 0)
                {
                    this.soraList.clear();
                    soraNames.clear();
                    soraNamesTashkeel.clear();
                    if (soraListCursor.moveToFirst())
                    {
                        do
                        {
                            String soraId = "";
                            if (soraListCursor.getColumnCount() > 0)
                            {
                                soraId = soraListCursor.getString(0);
                            }
                            String soraName = "";
                            if (soraListCursor.getColumnCount() > 1)
                            {
                                soraName = soraListCursor.getString(1);
                            }
                            String soraNameTashkeel = "";
                            if (soraListCursor.getColumnCount() > 2)
                            {
                                soraNameTashkeel = soraListCursor.getString(2);
                            }

                            // Runs one count query per sora, excluding ayaid values of 0 or less.
                            // The count stays "1" if the cursor returns no row.
                            Cursor ayahCountCursor = database.db.rawQuery(
                                "SELECT COUNT (`ayaid`) FROM `aya` WHERE `soraid` = ? AND `ayaid` " +
                                    "> 0",
                                new String[]{soraId});
                            String ayahCount = "1";
                            if (ayahCountCursor != null && ayahCountCursor.getCount() > 0)
                            {
                                ayahCountCursor.moveToFirst();
                                if (ayahCountCursor.getColumnCount() > 0)
                                {
                                    ayahCount = ayahCountCursor.getString(0);
                                }
                                ayahCountCursor.close();
                            }

                            SoraIndexEntry entry = new SoraIndexEntry();
                            entry.soraId = soraId;
                            entry.soraName = soraName;
                            entry.ayaCount = ayahCount;
                            this.soraList.add(entry);

                            // Picker labels are built from the name_tashkeel column as the id
                            // passed through toArabicDigits, then ". ", then the name.
                            // soraNamesTashkeel gets the name column in the same format.
                            soraNames.add(AppUtils.toArabicDigits(soraId) + ". " + soraNameTashkeel);

                            soraNamesTashkeel.add(AppUtils.toArabicDigits(soraId) + ". " +
                                                      soraName);
                        } while (soraListCursor.moveToNext());
                    }
                    soraListCursor.close();
                }
            }
            catch (Exception exception)
            {
                AppUtils.reportError(exception, false);
            }
        }

        soraPicker = view.findViewById(R.id.sora_picker);
        searchInput = view.findViewById(R.id.searchbox);
        searchInput.requestFocus();

        ayaInput = view.findViewById(R.id.aya_input);

        if (soraPicker != null && this.soraList != null && this.soraNames != null &&
            this.soraNamesTashkeel != null && !soraList.isEmpty() && !soraNames.isEmpty() &&
            !soraNamesTashkeel.isEmpty())
        {
            // Stops the picker's inner text field from taking focus, so the labels cannot be
            // edited and the search box keeps focus.
            soraPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            String[] newSoraNamesArray = new String[soraNames.size()];
            newSoraNamesArray = soraNames.toArray(newSoraNamesArray);
            if (newSoraNamesArray.length > 0)
            {
                // Values run from 1 to N, so picker value N shows label N-1 and maps to soraList
                // index N-1 in clampAyaNumber.
                soraPicker.setMinValue(1);
                soraPicker.setMaxValue(newSoraNamesArray.length);
                soraPicker.setDisplayedValues(newSoraNamesArray);
                soraPicker.setWrapSelectorWheel(true);
                soraPicker.setValue(1);
            }

            // Applies the first sora's aya count to the aya field before any listener is attached.
            clampAyaNumber(1);

            // The search watcher (mode 0) and the picker listener are attached only when sora data
            // loaded; the aya watcher (mode 1) below is attached regardless.
            searchInput.addTextChangedListener(new PickerTextWatcher(this, 0));

            soraPicker.setOnValueChangedListener(new PickerValueListener(this));
        }
        else
        {
            // Shown when the database was missing or returned no soras. The picker is then left
            // without values.
            Toast.makeText(attachedContext, getString(R.string.main_quran_fetch_error), Toast.LENGTH_SHORT)
                .show();
        }

        if (ayaInput != null)
        {
            ayaInput.addTextChangedListener(new PickerTextWatcher(this, 1));
        }

        Button gotoButton = view.findViewById(R.id.goto_btn);
        Button cancelButton = view.findViewById(R.id.cancel_btn);

        if (gotoButton != null)
        {
            // The same listener class serves both buttons, with mode 0 for Go and mode 1 for
            // Cancel, and each is given this fragment.
            gotoButton.setOnClickListener(new GoToAyaClickListener(this, 0));
        }

        if (cancelButton != null)
        {
            cancelButton.setOnClickListener(new GoToAyaClickListener(this, 1));
        }

        return view;
    }
}
