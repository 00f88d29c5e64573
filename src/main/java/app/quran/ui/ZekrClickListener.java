/*
 * Handles clicks on the controls of one zekr row, with mode choosing the action. Mode 0 counts a
 * tap: it vibrates, may queue a sound, and raises a stored total. It also counts the row's counter
 * down until it finishes, then offers reset. Mode 1 restores the counter display. Mode 2 copies
 * the zekr text to the clipboard, and any other mode shares it through a chooser. title serves as
 * the count to restore and as the heading label.
 */
package app.quran.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.VibrationEffect;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import app.log.AppUtils;

import com.fennedex.quranmoyasar.R;

import java.util.ArrayList;
import java.util.HashMap;

public final class ZekrClickListener implements View.OnClickListener {
    public final int mode;
    public final AzkarAdapter adapter;
    public final ZekrViewHolder zekrHolder;
    /**
     * When not null, it must parse as an integer for mode 0, which restores the counter from it.
     */
    public final String title;

    public ZekrClickListener(AzkarAdapter azkarAdapter, ZekrViewHolder zekrViewHolder, final String title, int mode) {
        this.mode = mode;
        this.adapter = azkarAdapter;
        this.zekrHolder = zekrViewHolder;
        this.title = title;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                AzkarAdapter azkarAdapter = this.adapter;
                // API 26 and later take a VibrationEffect; older versions use the millisecond
                // overload, so both vibrate for 100 ms.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    azkarAdapter.vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    azkarAdapter.vibrator.vibrate(100);
                }
                Context context = azkarAdapter.activity;
                String string = context.getString(R.string.settings_azkar_sounds);
                SharedPreferences sharedPreferences = azkarAdapter.preferences;
                // Sounds default to on when the setting was never stored.
                if (sharedPreferences.getBoolean(string, true)) {
                    SoundPlayer soundPlayer = azkarAdapter.soundPlayer;
                    // Sound is skipped when the player is missing or isAlive reports false.
                    if (soundPlayer != null && soundPlayer.isAlive()) {
                        try {
                            // An interrupted put is reported, and the tap still counts.
                            soundPlayer.queue.put(new SoundCommand(2, 1.0f));
                        } catch (InterruptedException e) {
                            AppUtils.reportError(e, false);
                        }
                    }
                }
                // Every tap raises the stored total by one, including the tap that finishes the
                // counter.
                int total = sharedPreferences.getInt(context.getString(R.string.settings_counter_total_stats), 0);
                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.putInt(context.getString(R.string.settings_counter_total_stats), total + 1);
                edit.apply();
                ZekrViewHolder zekrViewHolder = this.zekrHolder;
                int counter = zekrViewHolder.counter;
                Button button = zekrViewHolder.counterButton;
                // A counter of 1 means this tap is the last one. The row is dimmed, and counter is
                // set back to title (or 1) for the next round instead of reaching 0.
                if (counter < 2) {
                    // Counter finished: dim the item and offer a reset
                    zekrViewHolder.counterLayout.setAlpha(0.3f);
                    button.setVisibility(View.GONE);
                    zekrViewHolder.resetButton.setVisibility(View.VISIBLE);
                    zekrViewHolder.counter = this.title != null ? Integer.parseInt(this.title) : 1;
                    return;
                }
                // Otherwise the count drops by one; for example, 3 becomes 2 and the button shows
                // 2 through counter_text.
                zekrViewHolder.counter = counter - 1;
                Object[] formatArgs = {String.valueOf(zekrViewHolder.counter)};
                button.setText(context.getString(R.string.counter_text, formatArgs));
                return;
            }
            case 1: {
                ZekrViewHolder zekrViewHolder2 = this.zekrHolder;
                // Undoes the finished look from mode 0; the counter value itself was already
                // restored there.
                zekrViewHolder2.counterLayout.setAlpha(1.0f);
                Button button2 = zekrViewHolder2.counterButton;
                button2.setVisibility(View.VISIBLE);
                zekrViewHolder2.resetButton.setVisibility(View.GONE);
                AzkarAdapter azkarAdapter2 = this.adapter;
                Object[] os = {this.title};
                // The button shows title, the same value mode 0 put back into counter.
                button2.setText(azkarAdapter2.activity.getString(R.string.counter_text, os));
                return;
            }
            case 2: {
                AzkarAdapter azkarAdapter3 = this.adapter;
                // The holder's position must be a valid index into items, or get throws.
                int position = this.zekrHolder.getAdapterPosition();
                ArrayList arrayList = azkarAdapter3.items;
                String zekrTitle = (String) ((HashMap) arrayList.get(position)).get("zekr_title");
                String zekrText = (String) ((HashMap) arrayList.get(this.zekrHolder.getAdapterPosition())).get("zekr_content");
                String zekrDescription = (String) ((HashMap) arrayList.get(this.zekrHolder.getAdapterPosition())).get("zekr_description");
                if (zekrTitle != null && !zekrTitle.isEmpty()) {
                    // Title, content and description are joined with blank lines, with the
                    // description wrapped in braces.
                    zekrText = zekrTitle + "\r\n\r\n" + zekrText;
                }
                if (zekrDescription != null && !zekrDescription.isEmpty()) {
                    zekrText = zekrText + "\r\n\r\n { " + zekrDescription + " }";
                }
                // Only non-empty text is copied; otherwise the click does nothing.
                if (zekrText != null && !zekrText.isEmpty()) {
                    // Turns each literal backslash followed by n in the stored text into a blank
                    // line.
                    String replaceAll = zekrText.replaceAll("\\\\n", "\n\n");
                    String truncateToWords = AppUtils.truncateToWords(replaceAll);
                    Object[] os2 = {this.title, truncateToWords + "..."};
                    Context context2 = azkarAdapter3.activity;
                    // The clip label is a heading built from title and the shortened start of the
                    // text.
                    String clipLabel = context2.getString(R.string.copy_text_to_clipboard_intro, os2);
                    ClipboardManager clipboardManager = (ClipboardManager) context2.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData newPlainText = ClipData.newPlainText(clipLabel, replaceAll);
                    if (clipboardManager != null && newPlainText != null) {
                        clipboardManager.setPrimaryClip(newPlainText);
                    }
                    // The toast is shown even when the clipboard service was null.
                    Toast.makeText(context2, context2.getString(R.string.text_copied_to_clipboard), Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            }
            default: {
                AzkarAdapter azkarAdapter4 = this.adapter;
                int position2 = this.zekrHolder.getAdapterPosition();
                ArrayList arrayList2 = azkarAdapter4.items;
                String zekrTitle2 = (String) ((HashMap) arrayList2.get(position2)).get("zekr_title");
                String zekrText2 = (String) ((HashMap) arrayList2.get(this.zekrHolder.getAdapterPosition())).get("zekr_content");
                String zekrDescription2 = (String) ((HashMap) arrayList2.get(this.zekrHolder.getAdapterPosition())).get("zekr_description");
                if (zekrTitle2 != null && !zekrTitle2.isEmpty()) {
                    zekrText2 = zekrTitle2 + "\r\n\r\n" + zekrText2;
                }
                if (zekrDescription2 != null && !zekrDescription2.isEmpty()) {
                    zekrText2 = zekrText2 + "\r\n\r\n { " + zekrDescription2 + " }";
                }
                // Builds the same text as mode 2 but sends it through an ACTION_SEND chooser,
                // using the heading as both subject and chooser title.
                if (zekrText2 != null && !zekrText2.isEmpty()) {
                    String replaceAll2 = zekrText2.replaceAll("\\\\n", "\n\n");
                    String truncateToWords2 = AppUtils.truncateToWords(replaceAll2);
                    Object[] os3 = {this.title, truncateToWords2 + "..."};
                    Context context3 = azkarAdapter4.activity;
                    String subject = context3.getString(R.string.copy_text_to_clipboard_intro, os3);
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("text/plain");
                    intent.putExtra("android.intent.extra.SUBJECT", subject);
                    intent.putExtra("android.intent.extra.TEXT", replaceAll2);
                    context3.startActivity(Intent.createChooser(intent, subject));
                    return;
                }
                return;
            }
        }
    }
}
