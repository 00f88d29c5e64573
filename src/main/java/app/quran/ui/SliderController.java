package app.quran.ui;

import com.fennedex.quranmoyasar.R;
import com.fennedex.quranmoyasar.SettingsActivity;
import com.google.android.material.slider.Slider;

/**
 * Slider listener for the two size previews in SettingsActivity. Kind 0 drives the first value and
 * preview pair with the text_size bounds, and any other kind drives the second pair with the
 * ayah_size bounds.
 */
public final class SliderController implements Slider.OnChangeListener {
    public final int kind;
    public final SettingsActivity activity;

    public SliderController(SettingsActivity settingsActivity, int i) {
        this.kind = i;
        this.activity = settingsActivity;
    }

    @Override
    public final void onValueChange(Slider slider, float value, boolean boolValue) {
        switch (this.kind) {
            case 0:
                applyTextSize((Slider) slider, value);
                break;
            default:
                applyTextSize((Slider) slider, value);
                break;
        }
    }

    // Clamps the value to the configured range and updates the preview text.
    public final void applyTextSize(Slider slider, float f2) {
        SettingsActivity settingsActivity = this.activity;
        switch (kind) {
            case 0:
                int i = SettingsActivity.defaultSetting;
                // The bounds are parsed from string resources on every change, so a non-numeric
                // resource throws NumberFormatException.
                int i2 = Integer.parseInt(settingsActivity.getString(R.string.text_size_min));
                int i3 = Integer.parseInt(settingsActivity.getString(R.string.text_size_max));
                // Kind 0 compares the raw float, so landing exactly on a bound also resets the
                // slider. The other kind truncates first and resets only when it falls strictly
                // outside. With a max of 40, the value 40.7 is reset at kind 0 but kept at the
                // other kind and shown as 40.
                if (f2 >= i3) {
                    settingsActivity.firstValueText.setText(String.valueOf(i3));
                    settingsActivity.firstPreviewText.setTextSize((float) i3);
                    slider.setValue((float) i3);
                    break;
                } else if (f2 <= i2) {
                    settingsActivity.firstValueText.setText(String.valueOf(i2));
                    settingsActivity.firstPreviewText.setTextSize((float) i2);
                    slider.setValue((float) i2);
                    break;
                } else {
                    settingsActivity.firstValueText.setText(String.valueOf((int) f2));
                    // The shown and applied size are the truncated int, so 18.9 becomes 18.
                    settingsActivity.firstPreviewText.setTextSize((int) f2);
                    break;
                }
            default:
                int i4 = SettingsActivity.defaultSetting;
                int i5 = Integer.parseInt(settingsActivity.getString(R.string.ayah_size_min));
                int i6 = Integer.parseInt(settingsActivity.getString(R.string.ayah_size_max));
                int i7 = (int) f2;
                if (i7 > i6) {
                    settingsActivity.secondValueText.setText(String.valueOf(i6));
                    settingsActivity.secondPreviewText.setTextSize((float) i6);
                    slider.setValue((float) i6);
                    break;
                } else if (i7 < i5) {
                    settingsActivity.secondValueText.setText(String.valueOf(i5));
                    settingsActivity.secondPreviewText.setTextSize((float) i5);
                    slider.setValue((float) i5);
                    break;
                } else {
                    settingsActivity.secondValueText.setText(String.valueOf(i7));
                    settingsActivity.secondPreviewText.setTextSize((float) i7);
                    break;
                }
        }
    }
}
