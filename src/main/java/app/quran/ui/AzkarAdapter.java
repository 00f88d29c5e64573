/*
 * Binds each zekr map in items to an inflated item_zekr row. A bound row shows the title, content,
 * description and source, a label for the remaining count, four ZekrClickListener actions, and a
 * bookmark button whose look depends on whether azkar_bookmarks has a row for the zekr's id.
 * getItemViewType returns the position, and RecyclerView pools holders by view type, so a holder
 * is only reused at its own position and its counter survives rebinding there.
 * findPositionByZekrId maps a zekr id back to its list index.
 */
package app.quran.ui;

import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.os.Build;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import app.log.AppUtils;
import com.fennedex.quranmoyasar.AzkarActivity;
import com.fennedex.quranmoyasar.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Adapter for the zekr list. Each entry of items is a HashMap of string keys to string values. All
 * fields are public and must be set before binding, since onCreateViewHolder and
 * onBindViewHolder use inflater and activity without checks.
 */
public final class AzkarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public app.quran.ui.SoundPlayer soundPlayer;

    public ArrayList items;

    /**
     * Used for the azkar_bookmarks lookup on every bind, and opened again at the start of each
     * bind.
     */
    public DatabaseHelper database;

    public LayoutInflater inflater;

    public Vibrator vibrator;

    public SharedPreferences preferences;

    public AzkarActivity activity;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        app.quran.ui.ZekrViewHolder zekrViewHolder;

        View view = this.inflater.inflate(R.layout.item_zekr, parent, false);

        zekrViewHolder = new app.quran.ui.ZekrViewHolder(view);

        // Zero marks the holder as not yet counted, so the first bind loads the counter from the
        // item's count.
        zekrViewHolder.counter = 0;

        zekrViewHolder.titleText = view.findViewById(R.id.zekr_title);

        zekrViewHolder.contentText = view.findViewById(R.id.zekr_content);

        zekrViewHolder.descriptionText = view.findViewById(R.id.zekr_description);

        zekrViewHolder.sourceText = view.findViewById(R.id.zekr_source);

        zekrViewHolder.counterButton = view.findViewById(R.id.zekr_count_btn);

        zekrViewHolder.resetButton = view.findViewById(R.id.zekr_reset_btn);

        zekrViewHolder.copyButton = view.findViewById(R.id.zekr_copy_btn);

        zekrViewHolder.shareButton = view.findViewById(R.id.zekr_share_btn);

        zekrViewHolder.playButton = view.findViewById(R.id.zekr_play_btn);

        zekrViewHolder.counterLayout = view.findViewById(R.id.counter_layout);

        return zekrViewHolder;
    }

    /**
     * Every key is read into a local that starts as an empty string, so an absent key gives a
     * blank rather than null. A key whose stored value is null still yields null, and the checks
     * below treat that the same as empty.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        app.quran.ui.ZekrViewHolder zekrHolder = (app.quran.ui.ZekrViewHolder) holder;

        if (this.database != null) {
            this.database.openDatabase();
        }

        if (this.items != null && !this.items.isEmpty()) {
            if (this.items.get(position) != null) {
                String id = "";

                String categoryId = "";
                String categoryName = "";
                String title = "";
                String description = "";
                String reference = "";
                String content = "";
                String count = "";

                if (((HashMap) items.get(position)).containsKey("zekr_id")) {
                    id = ((String) ((HashMap) items.get(position)).get("zekr_id"));
                }

                if (((HashMap) items.get(position)).containsKey("zekr_category_id")) {
                    categoryId = ((String) ((HashMap) items.get(position)).get("zekr_category_id"));
                }

                if (((HashMap) items.get(position)).containsKey("zekr_category_name")) {
                    categoryName = ((String) ((HashMap) items.get(position)).get("zekr_category_name"));
                }

                if (((HashMap) items.get(position)).containsKey("zekr_title")) {
                    title = ((String) ((HashMap) items.get(position)).get("zekr_title"));
                }

                if (((HashMap) items.get(position)).containsKey("zekr_content")) {
                    content = ((String) ((HashMap) items.get(position)).get("zekr_content"));
                }

                if (((HashMap) items.get(position)).containsKey("zekr_description")) {
                    description = ((String) ((HashMap) items.get(position)).get("zekr_description"));
                }

                if (((HashMap) items.get(position)).containsKey("zekr_reference")) {
                    reference = ((String) ((HashMap) items.get(position)).get("zekr_reference"));
                }

                // count stays "1" unless zekr_count parses to a positive number. For example, "33"
                // gives "33", while "0" or "-2" keep "1". A non-numeric value throws from
                // parseInt.
                count = "1";

                if (((HashMap) items.get(position)).containsKey("zekr_count")) {
                    if (Integer.parseInt(((String) ((HashMap) items.get(position)).get("zekr_count"))) > 0) {
                        count = ((String) ((HashMap) items.get(position)).get("zekr_count"));
                    }
                }

                // Content is unescaped but not trimmed, and it is always set, even when empty.
                if (content != null && !content.isEmpty()) {
                    content = AppUtils.unescapeNewlines(content);
                }

                // Title and description are cleared and set to GONE when empty, so a reused holder
                // never keeps an earlier row's text. Non-empty values are unescaped, trimmed and
                // put through the simple_string format.
                if (title != null && !title.isEmpty()) {
                    title = AppUtils.unescapeNewlines(title);
                    zekrHolder.titleText.setText(this.activity.getString(R.string.simple_string, title.trim()));
                    zekrHolder.titleText.setVisibility(View.VISIBLE);
                } else {
                    zekrHolder.titleText.setText("");
                    zekrHolder.titleText.setVisibility(View.GONE);
                }

                zekrHolder.contentText.setText(content);

                if (description != null && !description.isEmpty()) {
                    description = AppUtils.unescapeNewlines(description);
                    zekrHolder.descriptionText.setText(this.activity.getString(R.string.simple_string, description.trim()));
                    zekrHolder.descriptionText.setVisibility(View.VISIBLE);
                } else {
                    zekrHolder.descriptionText.setText("");
                    zekrHolder.descriptionText.setVisibility(View.GONE);
                }

                if (reference != null && !reference.isEmpty()) {
                    zekrHolder.sourceText.setText(reference.trim());
                    zekrHolder.sourceText.setVisibility(View.VISIBLE);
                } else {
                    zekrHolder.sourceText.setText("");
                    zekrHolder.sourceText.setVisibility(View.GONE);
                }

                // The counter is reloaded only once it has dropped below 1. With count "33", the
                // first bind sets it to 33. If it has been lowered to 10 elsewhere, a rebind keeps
                // 10. At 0 it goes back to 33.
                if (zekrHolder.counter < 1) {
                    zekrHolder.counter = (count != null ? Integer.parseInt(count) : 1);
                }

                String counterText = this.activity.getString(R.string.reference_remaining, String.valueOf(zekrHolder.counter));
                zekrHolder.counterButton.setText(counterText);

                // Modes 0 and 1 receive the count, and modes 2 and 3 receive the category name. A
                // new listener is attached on each bind, replacing the one from the previous bind.
                app.quran.ui.ZekrClickListener cListener = new app.quran.ui.ZekrClickListener(this, zekrHolder, count, 0);
                zekrHolder.counterButton.setOnClickListener(cListener);

                cListener = new ZekrClickListener(this, zekrHolder, count, 1);
                zekrHolder.resetButton.setOnClickListener(cListener);

                cListener = new ZekrClickListener(this, zekrHolder, categoryName, 2);
                zekrHolder.copyButton.setOnClickListener(cListener);

                cListener = new ZekrClickListener(this, zekrHolder, categoryName, 3);
                zekrHolder.shareButton.setOnClickListener(cListener);

                // The bookmark state is read directly from the database on each bind; a matching
                // row for this zekr_id switches the button to its remove-bookmark look.
                try {
                    String queryString = "SELECT * FROM azkar_bookmarks WHERE zekr_id = ? LIMIT 1";
                    Cursor cursor = this.database.db.rawQuery(queryString, new String[]{ id });

                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        zekrHolder.playButton.setImageResource(R.drawable.notification_action_sticky);
                        // The tint uses the secondary colour when the zekr is bookmarked.
                        // Otherwise it uses icons in night mode and primary in day mode. Tooltip
                        // text is only set on API 26 and above, where setTooltipText exists.
                        ImageViewCompat.setImageTintList(zekrHolder.playButton, ColorStateList.valueOf(this.activity.getResources().getColor(R.color.secondary)));
                        zekrHolder.playButton.setContentDescription(this.activity.getString(R.string.remove_bookmark));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            zekrHolder.playButton.setTooltipText(this.activity.getString(R.string.remove_bookmark));
                        }

                        cursor.close();
                    } else {
                        zekrHolder.playButton.setImageResource(R.drawable.ic_bookmark);
                        if (AppUtils.isNightMode(this.activity)) {
                            ImageViewCompat.setImageTintList(zekrHolder.playButton, ColorStateList.valueOf(this.activity.getResources().getColor(R.color.icons)));
                        } else {
                            ImageViewCompat.setImageTintList(zekrHolder.playButton, ColorStateList.valueOf(this.activity.getResources().getColor(R.color.primary)));
                        }
                        zekrHolder.playButton.setContentDescription(this.activity.getString(R.string.bookmark_zekr));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            zekrHolder.playButton.setTooltipText(this.activity.getString(R.string.bookmark_zekr));
                        }

                        // A null cursor reaches this branch too, so the close is guarded here.
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                } catch (Exception ex) {
                    AppUtils.reportError(ex, false);
                }

                // The bookmark listener gets the zekr id and its category id, not the position.
                zekrHolder.playButton.setOnClickListener(new BookmarkClickListener(this, id, zekrHolder, categoryId));
            }
        }
    }

    @Override
    public int getItemCount() {
        // items must be non-null by the time RecyclerView asks for the count.
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type. This keeps holders, and their
        // counters, tied to one position.
        return position;
    }

    /**
     * Scans items in order and returns the index of the first map whose zekr_id parses to zekrId,
     * or -1 when none does. For example, maps with ids "4", "7", "7" give 1 for 7.
     */
    public int findPositionByZekrId(long zekrId) {
        int position = -1;

        try {
            if (this.items != null && !this.items.isEmpty()) {
                for (int i = 0; i < this.items.size(); i++) {
                    HashMap<String, String> itemData = ((HashMap<String, String>) this.items.get(i));

                    if (itemData != null && !itemData.isEmpty()) {
                        long id = -1;

                        if (itemData.containsKey("zekr_id")) {
                            // A non-numeric zekr_id throws here. The empty catch then returns the
                            // current -1, even if a later item would have matched.
                            id = Long.parseLong(itemData.get("zekr_id"));
                        }

                        if (id == zekrId) {
                            position = i;
                            break;
                        }
                    }
                }
            }
        } catch (Exception ex) {

        }

        return position;
    }
}
