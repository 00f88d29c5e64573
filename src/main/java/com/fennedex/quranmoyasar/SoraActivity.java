/*
 * Shows one sura's verses with optional tafseer text and a search box that jumps to a matching
 * verse. It also offers per-verse audio, either streamed through a media session or downloaded
 * into a shared cache. onCreate fills any missing preferences, reads the sura's place and verse
 * count from the Quran database, wires the controls to numbered SoraClickListener instances, loads
 * the verse rows into the list that AyahAdapter shares, and fills the reciter spinner from the
 * audio table. The verse count and padded sura number feed buildAudioUrls, whose URL list drives
 * isAllDownloaded, downloadSoraAudio, cancelDownload and startPlaylist alike. onStart connects the
 * MediaController asynchronously, and every onResume after the first re-reads preferences and
 * reloads the verses. onDestroy releases the controller, stops the playback service and puts a
 * stop reason on downloads.
 */
package com.fennedex.quranmoyasar;

import androidx.media3.exoplayer.offline.Download;
import androidx.media3.exoplayer.offline.DownloadRequest;
import androidx.media3.exoplayer.offline.DownloadManager;
import androidx.media3.exoplayer.offline.DownloadService;

import app.quran.ui.AudioListSheet;
import app.quran.ui.AyahAdapter;
import app.quran.ui.ClickActionListener;
import app.quran.ui.DatabaseHelper;
import app.quran.ui.DelayedSoraTask;
import ui.DownloadHelper;
import app.quran.ui.DownloadProgressListener;
import app.quran.ui.PlaylistBuilderTask;
import app.quran.ui.ReciterItem;
import app.quran.ui.SearchEditorActionListener;
import app.quran.ui.SearchTextWatcher;
import app.quran.ui.SmoothScroller;
import app.quran.ui.SoraClickListener;
import app.quran.ui.ItemSelectedListener;
import app.quran.ui.VerseScrollListener;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.media3.common.Player;
import androidx.media3.ui.LegacyPlayerControlView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import androidx.activity.result.ActivityResultLauncher;

import state.AppState;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.log.AppUtils;

import com.google.common.util.concurrent.ListenableFuture;

import com.google.common.util.concurrent.MoreExecutors;

import app.versions.VariantHolder;

import androidx.media3.datasource.DataSpec;

import androidx.media3.datasource.cache.SimpleCache;
import androidx.media3.datasource.cache.Cache;

import androidx.core.content.ContextCompat;

import tasks.ControllerReadyTask;

import androidx.media3.session.MediaController;
import androidx.media3.session.SessionToken;

public class SoraActivity extends AppCompatActivity {
    /**
     * Zero serves as the default for the translation flag preference, the top list position, the
     * DelayedSoraTask mode for short scrolls, the lower bound of the playing index, and the flags
     * passed to hideSoftInputFromWindow.
     */
    public static final int DEFAULT_INDEX = 0;

    /**
     * Read from preferences in onCreate and again on each later resume; loadAyahs looks up tafseer
     * text only while this is true.
     */
    public boolean showTafseer = true;
    /**
     * False until the first onResume, which only sets it. Every later resume refreshes
     * preferences, reloads the verses and realigns the list with playback.
     */
    public boolean resumedOnce;

    /**
     * Sura number with Arabic-Indic digits converted to ASCII. It is used by the verse queries,
     * the header number and the zero-padded audio prefix.
     */
    public String soraId;
    /**
     * The same extra before digit conversion; only onCreate's lookup of the sura row uses it.
     */
    public String soraIdRaw;
    public String soraName;
    public String soraPlace;
    /**
     * One-based verse to scroll to on open; an empty value or 0 leaves the list at the top.
     */
    public String ayaId;
    /**
     * Verse count. buildAudioUrls makes exactly this many URLs, so 0 means there is nothing to
     * download or play.
     */
    public int ayaCount = 0;
    public DatabaseHelper quranDb;
    public DatabaseHelper translationDb;
    public DatabaseHelper bookmarkDatabase;
    /**
     * Row maps that AyahAdapter reads through this same list object. loadAyahs clears and refills
     * it in place, so assigning a new list here would leave the adapter holding the old one.
     */
    public ArrayList<HashMap<String,String>> ayahs;
    public RecyclerView recyclerView;
    public AyahAdapter ayahAdapter;
    /**
     * Created on the first scrollToAyah and reused for every later smooth scroll.
     */
    public SmoothScroller smoothScroller;
    /**
     * Sura number padded to three digits, for example 2 becomes "002"; it is the first half of
     * each audio file name.
     */
    public String soraIdPadded;

    // Header/search UI references
    public ViewSwitcher viewSwitcher;
    public TextView titleView;
    public TextView subtitleView;
    public TextView ayaCountView;
    public ImageButton backButton;
    public ImageButton searchIcon;
    public ImageButton clearButton;
    public EditText searchInput;

    // Audio playback
    public ListenableFuture<MediaController> controllerFuture;
    /**
     * Null until the controller future completes, so each user checks for null; onDestroy releases
     * it and clears it.
     */
    public MediaController playbackController;
    public CircularProgressIndicator progressIndicator;
    public ImageButton playButton;
    public LegacyPlayerControlView playerControlView;
    public TextView playerTitleView;

    // Download progress
    public DownloadManager downloadManager;
    /**
     * At most one listener is registered: downloadSoraAudio and cancelDownload remove the previous
     * one before doing anything else.
     */
    public DownloadProgressListener downloadListener;
    public TextView downloadStatusView;
    public ProgressBar downloadProgress;
    public ImageButton downloadButton;
    public ImageView downloadedIcon;

    /**
     * Reciters in the audio table's order column, backing the spinner.
     */
    public ArrayList<ReciterItem> reciterItems;
    public Spinner reciterSpinner;
    public ArrayAdapter<ReciterItem> reciterAdapter;
    public LinearLayout contentLayout;
    public RelativeLayout loadingLayout;
    public RelativeLayout playbackLayout;

    public SharedPreferences prefs;

    // Download counters
    public int pendingCount = 0;
    /**
     * How many files downloadSoraAudio handed to the download service in its last run; 0 means
     * every file was already present.
     */
    public int queuedCount = 0;
    /**
     * Nonzero stop reason applied by stopAllDownloads; downloadSoraAudio sets reason 0 on each
     * file it queues so that file can proceed.
     */
    public final int stopReason = 1;
    // Download lifecycle control
    public boolean downloadStopped = false;

    /**
     * Reciter folder and display name. onCreate writes the defaults back to preferences when
     * either value is missing or blank.
     */
    public String reciterSubfolder;
    public String reciterName;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sora);

        resumedOnce = false;

         prefs = getSharedPreferences(
                getString(R.string.appPackageName), Context.MODE_PRIVATE);

        // Keep screen on by default
        try {
            // The window flag follows the preference, which is on when unset. onResume repeats
            // this check so a change made in settings applies on return.
            if (prefs.getBoolean(getString(R.string.prefKeepScreenOnKey), true)) {
                getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        } catch (Exception ex) { AppUtils.reportError(ex,false);}

        // Write default reciter to SharedPreferences if missing
        try {
            this.reciterSubfolder =  prefs.getString(getString(R.string.prefReciterSubfolderKey),null);
            this.reciterName = prefs.getString(getString(R.string.prefReciterNameKey),null);

            // Both values are replaced together when either is null or blank, so a stored name
            // never pairs with a defaulted folder.
            if(this.reciterSubfolder==null || this.reciterName==null || this.reciterSubfolder.trim().isEmpty() || this.reciterName.trim().isEmpty()){
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(getString(R.string.prefReciterSubfolderKey), getString(R.string.default_reciter_subfolder));
                editor.putString(getString(R.string.prefReciterNameKey), getString(R.string.default_reciter));
                editor.apply();
                this.reciterSubfolder = getString(R.string.default_reciter_subfolder);
                this.reciterName = getString(R.string.default_reciter);
            }

        } catch (Exception ex) { AppUtils.reportError(ex,false);}

        //Write default translation to SharedPreferences if missing
        try {
            String translationName = prefs.getString(getString(R.string.prefTranslationTitleKey),null);
            if(translationName==null || translationName.trim().isEmpty())
            {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(getString(R.string.prefTranslationTitleKey), getString(R.string.p_title_translationkey));
                editor.apply();
            }

        } catch (Exception ex) { AppUtils.reportError(ex,false);}

        //Write default translation download flag to SharedPreferences if missing
        try {
            // Only a stored value of zero or below triggers the write, and it stores zero, so any
            // positive value is left unchanged.
            int newVer = prefs.getInt(getString(R.string.prefNewTransDownloadedKey), DEFAULT_INDEX);

            if(newVer<=DEFAULT_INDEX)
            {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt(getString(R.string.prefNewTransDownloadedKey), DEFAULT_INDEX);
                editor.apply();
            }

        } catch (Exception ex) { AppUtils.reportError(ex,false);}

        // Sync UI option for tafseer display
        this.showTafseer = prefs.getBoolean(getString(R.string.prefShowTafseerKey), true);

        //get passed sora id and name
        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            // Each extra falls back on its own when absent. Without any extras, the screen opens
            // the first sura with an unknown name and place.
            this.soraId= extras.getString("soraid") != null ? extras.getString("soraid") : "001";
            this.soraIdRaw = extras.getString("soraid") != null ? extras.getString("soraid") : "1";
            this.soraName= extras.getString("soraname") != null ? extras.getString("soraname") : "";
            this.ayaId = extras.getString("ayaid") != null ? extras.getString("ayaid") : "";
            // Senders put the count as a String; 0 when it is absent. The database count below
            // replaces it whenever that query succeeds.
            this.ayaCount=extras.getString("aya_count") != null ? Integer.parseInt(extras.getString("aya_count")) : 0;
            this.soraPlace= extras.getString("soraplace") != null ? extras.getString("soraplace") : ""; // مدنية أو مكية
        } else {
            //should not happen, but just in case
            this.soraId= "001";
            this.soraIdRaw = "1";
            this.ayaId="0";
            this.soraName= getString(R.string.global_unknown);
            this.ayaCount=0;
            this.soraPlace= getString(R.string.global_unknown); // مدنية أو مكية
        }

        // Converting the digits lets the later Integer.parseInt calls and SQL parameters accept
        // Arabic-Indic input, for example "١٢" becomes "12".
        if(!this.soraId.isEmpty())
        {
            //convert any possible arabic digits to english digits
            this.soraId = AppUtils.toEnglishDigits(this.soraId);
        }

        if(!this.ayaId.isEmpty())
        {
            //convert any possible arabic digits to english digits
            this.ayaId = AppUtils.toEnglishDigits(this.ayaId);
        }

        // Use existing DB instances: initialize now
        GlobalApplication globalApp = GlobalApplication.instance;

        // The three databases come from the application object and are opened here. The adapter
        // below calls the same getters and opens them again.
        this.quranDb = globalApp.getQuranDatabase();

        if ( this.quranDb != null) this.quranDb.openDatabase();

        this.translationDb = globalApp.getTranslationDatabase();

        if ( this.translationDb != null) this.translationDb.openDatabase();

        this.bookmarkDatabase = globalApp.getPreferencesDatabase();

        if ( this.bookmarkDatabase != null) this.bookmarkDatabase.openDatabase();

        try {

            // Looked up by the unconverted id. The vocalised name from the third column replaces
            // the name passed in the extras, and the place label is rebuilt from its numeric code.
            String soraSql = "SELECT `soraid`, `name`, `name_tashkeel`, `name_english`, `place` FROM `sora` WHERE `soraid` = ? LIMIT 1";

            Cursor cursor = quranDb.db.rawQuery(soraSql, new String[]{this.soraIdRaw});

            if (cursor!= null && cursor.getCount() > 0) {

                cursor.moveToFirst();

                String soraIdFromDb = cursor.getString(0);
                String soraNamePlain = cursor.getString(1);
                String soraName = cursor.getString(2);
                String soraNameEnglish = cursor.getString(3);
                String soraPlace = cursor.getString(4);

                this.soraName = soraName;

                this.soraPlace = "";


                if (soraPlace != null) {
                    // Place code 1 shows the Makka label and 2 the Medina label; any other number
                    // leaves it empty. A non-numeric value throws and is reported by the catch
                    // below.
                    int soraPlaceInt = Integer.parseInt(soraPlace);
                    if (soraPlaceInt == 1) {
                        this.soraPlace = getString(R.string.sora_makka);
                    } else if (soraPlaceInt == 2) {
                        this.soraPlace = getString(R.string.sora_medina);
                    } else {
                        this.soraPlace = "";
                    }

                }

                cursor.close();
            }

            // Rows with ayaid 0 or below are left out of the count, matching the rows loadAyahs
            // shows.
            String ayaCountSql = "SELECT COUNT (ayaid) FROM aya WHERE soraid = ? AND ayaid > 0";

            Cursor cursorCount = quranDb.db.rawQuery(ayaCountSql, new String[]{this.soraId});

            if(cursorCount!= null && cursorCount.getCount() > 0) {

                cursorCount.moveToFirst();

                this.ayaCount = cursorCount.getInt(0);

                cursorCount.close();
            }

        }
        catch (Exception ex) { AppUtils.reportError(ex,false); }

        // Initialize header/search UI references
        viewSwitcher = findViewById(R.id.viewSwitcher);

        TextView placeTextView = findViewById(R.id.headerMeta);

        placeTextView.setText(this.soraPlace);

        ayaCountView = findViewById(R.id.headerAyaCount);

        String ayaLabel = getString(R.string.aya);

        // Counts above 10 get the plural label: 7 shows the singular aya label and 11 the plural
        // one.
        if(this.ayaCount>10)
        {
            ayaLabel = getString(R.string.aya_plural);
        }

        ayaCountView.setText(getString(R.string.verses_of,AppUtils.toArabicDigits(String.valueOf(this.ayaCount)),ayaLabel));

        TextView headerNumText = findViewById(R.id.headerNumber);
        headerNumText.setText(getString(R.string.sura_number,AppUtils.toArabicDigits(String.valueOf(this.soraId))));

        // Locale.US symbols keep the padded digits ASCII; parseInt needs soraId to be numeric at
        // this point.
        DecimalFormat formatterSora = new DecimalFormat("000", new DecimalFormatSymbols(Locale.US));
        this.soraIdPadded = formatterSora.format(Integer.parseInt(this.soraId));
        this.soraIdPadded= AppUtils.toEnglishDigits(this.soraIdPadded);

        if(this.soraIdPadded.trim().isEmpty())
        {
            this.soraIdPadded= "001"; // fail safe, first sorah
        }


        // Content and loading layout references
        playbackLayout = findViewById(R.id.playbackLayout);
        loadingLayout = findViewById(R.id.loadingLayout);
        contentLayout = findViewById(R.id.contentLayout);
        subtitleView = findViewById(R.id.playerReciterName);
        subtitleView.setText(prefs.getString(getString(R.string.prefReciterNameKey),getString(R.string.default_reciter)));
        progressIndicator = findViewById(R.id.progress_indicator);


        ImageButton playerActionButton = findViewById(R.id.playerActionButton);
        playerControlView = findViewById(R.id.player_control_view);
        // The close button belongs to the player control view's own layout, so it is looked up on
        // that view rather than on the activity.
        ImageButton playerCloseButton = playerControlView.findViewById(R.id.exo_close);
        playerCloseButton.setOnClickListener(new SoraClickListener(this,0));

        playerTitleView = playerControlView.findViewById(R.id.title_tv);

        // Download progress setup
        downloadManager = DownloadHelper.getDownloadManager(this);
        downloadStatusView = findViewById(R.id.downloadStatus);
        downloadProgress = findViewById(R.id.downloadProgress);
        downloadButton = findViewById(R.id.downloadButton);

        downloadButton.setOnClickListener(new SoraClickListener(this,2));

        //add delete download button
        ImageButton deleteDownloadButton = findViewById(R.id.deleteButton);

        deleteDownloadButton.setOnClickListener(new SoraClickListener(this,1));

        downloadedIcon = findViewById(R.id.downloadedIcon);

        //hide the download button and downloaded icon if offline mode is on
        boolean isOffline = prefs.getBoolean(getString(R.string.prefOfflineModeKey),false);

        if(isOffline)
        {
            downloadButton.setVisibility(View.GONE);
            downloadedIcon.setVisibility(View.GONE);
        }


        playButton = findViewById(R.id.playButton);
        playButton.setOnClickListener(new SoraClickListener(this,3));

        titleView = findViewById(R.id.headerTitle);

        ImageButton settingsButton = findViewById(R.id.settingsButton);
        settingsButton.setOnClickListener(new SoraClickListener(this,4));

        ImageButton shareButton = findViewById(R.id.shareButton);
        shareButton.setOnClickListener(new SoraClickListener(this,5));

        backButton = findViewById(R.id.backButton);
        backButton.setOnClickListener(new SoraClickListener(this,5));

        //search functionality setup
        searchInput = findViewById(R.id.searchInput);
        // Typing and the keyboard's action key reach the activity through separate listener
        // objects, each given this activity.
        searchInput.addTextChangedListener(new SearchTextWatcher(1,this));

        searchInput.setOnEditorActionListener(new SearchEditorActionListener(2,this));

        searchIcon = findViewById(R.id.searchButton);
        searchIcon.setOnClickListener(new SoraClickListener(this,6));

        clearButton = findViewById(R.id.clearButton);
        clearButton.setOnClickListener(new SoraClickListener(this,7));

        //verses handling in recyclerview
        //initialize them

        this.ayahs = new ArrayList<>();

        // The verses load before the adapter exists, so loadAyahs skips its per-row notifications
        // this time; the adapter then receives the already filled list directly.
        loadAyahs();

        //setup the recycler view to display the ayahs
        this.recyclerView = findViewById(R.id.rvVerses);

        // With no item animator, full-list refreshes from notifyDataSetChanged redraw the rows
        // without change animations.
        this.recyclerView.setItemAnimator(null);

        // The adapter is configured through public fields. It shares this activity's ayahs list
        // and recycler view and gets its own handles to the three databases.
        AyahAdapter adapter = new AyahAdapter();
        adapter.selectedPosition = -1;
        adapter.activity = this;
        adapter.inflater = LayoutInflater.from(this);
        adapter.items = this.ayahs;
        adapter.recyclerView = this.recyclerView;
        adapter.prefs = getSharedPreferences(getString(R.string.appPackageName), Context.MODE_PRIVATE);

        GlobalApplication adapterApp = GlobalApplication.instance;

        adapter.quranDb = adapterApp.getQuranDatabase();
        if (adapter.quranDb != null) adapter.quranDb.openDatabase();

        adapter.bookmarkDb = adapterApp.getPreferencesDatabase();
        if (adapter.bookmarkDb != null) adapter.bookmarkDb.openDatabase();

        adapter.translationDb = adapterApp.getTranslationDatabase();
        if (adapter.translationDb != null) adapter.translationDb.openDatabase();

        this.ayahAdapter = adapter;

        this.recyclerView.setAdapter(this.ayahAdapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);

        this.recyclerView.setLayoutManager(layoutManager);

        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable dividerDrawable = getResources().getDrawable(R.drawable.vertical_split_divider,getTheme());
        divider.setDrawable(dividerDrawable);
        this.recyclerView.addItemDecoration(divider);

        //scroll to specific ayah
        if (this.ayaId!= null && !this.ayaId.trim().isEmpty() && Integer.parseInt(this.ayaId)>0) {
            // Row i holds verse i+1 because loadAyahs orders rows by ayaid starting at 1, so an
            // ayaid of "5" scrolls to position 4.
            layoutManager.scrollToPosition(Integer.parseInt(this.ayaId)-1);
        }

        // Scroll listener
        this.recyclerView.addOnScrollListener(new VerseScrollListener(this));

        TextView reciterNameText = findViewById(R.id.reciterNameText);

        reciterNameText.setSelected(true);

        String readerName = prefs.getString(getString(R.string.prefReciterNameKey), getString(R.string.default_reciter));

        reciterNameText.setText(readerName);

        // The sheet receives this activity through a field. The reciter row's ClickActionListener
        // opens it and also gets the name label, which scrolls as a marquee once selected.
        AudioListSheet reciterBottomSheet = new AudioListSheet();

        reciterBottomSheet.activity = this;

        LinearLayout reciterLayout = findViewById(R.id.reciterLayout);

        reciterLayout.setOnClickListener(new ClickActionListener(this,reciterBottomSheet,reciterNameText,2));


        //load the reciters list from the quran db
        ArrayList<ReciterItem> reciterData = new ArrayList<>();

        // Reciter rows are read in ascending order; a failed query is reported and leaves the
        // spinner empty.
        if (quranDb != null) {


            quranDb.openDatabase();

            try {

                String sql = "SELECT `name`, `subfolder` FROM `audio` ORDER BY `order` ASC";

                Cursor cursor = quranDb.db.rawQuery(sql, new String[]{});

                //store cursor rows as reciter items
                if (cursor != null && cursor.getCount() > 0) {

                    if (cursor.moveToFirst()) {

                        do {


                            // Each column falls back to an empty string when the cursor has fewer
                            // columns than expected.
                            String name = cursor.getColumnCount() > 0 ? cursor.getString(0) : "";

                            String subfolder = cursor.getColumnCount() > 1 ? cursor.getString(1) : "";

                            ReciterItem item = new ReciterItem(subfolder, name);

                            reciterData.add(item);



                        } while (cursor.moveToNext());


                    }

                    cursor.close();


                }
            } catch (Exception ex) {

                AppUtils.reportError(ex,false);

            }
        }

        this.reciterItems = reciterData;

        this.reciterSpinner = findViewById(R.id.reciterSpinner);
        this.reciterAdapter = new ArrayAdapter<>(this, R.layout.splitter, this.reciterItems);
        this.reciterAdapter.setDropDownViewResource(R.layout.dropdown);

        this.reciterSpinner.setAdapter(reciterAdapter);
        // ArrayAdapter.getPosition relies on ReciterItem equality to find the stored folder and
        // name among the loaded items.
        this.reciterSpinner.setSelection(this.reciterAdapter.getPosition(new ReciterItem(this.reciterSubfolder,this.reciterName)));

        // Numeric codes on the shared listener classes select the behaviour used for this screen.
        this.reciterSpinner.setOnItemSelectedListener(new ItemSelectedListener(1,this));

        // Start in not-ready state and begin loading
        updateLoadingState(false, isAllDownloaded());
    }


    @Override
    public final void onStart() {
        super.onStart();
        // The future is built once per activity instance. With the direct executor,
        // ControllerReadyTask runs on whichever thread completes the future, or immediately if the
        // future has already finished.
        if (this.controllerFuture == null) {
            SessionToken sessionToken =new SessionToken(this,
                    new ComponentName(this, PlaybackService.class));

            controllerFuture = new MediaController.Builder(this, sessionToken).buildAsync();

            controllerFuture.addListener(
                    new ControllerReadyTask(12,this),
                    MoreExecutors.directExecutor());
        }
    }


    /**
     * Returns true only when every URL from buildAudioUrls is either completed in the download
     * index or has bytes in the cache. With no download manager or no URLs, it also returns true.
     */
    public final boolean isAllDownloaded() {
        if (downloadManager == null) return true;

        ArrayList<String> urls = buildAudioUrls();
        if (urls.isEmpty()) return true;

        for (String url : urls) {

            try{

                Download download = downloadManager.getDownloadIndex().getDownload(url);

                // The download index is checked first. A file missing there still counts when
                // isDownloaded finds any cached span for it.
                if (download != null && download.state == Download.STATE_COMPLETED) {
                    continue;
                }

                if (!isDownloaded(Uri.parse(url))) return false;

            }
            catch (IOException ex2){

                // A failed index read is reported, and that URL is treated as present, so the loop
                // goes on to the next one.
                AppUtils.reportError(ex2,false);

            }

        }
        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();

        AppState.inForeground = true;

        // The first resume follows onCreate directly, which already did all of the work below.
        if(!resumedOnce)
        {
            resumedOnce = true;
        }
        else{

            // Refresh showTafseer from prefs every resume
            this.showTafseer = prefs.getBoolean(getString(R.string.prefShowTafseerKey), true);

            // Refresh reciter selection
            this.reciterSubfolder = prefs.getString(
                    getString(R.string.prefReciterSubfolderKey), getString(R.string.default_reciter_subfolder));

            this.reciterName = prefs.getString(
                    getString(R.string.prefReciterNameKey), getString(R.string.default_reciter));

            if (subtitleView != null) {
                subtitleView.setText(this.reciterName);
            }

            // Realigns the spinner with the stored reciter, which may have changed while this
            // screen was hidden.
            if(reciterSpinner!= null && reciterAdapter!= null && !reciterAdapter.isEmpty())
            {
                // Use a fresh temporary item for position lookup
                ReciterItem t = new ReciterItem(this.reciterSubfolder, this.reciterName);
                reciterSpinner.setSelection(reciterAdapter.getPosition(t));
            }

            // Hide download button if offline mode is enabled
            if (prefs.getBoolean(getString(R.string.prefOfflineModeKey), false)) {
                downloadButton.setVisibility(View.GONE);
                downloadedIcon.setVisibility(View.GONE);
            }

            // Refresh downloaded state (visibility of download button vs downloaded icon)
            updateLoadingState(false, isAllDownloaded());

            // Update keep screen on per preference
            try {
                if (prefs.getBoolean(getString(R.string.prefKeepScreenOnKey), true)) {
                    getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                } else {
                    getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            } catch (Exception ex) { AppUtils.reportError(ex,false); }

            String searchQuery = searchInput.getText().toString().trim();

            if (!searchQuery.isEmpty()) {
                //convert arabic digits to english digits
                searchQuery = AppUtils.toEnglishDigits(searchQuery);
            }

            // Reloading applies changes to tafseer visibility and translation choice; the adapter
            // is then told the whole list changed.
            loadAyahs();

            if(this.ayahAdapter!= null)
            {
                try{

                    this.ayahAdapter.notifyDataSetChanged();
                }
                catch (Exception ex)
                {
                    AppUtils.reportError(ex,false);
                }
            }

            if(playbackController != null && playbackController.getPlaybackState() == Player.STATE_READY && recyclerView != null)
            {
                // The controller's current item index is used as the list position, and Math.max
                // keeps it at 0 or above.
                int p = Math.max(playbackController.getCurrentMediaItemIndex(),DEFAULT_INDEX);

                scrollToAyah(p,recyclerView);
            }

        }

    }

    /**
     * Highlights verse row i and brings it to the top. Rows within three of the first visible row
     * animate into place; farther rows jump. In both cases a DelayedSoraTask is posted so the
     * selection runs after the scroll request has been handled.
     */
    public final void scrollToAyah(int i, RecyclerView recyclerView) {

        AyahAdapter adapter = (AyahAdapter) recyclerView.getAdapter();

        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            if (layoutManager == null || adapter == null)
                return;


            //check if the view is already visible
            View view = layoutManager.findViewByPosition(i);

            //if the same view is in the same position at top we need to update selection anyway
            if(view !=null && view.getTop()==recyclerView.getPaddingTop()){

                // A row already aligned with the top padding needs no scroll, only the selection
                // update.
                adapter.setSelectedPosition(i);

                return;
            }

            // check the distance with current position
            int position = layoutManager.findFirstVisibleItemPosition();
            // For example, with row 10 first visible, target 12 gives distance 2 and a smooth
            // scroll, while target 20 gives distance 10 and a jump.
            int distance = Math.abs(i - position);

            if (smoothScroller == null ) {
                // initialize your smoothScroller instance
                smoothScroller = new SmoothScroller(recyclerView.getContext(),1);
            }

            // this limit is 3 now,change it if you want
            if (distance <= 3) {
                smoothScroller.setTargetPosition(i);
                layoutManager.startSmoothScroll(smoothScroller);
                // Mode 0 is passed after a smooth scroll and mode 1 after a jump.
                recyclerView.post(new DelayedSoraTask(adapter,i,DEFAULT_INDEX));
            }
            else {
                smoothScroller.setTargetPosition(i);
                layoutManager.scrollToPosition(i);
                recyclerView.post(new DelayedSoraTask(adapter,i,1));
            }

    }

    /**
     * Rebuilds the ayahs list for this sura. It first makes sure the translation database matches
     * the chosen translation, then reads the sura names, then reads one map per verse with
     * optional tafseer. Finally it switches between the verse list and the empty-state view.
     */
    public final void loadAyahs(){

        String translationName = prefs.getString(getString(R.string.prefTranslationNameKey), getString(R.string.default_translation_name));

        // The application's translation database is fetched again when the stored translation name
        // differs from the open one, or when the open one is no longer valid.
        if(!translationName.equals(this.translationDb.getDatabaseName()))
        {
            this.translationDb = GlobalApplication.instance.getTranslationDatabase();
        }

        if(!this.translationDb.isDatabaseValid())
        {
            this.translationDb = GlobalApplication.instance.getTranslationDatabase();
        }

        if(this.translationDb!= null)
        {
            this.translationDb.openDatabase();
        }

        try {

            String soraNameSql ="SELECT `name`, `name_tashkeel`, `name_english`, `place` FROM `sora` WHERE `soraid` = ? LIMIT 1";

            // Uses the converted soraId; with LIMIT 1 the loop body runs at most once.
            Cursor soraCursor = quranDb.db.rawQuery(soraNameSql, new String[]{this.soraId});

            String soraName = "";
            String soraPlainName = "";
            String soraNameArabic = "";
            String soraNameEnglish = "";
            String soraPlace = "";

            if (soraCursor != null && soraCursor.getCount() > 0) {

                if (soraCursor.moveToFirst()) {

                    do {

                        soraName = soraCursor.getColumnCount() > 0 ? soraCursor.getString(0) : "";

                        soraNameArabic = soraCursor.getColumnCount() > 1 ? soraCursor.getString(1) : "";

                        soraNameEnglish = soraCursor.getColumnCount() > 2 ? soraCursor.getString(2) : "";

                        soraPlace = soraCursor.getColumnCount() > 3 ? soraCursor.getString(3) : "";

                        //format sora names for display
                        soraPlainName = getString(R.string.soranameplain,soraName);
                        // All three formatted names go into every verse map, and the Arabic one
                        // also becomes the window title and the header title.
                        soraNameArabic = getString(R.string.soranamenowatar,soraNameArabic);
                        soraNameEnglish = getString(R.string.soranameenglish,soraNameEnglish);

                        //update screen
                        setTitle(soraNameArabic);

                        this.titleView.setText(soraNameArabic);

                    } while (soraCursor.moveToNext());

                }

                // close your cursor
                soraCursor.close();

            }


            // Rows come back in ascending verse order from 1, which the position arithmetic in
            // onCreate, onResume and applySearch depends on.
            String sql = "SELECT `soraid`, `ayaid`, `page`, `quarter`, `hezb`, `joza`, `sajda`, `text`, `uthmanitext`, `searchtext`, `quarterstart` FROM `aya` WHERE `soraid` = ? AND `ayaid` > 0 AND ( `searchtext` LIKE '%' || ? || '%' OR `ayaid` LIKE '%" + "" + "%' ) ORDER BY `ayaid` ASC";


            Cursor cursor = quranDb.db.rawQuery(sql, new String[]{this.soraId, ""});

            //convert cursor rows to maps and store them
            if (cursor != null && cursor.getCount() > 0) {

                //clear the list
                ayahs.clear();

                // The list was cleared just above, so a reload never appends duplicates.
                if (cursor.moveToFirst()) {

                    do {

                        String soraId = cursor.getColumnCount() > 0 ? cursor.getString(0) : "";

                        String ayahId = cursor.getColumnCount() > 1 ? cursor.getString(1) : "";

                        String page = cursor.getColumnCount() > 2 ? cursor.getString(2) : "";

                        String quarter = cursor.getColumnCount() > 3 ? cursor.getString(3) : "";

                        String hezb = cursor.getColumnCount() > 4 ? cursor.getString(4) : "";

                        String joza = cursor.getColumnCount() > 5 ? cursor.getString(5) : "";

                        String sajda = cursor.getColumnCount() > 6 ? cursor.getString(6) : "";

                        String ayahText = cursor.getColumnCount() > 7 ? cursor.getString(7) : "";

                        String uthmaniText = cursor.getColumnCount() > 8 ? cursor.getString(8) : "";

                        String searchText = cursor.getColumnCount() > 9 ? cursor.getString(9) : "";

                        String quarterStart = cursor.getColumnCount() > 10 ? cursor.getString(10) : "";

                        String tafseerText = "";

                        //check first if preferences setting is to allow tafseer
                        if (this.showTafseer && this.translationDb.isDatabaseValid()) {

                            // Tafseer comes from the translation database's verses table, matched
                            // by sura and verse number. When tafseer is off or that database is
                            // invalid, the map holds an empty string.
                            try {

                                String tafseerSql = "SELECT `text` FROM `verses` WHERE `sura` = ? AND `ayah` = ? LIMIT 1";

                                Cursor tafseerCursor = translationDb.db.rawQuery(tafseerSql, new String[]{soraId,ayahId});

                                if (tafseerCursor != null && tafseerCursor.getCount() > 0) {

                                    // For tafseer, use single record as tafseer text is usually long and segmented
                                    tafseerCursor.moveToFirst();

                                    tafseerText = tafseerCursor.getColumnCount() > 0 ? tafseerCursor.getString(0) : "";

                                    tafseerCursor.close();
                                } else if (tafseerCursor != null) {
                                    tafseerCursor.close();
                                }
                            } catch (Exception e) {
                                // a failed tafseer lookup keeps the text read so far
                            }
                        }

                        //create a map of all above data
                        HashMap<String, String> ayah = new HashMap<>();

                        // Every map carries the same sixteen keys, and readers of ayahs look them
                        // up by these names.
                        ayah.put("soraid", soraId);

                        ayah.put("soraname_plain", soraPlainName);


                        ayah.put("soraname", soraNameArabic);

                        ayah.put("soraname_en", soraNameEnglish);

                        ayah.put("place", soraPlace);

                        ayah.put("ayaid", ayahId);

                        ayah.put("page", page);

                        ayah.put("quarter", quarter);

                        ayah.put("hezb", hezb);

                        ayah.put("joza", joza);

                        ayah.put("sajda", sajda);

                        ayah.put("tafseer", tafseerText);

                        ayah.put("text", ayahText);

                        ayah.put("uthmanitext", uthmaniText);

                        ayah.put("searchtext", searchText);

                        ayah.put("quarterstart", quarterStart);

                        ayahs.add(ayah);

                        //notify the adapter of the new data
                        if (ayahAdapter != null) {
                            // The adapter is notified after each added row rather than once at the
                            // end; it is null only during the first load from onCreate.
                            try {

                                ayahAdapter.notifyDataSetChanged();
                            } catch (Exception ex) {
                                AppUtils.reportError(ex,false);
                            }
                        }

                    } while (cursor.moveToNext());

                }

                // close your cursor
                cursor.close();
            }
            else
            {

                // clear arrraylist
                ayahs.clear();

            }

        }
        catch (Exception ex) {
            // A failure is reported and shown as a toast, and ayahs keeps whatever rows were added
            // before it.
            AppUtils.reportError(ex,false);
            Toast.makeText(this, getString(R.string.error_quran_results), Toast.LENGTH_LONG).show();
        }



        if(!ayahs.isEmpty()){

            // A ViewSwitcher holds two children, so showNext runs only when the wanted view, the
            // list when there are verses or the empty-state text when there are none, is the one
            // not shown.
            if(R.id.rvVerses == viewSwitcher.getNextView().getId()) {
                viewSwitcher.showNext();
            }

        }
        else{

            if(R.id.tvNoAyat == viewSwitcher.getNextView().getId()) {
                viewSwitcher.showNext();
            }
        }

    }

    /**
     * Scrolls to the first verse of this sura whose search text contains the query, or whose
     * number equals it. A blank query scrolls to the top, and no match leaves the list where it
     * is.
     */
    public final void applySearch(String query){

        String searchQuery = "";

        if(query!=null && !query.trim().isEmpty())
        {

            //convert arabic digits to english digits
            searchQuery = AppUtils.toEnglishDigits(query.trim());
        }


        if(searchQuery.isEmpty())
        {
            recyclerView.scrollToPosition(DEFAULT_INDEX);
            return;
        }

        String searchTextSection = "searchtext";


        // Alef maqsura is folded to yeh in both the query and the compared column, so either
        // spelling matches.
        if(searchQuery.trim().contains("ى")) {
            searchQuery = searchQuery.replaceAll("ى","ي");

            searchTextSection = "REPLACE(searchtext, 'ى', 'ي')";
        }

        if(searchQuery.trim().contains("يى")) {
            searchQuery = searchQuery.replaceAll("يى","يي");

            searchTextSection = "REPLACE(searchtext, 'يى', 'يي')";
        }


        //اإأٱآ
        if(searchQuery.trim().contains("ا")) {
            // When the query contains a bare alef, the hamza and madda forms of alef are folded to
            // bare alef on both sides. The column expression wraps whatever the earlier steps
            // chose, so both foldings apply.
            searchQuery = searchQuery.replaceAll("أ","ا").replaceAll("إ","ا").replaceAll("آ","ا");

            searchTextSection = "REPLACE("+
                    "REPLACE("+
                    "REPLACE("+searchTextSection+
                    ", 'أ', 'ا')"+
                    ", 'إ', 'ا')"+
                    ", 'آ', 'ا')";
        }

        try {
            //select the first matching ayah in this sora
            String ayahIdSearchSql = "SELECT `ayaid` FROM `aya` " +
                    "WHERE `soraid` = ? AND `ayaid` > 0 " +
                    "AND ( " + searchTextSection + " LIKE '%' || ? || '%' OR `ayaid` = ? ) " +
                    "LIMIT 1";

            // The query string is bound twice, once for the substring match and once for the verse
            // number match.
            Cursor cursor = quranDb.db.rawQuery(ayahIdSearchSql, new String[]{this.soraId, searchQuery, searchQuery});

            if (cursor != null && cursor.getCount() > 0) {

                cursor.moveToFirst();

                String ayaId = cursor.getColumnCount() > 0 ? cursor.getString(0) : "";

                int position = DEFAULT_INDEX;

                // A matched ayaid of "7" scrolls to position 6; a non-positive id falls back to
                // the top.
                if(!ayaId.isEmpty() && Integer.parseInt(ayaId)>0) {
                    position = Integer.parseInt(ayaId) - 1;
                }


                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                if(layoutManager!= null)
                {
                    layoutManager.scrollToPosition(position);
                }

                // close your cursor
                cursor.close();
            }
        }
        catch (Exception ex) { AppUtils.reportError(ex,false); }

    }


    /**
     * Requires a connected or connecting network. It then queues, through PlaybackDownloadService,
     * every verse file of the current reciter that is neither cached nor completed in the download
     * index. If it queued any, it attaches a fresh progress listener; otherwise it shows the
     * downloaded state directly.
     */
    public final void downloadSoraAudio() {

        boolean isNetworkConnected = false;

        ConnectivityManager cm = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);

        // No active network, or one that is neither connected nor connecting, shows a toast and
        // returns before anything is queued.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null) {
            if (activeNetwork.isConnectedOrConnecting()) {
                isNetworkConnected = true;
            }
        }

        if(!isNetworkConnected)
        {
            Toast.makeText(this, getString(R.string.download_error_no_network), Toast.LENGTH_LONG).show();

            return;
        }

        // Build URL list for all ayahs of this sora
        pendingCount = 0;
        // Counters restart on each call, so queuedCount describes only this run.
        queuedCount = 0;

        ArrayList<String> urls = buildAudioUrls();
        if (urls.isEmpty()) return;

        for (String url : urls) {

            Uri uri = Uri.parse(url);

            try {
                    // Either test skips the URL: bytes already in the cache, or a completed entry
                    // in the download index.
                    Download existing = downloadManager.getDownloadIndex().getDownload(url);

                    //if already downloaded
                    if (isDownloaded(uri)) {
                        continue;
                    }

                    // Only add if not already downloaded AND not in queued-complete state
                    if(existing!= null && existing.state == Download.STATE_COMPLETED ) {
                        continue; // skip already downloaded
                    }

            }
            catch (IOException ex)
            {

                // If the index cannot be read, the error is reported and the URL is queued anyway.
                AppUtils.reportError(ex,false);

            }

            // Not downloaded yet; add to manager
            DownloadRequest req = new DownloadRequest.Builder(url, uri).build();

            // These raw intents use the media3 DownloadService action and extra names. The second
            // one sets this URL's stop reason to 0 so a download held by stopAllDownloads can
            // resume.
            startService(new Intent(this, PlaybackDownloadService.class)
                    .setAction("androidx.media3.exoplayer.downloadService.action.ADD_DOWNLOAD")
                    .putExtra("foreground", false)
                    .putExtra("download_request", req)
                    .putExtra("stop_reason", 0));

            // Clear the stop reason of this download
            startService(new Intent(this, PlaybackDownloadService.class)
                    .setAction("androidx.media3.exoplayer.downloadService.action.SET_STOP_REASON")
                    .putExtra("foreground", false)
                    .putExtra("content_id", url)
                    .putExtra("stop_reason", 0));

            queuedCount++;
        }

        // With nothing queued, the loading layout shows the downloaded icon instead of the
        // download button.
        if (this.queuedCount < 1) {

            updateLoadingState(false, true);

        } else {

            // Attach listener
            if(downloadManager!= null && downloadListener!= null) {
                // Any earlier listener is dropped before a new one is added, so progress is never
                // reported twice.
                downloadManager.removeListener(downloadListener);
                downloadListener = null;
            }

            if (downloadManager != null) {
                downloadListener = new DownloadProgressListener(this);
                downloadManager.addListener(downloadListener);
            }

        }
    }

    /**
     * Sends one request that puts the nonzero stopReason on the downloads, pausing them without
     * deleting what has been fetched. Failures are only reported.
     */
    public final void stopAllDownloads() {
        try {
            if (downloadManager != null) {

                // Set a stop reason for all downloads
                String id = null;

                // In the media3 DownloadService, a null content id applies the stop reason to
                // every download rather than to a single one.
                startService(new Intent(this, PlaybackDownloadService.class)
                        .setAction("androidx.media3.exoplayer.downloadService.action.SET_STOP_REASON")
                        .putExtra("foreground", false)
                        .putExtra("content_id", id)
                        .putExtra("stop_reason", stopReason));

                downloadStopped = true;

            }
        } catch (Exception e) {
            AppUtils.reportError(e,false);
        }
    }

    /**
     * Deletes the current reciter's files of this sora: their download records go through the
     * download service and their cached bytes (downloaded or kept from playing) leave the cache, so
     * the download button comes back.
     */
    public final void cancelDownload() {
        // A progress listener of an earlier download would read the removals as a finished batch.
        if (downloadManager != null && downloadListener != null) {
            downloadManager.removeListener(downloadListener);
            downloadListener = null;
        }
        Cache cache = DownloadHelper.getCache(this);
        for (String url : buildAudioUrls()) {
            // Removal goes through the service without foreground mode. removeResource drops the
            // cached spans under the URL key, the same key isDownloaded checks.
            DownloadService.sendRemoveDownload(this, PlaybackDownloadService.class, url, false);
            cache.removeResource(url);
        }
        // The not-ready state with isDownloaded false brings the download button back, unless
        // offline mode is on.
        updateLoadingState(false, false);
    }


    /**
     * Returns the controls to the idle play state: spinner hidden, control view hidden, play row
     * shown and playback paused. With stop true it also rewinds to the start of the first item.
     */
    public final void resetPlayer(boolean stop)
    {
        setProgressVisible(false);
        playerControlView.setVisibility(View.GONE);
        playbackLayout.setVisibility(View.VISIBLE);

        if(playbackController!= null)
        {
            playbackController.pause();

            if(stop){
                playbackController.seekTo(0,0);
            }
        }

        playButton.setBackground(ContextCompat.getDrawable(SoraActivity.this, R.drawable.baseline_play_arrow_24));

    }

    // Update loading vs content layout based on readiness
    public final void updateLoadingState(boolean isReady, boolean isDownloaded) {
        // Load preference for offline mode
        boolean isOffline = prefs.getBoolean(getString(R.string.prefOfflineModeKey),false);
        // Not ready shows the loading layout with an indeterminate bar and enables the reciter
        // spinner. Ready shows the content, disables the spinner and resets a player that is
        // already prepared. Only the not-ready path updates the download indicators.
        if (!isReady) {
            loadingLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            if (!downloadProgress.isIndeterminate()) {
                downloadProgress.setIndeterminate(true);
            }
            if (reciterSpinner != null) reciterSpinner.setEnabled(true);
        }

        if (isReady) {
            loadingLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            if (downloadProgress.isIndeterminate()) {
                downloadProgress.setIndeterminate(false);
            }
            if (reciterSpinner != null) reciterSpinner.setEnabled(false);

            // Playback that is already prepared is paused, and the play icon is restored without
            // rewinding.
            if(playbackController!= null && playbackController.getPlaybackState()== Player.STATE_READY)
            {
                // change button state to stopped
                resetPlayer(false);
            }

        } else {
            // When not ready, reflect download state
            if (isDownloaded) {

                // Offline mode leaves both download controls hidden, so they change only while it
                // is off.
                if(!isOffline) {
                    downloadButton.setVisibility(View.GONE);
                    downloadButton.setEnabled(false);
                    downloadedIcon.setVisibility(View.VISIBLE);
                }
                downloadStatusView.setText(getString(R.string.playerLoading));
                downloadProgress.setProgress(0);
            } else {
                // Show download button, allow user to download manually
                if(!isOffline) {
                    downloadButton.setVisibility(View.VISIBLE);
                    downloadButton.setEnabled(true);
                    downloadedIcon.setVisibility(View.GONE);
                }
                downloadStatusView.setText(getString(R.string.playerLoading));
                downloadProgress.setProgress(0);
            }
        }
    }

    /**
     * Builds one URL per verse as base, reciter folder, slash, padded sura and padded verse
     * number, then .mp3. For example, sura "002" verse 5 gives base + folder + "/002005.mp3". A
     * count of 0 yields an empty list.
     */
    public final ArrayList<String> buildAudioUrls() {

        ArrayList<String> urls = new ArrayList<>();

        int aCount = this.ayaCount;

        // The folder is read from preferences on every call rather than from the field, so a
        // reciter stored by the spinner or by settings takes effect at once.
        String reciterFolder = prefs.getString(
                getString(R.string.prefReciterSubfolderKey), getString(R.string.default_reciter_subfolder));

        String base = getString(R.string.AudioAddressBase) + reciterFolder + "/";

        for (int i = 1; i < aCount + 1; i++) {

            DecimalFormat formatterAyah = new DecimalFormat("000", new DecimalFormatSymbols(Locale.US));

            String ayahNum = formatterAyah.format(i);

            ayahNum = AppUtils.toEnglishDigits(ayahNum);

            if(ayahNum.trim().isEmpty())
            {
                ayahNum= "001"; // fail safe, first ayah
            }

            String url = base + this.soraIdPadded + ayahNum +".mp3";

            if(url.startsWith("http://"))
            {
                url = url.replaceFirst("http", "https");
            }

            urls.add(url);

        }

        return urls;
    }



    /**
     * Builds the playlist for the current URLs off the main thread and hands it to
     * PlaylistBuilderTask along with the start index and play flag. It returns at once when no
     * controller is connected, and shows the spinner while the player is not yet ready.
     */
    public final void startPlaylist(int startIndex, boolean play) {

        if (playbackController == null) return;

        if(playbackController.getPlaybackState() != Player.STATE_READY)
        {
            setProgressVisible(true);
        }


        String reciterName = prefs.getString(getString(R.string.prefReciterNameKey), getString(R.string.default_reciter));

        String reciterFolder = prefs.getString(
                getString(R.string.prefReciterSubfolderKey), getString(R.string.default_reciter_subfolder));

        String appPackageName = getPackageName();

        // Build URI to the audio resource by id: android.resource://package/resId
        Uri artworkUri = Uri.parse("android.resource://" + appPackageName + "/" + R.drawable.audio);

        // Build list of audio URLs for the current Sora and send to service

        ArrayList<HashMap<String, String>> playlistItems = new ArrayList<>();

        ArrayList<String> audioUrls = buildAudioUrls();

        // Each call gets its own single-thread executor. shutdown lets the submitted task finish
        // and then ends the thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();

        executor.execute(new PlaylistBuilderTask(this, audioUrls, reciterName, artworkUri,playlistItems, startIndex, play));

        executor.shutdown();

    }



    /**
     * Reports whether the cache holds any span for the URI.
     */
    public final boolean isDownloaded(Uri uri) {

        Cache cache = DownloadHelper.getCache(this);

        DataSpec mediaItem = new DataSpec(uri);

        // A plain DataSpec has no custom key, so the URI string is the cache key, matching the URL
        // strings cancelDownload removes.
        String key = mediaItem.key;
        if (key == null) {
            key = mediaItem.uri.toString();
        }
        // Any cached span counts, so a file that was only partly written is reported as
        // downloaded. The cast needs DownloadHelper.getCache to return a SimpleCache, otherwise it
        // throws ClassCastException.
        return !((SimpleCache) cache).getCachedSpans(key).isEmpty();
    }

    /**
     * The progress spinner and the play button replace each other, so exactly one of the two is
     * visible.
     */
    public final void setProgressVisible(boolean visible) {
        if (visible) {
            progressIndicator.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.GONE);
        } else {
            progressIndicator.setVisibility(View.GONE);
            playButton.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Registered in a field initializer, which runs at construction and so before the activity
     * reaches STARTED, as registerForActivityResult requires.
     */
    public final ActivityResultLauncher<Intent> resultLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new VariantHolder(25, this));

    // Hide keyboard helper accessible from click handlers in the outer class
    public void hideKeyboard(View view) {
        // Hides the soft keyboard for the window that holds the given view.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), DEFAULT_INDEX);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // A touch that starts outside the focused text field clears its focus and hides the
        // keyboard. The event is still dispatched normally in every case.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();

            if (v instanceof EditText) {
                Rect outRect = new Rect();

                v.getGlobalVisibleRect(outRect);

                if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY()))
                {
                    v.clearFocus();

                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

                    imm.hideSoftInputFromWindow(v.getWindowToken(), DEFAULT_INDEX);
                }
            }
        }

        return super.dispatchTouchEvent(ev);
    }


    @Override
    public final void onPause() {
        super.onPause();
        // AppState.inForeground is true between onResume and onPause of this screen.
        AppState.inForeground = false;     // app in background
    }

    @Override
    public final void onDestroy() {
        // Teardown order is: hide the spinner, pause and release the controller, release the
        // future, stop the playback service, put the stop reason on downloads, then unregister the
        // progress listener.
        super.onDestroy();

        // hide any playback UI
        setProgressVisible(false);

        // release media3 playback resources
        if (playbackController != null) {
            playbackController.pause();

            playbackController.release();

            playbackController = null;
        }

        if (controllerFuture != null) {
            // releaseFuture also releases a controller that connects after this point.
            MediaController.releaseFuture(controllerFuture);
        }

        // stop playback service
        stopService(new Intent(this, PlaybackService.class));

        // cancel / pause downloads
        stopAllDownloads();

        // unregister listener
        if (downloadManager != null && downloadListener != null) {
            downloadManager.removeListener(downloadListener);
        }
    }


}
