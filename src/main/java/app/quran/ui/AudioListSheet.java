/*
 * Shows a bottom sheet of reciters read from the audio table of the Quran database, ordered by its
 * order column. onCreate fetches the database. onCreateView then builds the ReciterItem list,
 * switches between the list and an empty placeholder, and marks the reciter saved in shared
 * preferences as the adapter's current option. onViewCreated expands the sheet and wires the
 * confirm button. The host must assign activity before the fragment is created, because onCreate
 * and onCreateView dereference it.
 */
package app.quran.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.log.AppUtils;

import callbacks.ItemCallback;
import callbacks.OptionClickCallback;

import com.fennedex.quranmoyasar.GlobalApplication;
import com.fennedex.quranmoyasar.R;
import com.fennedex.quranmoyasar.SoraActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;

/**
 * Bottom sheet listing the reciters stored in the {@code audio} table, with the
 * reciter saved in the shared preferences marked as the current option.
 */
public final class AudioListSheet extends BottomSheetDialogFragment
{

    /** Set by the host when the sheet is shown. */
    public ItemCallback playerListener;

    /** Host activity, used to resolve resources and shared preferences. */
    public SoraActivity activity;

    /** Database providing the reciter entries. */
    public DatabaseHelper database;

    /** Switches between the reciter list and its empty-state placeholder. */
    public ViewSwitcher viewSwitcher;

    /** List of available reciters shown in the sheet. */
    public RecyclerView audioList;

    /** Adapter binding the reciter choices to the list. */
    public ReciterOptionAdapter adapter;

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // The parent of the inflated view is the container the BottomSheetBehavior is attached to.
        // Setting STATE_EXPANDED opens the sheet at full height rather than at its collapsed peek
        // height, so the whole list can be reached.
        View sheetView = (View) view.getParent();
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(sheetView);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        Button confirmDialogButton = view.findViewById(R.id.confirm_dialog_button);
        confirmDialogButton.setOnClickListener(new ActionClickListener(2, this));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        String fileName = getString(R.string.app_shared_prefs_name);
        activity.getSharedPreferences(fileName, Context.MODE_PRIVATE);

        // May be null. In that case onCreateView skips the query, leaves the view switcher
        // untouched and gives the adapter an empty list.
        database = GlobalApplication.instance.getQuranDatabase();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.audio_options_layout, container, false);

        viewSwitcher = view.findViewById(R.id.v_switcher);
        audioList = view.findViewById(R.id.audio_list);

        audioList.setLayoutManager(new LinearLayoutManager(activity));

        // Stays empty when the database is missing, when the query returns no rows, or when the
        // query throws. The adapter is created with this list in every case.
        ArrayList<ReciterItem> dataset = new ArrayList<>();

        if (database != null)
        {
            database.openDatabase();
            try
            {
                // Rows arrive in ascending order of the order column. Each ReciterItem is built
                // with the subfolder first and the name second, the same argument order used for
                // currentOption below, so saved and listed reciters are described alike.
                Cursor audioListCursor = database.db.rawQuery(
                    "SELECT `name`, `subfolder` FROM `audio` ORDER BY `order` ASC", new String[]{});
                if (audioListCursor != null && audioListCursor.getCount() > 0)
                {
                    if (audioListCursor.moveToFirst())
                    {
                        do
                        {
                            String audioName = "";
                            // A missing column leaves its value as an empty string rather than
                            // dropping the row.
                            if (audioListCursor.getColumnCount() > 0)
                            {
                                audioName = audioListCursor.getString(0);
                            }
                            String audioFolderName = "";
                            if (audioListCursor.getColumnCount() > 1)
                            {
                                audioFolderName = audioListCursor.getString(1);
                            }

                            dataset.add(new ReciterItem(audioFolderName, audioName));
                        } while (audioListCursor.moveToNext());
                    }
                    audioListCursor.close();
                }
                else if (audioListCursor != null)
                {
                    audioListCursor.close();
                }
            }
            catch (Exception exception)
            {
                // A failure part way through the loop keeps the rows already added, so the sheet
                // can show a partial list.
                AppUtils.reportError(exception, false);
            }

            // Each branch advances the switcher only when the view it would move to is the one
            // wanted, so the call never flips away from a view already showing. For example, with
            // rows found and the list already visible, the next view is the placeholder and
            // nothing changes.
            if (!dataset.isEmpty())
            {
                if (R.id.audio_list == viewSwitcher.getNextView().getId())
                {
                    viewSwitcher.showNext();
                }
            }
            else if (R.id.empty_data_view == viewSwitcher.getNextView().getId())
            {
                viewSwitcher.showNext();
            }
        }

        ReciterOptionAdapter optionAdapter = new ReciterOptionAdapter();
        optionAdapter.activity = activity;
        optionAdapter.inflater = LayoutInflater.from(activity);
        optionAdapter.items = dataset;

        SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getString(R.string.app_shared_prefs_name),
                                                                            Context.MODE_PRIVATE);
        // Falls back to default_audio_path and default_audio_name when nothing has been saved, so
        // currentOption is set even before any reciter has been chosen.
        String related_audio =
            (sharedPreferences
                 .getString(activity.getString(R.string.related_audio), activity.getString(R.string.default_audio_path)));
        String audio_name = (sharedPreferences.getString(activity.getString(R.string.audio_name),
                                                         activity.getString(R.string.default_audio_name)));

        optionAdapter.currentOption = new ReciterItem(related_audio, audio_name);
        adapter = optionAdapter;
        audioList.setAdapter(optionAdapter);

        DividerItemDecoration dividerDecoration = new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL);
        // Loaded with the activity's theme so that themed attributes in line_divider resolve. It
        // replaces the decoration's default divider drawable.
        Drawable divider = getResources().getDrawable(R.drawable.line_divider, activity.getTheme());
        dividerDecoration.setDrawable(divider);
        audioList.addItemDecoration(dividerDecoration);

        // OptionClickCallback in mode 12 is given this sheet.
        adapter.selectedOption = new OptionClickCallback(12, this);

        return view;
    }
}
