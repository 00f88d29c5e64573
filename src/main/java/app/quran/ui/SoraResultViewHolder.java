/*
 * Holds the text views of one sora row and opens SoraActivity for that row when it is clicked. The
 * click follows a chain of casts. The adapter's preferences field is cast to AdapterCallback, and
 * its target is cast to SoraListFragment. That fragment's adapter supplies the sora id for the
 * clicked layout position. The id goes out as the "soraid" extra, with "1" used when it is empty.
 */
package app.quran.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennedex.quranmoyasar.R;
import com.fennedex.quranmoyasar.SoraActivity;

import app.services.AdapterCallback;

public final class SoraResultViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final ContentAdapter adapter;
    public final TextView nameText;
    public final TextView arabicText;
    public final TextView translationText;
    public final TextView numberText;
    public final TextView pageText;
    public final TextView juzText;
    public final TextView rootText;

    public SoraResultViewHolder(ContentAdapter contentAdapter, View view) {
        super(view);
        this.adapter = contentAdapter;
        this.nameText = (TextView) view.findViewById(R.id.scrollingviewitem_suraname);
        this.arabicText = (TextView) view.findViewById(R.id.scrollingviewitem_suraname1);
        this.translationText = (TextView) view.findViewById(R.id.scrollingviewitem_suratranslation);
        this.numberText = (TextView) view.findViewById(R.id.scrollingviewitem_suranumber);
        this.pageText = (TextView) view.findViewById(R.id.scrollingviewitem_surapage);
        this.juzText = (TextView) view.findViewById(R.id.scrollingviewitem_surajuz);
        this.rootText = (TextView) view.findViewById(R.id.scrollingviewitem_suraroot);
        // The holder itself listens for clicks on the whole row view.
        view.setOnClickListener(this);
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String soraId;
        // A null callback makes the click do nothing; a value of any other type throws
        // ClassCastException.
        AdapterCallback holderHost = (AdapterCallback) this.adapter.preferences;
        if (holderHost != null) {
            // The layout position is the row as currently drawn, which is the one the user tapped.
            int position = getLayoutPosition();
            SoraListFragment fragment = (SoraListFragment) holderHost.target;
            // A missing fragment adapter or a null id also cancels the click.
            if (fragment.adapter != null && fragment.adapter.getSoraId(position) != null) {
                if (!fragment.adapter.getSoraId(position).isEmpty()) {
                    soraId = fragment.adapter.getSoraId(position);
                } else {
                    // An empty id opens the first sora.
                    soraId = "1";
                }
                Intent intent = new Intent(fragment.hostActivity, SoraActivity.class);
                intent.putExtra("soraid", soraId);
                fragment.startActivity(intent);
            }
        }
    }
}
