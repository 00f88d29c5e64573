/*
 * Restarts aya playback whenever one of the player's spinners gets a new selection. The repeat
 * count is read from the fragment at that moment, not from the selected position.
 */
package app.quran.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * Item selection listener for the spinners of {@link AyaPlayerFragment}.
 *
 * <p>Restarts playback with the current selection whenever an item is selected.
 *
 */
public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener
{
    public final int type;
    public final AyaPlayerFragment owner;

    public SpinnerSelectionListener(AyaPlayerFragment ownerFragment, int optionType)
    {
        this.type = optionType;
        this.owner = ownerFragment;
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int position, long id)
    {
        // Both type values run the same call, and the position and id arguments are not used.
        switch (this.type)
        {
            case 0:
            {
                AyaPlayerFragment ayaPlayerFragment = this.owner;
                ayaPlayerFragment.startPlayback(ayaPlayerFragment.getSelectedRepeatCount());
                break;
            }
            default:
            {
                AyaPlayerFragment ayaPlayerFragment2 = this.owner;
                ayaPlayerFragment2.startPlayback(ayaPlayerFragment2.getSelectedRepeatCount());
                break;
            }
        }
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView)
    {
    }
}
