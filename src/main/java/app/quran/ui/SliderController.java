/*
 * Keeps a text-size slider and its preview in step on the settings screen. Kind 0 drives the Quran
 * text size, and any other kind drives the translation text size. Each change rewrites the size
 * label and the preview. When the value is outside the range read from string resources, it also
 * pushes the slider back to the nearest bound.
 */
package app.quran.ui;

import com.fennedex.quranmoyasar.R;
import com.fennedex.quranmoyasar.SettingsActivity;
import com.google.android.material.slider.Slider;

public final class SliderController implements Slider.OnChangeListener {
    public final int kind;
    public final SettingsActivity activity;

    public SliderController(SettingsActivity settingsActivity, int kind) {
        this.kind = kind;
        this.activity = settingsActivity;
    }

    @Override
    public final void onValueChange(Slider slider, float value, boolean fromUser) {
        // Both branches call applyTextSize and fromUser is ignored, so changes made in code update
        // the preview too.
        switch (this.kind) {
            case 0:
                applyTextSize(slider, value);
                break;
            default:
                applyTextSize(slider, value);
                break;
        }
    }

    // Clamps the value to the configured range and updates the preview text.
    public final void applyTextSize(Slider slider, float value) {
        SettingsActivity settingsActivity = this.activity;
        switch (kind) {
            case 0:
                // The bounds are parsed from string resources on every change, so those resources
                // must hold plain integers or parseInt throws NumberFormatException.
                int textSizeMin = Integer.parseInt(settingsActivity.getString(R.string.text_size_min));
                int textSizeMax = Integer.parseInt(settingsActivity.getString(R.string.text_size_max));
                // The float is compared with the bounds directly and both tests are inclusive. A
                // value equal to a bound therefore also takes the clamping branch and sets the
                // slider to that bound.
                if (value >= textSizeMax) {
                    settingsActivity.quranTextSizeText.setText(String.valueOf(textSizeMax));
                    settingsActivity.quranTextPreview.setTextSize((float) textSizeMax);
                    slider.setValue((float) textSizeMax);
                    break;
                } else if (value <= textSizeMin) {
                    settingsActivity.quranTextSizeText.setText(String.valueOf(textSizeMin));
                    settingsActivity.quranTextPreview.setTextSize((float) textSizeMin);
                    slider.setValue((float) textSizeMin);
                    break;
                } else {
                    // Inside the range the value is truncated: 20.7 shows as 20 and sets the
                    // preview size to 20.
                    settingsActivity.quranTextSizeText.setText(String.valueOf((int) value));
                    settingsActivity.quranTextPreview.setTextSize((int) value);
                    break;
                }
            default:
                int ayahSizeMin = Integer.parseInt(settingsActivity.getString(R.string.ayah_size_min));
                int ayahSizeMax = Integer.parseInt(settingsActivity.getString(R.string.ayah_size_max));
                // Here the value is truncated before comparing and the tests are strict. With a
                // max of 30, a value of 30.9 becomes 30 and is shown without moving the slider.
                int size = (int) value;
                if (size > ayahSizeMax) {
                    settingsActivity.translationTextSizeText.setText(String.valueOf(ayahSizeMax));
                    settingsActivity.translationTextPreview.setTextSize((float) ayahSizeMax);
                    slider.setValue((float) ayahSizeMax);
                    break;
                } else if (size < ayahSizeMin) {
                    settingsActivity.translationTextSizeText.setText(String.valueOf(ayahSizeMin));
                    settingsActivity.translationTextPreview.setTextSize((float) ayahSizeMin);
                    slider.setValue((float) ayahSizeMin);
                    break;
                } else {
                    settingsActivity.translationTextSizeText.setText(String.valueOf(size));
                    settingsActivity.translationTextPreview.setTextSize((float) size);
                    break;
                }
        }
    }
}
