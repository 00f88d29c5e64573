/*
 * Posts a high-priority, auto-cancelling notification that a download has finished. It uses the
 * channel whose id is read from the notification_channel string resource, and the notification
 * text names the file when one is given.
 */
package app.quran.ui;

import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationCompat;

import com.fennedex.quranmoyasar.R;

public final class DownloadNotifier {
  public Context context;
  public DownloadManager downloadManager;
  public long downloadId;
  public Handler handler;
  public AlertDialog listener;
  public ProgressBar progressBar;
  public TextView messageView;
  public TextView titleView;

  /**
   * fileName must not be null, because it is trimmed. A blank or whitespace-only name keeps the
   * generic title and text. Any other name selects the _named string variants, which receive the
   * untrimmed name as their format argument.
   */
  public void showDownloadNotification(String fileName) {
    String title = context.getString(R.string.download_complete_title);
    String contentText = context.getString(R.string.download_complete_text);

    if (!fileName.trim().isEmpty()) {
      title = context.getString(R.string.download_complete_title_named, fileName);
      contentText = context.getString(R.string.download_complete_text_named, fileName);
    }

    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    NotificationCompat.Builder builder = new NotificationCompat.Builder(context, context.getString(R.string.notification_channel));
    builder.setSmallIcon(R.drawable.ic_translation_installed);
    builder.setContentTitle(title);
    builder.setContentText(contentText);
    builder.setPriority(Notification.PRIORITY_HIGH);
    builder.setAutoCancel(true);

    Notification notification = builder.build();
    // The id is the current time in milliseconds narrowed to int, which keeps only its low 32
    // bits. Calls made in different milliseconds therefore post separate notifications instead of
    // replacing one another.
    int notificationId = (int) System.currentTimeMillis();
    notificationManager.notify(notificationId, notification);
  }
}
