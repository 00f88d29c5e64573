/*
 * On click, renders the adapter's item at the given position into an off-screen layout 1080 pixels
 * wide and draws it to a PNG in the external cache's screenshots folder. It then opens a share
 * chooser for that file through a FileProvider URI. The item's map supplies the sora name, aya id,
 * juz and hezb labels. The aya text, file name parts and share message come from the constructor's
 * strings. Failures inside the render and share blocks are passed to AppUtils.reportError instead
 * of being thrown, and the tafseer dialog is dismissed after the attempt.
 */
package app.quran.ui;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import app.log.AppUtils;

import com.fennedex.quranmoyasar.R;
import com.fennedex.quranmoyasar.SoraActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

public final class ScreenshotShareListener implements View.OnClickListener {
  public final AyahAdapter owner;
  public final int position;
  public final String text;
  public final String appName;
  public final String soraTitle;
  public final String ayaNumber;
  public final String version;


  public ScreenshotShareListener(
          AyahAdapter owner,
          int position,
          String text,
          String appName,
          String soraTitle,
          String ayaNumber,
          String version
  ) {
        this.owner = owner;
        this.position = position;
        this.text = text;
        this.appName = appName;
        this.soraTitle = soraTitle;
        this.ayaNumber = ayaNumber;
        this.version = version;
    }
    @Override
    public final void onClick(View view) {
      // Fixed output width in pixels, independent of the device screen; the height is derived from
      // the content below.
      final int screenWidth = 1080;
      final Bitmap.Config config = Bitmap.Config.ARGB_8888;

      // The cast assumes each item is a HashMap of string fields. A null item skips rendering and
      // sharing but still reaches the dialog dismissal.
      if (owner.items.get(position) != null) {
      HashMap<String, String> menuElements = (HashMap<String, String>) owner.items.get(position);

      SoraActivity quranActivity = owner.activity;

      /* bitmap stays null unless the screenshot layout is rendered successfully.
      */
      Bitmap bitmap = null;

      if (menuElements != null && !menuElements.isEmpty()) {

        LayoutInflater layoutInflater = (LayoutInflater) quranActivity.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE
        );

        View screenshotLayout = layoutInflater.inflate(R.layout.screenshot_text_view, null);

        TextView ayahText = screenshotLayout.findViewById(R.id.ayatext);
        TextView sorahName = screenshotLayout.findViewById(R.id.soratitle);
        TextView ayahNumber = screenshotLayout.findViewById(R.id.ayaid);
        TextView jozaNumber = screenshotLayout.findViewById(R.id.joza);
        TextView hezbNumber = screenshotLayout.findViewById(R.id.hezb);

        LinearLayout appCredits = screenshotLayout.findViewById(R.id.appmetadata);
        TextView versionStamp = screenshotLayout.findViewById(R.id.versionstamp);

        // Each field is set only when its key is present and non-empty, so a missing key leaves
        // the layout's default text. For the aya text, the map entry only gates the constructor's
        // text, which is what gets shown.
        if (menuElements.get("text") != null &&
                !menuElements.get("text").isEmpty())
            ayahText.setText(text);

        if (menuElements.get("soraname") != null &&
                !menuElements.get("soraname").isEmpty())
          sorahName.setText(menuElements.get("soraname"));

        // Numbers are passed through AppUtils.toArabicDigits before being formatted into their
        // string resources.
        if (menuElements.get("ayaid") != null &&
                !menuElements.get("ayaid").isEmpty())
            ayahNumber.setText(
                    quranActivity.getString(
                            R.string.aya_id,
                            AppUtils.toArabicDigits(menuElements.get("ayaid"))
                    )
            );

        if (menuElements.get("joza") != null &&
                !menuElements.get("joza").isEmpty())
          jozaNumber.setText(
                  quranActivity.getString(
                          R.string.juz_id,
                          AppUtils.toArabicDigits(menuElements.get("joza"))
                  )
          );

        if (menuElements.get("hezb") != null &&
                !menuElements.get("hezb").isEmpty())
          hezbNumber.setText(
                  quranActivity.getString(
                          R.string.hezb_id,
                          AppUtils.toArabicDigits(menuElements.get("hezb"))
                  )
          );

        // The width of the screen shot
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(screenWidth,
                View.MeasureSpec.EXACTLY);

        /* Measure the bitmap size. This is a crude way to get the height of the
           screenshot (since we know the width)
        */

        try {
          quranActivity.getResources().getDisplayMetrics();
          // The 1-pixel-high bitmap only lets the Canvas exist before the real height is known. It
          // is recycled after measuring, and the canvas is then pointed at the full-size bitmap.
          Bitmap smallSizeBitmap = Bitmap.createBitmap(screenWidth, 1, config);

          Canvas canvas = new Canvas(smallSizeBitmap);
          /* Measure the layout at the fixed width with an unspecified height, so the
             measured height is whatever the content needs.
          */
          int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

          // Tell the view that we want this layout at the current width and height
          screenshotLayout.measure(widthMeasureSpec, heightMeasureSpec);
          // Set the view bounds to the measured size
          screenshotLayout.layout(0, 0, screenWidth, screenshotLayout.getMeasuredHeight());

          smallSizeBitmap.recycle();

          // The height comes from the measure pass. For example, content measuring 1400 px gives a
          // 1080 x 1400 ARGB_8888 bitmap of about 6 MB at 4 bytes per pixel.
          bitmap = Bitmap.createBitmap(screenWidth,
                  screenshotLayout.getMeasuredHeight(),
                  config
          );
          canvas.setBitmap(bitmap);

          screenshotLayout.draw(canvas);
        }
        catch (Exception e)
        {
          // Any failure while measuring or drawing leaves bitmap null, which the next block
          // reports instead of sharing.
          AppUtils.reportError(e, false);
          bitmap = null;
        }
      }


      try {
        if (bitmap == null)
          AppUtils.reportError(new Exception("Screenshot bitmap is null"), false);
        else {
          // Only ASCII digits of the aya number and version are kept after conversion. For
          // example, soraTitle T, ayaNumber 7 and version 2 give "T (7.2)", and then ".png" is
          // appended.
          String filename = soraTitle + " (" +
                  AppUtils.toEnglishDigits(
                          ayaNumber
                  ).replaceAll("[^0-9]", "") +
                  "." +
                  AppUtils.toEnglishDigits(
                          version
                  ).replaceAll("[^0-9]", "") + ")";
          File myDir = new File(quranActivity.getExternalCacheDir(), "screenshots");
          // exists() is checked first because mkdirs returns false for a directory that already
          // exists.
          boolean result = (myDir.exists() || myDir.mkdirs());

          /* Make sure that the screenshots directory exists. If not, try creating it. If the
             creation fails again then we're really stuck.
          */
          if (!result)
            AppUtils.reportError(
                    new Exception("Screenshots directory doesn't exist and couldn't be created"),
                    false
            );
          else {
            // Remove previously generated screenshots
            try {
              // Every earlier file in the folder is deleted first, so only the newest screenshot
              // remains. The boolean from delete is not checked, and any exception is reported
              // without stopping the share.
              if (myDir.isDirectory()) {
                File[] children = myDir.listFiles();
                if (children != null) {
                  for (File temp : children) {
                    temp.delete();
                  }
                }
              }
            } catch (Exception ignored) {
              AppUtils.reportError(ignored, false);
            }
            File file = new File(myDir, filename + ".png");
            // The stream is closed in finally, so a compress failure still releases the file
            // before the exception reaches the outer catch.
            FileOutputStream out = new FileOutputStream(file);
            Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;
            int quality = 100;
            try {
              bitmap.compress(compressFormat, quality, out);
              out.flush();
            } finally {
              out.close();
            }

            if (!file.exists()) {
              AppUtils.reportError(
                      new Exception("Generated screenshot wasn't found"),
                      false
              );
            } else {
              // The authority must match a FileProvider declared as the package name plus
              // ".provider", with paths covering this folder. Otherwise getUriForFile throws, and
              // the outer catch reports it.
              Uri imageUri = FileProvider.getUriForFile(
                      quranActivity,
                      quranActivity.getPackageName() + ".provider",
                      file
              );
              Intent sendIntent = new Intent()
                      .setAction(Intent.ACTION_SEND);
              // On API 21 and below, the URI is also placed in ClipData with read and write grant
              // flags for the receiving app.
              if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
                sendIntent.setClipData(ClipData.newRawUri("", imageUri));
                sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
              }

              // This local text shadows the field. It serves as the share subject, the body and
              // the chooser title, formatted from the version in Arabic digits and the app name.
              String text = quranActivity.getString(R.string.filename_pref,
                      AppUtils.toArabicDigits(version),
                      appName
              );
              sendIntent.setType("image/*");
              sendIntent.putExtra(Intent.EXTRA_SUBJECT, text);
              sendIntent.putExtra(Intent.EXTRA_TEXT, text);
              sendIntent.putExtra(Intent.EXTRA_STREAM, imageUri);

              quranActivity.startActivity(Intent.createChooser(sendIntent, text));
            }

          }
        }
      } catch (Exception e) {
        AppUtils.reportError(e, false);
      }
      }
      // Reached whether or not a bitmap was made or shared, since failures in the blocks above are
      // caught there.
      owner.tafseerDialog.dismiss();
    }
}
