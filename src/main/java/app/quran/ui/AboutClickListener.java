/*
 * Routes clicks on the about screen to one action, chosen by an integer fixed at construction:
 * closing the activity, asking the activity to open the rating page or send feedback, or viewing a
 * URL read from a string resource. Each element gets its own instance, and all instances share the
 * same activity reference. Each click only reads the two final fields. Every link launch is
 * wrapped so that a failed launch is reported instead of escaping the click handler.
 */
package app.quran.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.log.AppUtils;
import com.fennedex.quranmoyasar.AboutActivity;
import com.fennedex.quranmoyasar.R;

/**
 * Centralized click listener for {@link AboutActivity}.
 *
 * <p>Handles button/card presses by opening external links, starting the rating or feedback
 * actions, or finishing the activity.
 * The {@link #type} integer identifies which UI element triggered the event.
 *
 */
public final class AboutClickListener implements View.OnClickListener
{
    /**
     * Selects the action in onClick. Values 1 and 2 both open rating, 5 and 7 both send feedback,
     * and any value outside 0 to 7 opens the app_github_page link.
     */
    public final int type;
    public final AboutActivity activity;

    public AboutClickListener(AboutActivity aboutActivity, int optionType)
    {
        this.type = optionType;
        this.activity = aboutActivity;
    }

    @Override
    public final void onClick(View v)
    {
        AboutActivity aboutActivity = this.activity;
        switch (this.type)
        {
            case 0:
            {
                aboutActivity.finish();
                break;
            }
            case 1:
            {
                aboutActivity.openPlayStoreRating();
                break;
            }
            case 2:
            {
                aboutActivity.openPlayStoreRating();
                break;
            }
            case 3:
            {
                try
                {
                    String url = aboutActivity.getString(R.string.app_web_site);
                    // ACTION_VIEW with the resource URL lets the system choose a handler. If no
                    // app can handle it, startActivity throws ActivityNotFoundException, which the
                    // catch below receives.
                    Intent visitWebIntent = new Intent(Intent.ACTION_VIEW);
                    visitWebIntent.setData(Uri.parse(url));
                    aboutActivity.startActivity(visitWebIntent);
                }
                catch (Exception e)
                {
                    // Reported with false as the second argument, the same way as in the other
                    // link cases.
                    AppUtils.reportError(e, false);
                }
                break;
            }
            case 4:
            {
                try
                {
                    String url = aboutActivity.getString(R.string.app_developer_web_site);
                    Intent visitWebIntent = new Intent(Intent.ACTION_VIEW);
                    visitWebIntent.setData(Uri.parse(url));
                    aboutActivity.startActivity(visitWebIntent);
                }
                catch (Exception e)
                {
                    AppUtils.reportError(e, false);
                }
                break;
            }
            case 5:
            {
                aboutActivity.sendFeedbackEmail();
                break;
            }
            case 6:
            {
                try
                {
                    String url = aboutActivity.getString(R.string.app_fb_page);
                    Intent visitWebIntent = new Intent(Intent.ACTION_VIEW);
                    visitWebIntent.setData(Uri.parse(url));
                    aboutActivity.startActivity(visitWebIntent);
                }
                catch (Exception e)
                {
                    AppUtils.reportError(e, false);
                }
                break;
            }
            case 7:
            {
                aboutActivity.sendFeedbackEmail();
                break;
            }
            // Reached for 8 or any other unlisted value, including negative ones.
            default:
            {
                try
                {
                    String url = aboutActivity.getString(R.string.app_github_page);
                    Intent visitWebIntent = new Intent(Intent.ACTION_VIEW);
                    visitWebIntent.setData(Uri.parse(url));
                    aboutActivity.startActivity(visitWebIntent);
                }
                catch (Exception e)
                {
                    AppUtils.reportError(e, false);
                }
                break;
            }
        }
    }
}
