/*
 * Click listener that closes one of the owning adapter's dialogs, picked by the kind fixed at
 * construction.
 */
package app.quran.ui;

import android.view.View;

/**
 *
 * Dialog to dismiss
 * 0 : Tafseer
 * 1 : Translation
 * otherwise : Note
 *
 */
public final class DismissClickListener implements View.OnClickListener {
  public final int kind;
  public final AyahAdapter owner;

  public DismissClickListener(AyahAdapter owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
      // Any kind other than 0 or 1, including negatives, falls through to the note dialog.
      switch (kind) {
        case 0:
          owner.tafseerDialog.dismiss();
          break;
        case 1:
          owner.translationDialog.dismiss();
          break;
        default:
          owner.noteDialog.dismiss();
          break;
      }
    }
}
