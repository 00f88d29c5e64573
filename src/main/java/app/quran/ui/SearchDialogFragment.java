/*
 * Shows a title-less, cancelable search dialog with one text field, prefilled from the keywords
 * argument when present. The submit button calls submitSearch, which either starts
 * GlobalSearchActivity with the trimmed text or warns that the text is empty. The cancel button
 * dismisses the dialog.
 */
package app.quran.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import app.log.AppUtils;

import com.fennedex.quranmoyasar.GlobalSearchActivity;
import com.fennedex.quranmoyasar.R;

public class SearchDialogFragment extends DialogFragment {

  public String keywords;
  public AppCompatActivity hostActivity;
  public EditText searchInput;

  @Override
  public void onStart() {
    super.onStart();
    Dialog dialog = getDialog();

    if (dialog != null && dialog.getWindow() != null) {
      // The dialog spans the full window width and wraps its content height.
      dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
  }

  /**
   * The trimmed keywords are also kept in the keywords field. With no host activity, nothing is
   * started and no toast is shown. A failure to start the activity is reported rather than thrown.
   */
  public void submitSearch() {
    keywords = searchInput.getText().toString().trim();

    if (!keywords.isEmpty()) {
      try {
        if (hostActivity != null) {
          Intent intent = new Intent(hostActivity, GlobalSearchActivity.class);

          intent.putExtra("search_keywords", keywords);
          // CLEAR_TOP removes any activities above an existing GlobalSearchActivity in the task,
          // so repeated searches do not stack results screens.
          intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
          hostActivity.startActivity(intent);
          return;
        }
      } catch (Exception e) {
        AppUtils.reportError(e, false);
        return;
      }

      return;
    }

    // Whitespace-only input counts as empty: the user is told, and the field gets focus again.
    Toast.makeText(hostActivity, getString(R.string.search_empty_keywords), Toast.LENGTH_SHORT).show();
    searchInput.requestFocus();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    this.hostActivity = (AppCompatActivity) context;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.dialog_search, container, false);
    Dialog dialog = getDialog();

    if (dialog != null) {
      // The title feature is removed before the layout is returned, because window features must
      // be requested before content is attached.
      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      dialog.setTitle(null);
      dialog.setCancelable(true);
    }

    searchInput = v.findViewById(R.id.search_keywords);

    if (searchInput != null) {
      try {
        Bundle bundle = getArguments();

        // The keywords argument is how SearchMenuClickListener passes the current search back in
        // for editing.
        if (bundle != null && !bundle.isEmpty() && bundle.getString("keywords") != null) {
          searchInput.setText(bundle.getString("keywords"));
        }
      } catch (Exception e) {
        AppUtils.reportError(e, false);
      }

      searchInput.requestFocus();
      searchInput.setOnEditorActionListener(new SearchEditorActionListener(1, this));
    }

    Button submitButton = v.findViewById(R.id.button_search_submit);
    Button cancelButton = v.findViewById(R.id.button_search_cancel);

    if (submitButton != null) {
      submitButton.setOnClickListener(new SearchDialogClickListener(this, 0));
    }

    if (cancelButton != null) {
      cancelButton.setOnClickListener(new SearchDialogClickListener(this, 1));
    }

    return v;
  }
}
