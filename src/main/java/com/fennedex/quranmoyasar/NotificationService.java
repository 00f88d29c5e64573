package com.fennedex.quranmoyasar;

import app.quran.ui.RequestCodes;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;
import java.util.Objects;

import app.log.AppUtils;

/**
 * Turns Firebase data messages into notifications. Tapping one opens MainActivity with the extras
 * that handleNavigationIntent reads.
 */
public class NotificationService extends FirebaseMessagingService {

	/**
	 * Handles incoming push notifications and builds a notification for the received message.
	 * This method is called when a message is received from Firebase Cloud Messaging.
	 *
	 * @param message The received message
	 */
	@Override
	public final void onMessageReceived(RemoteMessage message) {
		// A message with no data is reported and posts nothing.
		if (message.getData().isEmpty()) {
			AppUtils.reportError(new Exception("Remote Message Data is empty"), false);
		} else {
			final Map<String, String> data = message.getData();
			final String title = data.getOrDefault("title", null);
			final String content = data.getOrDefault("body", null);
			final String action = data.getOrDefault("click_action", null);
			final Intent intent = new Intent(this, MainActivity.class);
			// Navigation extras are added only when click_action is present. target_id and
			// singular_id are copied only when non-empty.
			if (action != null && !data.isEmpty()) {
				intent.putExtra("navigate_to", action);
				if (data.getOrDefault("target_id", null) != null && !Objects.requireNonNull(data.getOrDefault("target_id", null)).isEmpty()) {
					intent.putExtra("target_id", data.getOrDefault("target_id", null));
				}
				if (data.getOrDefault("singular_id", null) != null && !Objects.requireNonNull(data.getOrDefault("singular_id", null)).isEmpty()) {
					intent.putExtra("singular_id", data.getOrDefault("singular_id", null));
				}
			}
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// A new id per message, used as its request code too, gives each notification its own
			// PendingIntent and keeps earlier ones instead of replacing them. Android 12 and later
			// require a mutability flag.
			final int notificationId = RequestCodes.nextRequestCode.incrementAndGet();
			final PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			final String channelId = this.getString(R.string.general_notifications_channel_id);
			final Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			// Create a notification builder
			final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId);
			notificationBuilder.setSmallIcon(R.drawable.logo_theme_opt);
			notificationBuilder.setContentTitle(title);
			notificationBuilder.setContentText(content);
			final NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
			bigText.bigText(content);
			notificationBuilder.setStyle(bigText);
			notificationBuilder.setAutoCancel(true);
			notificationBuilder.setSound(defaultSoundUri);
			notificationBuilder.setContentIntent(pendingIntent);
			// Now, Finally, build the Notification
			final NotificationManager notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				final NotificationChannel notificationChannel = new NotificationChannel(channelId, this.getString(R.string.general_notifications_channel_name), NotificationManager.IMPORTANCE_DEFAULT);
				// Creating an existing channel again keeps user-changed settings, so repeating
				// this per message does not reset them.
				notificationManager.createNotificationChannel(notificationChannel);
			}
			notificationManager.notify(notificationId, notificationBuilder.build());
		}
	}
}
