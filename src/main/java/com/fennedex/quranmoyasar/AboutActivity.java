/*
 * Shows the about screen. On creation it makes sure the preference store holds a primary and
 * accent colour, a theme and a last theme index, and writes defaults where they are missing. It
 * then reads the installed package's version name into the version label and gives each button an
 * AboutClickListener carrying an integer action code, with buttons that share a code sharing an
 * action. sendFeedbackEmail and openPlayStoreRating are public entry points that start an email
 * composer or the app's store page. Each step that can fail is wrapped, so an exception goes to
 * AppUtils.reportError and the screen still opens.
 */
package com.fennedex.quranmoyasar;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

import app.log.AppUtils;

import app.quran.ui.AboutClickListener;

public class AboutActivity extends AppCompatActivity
{

	/**
	 * Text shown in the about_version view: the installed package's versionName, read in onCreate.
	 */
	public String versionName = "";
	/**
	 * Fallback for the last theme index read in onCreate; a stored value at or below zero is
	 * written back as 0.
	 */
	public static final int DEFAULT_COUNT = 0;
	public SharedPreferences preferences;

	// ==========================================================================

	@Override public final void onCreate (Bundle state)
	{
		super.onCreate(state);
		setContentView(R.layout.about_activity);

		// ----------------------------------------------------------------------

		preferences = getSharedPreferences(getString(R.string.app_preferences_name), Context.MODE_PRIVATE);
		String app_color_primary = null;
		String app_color_accent = null;
		String app_theme = null;
		int app_last_theme_index = 0;

		// ----------------------------------------------------------------------

		try
		{
			app_color_primary = preferences.getString(getString(R.string.app_key_color_primary), null);
			app_color_accent = preferences.getString(getString(R.string.app_key_color_accent), null);
			// If either colour is missing or whitespace-only, both keys are rewritten with
			// defaults, so a stored primary is replaced too when only the accent is blank.
			if (app_color_primary == null || app_color_accent == null || app_color_primary.trim().isEmpty() || app_color_accent.trim().isEmpty())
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

		// ----------------------------------------------------------------------

		try
		{
			app_theme = preferences.getString(getString(R.string.app_key_theme), null);
			// Only a missing or blank theme is replaced; any other stored value is kept as it is.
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

		// ----------------------------------------------------------------------

		try
		{
			app_last_theme_index = preferences.getInt(getString(R.string.app_key_last_theme_index), DEFAULT_COUNT);
			// A value of zero or less, for example -2, is stored as 0, and positive indexes stay
			// untouched. apply() writes asynchronously, so the write may land after onCreate
			// returns.
			if (app_last_theme_index <= 0)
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

		try
		{
			// If the package lookup throws, versionName keeps its empty default and the version
			// label is set to empty text.
			versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (Exception ex)
		{
			AppUtils.reportError(ex, false);
		}

		// ----------------------------------------------------------------------

		((ImageButton)findViewById(R.id.back_button)).setOnClickListener(new AboutClickListener(this, 0));
		((ImageButton)findViewById(R.id.share_app)).setOnClickListener(new AboutClickListener(this, 1));
		((MaterialButton)findViewById(R.id.rate_app)).setOnClickListener(new AboutClickListener(this, 2));
		((TextView)findViewById(R.id.about_version)).setText(this.versionName);
		((MaterialButton)findViewById(R.id.facebook_button)).setOnClickListener(new AboutClickListener(this, 6));
		((MaterialButton)findViewById(R.id.twitter_button)).setOnClickListener(new AboutClickListener(this, 4));
		((ImageButton)findViewById(R.id.facebook_icon)).setOnClickListener(new AboutClickListener(this, 6));
		((ImageButton)findViewById(R.id.twitter_icon)).setOnClickListener(new AboutClickListener(this, 6));
		((MaterialButton)findViewById(R.id.email_button)).setOnClickListener(new AboutClickListener(this, 7));
		((MaterialButton)findViewById(R.id.back_home)).setOnClickListener(new AboutClickListener(this, 0));
	}

	// ==========================================================================

	public final void sendFeedbackEmail ()
	{
		try
		{
			// ACTION_SENDTO with a bare mailto: URI limits the handlers to email apps; the
			// recipient and subject travel as extras.
			Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
			emailIntent.setData(Uri.parse("mailto:"));
			emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.about_email_subject));

			// When no activity can handle the intent, nothing is started and the user sees no
			// response; this check keeps startActivity from throwing ActivityNotFoundException.
			if (emailIntent.resolveActivity(getPackageManager()) != null)
				startActivity(emailIntent);
		} catch (Exception ex)
		{
			AppUtils.reportError(ex, false);
		}
	}

	// ==========================================================================

	public final void openPlayStoreRating ()
	{
		try
		{
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
			// Pinning the intent to the store app's package lets queryIntentActivities tell
			// whether that app is installed.
			intent.setPackage("com.android.vending");

			List<ResolveInfo> activities = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
			// With no matching store app, the same URL is opened through an unpinned VIEW intent,
			// usually in a browser; if nothing handles that either, startActivity throws and the
			// catch reports it.
			if (!activities.isEmpty())
				startActivity(intent);
			else
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));

		} catch (Exception ex)
		{
			AppUtils.reportError(ex, false);
		}
	}

}
