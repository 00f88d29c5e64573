/*
 * Maps main-screen clicks to navigation. Codes 0 to 3 start another activity from the main
 * activity, 4 opens the go-to dialog, and any other value opens the search dialog. Dialogs are
 * shown through the activity's support fragment manager under a fixed tag, which keeps repeated
 * taps from stacking copies.
 */
package app.quran.ui;

import android.content.Intent;
import android.view.View;

import com.fennedex.quranmoyasar.AboutActivity;
import com.fennedex.quranmoyasar.AzkarCategoriesActivity;
import com.fennedex.quranmoyasar.BookmarksActivity;
import com.fennedex.quranmoyasar.MainActivity;
import com.fennedex.quranmoyasar.SettingsActivity;

/**
 * Centralized click listener for {@link MainActivity}.
 *
 * <p>Handles all button/card press navigation and dialog display events
 * across the Main Screen. The {@link #type} integer identifies exactly
 * which UI element triggered the click.
 *
 */
public final class MainClickListener implements View.OnClickListener
{
    public final int type;
    public final MainActivity activity;

    public MainClickListener(MainActivity mainActivity, int optionType)
    {
        this.type = optionType;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View v)
    {
        MainActivity mainActivity = this.activity;

        switch (this.type)
        {
            case 0:
            {
                // These explicit intents carry no extras, so the target activities start with no
                // input from this listener.
                mainActivity.startActivity(new Intent(mainActivity, AzkarCategoriesActivity.class));
                break;
            }
            case 1:
            {
                mainActivity.startActivity(new Intent(mainActivity, SettingsActivity.class));
                break;
            }
            case 2:
            {
                mainActivity.startActivity(new Intent(mainActivity, AboutActivity.class));
                break;
            }
            case 3:
            {
                mainActivity.startActivity(new Intent(mainActivity, BookmarksActivity.class));
                break;
            }
            case 4:
            {
                // The tag lookup skips showing when a dialog with this tag is already attached,
                // for example after a double tap.
                if (mainActivity.getSupportFragmentManager().findFragmentByTag("QuickJumpDialogFragment") == null) {
                    new GotoDialogFragment().show(mainActivity.getSupportFragmentManager(), "QuickJumpDialogFragment");
                    // show only queues a transaction. Running pending transactions at once makes
                    // the fragment findable by tag before the next click, so the check above also
                    // catches quick repeats.
                    mainActivity.getSupportFragmentManager().executePendingTransactions();
                    break;
                }
                break;
            }
            default:
            {
                // Uses its own tag, so the search dialog and the go-to dialog can both be open
                // while each stays single.
                if (mainActivity.getSupportFragmentManager().findFragmentByTag("GlobalSearchDialogFragment") == null) {
                    new SearchDialogFragment().show(mainActivity.getSupportFragmentManager(), "GlobalSearchDialogFragment");
                    mainActivity.getSupportFragmentManager().executePendingTransactions();
                    break;
                }
                break;
            }
        }
    }
}
