/*
 * Shows one aya in a dialog and plays its recitation through a media session. onCreateView reads
 * the settings and the soraid and ayaid arguments. It loads the aya's text, sora name, hezb and
 * joza from the database, and fills a repeat spinner and a reciter spinner ordered by the audio
 * table. onStart builds a MediaController for PlaybackServiceSingular asynchronously and hands the
 * future to ControllerReadyTask; startPlayback does nothing until the controller field is set.
 * startPlayback queues the aya's mp3 once plus once per repeat, and onDestroy stops and releases
 * the controller and stops the service. The public fields are state that PlayerEventListener reads
 * and changes, such as the two spinners it locks while playing.
 */
package app.quran.ui;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.session.MediaController;
import androidx.media3.session.SessionToken;
import androidx.media3.ui.LegacyPlayerControlView;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

import com.fennedex.quranmoyasar.GlobalApplication;
import com.fennedex.quranmoyasar.PlaybackServiceSingular;
import com.fennedex.quranmoyasar.R;

import app.log.AppUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import tasks.ControllerReadyTask;

public class AyaPlayerFragment extends DialogFragment {

    public String selectedText;
    public String defaultReciterName;
    public String defaultReciterFolder;
    /**
     * Text size for the aya text view, read from settings in onCreateView; setTextSize with a
     * plain number treats it as scaled pixels (sp).
     */
    public int fontSize;
    public TextView soraTitleView, ayaNumberView, hezbView, jozaView, ayaTextView;
    public Spinner repeatSpinner, reciterSpinner;
    /**
     * Raw lists: repeatOptions holds NamePair items whose key is the repeat count as a string, and
     * reciters holds ReciterItem items. List positions must match spinner positions, because
     * getSelectedRepeatCount and startPlayback both index them by getSelectedItemPosition.
     */
    public ArrayList repeatOptions, reciters;
    public LegacyPlayerControlView playerControlView;
    /**
     * This class only ever sets it to null; while it is null, startPlayback and stopPlayback do
     * nothing.
     */
    public MediaController controller;
    public ListenableFuture<MediaController> controllerFuture;
    public AppCompatActivity hostActivity;
    public DatabaseHelper database;
    public SharedPreferences prefs;
    public String soraName;
    /**
     * Both ids default to sora 1, aya 1 when the arguments bundle is absent or lacks a key;
     * startPlayback parses both as integers, so they must hold digits.
     */
    public String soraId = "1";
    public String ayaId = "1";

    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // Full width, height fitted to the content.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The controller is built only once. controllerFuture is set before the listener is
        // attached, so a repeated onStart() reuses it.
        if (this.controllerFuture == null) {
            // The token names the same service class that onDestroy() stops.
            SessionToken sessionToken = new SessionToken(this.hostActivity, new ComponentName(this.hostActivity, PlaybackServiceSingular.class));
            ListenableFuture<MediaController> future = new MediaController.Builder(this.hostActivity, sessionToken).buildAsync();
            this.controllerFuture = future;
            // The direct executor runs the task on whichever thread completes the future, with no
            // extra hop.
            future.addListener(new ControllerReadyTask(10, this), MoreExecutors.directExecutor());
        }
    }

    /**
     * Maps the repeat spinner's position to the NamePair at the same index in repeatOptions and
     * parses its key, so position 2 gives key "3" and returns 3.
     */
    public int getSelectedRepeatCount() {
        try {
            Spinner spinner = this.repeatSpinner;
            if (spinner != null && spinner.getSelectedItem() != null) {
                ArrayList arrayList = this.repeatOptions;
                if (arrayList != null && !arrayList.isEmpty()) {
                    NamePair modelSpinner = (NamePair) this.repeatOptions.get(this.repeatSpinner.getSelectedItemPosition());
                    if (modelSpinner != null) {
                        return Integer.parseInt(modelSpinner.key);
                    }
                }
            }
        } catch (Exception e) {
            AppUtils.reportError(e, false);
        }
        // A missing spinner or selection, an empty list or any exception while parsing gives 0,
        // which startPlayback treats as a single play.
        return 0;
    }

    /**
     * Builds the queue from the chosen reciter, the sora and aya ids and the repeat count, then
     * loads it into the controller without starting playback.
     */
    public final void startPlayback(int repeatCount) {
        if (controller == null) {
            return;
        }
        // Settings values are the fallback when the reciter spinner has no selection or the
        // reciter list is empty.
        String reciterName = prefs.getString(getString(R.string.default_sora_select), getString(R.string.default_sora));
        String reciterFolder = prefs.getString(getString(R.string.default_aya_select), getString(R.string.default_aya));
        try {
            Spinner spinner = this.reciterSpinner;
            if (spinner != null && spinner.getSelectedItem() != null) {
                ArrayList arrayList = this.reciters;
                if (arrayList != null && !arrayList.isEmpty()) {
                    // Indexes reciters by spinner position, so the list must be the adapter's
                    // backing list in the same order.
                    ReciterItem selectedAudio = (ReciterItem) this.reciters.get(this.reciterSpinner.getSelectedItemPosition());
                    if (selectedAudio != null) {
                        reciterName = selectedAudio.name;
                        reciterFolder = selectedAudio.path;
                    }
                }
            }
        } catch (Exception e) {
            AppUtils.reportError(e, false);
        }

        HashMap map = new HashMap();
        map.put("id", reciterFolder);
        map.put("name", reciterName);

        // Resolve audio name and subfolder with fallbacks
        String soraNameValue = !((String) map.get("name")).isEmpty() ?
                (String) map.get("name") : prefs.getString(getString(R.string.default_sora_select), getString(R.string.default_sora));
        // An empty name or folder taken from the selected item falls back to the settings value
        // again.
        String defaultAyaValue = !((String) map.get("id")).isEmpty() ?
                (String) map.get("id") : prefs.getString(getString(R.string.default_aya_select), getString(R.string.default_aya));

        // For a folder named F the base is the editoionsurl string followed by F and a slash.
        String baseUrl = getString(R.string.editoionsurl) + defaultAyaValue + "/";

        // Drawable resource URI for the media metadata
        Uri resourceUri = Uri.parse("android.resource://" + this.hostActivity.getPackageName() + "/" + R.drawable.abctilecg);

        // Build the audio file URL
        String soraPart = this.soraId.trim().isEmpty() ? "001" :
                AppUtils.toEnglishDigits(new DecimalFormat("000", new DecimalFormatSymbols(Locale.US)).format(Integer.parseInt(this.soraId)));
        // Each id is zero-padded to three digits with US symbols, so sora 2, aya 7 gives "002" and
        // "007" and the file is the base plus "002007.mp3"; 255 stays "255", and an id of 1000 or
        // more yields four digits. A non-numeric id throws NumberFormatException, which this
        // method does not catch.
        String ayaPart = this.ayaId.trim().isEmpty() ? "001" :
                AppUtils.toEnglishDigits(new DecimalFormat("000", new DecimalFormatSymbols(Locale.US)).format(Integer.parseInt(this.ayaId)));
        String fileUrl = baseUrl + soraPart + ayaPart + ".mp3";

        // Fix http to https if necessary
        if (fileUrl.startsWith("http://")) {
            fileUrl = fileUrl.replaceFirst("http", "https");
        }
        Uri fileUri = Uri.parse(fileUrl);

        MediaMetadata.Builder metaBuilder = new MediaMetadata.Builder();
        // The title is the untitled_aya string filled with soraName, which stays null when
        // onCreateView found no matching row.
        metaBuilder.setTitle(this.getString(R.string.untitled_aya, this.soraName, AppUtils.toArabicDigits(String.valueOf(this.ayaId))));
        metaBuilder.setDescription(soraNameValue);
        metaBuilder.setArtist(soraNameValue);
        metaBuilder.setAlbumArtist(soraNameValue);
        metaBuilder.setAlbumTitle(this.getString(R.string.title_dil, this.soraName));
        metaBuilder.setMediaType(MediaMetadata.MEDIA_TYPE_AUDIO_BOOK);
        // Track and disc numbers carry the aya and sora ids, parsed again as integers.
        metaBuilder.setTrackNumber(Integer.parseInt(this.ayaId));
        metaBuilder.setDiscNumber(Integer.parseInt(this.soraId));
        metaBuilder.setTotalTrackCount(1);
        metaBuilder.setArtworkUri(resourceUri);
        MediaMetadata mediaMetadata = metaBuilder.build();
        ArrayList<MediaItem> itemList = new ArrayList<>();
        String mediaId = this.ayaId;
        // This first item is the single play that always happens, even when repeatCount is 0.
        itemList.add(new MediaItem.Builder().setMediaId(mediaId).setUri(fileUri).setMediaMetadata(mediaMetadata).build());

        // Queue the same aya again once per extra repeat
        if (repeatCount > 0) {
            // A repeatCount of 3 gives four identical items in total: the original plus three
            // copies sharing the same media id, URI and metadata.
            for (int i = 0; i < repeatCount; i++) {
                String repeatMediaId = this.ayaId;
                Uri repeatUri = fileUrl == null ? null : Uri.parse(fileUrl);
                itemList.add(new MediaItem.Builder().setMediaId(repeatMediaId).setUri(repeatUri).setMediaMetadata(mediaMetadata).build());
            }
        }

        // setMediaItems replaces the queue; prepare then starts loading, and play-when-ready false
        // leaves the player paused until a play request arrives.
        this.controller.clearMediaItems();
        this.controller.setMediaItems(itemList);
        this.controller.prepare();
        this.controller.setPlayWhenReady(false);
    }

    /**
     * The listener passes true when playback ends or goes idle, and false on errors, so the seek
     * to the start runs only in the first case.
     */
    public final void stopPlayback(boolean stop) {
        if (controller != null) {
            controller.stop();
            if (stop) {
                // seekTo(0, 0) moves to the first queued item at position zero, so the next play
                // starts from the first copy rather than the last one played.
                controller.seekTo(0, 0);
            }
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is not an AppCompatActivity; every later
        // use of hostActivity relies on this being set before onCreateView and onStart.
        hostActivity = (AppCompatActivity) context;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View aya_player_view = inflater.inflate(R.layout.aya_player, container, false);
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The title bar is removed while the view is created, before the dialog content is
            // set.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setTitle(null);
            dialog.setCancelable(true);
        }
        // The settings come from the quran_settings file. An exception from a mismatched stored
        // type is reported, and the fields after it keep their Java defaults.
        this.prefs = hostActivity.getSharedPreferences(getString(R.string.quran_settings), Context.MODE_PRIVATE);
        try {
            selectedText = this.prefs.getString(getString(R.string.selected_text), getString(R.string.arabic_simple));
            defaultReciterName = this.prefs.getString(getString(R.string.default_sora_select), getString(R.string.default_sora));
            defaultReciterFolder = this.prefs.getString(getString(R.string.default_aya_select), getString(R.string.default_aya));
            fontSize = this.prefs.getInt(getString(R.string.translatation_font_size), Integer.parseInt(getString(R.string.translatation_font_huge)));
        } catch (Exception e) {
            AppUtils.reportError(e, false);
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A null bundle keeps the field defaults of "1", and a bundle missing a key also falls
            // back to "1".
            soraId = bundle.getString("soraid") != null ? bundle.getString("soraid") : "1";
            ayaId = bundle.getString("ayaid") != null ? bundle.getString("ayaid") : "1";
        }
        this.soraTitleView = aya_player_view.findViewById(R.id.soraTitleAyaPlayer);
        this.ayaNumberView = aya_player_view.findViewById(R.id.ayaNumberAyaPlayer);
        this.hezbView = aya_player_view.findViewById(R.id.hezbAyaPlayer);
        this.jozaView = aya_player_view.findViewById(R.id.jozaAyaPlayer);
        this.ayaTextView = aya_player_view.findViewById(R.id.ayaTextAyaPlayer);
        this.ayaTextView.setTextSize(this.fontSize);

        this.database = GlobalApplication.instance.getQuranDatabase();
        DatabaseHelper helper = this.database;
        if (helper != null) {
            helper.openDatabase();
        }
        DatabaseHelper ayaHelper = this.database;
        if (ayaHelper != null) {
            ayaHelper.openDatabase();
            try {
                // Placeholders are filled in order, ayaId then soraId, matching aya.ayaid = ? AND
                // aya.soraid = ?; LIMIT 1 means the loop body runs at most once.
                Cursor sora_db_cursor = ayaHelper.db.rawQuery(
                        "SELECT aya.soraid, aya.ayaid, aya.text, aya.uthmanitext, aya.hezb, aya.joza, sora.name, sora.name_tashkeel FROM aya JOIN sora ON aya.soraid = sora.soraid WHERE aya.ayaid = ? AND aya.soraid = ? LIMIT 1",
                        new String[]{ayaId, soraId});
                if (sora_db_cursor != null && sora_db_cursor.getCount() > 0) {
                    if (sora_db_cursor.moveToFirst()) {
                        do {
                            // Column indexes follow the SELECT list; index 0, soraid, is not read,
                            // and each read is guarded by the column count.
                            String ayaNumber = sora_db_cursor.getColumnCount() > 1 ? sora_db_cursor.getString(1) : "";
                            String ayaText = sora_db_cursor.getColumnCount() > 2 ? sora_db_cursor.getString(2) : "";
                            String ayaTextWithTashkeel = sora_db_cursor.getColumnCount() > 3 ? sora_db_cursor.getString(3) : "";
                            String hezbNumber = sora_db_cursor.getColumnCount() > 4 ? sora_db_cursor.getString(4) : "";
                            String jozaNumber = sora_db_cursor.getColumnCount() > 5 ? sora_db_cursor.getString(5) : "";
                            String name = sora_db_cursor.getColumnCount() > 6 ? sora_db_cursor.getString(6) : "";
                            String nameTashkeel = sora_db_cursor.getColumnCount() > 7 ? sora_db_cursor.getString(7) : "";
                            // name_tashkeel is preferred for both the title and soraName; name is
                            // used only when it is empty.
                            if (!nameTashkeel.isEmpty()) {
                                this.soraTitleView.setText(getString(R.string.title_dil, nameTashkeel));
                                soraName = nameTashkeel;
                            } else {
                                this.soraTitleView.setText(getString(R.string.title_dil, name));
                                soraName = name;
                            }
                            if (!ayaNumber.isEmpty()) {
                                this.ayaNumberView.setText(getString(R.string.aya_number, AppUtils.toArabicDigits(ayaNumber)));
                            }
                            if (!hezbNumber.isEmpty()) {
                                this.hezbView.setText(getString(R.string.hezb_number, AppUtils.toArabicDigits(hezbNumber)));
                            }
                            if (!jozaNumber.isEmpty()) {
                                this.jozaView.setText(getString(R.string.joza_number, AppUtils.toArabicDigits(jozaNumber)));
                            }
                            // When the selected text setting equals arabic_simple and uthmanitext
                            // is non-empty, uthmanitext is shown; otherwise the text column is
                            // shown, and if both are empty the view keeps its layout text.
                            if (selectedText.equals(getString(R.string.arabic_simple)) && !ayaTextWithTashkeel.isEmpty()) {
                                this.ayaTextView.setText(ayaTextWithTashkeel);
                            } else if (!ayaText.isEmpty()) {
                                this.ayaTextView.setText(ayaText);
                            }
                        } while (sora_db_cursor.moveToNext());
                    }
                    sora_db_cursor.close();
                } else if (sora_db_cursor != null) {
                    sora_db_cursor.close();
                }
            } catch (Exception e) {
                AppUtils.reportError(e, false);
            }
        }
        // Keys are the extra play counts parsed by getSelectedRepeatCount, so "1" means two plays
        // in total and "20" means twenty-one; labels are localized strings with the digits passed
        // through toArabicDigits.
        this.repeatOptions = new ArrayList();
        this.repeatOptions.add(new NamePair("0", getString(R.string.no_repeat)));
        this.repeatOptions.add(new NamePair("1", getString(R.string.repeat_once)));
        this.repeatOptions.add(new NamePair("3", getString(R.string.repeat_aya_x, AppUtils.toArabicDigits("3"))));
        this.repeatOptions.add(new NamePair("5", getString(R.string.repeat_aya_x, AppUtils.toArabicDigits("5"))));
        this.repeatOptions.add(new NamePair("10", getString(R.string.repeat_aya_x, AppUtils.toArabicDigits("10"))));
        this.repeatOptions.add(new NamePair("15", getString(R.string.repeat_infinitely_x, AppUtils.toArabicDigits("15"))));
        this.repeatOptions.add(new NamePair("20", getString(R.string.repeat_infinitely_x, AppUtils.toArabicDigits("20"))));
        this.repeatSpinner = aya_player_view.findViewById(R.id.spinnerRepeat);
        // The listener is attached before the adapter, and each spinner's listener is created with
        // its own index: 0 for repeat and 1 for reciter.
        this.repeatSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, 0));
        this.repeatSpinner.setAdapter(new ArrayAdapter<NamePair>(this.hostActivity, android.R.layout.simple_spinner_dropdown_item, this.repeatOptions));
        this.repeatSpinner.setSelection(0);
        this.reciterSpinner = aya_player_view.findViewById(R.id.spinnerReciter);
        this.reciterSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, 1));
        this.reciters = new ArrayList();
        if (this.database != null) {
            this.database.openDatabase();
            try {
                // Reciters follow the audio table's order column; each row becomes a ReciterItem
                // of subfolder and name, the same argument order used to build the default item
                // below.
                Cursor reciter_db_cursor = this.database.db.rawQuery("SELECT `name`, `subfolder` FROM `audio` ORDER BY `order` ASC", new String[0]);
                if (reciter_db_cursor != null && reciter_db_cursor.getCount() > 0) {
                    if (reciter_db_cursor.moveToFirst()) {
                        do {
                            String nameOfReciter = reciter_db_cursor.getColumnCount() > 0 ? reciter_db_cursor.getString(0) : "";
                            String subfolderOfReciter = reciter_db_cursor.getColumnCount() > 1 ? reciter_db_cursor.getString(1) : "";
                            this.reciters.add(new ReciterItem(subfolderOfReciter, nameOfReciter));
                        } while (reciter_db_cursor.moveToNext());
                    }
                    reciter_db_cursor.close();
                }
            } catch (Exception e) {
                AppUtils.reportError(e, false);
            }
        }

        this.reciterSpinner.setAdapter(new ArrayAdapter<ReciterItem>(this.hostActivity, android.R.layout.simple_spinner_dropdown_item, this.reciters));
        // getPosition looks for an item equal to a ReciterItem built from the settings folder and
        // name; when none is equal it returns -1.
        this.reciterSpinner.setSelection(((ArrayAdapter) this.reciterSpinner.getAdapter()).getPosition(new ReciterItem(defaultReciterFolder, defaultReciterName)));

        Button playBtn = aya_player_view.findViewById(R.id.stopAyaPlayback);
        if (playBtn != null) {
            playBtn.setOnClickListener(new ActionClickListener(1, this));
        }

        this.playerControlView = aya_player_view.findViewById(R.id.playerControlView);

        return aya_player_view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The controller is stopped and released first and the field is cleared, so a late
        // PlayerEventListener callback that calls stopPlayback finds null and does nothing.
        if (controller != null) {
            controller.stop();
            controller.release();
            controller = null;
        }
        // releaseFuture cancels the future if it has not completed yet, or releases the controller
        // it produced.
        ListenableFuture<MediaController> playerSessionHolder = controllerFuture;
        if (playerSessionHolder != null) {
            MediaController.releaseFuture(playerSessionHolder);
        }
        // Stops the same service the session token in onStart() binds to.
        hostActivity.stopService(new Intent(hostActivity, PlaybackServiceSingular.class));
    }

}
