/*
 * Lists reciter choices and marks the one whose path and name both equal currentOption with a
 * checked background, a visible check icon and a text colour picked by night mode; every other row
 * gets the theme's selectable background and the opposite colour. Taps are handled by
 * ReciterOptionHolder, which reads selectedOption from this adapter and fetches the chosen entry
 * through getReciterOption.
 */
package app.quran.ui;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fennedex.quranmoyasar.R;
import com.fennedex.quranmoyasar.SoraActivity;

import java.util.ArrayList;

import app.log.AppUtils;

import callbacks.OptionClickCallback;

public final class ReciterOptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public LayoutInflater inflater;
    public ArrayList items;
    public OptionClickCallback selectedOption;
    public ReciterItem currentOption;
    public SoraActivity activity;

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ReciterOptionHolder reciterOptionHolder = (ReciterOptionHolder) viewHolder;
        String reciterPath = ((ReciterItem) this.items.get(position)).path;
        String reciterName = ((ReciterItem) this.items.get(position)).name;

        // A TextView set to marquee ellipsizing only scrolls its text while selected, so each
        // bound name is marked selected.
        reciterOptionHolder.nameText.setSelected(true);
        reciterOptionHolder.nameText.setText(reciterName);

        // if the reciter is equal to the current reciter.
        if (reciterPath.equals(currentOption.path) && reciterName.equals(currentOption.name)) {
            reciterOptionHolder.container.setBackgroundColor(this.activity.getResources().getColor(R.color.colorChecked));

            reciterOptionHolder.checkIcon.setVisibility(View.VISIBLE);
            // The colour pair is inverted between the checked row and the other rows: in night
            // mode checked rows use colorTextLight and unchecked rows colorText, and in day mode
            // the reverse.
            if (AppUtils.isNightMode(this.activity)) {
                reciterOptionHolder.nameText.setTextColor(this.activity.getResources().getColor(R.color.colorTextLight));
            } else {
                reciterOptionHolder.nameText.setTextColor(this.activity.getResources().getColor(R.color.colorText));
            }
        } else {
            TypedValue outValue = new TypedValue();

            Resources.Theme theme = this.activity.getTheme();
            // With resolveRefs true, resourceId is non-zero when the attribute points to a
            // drawable resource; otherwise the raw data value is passed as the resource id.
            theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);

            int backgroundResourceId = outValue.resourceId;
            if (backgroundResourceId != 0) {
                reciterOptionHolder.container.setBackgroundResource(backgroundResourceId);
            } else {
                reciterOptionHolder.container.setBackgroundResource(outValue.data);
            }
            reciterOptionHolder.checkIcon.setVisibility(View.GONE);
            if (AppUtils.isNightMode(this.activity)) {
                reciterOptionHolder.nameText.setTextColor(this.activity.getResources().getColor(R.color.colorText));
            } else {
                reciterOptionHolder.nameText.setTextColor(this.activity.getResources().getColor(R.color.colorTextLight));
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The holder keeps a reference to this adapter to reach selectedOption when a row is
        // tapped.
        return new ReciterOptionHolder(this, this.inflater.inflate(R.layout.layout_reciter_option, viewGroup, false));
    }

    //------------------------------------------------

    public final ReciterItem getReciterOption(int index) {

        // A null or empty list, or a null element, yields a placeholder with empty name and path,
        // which the click handler rejects; the index must still be within the list's range.
        if (items != null && !items.isEmpty() && items.get(index) != null) {
            return (ReciterItem) items.get(index);
        } else {
            return new ReciterItem("", "");
        }
    }
}
