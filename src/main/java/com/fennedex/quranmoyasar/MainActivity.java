package com.fennedex.quranmoyasar;

import app.quran.ui.SoraPagerAdapter;
import app.quran.ui.DatabaseHelper;
import app.quran.ui.MainClickListener;
import app.quran.ui.MainUpdateListener;
import app.quran.ui.NotificationDialogListener;
import app.quran.ui.DismissDialogListener;
import app.quran.ui.UpdateStatusListener;
import app.quran.ui.ProgressDialogFragment;

import update.AppUpdateContext;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.material.tabs.TabLayout;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.firebase.messaging.FirebaseMessaging;

import java.lang.reflect.Field;

import app.log.AppUtils;

/**
 * Home screen. It holds the three section tabs over a ViewPager2, the menu buttons and the
 * bookmark counter, and it starts SoraActivity or AzkarActivity when an intent carries navigation
 * extras.
 */
public class MainActivity extends AppCompatActivity implements TabLayout.OnTabSelectedListener {
    public static final int defaultValue = 0;
	public final ActivityResultLauncher<IntentSenderRequest> updateFlowLauncher = registerForActivityResult(
			new ActivityResultContracts.StartIntentSenderForResult(),
			new MainUpdateListener(this, 2));

	/**
	 * False until the first onResume. That resume skips the bookmark refresh because onCreate has
	 * just counted, and every later resume recounts.
	 */
	public boolean resumed;
    public TabLayout tabLayout;
    public ViewPager2 viewPager;
    public SharedPreferences preferences;
	public String translationKey;
	public String recitationKey;
    public DatabaseHelper database;

    public AppUpdateManager appUpdateManager;
    public final UpdateStatusListener installStateListener = new UpdateStatusListener(this);
    public TextView bookmarkCountText;

    @Override
	public final boolean dispatchTouchEvent(MotionEvent event) {
		// Only a press that starts outside the focused text field clears its focus and hides the
		// keyboard. The event still goes to super, so the tap reaches whatever it landed on.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			View view = getCurrentFocus();
			if (view instanceof EditText) {
				Rect rect = new Rect();
				view.getGlobalVisibleRect(rect);
				if (!rect.contains((int) event.getRawX(), (int) event.getRawY())) {
					view.clearFocus();
					final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(view.getWindowToken(), defaultValue);
				}
			}
		}
		return super.dispatchTouchEvent(event);
	}

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        this.resumed = false;

		// Subscribe to the Firebase Messaging topic
		try {
			// A failed subscription is reported and startup carries on. The same pattern guards
			// each optional step below.
			FirebaseMessaging.getInstance().subscribeToTopic(getString(R.string.firebase_messaging_general_topic));
		} catch (Exception e) {
            AppUtils.reportError(e, false);
		}

        // Check for updates
        checkForUpdates();

        // Initialize instance variables
        this.preferences = getSharedPreferences(getString(R.string.preferences_file_key), MODE_PRIVATE);
		// This runs on a fresh creation, so a launch from a notification opens its target screen at
		// once, and a recreation does not open it again. Intents that arrive later come through
		// onNewIntent.
		if (savedInstanceState == null) handleNavigationIntent(getIntent());

		// Check Permissions for notifications
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
			// POST_NOTIFICATIONS is a runtime permission only from API 33, the first level above
			// S_V2, so older devices skip this block.
			try {
				if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
					final boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.POST_NOTIFICATIONS);
					if (showRationale) {
                        showNotificationPermissionDialog();
					} else {
						// The request code comes from resources so onRequestPermissionsResult can
						// match it with the same lookup.
						requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, getResources().getInteger(R.integer.permissions_req_code_id));
					}
				}
			} catch (Exception exception) {
                AppUtils.reportError(exception, false);
			}
		}

        // First Time App Launch
        try {
	        this.recitationKey = this.preferences.getString(this.getString(R.string.preferences_recitation_alias), null);
	        this.translationKey = this.preferences.getString(this.getString(R.string.preferences_translation_alias), null);
	        // If either value is missing or blank, both are rewritten with their defaults, so a
	        // valid value is replaced along with an invalid one.
	        if (this.recitationKey == null || this.translationKey == null || this.recitationKey.trim().isEmpty() || this.translationKey.trim().isEmpty()) {
		        SharedPreferences.Editor editor = this.preferences.edit();
		        editor.putString(this.getString(R.string.preferences_recitation_alias), this.getString(R.string.preferences_recitation_alias_default_value));
		        editor.putString(this.getString(R.string.preferences_translation_alias), this.getString(R.string.preferences_translation_alias_default_value));
		        editor.apply();
	        }
        } catch (Exception e) {
            AppUtils.reportError(e, false);
        }

		//Set default Qari for All Qari settings
		try {
			String qariID = preferences.getString(getString(R.string.preferences_play_qari_alias), null);
			if (qariID == null || qariID.trim().isEmpty()) {
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString(getString(R.string.preferences_play_qari_alias), getString(R.string.preferences_play_qari_alias_default_value));
				editor.apply();
			}
		} catch (Exception e) {
            AppUtils.reportError(e, false);
        }

		//Set default Bookmarked Page for Sora reader settings
		try {
			// A missing key reads as 0, so a missing or negative page ends up stored as 0.
			// Positive pages are left as they are.
			int pageNo = preferences.getInt(getString(R.string.preferences_bookmark_page_no_alias), 0);
			if (pageNo <= defaultValue) {
				SharedPreferences.Editor editor = preferences.edit();
				editor.putInt(getString(R.string.preferences_bookmark_page_no_alias), defaultValue);
				editor.apply();
			}
		} catch (Exception e) {
            AppUtils.reportError(e, false);
        }

        this.tabLayout = findViewById(R.id.tabLayout1);
        this.viewPager = findViewById(R.id.viewPager);

        // Set up the pager adapter with the fragment manager
        final SoraPagerAdapter sectionsPagerAdapter = new SoraPagerAdapter(getSupportFragmentManager(), getLifecycle());

        // Apply the Adapter to the ViewPager
        this.viewPager.setAdapter(sectionsPagerAdapter);

		// Adjust the inner RecyclerView's touch slop through reflection
		try {
			// Both fields are looked up by name. If either is absent or null, the failure is
			// reported and the pager keeps its values.
			final Field recyclerViewField = ViewPager2.class.getDeclaredField("mRecyclerView");
			recyclerViewField.setAccessible(true);

			final RecyclerView recyclerView = (RecyclerView) recyclerViewField.get(this.viewPager);

			final Field touchSlopField = RecyclerView.class.getDeclaredField("mTouchSlop");
			touchSlopField.setAccessible(true);

			int touchSlop = (int) touchSlopField.get(recyclerView);
			// The int read here is tripled, e.g. 8 becomes 24.
			touchSlopField.set(recyclerView, touchSlop * 3);

		} catch (NoSuchFieldException | IllegalAccessException | NullPointerException exception) {
            AppUtils.reportError(exception, true);
		}

        // Add the tabs, selecting the first one added to an empty layout. Their order sets the tab
        // order: tab_tilawa, tab_tagweed, tab_tarekhy.
        this.tabLayout.addTab(this.tabLayout.newTab().setText(getString(R.string.tab_tilawa)));
        this.tabLayout.addTab(this.tabLayout.newTab().setText(getString(R.string.tab_tagweed)));
        this.tabLayout.addTab(this.tabLayout.newTab().setText(getString(R.string.tab_tarekhy)));

        // Attach this activity as a tab selection listener of the TabLayout
        this.tabLayout.addOnTabSelectedListener(this);
        // Register a page change callback on the ViewPager
        this.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Selects the tab of the page shown, unless it is selected already.
                TabLayout.Tab tab = tabLayout.getTabAt(position);
                if (tab != null && !tab.isSelected()) {
                    tab.select();
                }
            }
        });

        // Bookmarks Menu Button
        this.bookmarkCountText = findViewById(R.id.MainActivity_BookMarkButton);
		final CardView bookmarkButton = findViewById(R.id.MainActivity_bookmarkedAyahsButton);
        // Each button passes a different number to MainClickListener. The numbers 0 to 5 are each
        // used once across these six buttons.
        bookmarkButton.setOnClickListener(new MainClickListener(this, 3));
		// Verses Close-up Search Menu Button
		final CardView versesSearchButton = findViewById(R.id.MainActivity_close_up_search_button);
		versesSearchButton.setOnClickListener(new MainClickListener(this, 4));
		// Pre Generated Search Questions Menu Button
		final CardView readyQuestionsButton = findViewById(R.id.MainActivity_ready_questions_button);
		readyQuestionsButton.setOnClickListener(new MainClickListener(this, 5));
		// All Suras List Menu Button
		final CardView allSurasButton = findViewById(R.id.MainActivity_allSurahsButton);
		allSurasButton.setOnClickListener(new MainClickListener(this, 0));

        // Settings Menu Button
        final ImageButton settingsButton = findViewById(R.id.MainActivity_settingsButton);
        settingsButton.setOnClickListener(new MainClickListener(this, 1));

        // About Activity Menu Button
        final ImageButton aboutButton = findViewById(R.id.MainActivity_aboutButton);
        aboutButton.setOnClickListener(new MainClickListener(this, 2));

        // Instantiate database
        this.database = GlobalApplication.instance.getPreferencesDatabase();

		// Update the bookmark button text to include the number of bookmarks
		updateBookmarkCount();
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        // Keeps the page in step with the tab; the page callback keeps the tab in step with the page.
        this.viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
	public final void onDestroy() {
		super.onDestroy();
		// appUpdateManager must already be set here; checkForUpdates assigns it during onCreate.
		// installStateListener is the one instance held for the activity's lifetime.
		synchronized (this.appUpdateManager) {
			this.appUpdateManager.unregisterListener(this.installStateListener);
		}
	}

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent, not the one that created the
        // activity.
        this.setIntent(intent);
        this.handleNavigationIntent(intent);
    }

    @Override
	public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == getResources().getInteger(R.integer.permissions_req_code_id)) {
			// An empty result, as when the request is interrupted, counts as a denial. Only index
			// 0 is read because one permission was requested.
			if (grantResults.length <= defaultValue || grantResults[defaultValue] != PackageManager.PERMISSION_GRANTED) {
                showNotificationPermissionDialog();
			}
		}
	}

	/**
	 * The remote query runs again on every resume with MainUpdateListener variant 1. The first
	 * query in onCreate uses variant 0.
	 */
	@Override
	public final void onResume() {
		super.onResume();
		// Update the text of the bookmark Button
		if (resumed) {
			updateBookmarkCount();
		} else {
			resumed = true;
		}
		// Query for app updates
		this.appUpdateManager.getAppUpdateInfo()
				.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new MainUpdateListener(this, 1));
	}

	/**
	 * This must run in onCreate, because onResume and onDestroy use appUpdateManager without a null
	 * check.
	 */
	public final void checkForUpdates() {
        // Obtain the shared update manager, creating it on first use
        update.AppUpdateComponent updateComponent;
        // The class lock means only one AppUpdateComponent is created and stored in
        // AppUpdateFactory.component, shared by every later call. The application context is
        // used, with the activity as a fallback only when it is null.
        synchronized (update.AppUpdateFactory.class) {
            if (update.AppUpdateFactory.component == null) {
                final Context applicationContext = this.getApplicationContext();
                final AppUpdateContext contextWrapper = new AppUpdateContext(applicationContext == null ? this : applicationContext, false);
                update.AppUpdateFactory.component = new update.AppUpdateComponent(contextWrapper);
            }
            updateComponent = update.AppUpdateFactory.component;
        }
        this.appUpdateManager = (AppUpdateManager) updateComponent.contextHolder.appUpdateManager();
        this.appUpdateManager.getAppUpdateInfo()
                .addOnSuccessListener(TaskExecutors.MAIN_THREAD, new MainUpdateListener(this, 0));
    }

	/**
	 * Updates the bookmark count text on the main activity.
	 * Opens the database and queries it to get the count of ayah bookmarks.
	 * If there are bookmarks, sets the text to the localized string with the count.
	 * If there are no bookmarks, sets the text to the default localized string.
	 */
	public final void updateBookmarkCount() {
		// Stays 0 when database is null, the query throws, or no row comes back. In all three
		// cases the plain label is shown. database must be assigned before the call at the end of
		// onCreate.
		int numberOfBookmarks = 0;
		if (this.database != null) {
			this.database.openDatabase();
			try {
				// COUNT yields a single row, so column 0 of the first row holds the total.
				Cursor bookmarksCursor = this.database.db.rawQuery("SELECT COUNT(id) AS `count` FROM ayahs_bookmarks", null);
				if (bookmarksCursor != null && bookmarksCursor.getCount() > 0) {
					bookmarksCursor.moveToFirst();
					if (bookmarksCursor.getColumnCount() > 0) {
						numberOfBookmarks = bookmarksCursor.getInt(0);
					}
					bookmarksCursor.close();
				}
			} catch (Exception exception) {
                AppUtils.reportError(exception, false);
			}
		}

		if (numberOfBookmarks > 0) {
            // The night string is set as plain text, while the day string goes through
            // Html.fromHtml. Both take the count in Arabic digits followed by the button label.
            if (AppUtils.isNightMode(this)) {
				this.bookmarkCountText.setText(
						getString(R.string.verses_bookmarks_ar_night,
								AppUtils.toArabicDigits(String.valueOf(numberOfBookmarks)),
								getString(R.string.verses_bookmarks_button_text)));
            } else {
				this.bookmarkCountText.setText(Html.fromHtml(
						getString(R.string.verses_bookmarks_ar,
								AppUtils.toArabicDigits(String.valueOf(numberOfBookmarks)),
								getString(R.string.verses_bookmarks_button_text))));
            }
		} else {
			this.bookmarkCountText.setText(getString(R.string.verses_bookmarks_button_text));
		}
	}

	/**
	 * Handles the navigation intent received by the activity.
	 *
	 * @param intent The intent containing the navigation details.
	 */
	public final void handleNavigationIntent(Intent intent) {
		Bundle data = intent.getExtras();
		if (data != null) {
			try {
				// Missing extras become empty strings, so every comparison below sees a non-null
				// value.
				final String navigateTo = data.getString("navigate_to") != null ? data.getString("navigate_to") : "";
				final String targetId = data.getString("target_id") != null ? data.getString("target_id") : "";
				final String singularId = data.getString("singular_id") != null ? data.getString("singular_id") : "";
				if (navigateTo != null && !navigateTo.trim().isEmpty()) {
					// Only these two destinations are recognised, and navigate_to is compared
					// after trimming. Any other value, or an empty target_id, leaves the home
					// screen as it is. singular_id is optional in both cases.
					if (navigateTo.trim().equals("OPEN_SORA_ACTIVITY")) {
						if (targetId != null && !targetId.isEmpty()) {
							Intent i = new Intent(this, SoraActivity.class);
							i.putExtra("soraid", targetId);
							if (singularId != null && !singularId.isEmpty()) {
								i.putExtra("ayaid", singularId);
							}
							startActivity(i);
						}
					} else if (navigateTo.trim().equals("OPEN_AZKAR_ACTIVITY")) {
						if (targetId != null && !targetId.isEmpty()) {
							Intent i = new Intent(this, AzkarActivity.class);
							i.putExtra("category_id", targetId);
							if (singularId != null && !singularId.isEmpty()) {
								i.putExtra("zekr_id", singularId);
							}
							startActivity(i);
						}
					}
				}
			} catch (Exception e) {
				AppUtils.reportError(e, false);
			}
		}
	}

	/**
	 * Shows an update dialog with the specified title and description.
	 *
	 * @param title  The title of the update dialog.
	 * @param description The description of the update dialog.
	 * @param version A key set to true in the dialog arguments when not empty.
	 */
	public final void showUpdateDialog(String title, String description, String version) {
        try {
            // Any fragment already under this tag is dismissed before a new dialog is added with
            // the same tag.
            final DialogFragment oldDialogFragment = (ProgressDialogFragment) getSupportFragmentManager().findFragmentByTag("AppUpdateDialog");
            if (oldDialogFragment != null) {
                oldDialogFragment.dismiss();
            }
            final ProgressDialogFragment progressDialogFragment = new ProgressDialogFragment();
            final Bundle args = new Bundle();
            args.putString("title", title);
            args.putString("description", description);
            // version is used as the key name, not as a value. A non-empty string becomes a true
            // flag in the arguments, and an empty one adds nothing. A null version throws here and
            // is reported.
            if (!version.isEmpty()) {
                args.putBoolean(version, true);
            }
            progressDialogFragment.setArguments(args);
            progressDialogFragment.show(getSupportFragmentManager(), "AppUpdateDialog");
        } catch (Exception exception) {
            AppUtils.reportError(exception, false);
        }
    }

	/**
	 * Shows a dialog for requesting notification permission.
	 */
	public final void showNotificationPermissionDialog() {
		// The dialog appears unless the stored flag is true. If preferences is still null, it
		// always appears.
		if (this.preferences == null || !this.preferences.getBoolean(getString(R.string.preferences_notification_permission_alias), false)) {
			final AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setCancelable(false);
			builder.setTitle(getString(R.string.permission_notification_dialog_title));
			builder.setMessage(getString(R.string.permission_notification_dialog_body));
			builder.setIcon(getResources().getDrawable(R.drawable.icon_notification_vector, getTheme()));
			// There are three buttons. OK and Not now both use NotificationDialogListener with
			// different numbers, and Cancel uses DismissDialogListener.
			builder.setPositiveButton(getString(R.string.permission_notification_dialog_ok_button), new NotificationDialogListener(this, 0));
			builder.setNegativeButton(getString(R.string.permission_notification_dialog_cancel_button), new DismissDialogListener(0));
			builder.setNeutralButton(getString(R.string.permission_notification_dialog_notnow_button), new NotificationDialogListener(this, 1));
			builder.create().show();
		}
	}
}
