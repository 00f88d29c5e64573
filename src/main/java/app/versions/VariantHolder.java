/*
 * One class plays many callback roles: the int tag fixed at construction names the role, and value
 * holds the object that role works on, such as a notification builder, a ContentInfo or its
 * builder, a playback service, a crash report controller, a video renderer, an activity, a layout
 * or a dialog. Only createNotification, toString, onApplyWindowInsets and then switch on tag;
 * every other method just casts value to the type its role expects, so calling a method that does
 * not match the constructor used throws ClassCastException. A tag-28 holder builds a ContentInfo
 * and wraps it in a new tag-29 holder, whose getters then read it.
 */
package app.versions;

import compat.ValueHolder;

import rpc.RequestStream;

import app.background.CrashReportController;
import app.background.CrashReportRequest;
import app.background.CrashlyticsUtils;

import prefs.ResultCallback;
import prefs.ViewHolderHost;

import sheet.BottomSheetInsets;
import sheet.ContentDialog;

import transport.RequestContext;
import transport.RequestDispatcher;

import crash.UncaughtHandler;

import actions.ActionCallback;

import video.RenderCallback;
import video.VideoEventDispatcher;
import video.VideoRenderedRunnable;
import video.VideoRenderer;

import com.google.android.gms.tasks.Tasks;

import viewcompat.ContentInfoBuilder;
import viewcompat.ContentInfoCompat;
import viewcompat.ContentInfoDelegate;



import androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams;

import android.app.PendingIntent;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.ContentInfo;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import layout.CoordinatorLayout;
import androidx.core.app.NotificationCompat;
import androidx.core.graphics.drawable.IconCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Player;
import androidx.media3.session.CommandButton;
import androidx.media3.session.MediaController;
import androidx.media3.session.MediaNotification;
import androidx.media3.session.MediaSession;
import androidx.media3.session.MediaStyleNotificationHelper;

import com.google.common.collect.ImmutableList;

import app.quran.media.StubMediaServices;
import app.quran.media.TraceSession;

import com.fennedex.quranmoyasar.PlaybackService;
import com.fennedex.quranmoyasar.PlaybackServiceSingular;
import com.fennedex.quranmoyasar.R;
import com.fennedex.quranmoyasar.SoraActivity;
import behavior.SwipeDismissBehavior;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeoutException;




import encoding.Encoders;

import com.google.android.gms.tasks.SuccessContinuation;

import observers.ObserverList;

import com.google.android.gms.tasks.Task;
import tasks.PlayVerseListener;

import settings.AppSettings;
import settings.CrashContext;
import settings.SettingsTransform;

import fallback.DefaultSettingsTransform;

import org.json.JSONException;
import org.json.JSONObject;

// Shared holder for many roles; the tag decides what the wrapped value is and how each callback behaves.
public final class VariantHolder implements ContentInfoDelegate, MediaNotification.Provider, PlayVerseListener, ResultCallback, UncaughtHandler, ActionCallback, RenderCallback, SuccessContinuation, ActivityResultCallback<ActivityResult>, OnApplyWindowInsetsListener, ContentInfoBuilder {
   /**
    * Volatile, so a holder stored here by one thread is seen by reads on other threads.
    */
   public static volatile VariantHolder instance;
   /**
    * Chooses the branch in the four methods that switch on it; it cannot change after
    * construction.
    */
   public final int tag;
   /**
    * Not final: getContent clears it to null after handing the stream out.
    */
   public Object value;

   /**
    * Tag 3; the builder is created from the application context, not the context passed in.
    */
   public VariantHolder(Context context) {
      this.tag = 3;
      this.value = new NotificationCompat.Builder(context.getApplicationContext(), "downloads_channel");
   }

   /**
    * Tag 27 keeps the group's overlay rather than the group itself.
    */
   public VariantHolder(ViewGroup group) {
      this.tag = 27;
      this.value = group.getOverlay();
   }

   /**
    * Tag 28; build, setLinkUri, setSource and restoreState all act on this ContentInfo.Builder.
    */
   public VariantHolder(ClipData clip, int source) {
      this.tag = 28;
      this.value = new ContentInfo.Builder(clip, source);
   }

   /**
    * Tag 29; calling getClass on info throws NullPointerException at once if info is null, instead
    * of failing later in a getter.
    */
   public VariantHolder(ContentInfo info) {
      this.tag = 29;
      info.getClass();
      this.value = info;
   }

   /**
    * Tag 6. then() reads the controller from this request.
    */
   public VariantHolder(CrashReportRequest request, String label) {
      this.tag = 6;
      this.value = request;
   }

   /**
    * Leaves value null, so any method that casts and dereferences value fails on this holder until
    * value is assigned.
    */
   public VariantHolder(int tag, boolean flag) {
      this.tag = tag;
   }

   /**
    * Tag 15 gets an ObserverList, tag 18 a CopyOnWriteArrayList and every other tag a HashSet;
    * getSnapshot works only on the HashSet case.
    */
   public VariantHolder(int tag) {
      this.tag = tag;
      switch (tag) {
         case 15:
            this.value = new ObserverList();
            return;
         case 18:
            this.value = new CopyOnWriteArrayList<>();
            return;
         default:
            this.value = new HashSet<>();
            return;
      }
   }

   public VariantHolder(int tag, Object value) {
      this.tag = tag;
      this.value = value;
   }

   @Override
   public ContentInfoCompat build() {
      // Builds the ContentInfo from the tag-28 builder, wraps it in a new tag-29 holder through
      // the ContentInfo constructor, and hands that holder to ContentInfoCompat.
      return new ContentInfoCompat(new VariantHolder(((ContentInfo.Builder) this.value).build()));
   }

   @Override
   public MediaNotification createNotification(MediaSession session, ImmutableList<CommandButton> layout, MediaNotification.ActionFactory actionFactory, MediaNotification.Provider.Callback callback) {
      // Tag 23 casts value to PlaybackService; any other tag falls to the default branch, which
      // repeats the same steps for PlaybackServiceSingular with a different notification id
      // resource.
      switch (this.tag) {
         case 23: {
            PlaybackService service = (PlaybackService) this.value;
            // The factory is stored on the service first, because the play and stop actions below
            // are created through service.actionFactory.
            service.actionFactory = actionFactory;
            // This intent becomes the delete intent further down, so swiping the notification away
            // sends this media action to the session.
            PendingIntent stopIntent = actionFactory.createMediaActionPendingIntent(session, 3L);
            MediaStyleNotificationHelper.MediaStyle style = new MediaStyleNotificationHelper.MediaStyle(session);
            // Indices 0 and 1 refer to the play/pause and stop actions, in the order they are
            // added to the builder below.
            style.setShowActionsInCompactView(0, 1);
            // Icon and title follow the current state: a pause button while playing, a play button
            // otherwise.
            int playIcon = session.getPlayer().isPlaying() ? android.R.drawable.ic_media_pause
                  : android.R.drawable.ic_media_play;
            String playTitle = session.getPlayer().isPlaying() ? "Pause" : "Play";
            NotificationCompat.Action playAction = service.actionFactory.createMediaAction(session, IconCompat.createWithResource(service, playIcon), playTitle, 1);
            NotificationCompat.Action stopAction = service.actionFactory.createMediaAction(session, IconCompat.createWithResource(service, R.drawable.baseline_stop_24), "Stop", 3);
            boolean playing = session.getPlayer().isPlaying();
            Player player = session.getPlayer();
            MediaMetadata metadata = player.getMediaMetadata();
            NotificationCompat.Builder builder = new NotificationCompat.Builder(service, service.getString(R.string.playback_notification_channel_id));
            // Priority 2 is NotificationCompat.PRIORITY_MAX.
            builder.setPriority(2);
            builder.setChannelId(service.getString(R.string.playback_notification_channel_id));
            builder.addAction(playAction);
            builder.addAction(stopAction);
            builder.setOngoing(true);
            // While playing, the chronometer starts at the point where playback began.
            long when = playing ? System.currentTimeMillis() - session.getPlayer().getCurrentPosition() : 0L;
            // Example: at wall-clock 100000 ms with playback position 30000 ms, when is 70000, so
            // the chronometer shows 0:30. When paused, when is 0 and setShowWhen(false) hides it.
            builder.setWhen(when);
            builder.setShowWhen(playing);
            builder.setUsesChronometer(true);
            // The large icon bitmap is decoded from resources again on every call.
            builder.setLargeIcon(BitmapFactory.decodeResource(service.getResources(), R.drawable.audio));
            builder.setSmallIcon(R.drawable.icon_notification_vector);
            // (The immediate foreground-service behaviour has no setter in androidx.core 1.6.)
            builder.setContentTitle(metadata.title);
            builder.setContentText(metadata.description);
            builder.setColorized(true);
            builder.setColor(service.getResources().getColor(R.color.translation_installed_tint));
            builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            builder.setOnlyAlertOnce(true);
            builder.setStyle(style);
            Intent openIntent = new Intent(service, SoraActivity.class);
            // SINGLE_TOP with CLEAR_TOP brings an existing SoraActivity to the top and reuses it
            // instead of stacking a new copy.
            openIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // FLAG_IMMUTABLE is added only from Android M on, where the constant exists; older
            // releases get FLAG_UPDATE_CURRENT alone.
            builder.setContentIntent(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                  ? PendingIntent.getActivity(service, service.getResources().getInteger(R.integer.playback_open_request_code), openIntent,
                  PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE)
                  : PendingIntent.getActivity(service, service.getResources().getInteger(R.integer.playback_open_request_code), openIntent,
                  PendingIntent.FLAG_UPDATE_CURRENT));
            builder.setDeleteIntent(stopIntent);
            // The builder is kept on the service as well as built here, so the service holds the
            // last builder made.
            service.notificationBuilder = builder;
            return new MediaNotification(service.getResources().getInteger(R.integer.playback_notification_id), service.notificationBuilder.build());
         }
         default: {
            // Same steps as the tag-23 branch; only the cast type and the notification id resource
            // differ.
            PlaybackServiceSingular service = (PlaybackServiceSingular) this.value;
            service.actionFactory = actionFactory;
            PendingIntent stopIntent = actionFactory.createMediaActionPendingIntent(session, 3L);
            MediaStyleNotificationHelper.MediaStyle style = new MediaStyleNotificationHelper.MediaStyle(session);
            style.setShowActionsInCompactView(0, 1);
            int playIcon = session.getPlayer().isPlaying() ? android.R.drawable.ic_media_pause
                  : android.R.drawable.ic_media_play;
            String playTitle = session.getPlayer().isPlaying() ? "Pause" : "Play";
            NotificationCompat.Action playAction = service.actionFactory.createMediaAction(session, IconCompat.createWithResource(service, playIcon), playTitle, 1);
            NotificationCompat.Action stopAction = service.actionFactory.createMediaAction(session, IconCompat.createWithResource(service, R.drawable.baseline_stop_24), "Stop", 3);
            boolean playing = session.getPlayer().isPlaying();
            Player player = session.getPlayer();
            MediaMetadata metadata = player.getMediaMetadata();
            NotificationCompat.Builder builder = new NotificationCompat.Builder(service, service.getString(R.string.playback_notification_channel_id));
            builder.setPriority(2);
            builder.setChannelId(service.getString(R.string.playback_notification_channel_id));
            builder.addAction(playAction);
            builder.addAction(stopAction);
            builder.setOngoing(true);
            // While playing, the chronometer starts at the point where playback began.
            long when = playing ? System.currentTimeMillis() - session.getPlayer().getCurrentPosition() : 0L;
            builder.setWhen(when);
            builder.setShowWhen(playing);
            builder.setUsesChronometer(true);
            builder.setLargeIcon(BitmapFactory.decodeResource(service.getResources(), R.drawable.audio));
            builder.setSmallIcon(R.drawable.icon_notification_vector);
            // (The immediate foreground-service behaviour has no setter in androidx.core 1.6.)
            builder.setContentTitle(metadata.title);
            builder.setContentText(metadata.description);
            builder.setColorized(true);
            builder.setColor(service.getResources().getColor(R.color.translation_installed_tint));
            builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            builder.setOnlyAlertOnce(true);
            builder.setStyle(style);
            Intent openIntent = new Intent(service, SoraActivity.class);
            openIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            builder.setContentIntent(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                  ? PendingIntent.getActivity(service, service.getResources().getInteger(R.integer.playback_open_request_code), openIntent,
                  PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE)
                  : PendingIntent.getActivity(service, service.getResources().getInteger(R.integer.playback_open_request_code), openIntent,
                  PendingIntent.FLAG_UPDATE_CURRENT));
            builder.setDeleteIntent(stopIntent);
            service.notificationBuilder = builder;
            // Uses aya_playback_notification_id where the tag-23 branch uses
            // playback_notification_id.
            return new MediaNotification(service.getResources().getInteger(R.integer.aya_playback_notification_id), service.notificationBuilder.build());
         }
      }
   }

   /** The notification has no custom buttons, so no custom command is handled here. */
   @Override
   public boolean handleCustomCommand(MediaSession session, String action, Bundle extras) {
      return false;
   }

   @Override
   public boolean dismiss(View view) {
      // Requires value to be a SwipeDismissBehavior; returns false and leaves the view untouched
      // when the behavior says it cannot be swiped away.
      SwipeDismissBehavior behavior = (SwipeDismissBehavior) this.value;
      boolean canDismiss = behavior.canSwipeDismissView(view);
      boolean isRtl = false;
      if (canDismiss) {
         // Layout direction 1 is View.LAYOUT_DIRECTION_RTL.
         if (view.getLayoutDirection() == 1) {
            isRtl = true;
         }

         // Slide the view off towards the side matching the swipe direction.
         int direction = behavior.swipeDirection;
         // Direction 0 in RTL, or direction 1 in LTR, moves the view left by its width; any other
         // combination moves it right. Example: width 300, direction 1, LTR gives an offset of
         // -300.
         ViewCompat.offsetLeftAndRight(view, direction == 0 && isRtl || direction == 1 && !isRtl ? -view.getWidth() : view.getWidth());
         // Making the view fully transparent finishes the dismissal once it has been moved off.
         view.setAlpha(0.0F);
         return true;
      }
      return false;
   }

   @Override
   public int getFlags() {
      // These getters require a tag-29 holder whose value is a ContentInfo.
      return ((ContentInfo) this.value).getFlags();
   }

   @Override
   public ClipData getClip() {
      return ((ContentInfo) this.value).getClip();
   }

   @Override
   public ContentInfo getWrapped() {
      return (ContentInfo) this.value;
   }

   @Override
   public int getSource() {
      return ((ContentInfo) this.value).getSource();
   }

   // Hands the stream over once; later calls return null.
   public InputStream getContent() {
      // Clearing value after the read means a second caller gets null rather than a stream already
      // handed out.
      InputStream content = (InputStream) this.value;
      this.value = null;
      return content;
   }

   public Set getSnapshot() {
      // Locks on the set itself; the returned view is read-only but backed by the same set, so
      // later additions show through it.
      synchronized ((HashSet) this.value) {
         return Collections.unmodifiableSet((HashSet) this.value);
      }
   }

   public void handleUncaughtException(CrashContext crashContext, Thread thread, Throwable error) {
      // Synchronizing on the controller makes crashes from several threads go through reporting
      // one at a time.
      CrashReportController controller = (CrashReportController) this.value;
      synchronized (controller) {
         String message = "Handling uncaught exception \"" + error + "\" from thread " + thread.getName();
         // Level 3 is Log.DEBUG, so the message is logged only when debug logging is on for this
         // tag.
         if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", message, null);
         }

         long timestamp = System.currentTimeMillis();
         // Submits a CrashReportRequest carrying the crash time and details, then blocks the
         // crashing thread until it finishes; a timeout and any other exception are both logged
         // and neither is rethrown.
         Task task = controller.context.dispatcher.submit(new CrashReportRequest(controller, timestamp, error, thread, crashContext));
         try {
            CrashlyticsUtils.await(task);
         } catch (TimeoutException e) {
            Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null);
         } catch (Exception e) {
            Log.e("FirebaseCrashlytics", "Error handling uncaught exception", e);
         }
      }
   }

   public AppSettings parseSettings(JSONObject json) throws JSONException {
      // getInt throws JSONException if settings_version is missing or not a number.
      int version = json.getInt("settings_version");
      SettingsTransform transform;
      // Only version 3 gets the StubMediaServices transform; any other value, for example 2, logs
      // an error and falls back to DefaultSettingsTransform.
      if (version != 3) {
         Log.e("FirebaseCrashlytics", "Could not determine SettingsJsonTransform for settings version " + version + ". Using default settings values.", null);
         transform = new DefaultSettingsTransform();
      } else {
         transform = new StubMediaServices();
      }

      // Either transform receives value, cast to StubMediaServices, together with the raw JSON.
      return transform.parseSettings((StubMediaServices) this.value, json);
   }

   @Override
   public void postFrame() {
      // Does nothing while no display surface is set; with a surface it notifies the event
      // dispatcher and marks the first frame as rendered.
      VideoRenderer renderer = (VideoRenderer) this.value;
      Surface surface = renderer.displaySurface;
      if (surface != null) {
         VideoEventDispatcher dispatcher = renderer.eventDispatcher;
         Handler handler = dispatcher.handler;
         if (handler != null) {
            // The timestamp is taken now, before posting, so it records when the frame was
            // rendered rather than when the runnable runs.
            long now = SystemClock.elapsedRealtime();
            handler.post(new VideoRenderedRunnable(dispatcher, surface, now));
         }

         // The flag is set even when the dispatcher has no handler and no event is posted.
         renderer.renderedFirstFrameAfterReset = true;
      }

   }

   /**
    * Sets the bundle as the extras of the tag-28 ContentInfo builder.
    */
   @Override
   public void restoreState(Bundle extras) {
      ((ContentInfo.Builder) this.value).setExtras(extras);
   }

   public void setFlag(boolean enabled) {
      ViewHolderHost host = (ViewHolderHost) this.value;
      // Stores the boolean under host.key in host.store.
      host.store.putFlag(host.key, enabled);
   }

   @Override
   public void setLinkUri(Uri uri) {
      ((ContentInfo.Builder) this.value).setLinkUri(uri);
   }

   /**
    * Passes the argument to the builder's setFlags, not to a source setter.
    */
   @Override
   public void setSource(int flags) {
      ((ContentInfo.Builder) this.value).setFlags(flags);
   }

   public void sendWithPayload(RequestStream headers, byte[] payload) {
      TraceSession.begin();
      try {
         // Example: an endpoint path "items" gives "/items"; with a payload it becomes "/items?"
         // followed by the encoded bytes.
         String path = "/" + (String) ((RequestContext) this.value).endpoint.path;
         if (payload != null) {
            // A payload is sent encoded in the query string.
            ((RequestContext) this.value).hasPayload = true;
            path = path + "?" + Encoders.codec.encode(payload);
         }

         // Dispatching under the session lock keeps concurrent sends on one session from
         // interleaving.
         synchronized (((RequestContext) this.value).session.lock) {
            RequestDispatcher.dispatch(((RequestContext) this.value).session, headers, path);
         }
      } catch (Throwable e) {
         // On failure the closing tracer step still runs; anything it throws is added as
         // suppressed, and the original error is rethrown.
         try {
            TraceSession.tracer.getClass();
         } catch (Throwable suppressed) {
            e.addSuppressed(suppressed);
         }
         throw e;
      }
      TraceSession.tracer.getClass();
   }

   @Override
   public String toString() {
      switch (this.tag) {
         case 29:
            // Only a tag-29 holder prints the wrapped ContentInfo; every other tag uses Object's
            // default form.
            return "ContentInfoCompat{" + (ContentInfo) this.value + "}";
         default:
            return super.toString();
      }
   }

   @Override
   public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
      switch (this.tag) {
         case 2: {
            // Tag 2; the work runs only when the insets differ from the last ones stored on the
            // layout, so repeated equal insets cost nothing.
            CoordinatorLayout layout = (CoordinatorLayout) this.value;
            if (!Objects.equals(layout.mLastInsets, insets)) {
               layout.mLastInsets = insets;
               int top = insets.getSystemWindowInsetTop();
               int index = 0;
               boolean drawBackground;
               // Example: a top inset of 63 px turns the status bar background on; a top inset of
               // 0 turns it off.
               if (top > 0) {
                  drawBackground = true;
               } else {
                  drawBackground = false;
               }

               layout.mDrawStatusBarBackground = drawBackground;
               // The layout skips drawing only when there is neither a status bar background nor a
               // background drawable to draw.
               layout.setWillNotDraw(!drawBackground && layout.getBackground() == null);
               if (!insets.isConsumed()) {
                  int childCount = layout.getChildCount();
                  for (; index < childCount; index++) {
                     View child = layout.getChildAt(index);
                     if (child.getFitsSystemWindows() && ((LayoutParams) child.getLayoutParams()).getBehavior() != null
                           && insets.isConsumed()) {
                        break;
                     }
                  }
               }

               // Relayout makes the children pick up the new insets.
               layout.requestLayout();
            }
            // The insets are returned unchanged, not consumed.
            return insets;
         }
         default: {
            // Any tag other than 2 lands here and treats value as a ContentDialog.
            ContentDialog dialog = (ContentDialog) this.value;
            BottomSheetInsets previous = dialog.insets;
            // The callback built for the previous insets is removed before a new one is created,
            // so the sheet keeps only the one for the latest insets.
            if (previous != null) {
               dialog.behavior.removeBottomSheetCallback(previous);
            }

            (dialog.insets = new BottomSheetInsets(dialog.container, insets)).setWindow(dialog.getWindow());
            BottomSheetBehavior behavior = dialog.behavior;
            BottomSheetInsets current = dialog.insets;
            // addBottomSheetCallback guards against registering the same callback twice.
            behavior.addBottomSheetCallback(current);
            return insets;
         }
      }
   }

   @Override
   public void onActivityResult(ActivityResult event) {
      int code = event.getResultCode();
      // Requires value to be a SoraActivity; any result code other than the settings code is
      // ignored.
      SoraActivity activity = (SoraActivity) this.value;
      if (code == activity.getResources().getInteger(R.integer.result_code_settings)) {
         MediaController controller = activity.playbackController;
         if (controller != null) {
            // In state 3, the position is read before prepare and handed to startPlaylist, which
            // rebuilds the items with the settings just saved. In every other state the items are
            // cleared, so the next play builds them anew.
            if (controller.getPlaybackState() == 3) {
               // Playback state 3 is Player.STATE_READY.
               int position = activity.playbackController.getCurrentMediaItemIndex();
               MediaController current = activity.playbackController;
               current.prepare();
               current.play();

               activity.startPlaylist(position, activity.playbackController.isPlaying());
            } else {
               // With no controller yet, nothing is done; here the items are cleared instead.
               activity.playbackController.clearMediaItems();
            }
         }
      }

   }

   @Override
   public Task then(Object settings) {
      switch (this.tag) {
         case 6: {
            // Tag 6 runs at crash time; null settings give an already finished task with a null
            // result, otherwise the task finishes when both logging and sending finish.
            Task task;
            if (settings == null) {
               Log.w("FirebaseCrashlytics", "Received null app settings, cannot send reports at crash time.", null);
               task = Tasks.forResult(null);
            } else {
               CrashReportController controller = ((CrashReportRequest) this.value).controller;
               task = Tasks.whenAll(Arrays.asList(new Task<?>[]{CrashReportController.logAppExceptionEvent(controller), controller.reportCoordinator.sendReports(null, controller.context.dispatcher)}));
            }
            return task;
         }
         default: {
            Task task;
            if (settings == null) {
               Log.w("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports", null);
               task = Tasks.forResult(null);
            } else {
               // The startup path takes the controller from holder.target, starts logging and
               // sending without waiting for them, marks reportsHandled, and returns a task that
               // is already finished.
               ValueHolder holder = (ValueHolder) this.value;
               CrashReportController.logAppExceptionEvent((CrashReportController) holder.target);
               CrashReportController controller = (CrashReportController) holder.target;
               controller.reportCoordinator.sendReports(null, controller.context.dispatcher);
               controller.reportsHandled.trySetResult(null);
               task = Tasks.forResult(null);
            }
            return task;
         }
      }
   }

   @Override
   public void stopFrame() {
      // Calls updateDroppedBufferCounters(0, 1) only while a display surface is set; with no
      // surface nothing is counted.
      VideoRenderer renderer = (VideoRenderer) this.value;
      if (renderer.displaySurface != null) {
         renderer.updateDroppedBufferCounters(0, 1);
      }

   }
}
