/*
 * Shows the saved azkar bookmarks, highest id first, in a RecyclerView driven by a
 * ZekrListAdapter. onCreate fills missing colour and theme preferences with defaults, then opens
 * the preferences database that stores the bookmarks and the azkar database that holds the texts
 * before loading the list. Each bookmark row is joined by hand to its entry text and category name
 * through two extra queries on the azkar database. The resumed flag makes onResume skip the call
 * that follows onCreate and reload on later returns.
 */
package com.fennedex.quranmoyasar;

import app.quran.ui.AzkarBookmarksClickListener;
import app.quran.ui.DatabaseHelper;
import app.quran.ui.ZekrListAdapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ImageButton;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import app.log.AppUtils;

public class AzkarBookmarks extends AppCompatActivity
{

	/**
	 * Read before any defaults are written, so they stay null when the preference keys were
	 * absent.
	 */
	public String colorPrimary;
	public String colorAccent;
	public SharedPreferences preferences;
	public boolean resumed;
	public RecyclerView recyclerView;
	public ViewSwitcher viewSwitcher;
	public ZekrListAdapter adapter;

	public DatabaseHelper preferencesDatabase;
	public DatabaseHelper azkarDatabase;
	/**
	 * Shared by reference with the adapter; loadBookmarks clears and refills this instance in
	 * place.
	 */
	public ArrayList items;

	// ==========================================================================

	@Override public final void onCreate (Bundle state)
	{
		super.onCreate(state);
		setContentView(R.layout.activity_azkar_bookmarks);

		this.resumed = false;

		// ----------------------------------------------------------------------

		preferences = getSharedPreferences(getString(R.string.app_preferences_name), Context.MODE_PRIVATE);
		try
		{
			colorPrimary = preferences.getString(getString(R.string.app_key_color_primary), null);
			colorAccent = preferences.getString(getString(R.string.app_key_color_accent), null);
			// If either colour is missing or blank, both keys revert to their defaults.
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
			// A stored index of zero or less is written back as 0.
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

		viewSwitcher = (ViewSwitcher)findViewById(R.id.azkar_switcher);
		((ImageButton)findViewById(R.id.go_ayat_categories)).setOnClickListener(new AzkarBookmarksClickListener(this, 0));
		((ImageButton)findViewById(R.id.back_button)).setOnClickListener(new AzkarBookmarksClickListener(this, 1));

		// ----------------------------------------------------------------------

		preferencesDatabase = GlobalApplication.instance.getPreferencesDatabase();
		if (preferencesDatabase != null)
			preferencesDatabase.openDatabase();

		azkarDatabase = GlobalApplication.instance.getAzkarDatabase();
		if (azkarDatabase != null)
			azkarDatabase.openDatabase();

		// ----------------------------------------------------------------------

		items = new ArrayList();
		// Called before the adapter is created, so this first load skips the per-row notify calls.
		loadBookmarks();

		recyclerView = (RecyclerView)findViewById(R.id.azkar_list);
		recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

		ZekrListAdapter _adapter = new ZekrListAdapter(0);
		_adapter.context = this;
		_adapter.inflater = LayoutInflater.from(this);
		_adapter.items = items;
		getSharedPreferences(getString(R.string.app_preferences_name), Context.MODE_PRIVATE);
		adapter = _adapter;
		recyclerView.setAdapter(_adapter);

		DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
		decoration.setDrawable(getResources().getDrawable(R.drawable.horizontal_divider, getTheme()));
		recyclerView.addItemDecoration(decoration);
	}

	// ==========================================================================

	@Override public final void onResume ()
	{
		super.onResume();

		// Check first
		if (resumed)
		{
			loadBookmarks();
			if (adapter != null)
			{
				try
				{
					// Also covers a reload that cleared the list, because that path sends no
					// notify of its own.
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

	public final void loadBookmarks()
	{
		// Rebuilds items from the bookmark table, joins each row to the azkar database, then flips
		// the ViewSwitcher between the list and the empty view. Both databases must be non-null;
		// otherwise nothing is loaded and the switcher is left as it is.
		if (azkarDatabase != null)
		{
			azkarDatabase.openDatabase();
			if (preferencesDatabase != null)
			{
				preferencesDatabase.openDatabase();
				try
				{
					// Query bookmarks
					Cursor cursor = preferencesDatabase.db.rawQuery("SELECT * FROM azkar_bookmarks ORDER BY id DESC", null);
					if (cursor != null && cursor.getCount() > 0)
					{
						items.clear();
						if (cursor.moveToFirst())
						{
							do
							{
								String _id = (cursor.getColumnCount() > 0 ? cursor.getString(0) : "");
								String _zekr_id = (cursor.getColumnCount() > 1 ? cursor.getString(1) : "");
								String _category_id = (cursor.getColumnCount() > 2 ? cursor.getString(2) : "");
								String _created_at = (cursor.getColumnCount() > 3 ? cursor.getString(3) : "");
								String _content;
								String _category_name;

								// A bookmark whose entry id or category id matches no row gets
								// empty content or an empty category name and is still listed.
								Cursor query_azkar = azkarDatabase.db.rawQuery("SELECT `content` FROM `azkar` WHERE id = ? LIMIT 1", new String[]{_zekr_id});
								if (query_azkar != null && query_azkar.getCount() > 0)
								{
									query_azkar.moveToFirst();
									_content = query_azkar.getString(0);
									query_azkar.close();
								} else
								{
									_content = "";
									if (query_azkar != null)
									{
										query_azkar.close();
									}
								}

								Cursor query_category = azkarDatabase.db.rawQuery("SELECT name FROM `azkar_categories` WHERE id = ? LIMIT 1", new String[]{_category_id});
								if (query_category != null && query_category.getCount() > 0)
								{
									query_category.moveToFirst();
									_category_name = query_category.getString(0);
									query_category.close();
								} else
								{
									_category_name = "";
									if (query_category != null)
									{
										query_category.close();
									}
								}


								// Each map uses bookmark_* keys, while the rows built in
								// AzkarActivity use zekr_* keys.
								HashMap map = new HashMap();
								map.put("bookmark_id", _id);
								map.put("bookmark_zekr_id", _zekr_id);
								map.put("bookmark_category_id", _category_id);
								map.put("bookmark_category_name", _category_name);
								map.put("bookmark_created_at", _created_at);
								map.put("bookmark_zekr_content", _content);
								items.add(map);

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
						items.clear();
						if (cursor != null)
						{
							cursor.close();
						}
					}

				} catch (Exception ex)
				{
					AppUtils.reportError(ex, false);
				}

				// getNextView is the hidden child, and showNext runs only when that hidden child
				// is the wanted view, so the view already showing is not flipped away.
				if (!items.isEmpty())
				{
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

}
