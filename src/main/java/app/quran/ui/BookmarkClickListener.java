/*
 * Handles clicks for three kinds of bookmark-related rows, chosen by the mode fixed at
 * construction. Mode 0 opens an AyahDetailsFragment over a SoraActivity for one ayah. Mode 1
 * starts AzkarActivity for a bookmarked zekr. Mode 2 adds or removes a zekr's row in the
 * azkar_bookmarks table and restyles the holder's button to match. The owner adapter supplies the
 * activity or database each mode needs, and what the three string fields and zekrId hold depends
 * on which constructor set them.
 */
package app.quran.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennedex.quranmoyasar.AzkarActivity;
import com.fennedex.quranmoyasar.AzkarBookmarks;
import com.fennedex.quranmoyasar.R;
import com.fennedex.quranmoyasar.SoraActivity;

import app.log.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class BookmarkClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Modes 0 and 1 come from the five-argument constructor and
     * mode 2 from the four-argument one; any value other than 0 or 1 takes the toggle branch.
     */
    public final int mode;
    public final RecyclerView.Adapter owner;
    public final String categoryId;
    /**
     * Holds a String id in modes 0 and 1, but the ZekrViewHolder whose button is restyled in mode
     * 2, so it is typed Object.
     */
    public final Object zekrId;
    public final String categoryName;

    /**
     * Builds the mode 2 toggle: the zekr id is stored in categoryId, the category in categoryName
     * and the view holder in zekrId.
     */
    public BookmarkClickListener(AzkarAdapter adapter, String zekr, ZekrViewHolder holder, String category) {
        this.mode = 2;
        this.owner = adapter;
        this.categoryId = zekr;
        this.zekrId = holder;
        this.categoryName = category;
    }

    /**
     * In mode 0 the sura id goes to categoryId, the ayah text to categoryName and the ayah id to
     * zekrId; mode 1 passes them as named.
     */
    public BookmarkClickListener(RecyclerView.Adapter owner, String categoryId, String categoryName, String zekrId, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.zekrId = zekrId;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                {
                    // Both the sura id in categoryId and the ayah text in categoryName must be
                    // non-blank before anything is shown; the ayah id itself is not checked.
                    String verse = (String) this.zekrId;
                    AyahAdapter ayahAdapter = (AyahAdapter) this.owner;
                    String chapter = this.categoryId;
                    if (chapter != null && !chapter.trim().isEmpty()) {
                        String ayahText = this.categoryName;
                        if (ayahText != null && !ayahText.trim().isEmpty()) {
                            try {
                                AppCompatActivity activity = ayahAdapter.activity;
                                // Only a SoraActivity host opens the dialog; with any other
                                // activity the click does nothing.
                                if (activity instanceof SoraActivity) {
                                    FragmentManager fragmentManager = activity.getSupportFragmentManager();
                                    Fragment fragment = fragmentManager.findFragmentByTag("TranslationDialog");
                                    // The fixed tag lets the code find an existing details
                                    // fragment. A new one is added only when none holds the tag or
                                    // isAdded() is false for it.
                                    if (fragment == null || !fragment.isAdded()) {
                                        AyahDetailsFragment ayahDetailsFragment = new AyahDetailsFragment();
                                        Bundle arguments = new Bundle();
                                        arguments.putString("chapter", chapter);
                                        arguments.putString("verse", verse);
                                        ayahDetailsFragment.setArguments(arguments);
                                        ayahDetailsFragment.show(fragmentManager, "TranslationDialog");
                                        // show() only schedules the transaction, so running it now
                                        // lets findFragmentByTag see the new fragment and stops a
                                        // quick second click from adding another.
                                        fragmentManager.executePendingTransactions();
                                    }
                                }
                            } catch (Exception e) {
                                AppUtils.reportError(e, false);
                            }
                        }
                    }
                    return;
                }
            case 1:
                {
                    // The adapter's context is cast to AzkarBookmarks, so this mode needs that
                    // activity as its host; the intent carries the category and zekr ids to
                    // AzkarActivity.
                    ZekrListAdapter zekrListAdapter = (ZekrListAdapter) this.owner;
                    Context context = (AzkarBookmarks) zekrListAdapter.context;
                    Intent intent = new Intent(context, AzkarActivity.class);
                    intent.putExtra("category_id", this.categoryId);
                    intent.putExtra("category_name", this.categoryName);
                    intent.putExtra("zekr_id", (String) this.zekrId);
                    context.startActivity(intent);
                    return;
                }
            default:
                {
                    String zekr = this.categoryId;
                    String[] args = new String[]{zekr};
                    String category = this.categoryName;
                    AzkarAdapter zekrAdapter = (AzkarAdapter) this.owner;
                    DatabaseHelper databaseHelper = zekrAdapter.database;
                    Cursor cursor;
                    try {
                        // LIMIT 1 makes the query an existence test: a row for this zekr means it
                        // is bookmarked and the click removes it, and no row means the click adds
                        // it. A query failure is reported and the button is left as it was.
                        cursor = databaseHelper.db.rawQuery("SELECT * FROM azkar_bookmarks WHERE zekr_id = ? LIMIT 1", args);
                    } catch (Exception e) {
                        AppUtils.reportError(e, false);
                        return;
                    }
                    ZekrViewHolder holder = (ZekrViewHolder) this.zekrId;
                    AzkarActivity activity = zekrAdapter.activity;
                    boolean nightMode;
                    try {
                        // A null or empty cursor means the zekr is not bookmarked: a row is
                        // inserted with zekr id, category and the current time, and the button
                        // switches to the active icon, bookmark_on tint and bookmarked label.
                        if (cursor == null || cursor.getCount() <= 0) {
                            if (cursor != null) {
                                cursor.close();
                            }
                            // The timestamp uses the pattern "yyyy-MM-dd HH:mm:ss" with English
                            // (ASCII) digits.
                            databaseHelper.execSql("INSERT INTO azkar_bookmarks (zekr_id, category_id, created_at) VALUES (?,?,?)",
                                    new String[]{zekr, category,
                                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date())});
                            ImageButton button = holder.playButton;
                            button.setImageResource(R.drawable.ic_bookmark_toggle_active);
                            ImageViewCompat.setImageTintList(button, ColorStateList.valueOf(activity.getResources().getColor(R.color.bookmark_on)));
                            button.setContentDescription(activity.getString(R.string.bookmarked_label));
                            // Tooltips exist only from API 26, hence the version check; the
                            // content description is set on every version.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                button.setTooltipText(activity.getString(R.string.bookmarked_label));
                            }
                            Toast.makeText(activity, activity.getString(R.string.bookmark_added), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        cursor.moveToFirst();
                        // Deletes every row with this zekr id, not only the one the query found.
                        databaseHelper.execSql("DELETE FROM azkar_bookmarks WHERE zekr_id = ?", new String[]{zekr});
                        holder.playButton.setImageResource(R.drawable.ic_bookmark_toggle_default);
                        // Night mode is read inside the try, so a failure here stops before any
                        // restyling; the result picks the dark or light off tint below.
                        nightMode = AppUtils.isNightMode(activity);
                    } catch (Exception e) {
                        AppUtils.reportError(e, false);
                        return;
                    }
                    // After removal the button gets the off tint, the plain bookmark label and a
                    // removed toast, mirroring the add branch.
                    ImageButton button = holder.playButton;
                    try {
                        if (nightMode) {
                            ImageViewCompat.setImageTintList(button, ColorStateList.valueOf(activity.getResources().getColor(R.color.bookmark_off_dark)));
                        } else {
                            ImageViewCompat.setImageTintList(button, ColorStateList.valueOf(activity.getResources().getColor(R.color.bookmark_off)));
                        }
                        button.setContentDescription(activity.getString(R.string.bookmark_label));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            button.setTooltipText(activity.getString(R.string.bookmark_label));
                        }
                        Toast.makeText(activity, activity.getString(R.string.bookmark_removed), Toast.LENGTH_SHORT).show();
                        cursor.close();
                        return;
                    } catch (Exception e) {
                        AppUtils.reportError(e, false);
                    }
                    return;
                }
        }
    }
}
