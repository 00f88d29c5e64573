/*
 * Screen that lists the translation catalog. onCreate wires the back and refresh buttons, the
 * pull-down gesture and a RecyclerView whose adapter reads the shared translations list, then
 * loads once. reload subscribes a Firestore snapshot listener on the catalog collection and keeps
 * its registration in catalogListener, replacing any earlier one. onDestroy removes that
 * registration so no snapshot reaches a destroyed screen.
 */
package com.fennedex.quranmoyasar;

import android.os.Bundle;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.quran.ui.ContentAdapter;
import app.quran.ui.DownloadNotifier;
import app.quran.ui.TranslationsActivityHolder;
import app.quran.ui.TranslationsClickListener;
import app.quran.ui.TranslationsLoadCallback;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ListenerRegistration;

import java.util.ArrayList;

/**
 * The translations that can be downloaded, listed from the remote catalog. A row downloads its
 * database (TranslationViewHolder); the list shows which ones are installed and up to date.
 */
public class TranslationsActivity extends AppCompatActivity {

    /** Catalog rows, each a HashMap of the catalog's fields as Strings. */
    public ArrayList translations = new ArrayList();
    public ContentAdapter translationsAdapter;
    public ViewSwitcher contentSwitcher;
    public SwipeRefreshLayout refreshLayout;
    public DownloadNotifier downloadNotifier;
    public ListenerRegistration catalogListener;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_translations);

        findViewById(R.id.activity_translations_back).setOnClickListener(new TranslationsClickListener(this, 0));
        findViewById(R.id.activity_translations_refresh).setOnClickListener(new TranslationsClickListener(this, 1));

        contentSwitcher = findViewById(R.id.activity_translations_switcher);
        refreshLayout = findViewById(R.id.layout_translations);
        // Pulling the list down calls reload directly through a method reference.
        refreshLayout.setOnRefreshListener(this::reload);

        translationsAdapter = new ContentAdapter(4);
        // The adapter is given this very list object, so rows later added to translations are the
        // rows it shows once it is notified.
        translationsAdapter.items = translations;
        translationsAdapter.context = this;
        translationsAdapter.inflater = new TranslationsActivityHolder(this);
        translationsAdapter.preferences = GlobalApplication.instance.getCatalogDatabase();

        RecyclerView list = findViewById(R.id.activity_translations_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(translationsAdapter);

        // The first load runs during creation, so the refresh spinner is already on when the
        // screen appears.
        reload();
    }

    /** Asks the catalog for its translations again; TranslationsLoadCallback fills the list. */
    public final void reload() {
        refreshLayout.setRefreshing(true);
        // Removing the old registration first keeps repeated refreshes from stacking listeners,
        // each of which would keep delivering its own snapshots.
        if (catalogListener != null) {
            catalogListener.remove();
        }
        // A Firestore snapshot listener delivers the collection's current contents and then every
        // later change, not a single result.
        catalogListener = FirebaseFirestore.getInstance()
                .collection(getString(R.string.firebase_path_translation_databases))
                .addSnapshotListener(new TranslationsLoadCallback(this));
    }

    @Override
    public final void onDestroy() {
        // Null when reload never ran; removing the registration stops snapshot delivery once the
        // screen is gone.
        if (catalogListener != null) {
            catalogListener.remove();
        }
        super.onDestroy();
    }
}
