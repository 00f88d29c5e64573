/*
 * Lists the entries of one azkar category in a RecyclerView. onCreate applies the keep-screen-on
 * preference and fills missing colour and theme preferences with defaults. It then takes the
 * category and entry ids from the launching intent, looks up the category name for the header, and
 * loads rows through loadZekrs into the zekrs list. That list goes to an AzkarAdapter together
 * with a vibrator, the preferences database and a started SoundPlayer, and the view then scrolls
 * to the requested entry. The resumed flag makes onResume skip the call that follows onCreate and
 * reload the list and screen flag on later returns.
 */
package com.fennedex.quranmoyasar;

import app.background.MultiInterfaceAdapter;

import app.quran.ui.AzkarAdapter;
import app.quran.ui.AzkarClickListener;
import app.quran.ui.DatabaseHelper;
import app.quran.ui.SoundCommand;
import app.quran.ui.SoundPlayer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import app.log.AppUtils;

public class AzkarActivity extends AppCompatActivity
{

	/**
	 * Filled in onCreate from the preference store before any defaults are written, so they hold
	 * null when the keys were absent.
	 */
	public String colorPrimary;
	public String colorAccent;
	public SharedPreferences preferences;
	/**
	 * Taken from the intent extras; both ids are "1" when the activity starts without extras and
	 * empty when the extras lack the key.
	 */
	public String categoryId;
	public String categoryName;
	public String zekrId;
	/**
	 * False until the first onResume, which follows onCreate's own load; onResume reloads only
	 * once this is true.
	 */
	public boolean resumed;
	public RecyclerView recyclerView;
	public ViewSwitcher viewSwitcher;
	public TextView titleView;
	public AzkarAdapter adapter;
	public DatabaseHelper database;
	/**
	 * Row list shared by reference with the adapter. loadZekrs clears and refills this same
	 * instance, so reassigning it would leave the adapter showing the old list.
	 */
	public ArrayList zekrs;

	/**
	 * Registered as a field initialiser because AndroidX requires result launchers to be
	 * registered before the activity reaches the STARTED state.
	 */
	public final ActivityResultLauncher<Intent> launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new MultiInterfaceAdapter(23));

	// ==========================================================================

	@Override public final void onCreate (Bundle state)
	{
		super.onCreate(state);
		setContentView(R.layout.activity_azkar);

		this.resumed = false;

		// ----------------------------------------------------------------------

		preferences = getSharedPreferences(getString(R.string.app_preferences_name), Context.MODE_PRIVATE);
		try
		{
			// The keep-screen-on flag defaults to on when the preference was never saved.
			if (preferences.getBoolean(getString(R.string.app_key_screen_on), true))
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			else
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} catch (Exception ex)
		{
			AppUtils.reportError(ex, false);
		}

		try
		{
			colorPrimary = preferences.getString(getString(R.string.app_key_color_primary), null);
			colorAccent = preferences.getString(getString(R.string.app_key_color_accent), null);
			if (colorPrimary == null || colorAccent == null || colorPrimary.trim().isEmpty() || colorAccent.trim().isEmpty())
			{
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString(getString(R.string.app_key_color_primary), getString(R.string.app_default_color_primary));
				editor.putString(getString(R.string.app_key_color_accent), getString(R.string.app_default_color_accent));
				editor.apply();
			}
		} catch (Exception ex)
		{
			AppUtils.reportError(ex, false);
		}

		try
		{
			String app_theme = preferences.getString(getString(R.string.app_key_theme), null);
			if (app_theme == null || app_theme.trim().isEmpty())
			{
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString(getString(R.string.app_key_theme), getString(R.string.app_default_theme));
				editor.apply();
			}
		} catch (Exception ex)
		{
			AppUtils.reportError(ex, false);
		}

		try
		{
			if (preferences.getInt(getString(R.string.app_key_last_theme_index), 0) <= 0)
			{
				SharedPreferences.Editor editor = preferences.edit();
				editor.putInt(getString(R.string.app_key_last_theme_index), 0);
				editor.apply();
			}
		} catch (Exception ex)
		{
			AppUtils.reportError(ex, false);
		}

		// ----------------------------------------------------------------------

		Bundle bundle = getIntent().getExtras();
		if (bundle != null)
		{
			// A missing key in extras that are present gives an empty id; an empty category id
			// skips the name lookup below, and an empty entry id makes the scroll target 0.
			this.categoryId = (bundle.getString("category_id") != null ? bundle.getString("category_id") : "");
			this.zekrId = (bundle.getString("zekr_id") != null ? bundle.getString("zekr_id") : "");
		} else
		{
			this.categoryId = "1";
			this.zekrId = "1";
		}

		// ----------------------------------------------------------------------

		titleView = (TextView)findViewById(R.id.azkar_header_category);
		viewSwitcher = (ViewSwitcher)findViewById(R.id.azkar_switcher);
		((ImageButton)findViewById(R.id.go_azkar_categories)).setOnClickListener(new AzkarClickListener(this, 0));
		((ImageButton)findViewById(R.id.back_button)).setOnClickListener(new AzkarClickListener(this, 1));

		// ----------------------------------------------------------------------

		database = GlobalApplication.instance.getAzkarDatabase();
		if (database != null)
			database.openDatabase();

		// ----------------------------------------------------------------------

		categoryName = "";
		if (!categoryId.trim().isEmpty())
		{
			if (database != null)
			{
				database.openDatabase();
				try
				{
					// The id is bound as a parameter rather than spliced into the SQL, and LIMIT 1
					// takes at most one category row.
					Cursor cursor = database.db.rawQuery("SELECT `id`, `name` FROM `azkar_categories` WHERE `id` = ? LIMIT 1", new String[]{categoryId});
					if (cursor != null && cursor.getCount() > 0)
					{
						if (cursor.moveToFirst())
						{
							if (cursor.getColumnCount() > 0) cursor.getString(0);
							// Only the name column is kept. When the row or column is absent,
							// categoryName stays empty and the header keeps the text from the
							// layout.
							if (cursor.getColumnCount() > 1) categoryName = cursor.getString(1);
						}
						cursor.close();
					} else if (cursor != null)
					{
						cursor.close();
					}
				} catch (Exception ex)
				{
					AppUtils.reportError(ex, false);
				}
			}
		}

		// ----------------------------------------------------------------------

		if (categoryName != null && !categoryName.isEmpty())
			titleView.setText(categoryName.trim());

		// ----------------------------------------------------------------------

		zekrs = new ArrayList();
		// Runs before the adapter exists, so loadZekrs skips its notify calls on this first load.
		loadZekrs();
		recyclerView = (RecyclerView)findViewById(R.id.azkar_list);
		recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

		AzkarAdapter _azkarAdapter = new AzkarAdapter();
		_azkarAdapter.activity = this;
		_azkarAdapter.inflater = LayoutInflater.from(this);
		_azkarAdapter.items = zekrs;
		_azkarAdapter.preferences = getSharedPreferences(getString(R.string.app_preferences_name), Context.MODE_PRIVATE);
		// Entries get the preferences database, which is separate from the azkar database that
		// supplies the rows, and it is opened here when available.
		DatabaseHelper preferencesDatabase = GlobalApplication.instance.getPreferencesDatabase();
		_azkarAdapter.database = preferencesDatabase;
		if (preferencesDatabase != null)
			preferencesDatabase.openDatabase();
		_azkarAdapter.vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);

		// Start the sound thread and queue its first command
		SoundPlayer player = new SoundPlayer(this);
		_azkarAdapter.soundPlayer = player;
		// The player thread is started before its first command is queued.
		player.start();
		try
		{
			// put() declares InterruptedException; an interrupt is reported rather than rethrown,
			// and setup goes on.
			player.queue.put(new SoundCommand(1, 0.0F));
		} catch (InterruptedException ex)
		{
			AppUtils.reportError(ex, false);
		}

		adapter = _azkarAdapter;
		recyclerView.setAdapter(_azkarAdapter);

		DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
		decoration.setDrawable(getResources().getDrawable(R.drawable.horizontal_divider, getTheme()));
		recyclerView.addItemDecoration(decoration);

		// Scroll
		int zekrIdValue = (zekrId.isEmpty() ? 0 : Integer.parseInt(zekrId));
		int position;
		// A non-positive id or an id the adapter cannot find gives NO_POSITION, and then no scroll
		// happens.
		if (adapter != null && zekrIdValue > 0)
		{
			if (adapter.findPositionByZekrId(zekrIdValue) != RecyclerView.NO_POSITION)
			{
				position = adapter.findPositionByZekrId(zekrIdValue);
			} else
			{
				position = RecyclerView.NO_POSITION;
			}
		} else
		{
			position = RecyclerView.NO_POSITION;
		}

		if (position != RecyclerView.NO_POSITION)
		{
			LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
			if (layoutManager != null)
				layoutManager.scrollToPosition(position);
		}
	}

	// ==========================================================================

	@Override public final void onResume ()
	{
		super.onResume();

		// ----------------------------------------------------------------------

		if (resumed)
		{
			// Fetch screen-on
			try
			{
				// Re-read on each return so that a changed preference takes effect when the user
				// comes back.
				if (preferences.getBoolean(getString(R.string.app_key_screen_on), true))
					getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				else
					getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			} catch (Exception ex)
			{
				AppUtils.reportError(ex, false);
			}

			// loadZekrs notifies once per row only when rows exist; this extra notify also covers
			// a query that returned nothing and cleared the list without notifying.
			loadZekrs();
			if (adapter != null)
			{
				try
				{
					adapter.notifyDataSetChanged();
				} catch (Exception ex)
				{
					AppUtils.reportError(ex, false);
				}
			}
		} else
		{
			resumed = true;
		}
	}

	// ==========================================================================

	public final void loadZekrs()
	{
		// Refills zekrs with the current category's rows in id order, each row a map of string
		// fields under zekr_* keys, then switches the ViewSwitcher to the list or to the empty
		// view. When the azkar database is null, nothing changes, not even the switcher.
		if (database != null)
		{
			database.openDatabase();
			try
			{
				// Query category-zekrs
				Cursor cursor = database.db.rawQuery("SELECT id,category_id,title,content,description,reference,count FROM azkar WHERE category_id = ? ORDER BY id ASC", new String[]{categoryId});
				// A result with rows clears and rebuilds the list, while a null or empty result
				// only clears it. An exception partway through keeps the rows read so far and
				// still reaches the switcher logic below.
				if (cursor != null && cursor.getCount() > 0)
				{
					zekrs.clear();
					if (cursor.moveToFirst())
					{
						do
						{
							// Columns are read by position in the SELECT order; each count guard
							// gives an empty string if that column is absent.
							String _id = (cursor.getColumnCount() > 0 ? cursor.getString(0) : "");
							String _category_id = (cursor.getColumnCount() > 1 ? cursor.getString(1) : "");
							String _title = (cursor.getColumnCount() > 2 ? cursor.getString(2) : "");
							String _content = (cursor.getColumnCount() > 3 ? cursor.getString(3) : "");
							String _description = (cursor.getColumnCount() > 4 ? cursor.getString(4) : "");
							String _reference = (cursor.getColumnCount() > 5 ? cursor.getString(5) : "");
							String _count = (cursor.getColumnCount() > 6 ? cursor.getString(6) : "");

							HashMap map = new HashMap();
							map.put("zekr_id", _id);
							map.put("zekr_category_id", _category_id);
							// Every entry carries the category name resolved in onCreate, which is
							// empty when that lookup found nothing.
							map.put("zekr_category_name", categoryName);
							map.put("zekr_title", _title);
							map.put("zekr_content", _content);
							map.put("zekr_description", _description);
							map.put("zekr_reference", _reference);
							map.put("zekr_count", _count);
							zekrs.add(map);

							if (adapter != null)
							{
								try
								{
									adapter.notifyDataSetChanged();
								} catch (Exception ex)
								{
									AppUtils.reportError(ex, false);
								}
							}
						} while (cursor.moveToNext());
					}
					cursor.close();
				} else
				{
					zekrs.clear();
					if (cursor != null)
					{
						cursor.close();
					}
				}
			} catch (Exception ex)
			{
				AppUtils.reportError(ex, false);
			}

			if (!zekrs.isEmpty())
			{
				// A ViewSwitcher holds two children, and getNextView returns the hidden one.
				// showNext runs only when the wanted view is that hidden child, so a view already
				// showing is not flipped away. For example, with rows loaded and azkar_empty
				// showing, the next view is azkar_list and the switch happens.
				if (R.id.azkar_list == viewSwitcher.getNextView().getId())
				{
					viewSwitcher.showNext();
				}
			} else
			{
				if (R.id.azkar_empty == viewSwitcher.getNextView().getId())
				{
					viewSwitcher.showNext();
				}
			}
		}
	}
}
