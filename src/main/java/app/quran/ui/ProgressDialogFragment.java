/*
 * Builds a status dialog from its arguments bundle. Booleans under the keys progress, success,
 * canceled and error choose the icon, whether a progress bar shows and whether the dialog can be
 * cancelled. The title and description strings are rendered as HTML. Without arguments, the layout
 * is shown as inflated and the dialog stays cancelable. The OK button is wired to
 * ActionClickListener type 0, which dismisses this fragment.
 */
package app.quran.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.log.AppUtils;
import com.fennedex.quranmoyasar.R;
import com.google.android.material.progressindicator.LinearProgressIndicator;

/**
 * Dialog fragment that shows a status message with an icon for progress, success,
 * cancellation or error.
 *
 * <p>Accepts arguments to toggle between an active progress state and success/failure views.
 * While in progress or after success the dialog cannot be cancelled.
 *
 */
public class ProgressDialogFragment extends DialogFragment
{
    public ImageView iconView;
    public TextView titleView;
    public TextView descriptionView;
    public LinearProgressIndicator progressIndicator;
    /**
     * Flags copied from the arguments. A key absent from the bundle reads as false.
     */
    public boolean inProgress;
    public boolean success;
    public boolean canceled;
    public boolean error;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_dialog_progress, container, false);

        this.iconView = inflate.findViewById(R.id.iconView);
        this.titleView = inflate.findViewById(R.id.titleView);
        this.descriptionView = inflate.findViewById(R.id.descriptionView);
        this.progressIndicator = inflate.findViewById(R.id.progress);

        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setTitle(null);
            // Cancelable by default. It is turned off below when the arguments say progress or
            // success.
            dialog.setCancelable(true);
        }

        try {
            Bundle bundle = getArguments();
            if (bundle != null && !bundle.isEmpty()) {
                this.inProgress = bundle.getBoolean("progress");
                this.success = bundle.getBoolean("success");
                this.canceled = bundle.getBoolean("canceled");
                this.error = bundle.getBoolean("error");

                // Turning cancel off on the dialog stops back presses and outside taps from
                // closing it, so the OK button is left to dismiss it in these states.
                if (this.inProgress || this.success) {
                    Dialog dialog2 = getDialog();
                    if (dialog2 != null) {
                        dialog2.setCancelable(false);
                    }
                }

                if (this.inProgress) {
                    // The indicator is only ever made visible here and is never hidden, so
                    // otherwise its visibility comes from the layout.
                    this.progressIndicator.setVisibility(View.VISIBLE);
                }

                // Null, blank or whitespace-only strings are skipped, leaving the layout's text in
                // place.
                if (bundle.getString("title") != null && !bundle.getString("title").trim().isEmpty()) {
                    this.titleView.setText(Html.fromHtml(bundle.getString("title")));
                }

                if (bundle.getString("description") != null && !bundle.getString("description").trim().isEmpty()) {
                    this.descriptionView.setText(Html.fromHtml(bundle.getString("description")));
                }

                // Checks run in a fixed order: error, then canceled, then success, then progress.
                // For example, a bundle with both canceled and success set shows the cancel icon.
                // With none set, the layout's icon remains.
                if (this.error) {
                    this.iconView.setImageResource(R.drawable.ic_error_100);
                } else if (this.canceled) {
                    this.iconView.setImageResource(R.drawable.ic_cancel_100);
                } else if (this.success) {
                    this.iconView.setImageResource(R.drawable.ic_success_100);
                } else if (this.inProgress) {
                    this.iconView.setImageResource(R.drawable.ic_download_100);
                }
            }
        } catch (Exception e) {
            // A failure while applying arguments is reported, and the view is still returned with
            // whatever was set before the failure.
            AppUtils.reportError(e, false);
        }

        Button button = inflate.findViewById(R.id.okButton);
        if (this.inProgress || this.success) {
            button.setText(getString(R.string.ok));
        }
        if (button != null) {
            // Type 0 makes the listener cast this fragment and call dismiss on it.
            button.setOnClickListener(new ActionClickListener(0, this));
        }
        return inflate;
    }
}
