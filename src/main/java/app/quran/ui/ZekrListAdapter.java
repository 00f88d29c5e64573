/*
 * Supplies rows to a RecyclerView in one of two styles fixed by kind. Kind 0 shows saved zekr
 * bookmarks with content, category, a formatted date and a delete button. Any other kind shows
 * azkar categories with an icon, a title and an action button. The owner must set context, items
 * and inflater after construction and before the list asks for rows. Each row's data is a HashMap
 * of strings taken from items by position, and each bind attaches new listeners that carry that
 * row's ids.
 */
package app.quran.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.log.AppUtils;

import com.fennedex.quranmoyasar.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public final class ZekrListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Fixed for the life of the adapter, so one list never mixes bookmark and category rows. The
     * viewType argument is not used.
     */
    public final int kind;
    /**
     * DialogClickListener kind 0 reads this field and casts it to AzkarBookmarks.
     */
    public androidx.appcompat.app.AppCompatActivity context;
    /**
     * Each element is a HashMap keyed by the names read in onBindViewHolder, and the list size is
     * the item count.
     */
    public ArrayList items;
    public LayoutInflater inflater;

    public ZekrListAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public final int getItemCount() {
        switch (this.kind) {
            case 0:
                // Both kinds return the list size, and a null items list throws
                // NullPointerException.
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (this.kind) {
            case 0: {
                // Inflated with attachToRoot false because RecyclerView attaches the row itself.
                // The child views are looked up once here, so binding does no view searching.
                View view = this.inflater.inflate(R.layout.zekr_bookmark_item, viewGroup, false);
                BookmarkViewHolder bookmarkViewHolder = new BookmarkViewHolder(view);
                bookmarkViewHolder.contentView = (TextView) view.findViewById(R.id.zekr_bookmark_content);
                bookmarkViewHolder.categoryView = (TextView) view.findViewById(R.id.zekr_bookmark_category);
                bookmarkViewHolder.dateView = (TextView) view.findViewById(R.id.zekr_bookmark_date);
                bookmarkViewHolder.deleteButton = (Button) view.findViewById(R.id.zekr_bookmark_delete_btn);
                return bookmarkViewHolder;
            }
            default: {
                View view = this.inflater.inflate(R.layout.sura_item, viewGroup, false);
                SuraViewHolder suraViewHolder = new SuraViewHolder(view);
                suraViewHolder.titleText = (TextView) view.findViewById(R.id.azkar_category_title);
                suraViewHolder.actionButton = (Button) view.findViewById(R.id.sura_action_btn);
                suraViewHolder.iconImage = (ImageView) view.findViewById(R.id.sura_place);
                return suraViewHolder;
            }
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.kind) {
            case 0: {
                BookmarkViewHolder bookmarkViewHolder = (BookmarkViewHolder) holder;
                ArrayList list = this.items;
                // Each key is read from a fresh list.get(position). A missing key yields null,
                // which a TextView shows as empty text.
                String bookmarkId = (String) ((HashMap) list.get(position)).get("bookmark_id");
                String zekrId = (String) ((HashMap) list.get(position)).get("bookmark_zekr_id");
                String categoryId = (String) ((HashMap) list.get(position)).get("bookmark_category_id");
                String content = (String) ((HashMap) list.get(position)).get("bookmark_zekr_content");
                String categoryName = (String) ((HashMap) list.get(position)).get("bookmark_category_name");
                String createdAt = (String) ((HashMap) list.get(position)).get("bookmark_created_at");
                // Any non-blank content is shortened by AppUtils.truncateToWords and always has
                // ... appended. Null or blank content is shown unchanged.
                if (content != null && !content.trim().isEmpty()) {
                    content = AppUtils.truncateToWords(content) + "...";
                }
                if (createdAt != null && !createdAt.trim().isEmpty()) {
                    try {
                        // The stored text is parsed with an English locale and formatted with an
                        // Arabic locale using a 12-hour, unpadded pattern. A stored time of
                        // 14:07:00 therefore shows hour 2, minute 7 and the Arabic PM marker.
                        Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", new Locale("en")).parse(createdAt);
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("d MMMM, h:m a", new Locale("ar"));
                        if (date != null) {
                            createdAt = simpleDateFormat.format(date);
                        }
                    } catch (ParseException e) {
                        AppUtils.reportError(e, false);
                    }
                }
                bookmarkViewHolder.contentView.setText(content);
                bookmarkViewHolder.categoryView.setText(categoryName);
                bookmarkViewHolder.dateView.setText(createdAt);
                // Listeners are created on every bind because holders are reused across positions.
                // The row tap gets kind 1 with the category id, category name and zekr id. The
                // delete button gets AyaActionListener kind 2 with only the zekr id.
                BookmarkClickListener bookmarkClickListener = new BookmarkClickListener(this, categoryId, categoryName, zekrId, 1);
                bookmarkViewHolder.itemView.setOnClickListener(bookmarkClickListener);
                AyaActionListener ayaActionListener = new AyaActionListener(this, zekrId, 2);
                bookmarkViewHolder.deleteButton.setOnClickListener(ayaActionListener);
                break;
            }
            default: {
                SuraViewHolder suraViewHolder = (SuraViewHolder) holder;
                ArrayList list = this.items;
                // Category rows read the unprefixed keys category_id and category_name.
                String categoryId = (String) ((HashMap) list.get(position)).get("category_id");
                String categoryName = (String) ((HashMap) list.get(position)).get("category_name");
                // A null id skips setting the icon, so the ImageView keeps whatever it last
                // showed. A non-numeric id makes parseInt throw NumberFormatException.
                if (categoryId != null) {
                    // Ids 1 to 15 each pick their own drawable. Any other number, such as 0 or 16,
                    // falls through to ic_focous.
                    if (Integer.parseInt(categoryId) == 1) {
                        suraViewHolder.iconImage.setImageResource(R.drawable.ic_nebi);
                    } else if (Integer.parseInt(categoryId) == 2) {
                        suraViewHolder.iconImage.setImageResource(R.drawable.ic_black_angel_4);
                    } else if (Integer.parseInt(categoryId) == 3) {
                        suraViewHolder.iconImage.setImageResource(R.drawable.ic_yishi);
                    } else if (Integer.parseInt(categoryId) == 4) {
                        suraViewHolder.iconImage.setImageResource(R.drawable.ic_prying);
                    } else if (Integer.parseInt(categoryId) == 5) {
                        suraViewHolder.iconImage.setImageResource(R.drawable.ic_sleeping);
                    } else if (Integer.parseInt(categoryId) == 6) {
                        suraViewHolder.iconImage.setImageResource(R.drawable.ic_pray);
                    } else if (Integer.parseInt(categoryId) == 7) {
                        suraViewHolder.iconImage.setImageResource(R.drawable.ic_quran);
                    } else if (Integer.parseInt(categoryId) == 8) {
                        suraViewHolder.iconImage.setImageResource(R.drawable.ic_nozol);
                    } else if (Integer.parseInt(categoryId) == 9) {
                        suraViewHolder.iconImage.setImageResource(R.drawable.ic_wahie);
                    } else if (Integer.parseInt(categoryId) == 10) {
                        suraViewHolder.iconImage.setImageResource(R.drawable.ic_eat);
                    } else if (Integer.parseInt(categoryId) == 11) {
                        suraViewHolder.iconImage.setImageResource(R.drawable.ic_nikah);
                    } else if (Integer.parseInt(categoryId) == 12) {
                        suraViewHolder.iconImage.setImageResource(R.drawable.ic_bathroom);
                    } else if (Integer.parseInt(categoryId) == 13) {
                        suraViewHolder.iconImage.setImageResource(R.drawable.ic_receive);
                    } else if (Integer.parseInt(categoryId) == 14) {
                        suraViewHolder.iconImage.setImageResource(R.drawable.ic_travel);
                    } else if (Integer.parseInt(categoryId) == 15) {
                        suraViewHolder.iconImage.setImageResource(R.drawable.ic_nihet);
                    } else {
                        suraViewHolder.iconImage.setImageResource(R.drawable.ic_focous);
                    }
                }
                suraViewHolder.titleText.setText(categoryName);
                // The action button gets kind 0 and the whole row gets kind 1. Both carry the same
                // id and name, so only kind tells the two taps apart.
                AzkarCategoryClickListener azkarCategoryClickListener = new AzkarCategoryClickListener(this, categoryId, categoryName, 0);
                suraViewHolder.actionButton.setOnClickListener(azkarCategoryClickListener);
                AzkarCategoryClickListener azkarCategoryClickListener2 = new AzkarCategoryClickListener(this, categoryId, categoryName, 1);
                suraViewHolder.itemView.setOnClickListener(azkarCategoryClickListener2);
                break;
            }
        }
    }
}
