/*
 * Runs one of sixteen small dispatch jobs picked by mode, each reading its inputs from the three
 * untyped fields first, second and third. The jobs persist a non-fatal crash event, forward a
 * listener event, allocate a local query target, start emoji font loading, and complete a future
 * from a transformed source or a pending action. Others handle an intent, send a custom media
 * command, remove or route session controllers, connect a notification controller, apply a player
 * request, update a media queue tracker, and relay load, load-error and DRM events. Which argument
 * lands in which field depends on the constructor used, so mode and constructor must be chosen
 * together.
 */
package app.background;

import analytics.PlayerCoreState;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Pair;
import android.view.KeyEvent;

import androidx.media.MediaSessionManager.RemoteUserInfo;
import androidx.media3.common.Timeline;
import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.drm.DrmSessionEventListener.EventDispatcher;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId;
import androidx.media3.session.MediaSessionService;
import androidx.media3.session.SessionCommand;
import androidx.media3.session.SessionCommands;
import androidx.media3.session.SessionResult;

import bitmaps.CachedBitmapLoader;
import bitmaps.DefaultBitmapLoader;

import callbacks.FutureCallbackRunner;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.firebase.messaging.EnhancedIntentService;

import concurrent.AbstractResolvableFuture;
import concurrent.CancelledState;
import concurrent.ResolvableFuture;
import concurrent.Transform;

import crashstore.CrashStore;

import diagnostics.Diagnostics;

import emojiconfig.FontLoaderTask;

import emojifonts.FontConfigs;

import firestorecore.MutableEventListener;
import firestorecore.QueryTarget;

import firestoreerrors.ListenerError;

import firestorelocal.AllocatedTarget;
import firestorelocal.TargetData;
import firestorelocal.LocalStore;
import firestorelocal.TargetCache;
import firestorelocal.TargetPurpose;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;

import listeners.ServiceListener;

import models.ControllerReadyTask;
import models.EventMetadata;

import playback.EventRelay;
import playback.ItemAdapter;

import rpc.SettingsClient;

import runnables.PendingAction;

import session.ControllerCallback;
import session.ControllerFuture;
import session.ControllerInfo;
import session.ControllerInitTask;
import session.ControllerListener;
import session.KeyEventDispatcher;
import session.LegacyStub;
import session.MediaControllerImpl;
import session.PlayerDispatch;
import session.PlayerRequest;
import session.PlayerWrapper;
import session.SessionHandle;
import session.SessionImpl;
import session.SessionNotificationManager;
import session.SessionToken;
import session.StubCommand;

import sessionresults.SessionResults;

import shared.SharedHolder;

import transport.IdGenerator;

public final class DispatchRunnable implements Runnable {
    /**
     * All four fields are fixed at construction and cast per mode inside run(), so a wrong type
     * for the chosen mode only fails when the job runs.
     */
    public final Object first;
    public final Object third;
    public final int mode;
    public final Object second;

    /**
     * Takes third before second in its parameter list, unlike the Exception form below, which
     * takes second before third.
     */
    public DispatchRunnable(Object first, Object third, Object second, int mode) {
        this.mode = mode;
        this.first = first;
        this.third = third;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                CrashlyticsController controller = ((CrashlyticsCore) first).controller;
                Thread currentThread = Thread.currentThread();
                controller.getClass();
                long currentTimeMillis = System.currentTimeMillis();
                CrashlyticsUncaughtExceptionHandler exceptionHandler = controller.exceptionHandler;
                // A non-fatal event is recorded only when there is no handler, or the handler
                // reports it is not already handling an exception. Otherwise the job does nothing.
                if (exceptionHandler == null || !exceptionHandler.handlingException.get()) {
                    // The timestamp is in whole seconds, so 12345678 ms becomes 12345.
                    long timestamp = currentTimeMillis / 1000;
                    String sessionId = controller.currentSessionId();
                    // With no open session there is nothing to attach the event to, so it is
                    // logged as a warning and dropped.
                    if (sessionId == null) {
                        Log.w("FirebaseCrashlytics", "Tried to write a non-fatal exception while no session was open.", null);
                        return;
                    }
                    Map customKeys = (Map) second;
                    boolean isFatal = false;
                    EventMetadata eventMetadata = new EventMetadata(sessionId, timestamp, customKeys);
                    CrashStore crashStore = controller.crashStore;
                    Exception exc = (Exception) third;
                    crashStore.getClass();
                    String message = "Persisting non-fatal event for session ".concat(sessionId);
                    if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                        Log.v("FirebaseCrashlytics", message, null);
                    }
                    // Persisted with type "error" and isFatal false, carrying the custom keys
                    // taken from second and the exception taken from third.
                    crashStore.persistEvent(exc, currentThread, "error", eventMetadata, isFatal);
                }
                return;
            case 1:
                MutableEventListener eventListener = (MutableEventListener) first;
                Object value = this.third;
                ListenerError error = (ListenerError) second;
                // A muted listener drops the event. The flag is read when this job runs, not when
                // it was created.
                if (!eventListener.muted) {
                    eventListener.delegate.onEvent(value, error);
                }
                return;
            case 2:
                LocalStore localStore = (LocalStore) first;
                IdGenerator idGenerator = localStore.targetIdGenerator;
                // Ids advance by two, so ids from one generator keep the same parity. For example,
                // nextId 4 assigns 4 and leaves 6 for the next target.
                int targetId = idGenerator.nextId;
                idGenerator.nextId = targetId + 2;
                AllocatedTarget allocated = (AllocatedTarget) third;
                allocated.targetId = targetId;
                // The new target records the current sequence number of the persistence reference
                // delegate, and its purpose is LISTEN.
                long currentSequenceNumber = localStore.persistence.referenceDelegate().currentSequenceNumber();
                TargetPurpose purpose = TargetPurpose.LISTEN;
                TargetData targetData = new TargetData((QueryTarget) second, targetId, currentSequenceNumber, purpose);
                allocated.targetData = targetData;
                TargetCache targetCache = localStore.targetCache;
                targetCache.addTarget(targetData);
                // Cache metadata only grows. The highest id and the highest sequence number are
                // raised only when the new target exceeds them, the count goes up by one, and
                // saveMetadata then stores all of it after the target has been added.
                int highestTargetId = targetCache.highestTargetId;
                int newTargetId = targetData.targetId;
                if (newTargetId > highestTargetId) {
                    targetCache.highestTargetId = newTargetId;
                }
                long highestSequence = targetCache.highestSequenceNumber;
                long sequenceNumber = targetData.sequenceNumber;
                if (sequenceNumber > highestSequence) {
                    targetCache.highestSequenceNumber = sequenceNumber;
                }
                targetCache.targetCount++;
                targetCache.saveMetadata();
                return;
            case 3:
                FontLoaderTask loaderTask = (FontLoaderTask) first;
                Diagnostics loadCallback = (Diagnostics) third;
                ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) second;
                loaderTask.getClass();
                try {
                    // A null config means no font provider exists on the device. The exception
                    // thrown here reaches the catch below like any other load failure.
                    emojiconfig.FontRequestEmojiCompatConfig fontConfig = FontConfigs.create(loaderTask.context);
                    if (fontConfig == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    emojiconfig.MetadataRepoLoader metadataLoader = (emojiconfig.MetadataRepoLoader) fontConfig.metadataLoader;
                    emojiconfig.FontRequestMetadataLoader fontLoader = (emojiconfig.FontRequestMetadataLoader) metadataLoader;
                    // The executor is set under the loader's own lock before load() is called, so
                    // the load uses this pool.
                    synchronized (fontLoader.lock) {
                        fontLoader.executor = threadPoolExecutor;
                    }
                    metadataLoader.load(new emojiconfig.MetadataRepoLoaderCallback(loadCallback, threadPoolExecutor));
                    return;
                } catch (Throwable loadError) {
                    loadCallback.onFailed(loadError);
                    threadPoolExecutor.shutdown();
                    return;
                }
            case 4:
                ListenableFuture sourceFuture = (ListenableFuture) first;
                ResolvableFuture target = (ResolvableFuture) third;
                Transform transform = (Transform) second;
                Object doneValue;
                try {
                    // getDone does not wait. If the source is not yet finished it throws
                    // IllegalStateException, which the RuntimeException branch turns into a failed
                    // target.
                    doneValue = Futures.getDone(sourceFuture);
                } catch (CancellationException cancelled) {
                    // A cancelled source cancels the target with mayInterruptIfRunning set to
                    // false.
                    target.cancel(false);
                    return;
                } catch (ExecutionException executionError) {
                    // The cause is unwrapped so the target fails with the source's own error. The
                    // wrapper itself is used only when it has no cause.
                    Throwable cause = executionError.getCause();
                    if (cause == null) {
                        cause = executionError;
                    }
                    target.fail(cause);
                    return;
                } catch (RuntimeException | Error unexpected) {
                    target.fail(unexpected);
                    return;
                }
                // Failures of the transform itself are reported separately from the source's.
                try {
                    target.complete(transform.apply(doneValue));
                } catch (Throwable transformError) {
                    target.fail(transformError);
                }
                return;
            case 5:
                AbstractResolvableFuture pendingFuture = (ResolvableFuture) first;
                PendingAction action = (PendingAction) third;
                SessionResult sessionResult = (SessionResult) second;
                try {
                    // If the pending future is already cancelled, neither the action nor the
                    // completion runs. Otherwise the action runs first, and the future completes
                    // from sessionResult only if the action did not throw.
                    if (!(pendingFuture.state instanceof CancelledState)) {
                        action.run();
                        pendingFuture.completeFrom(sessionResult);
                    }
                } catch (Throwable actionError) {
                    pendingFuture.fail(actionError);
                }
                return;
            case 6:
                Intent intent = (Intent) third;
                TaskCompletionSource completion = (TaskCompletionSource) second;
                EnhancedIntentService intentHandler = (EnhancedIntentService) first;
                intentHandler.getClass();
                try {
                    intentHandler.handleIntent(intent);
                    return;
                } finally {
                    // The task is completed with null in finally, so its waiters are released
                    // whether handleIntent returns or throws.
                    completion.setResult(null);
                }
            case 7:
                MediaControllerImpl controllerImpl = (MediaControllerImpl) first;
                controllerImpl.checkThread();
                String customAction = (String) third;
                // A disconnected controller sees SessionCommands.EMPTY, so nothing matches and nothing
                // is sent.
                Iterator it = (controllerImpl.backend.isConnected()
                        ? controllerImpl.backend.availableCommands() : SessionCommands.EMPTY).commands.iterator();
                // Find the first custom command registered for this action.
                SessionCommand matchedCommand = null;
                while (it.hasNext()) {
                    SessionCommand candidate = (SessionCommand) it.next();
                    // A command code of 0 marks a custom command. The first one whose action
                    // string equals customAction is taken.
                    if (candidate.commandCode == 0 && candidate.customAction.equals(customAction)) {
                        matchedCommand = candidate;
                        break;
                    }
                }
                if (matchedCommand != null) {
                    MediaControllerImpl controllerImpl2 = (MediaControllerImpl) first;
                    controllerImpl2.checkThread();
                    // Available commands are read again from the backend, and the command is sent
                    // only if the matched one is still listed.
                    SessionCommands available = controllerImpl2.backend.isConnected()
                            ? controllerImpl2.backend.availableCommands() : SessionCommands.EMPTY;
                    available.getClass();
                    if (available.commands.contains(matchedCommand)) {
                        // The outgoing command carries the Bundle from second as its extras, and
                        // Bundle.EMPTY is passed as the call arguments.
                        SessionCommand command = new SessionCommand(customAction, (Bundle) second);
                        Bundle bundle = Bundle.EMPTY;
                        MediaControllerImpl controllerImpl3 = (MediaControllerImpl) first;
                        controllerImpl3.checkThread();
                        // A backend that has disconnected since the earlier checks yields an error
                        // result with code -100 instead of a send.
                        ListenableFuture resultFuture = controllerImpl3.backend.isConnected()
                                ? controllerImpl3.backend.sendCustomCommand(command, bundle)
                                : SessionResults.errorResult(-100);
                        SettingsClient resultCallback = new SettingsClient(customAction, false, 8);
                        Executor directExecutor = MoreExecutors.directExecutor();
                        // Because of the direct executor, the result callback runs on whichever
                        // thread completes the future.
                        resultFuture.addListener(new FutureCallbackRunner(resultFuture, resultCallback, 12, false),
                                directExecutor);
                        return;
                    }
                    return;
                }
                return;
            case 8:
                SessionImpl sessionImpl = (SessionImpl) first;
                sessionImpl.getClass();
                ((Runnable) third).run();
                sessionImpl.sessionStub.connectedControllers.removeController((ControllerInfo) second);
                return;
            case 9:
                KeyEventDispatcher dispatcher = (KeyEventDispatcher) first;
                SessionImpl ownerSession = (SessionImpl) dispatcher.owner;
                ControllerInfo controllerInfo = (ControllerInfo) third;
                KeyEvent keyEvent = (KeyEvent) second;
                // A key event from the notification controller goes straight to the session's
                // media button dispatch. One from any other controller goes through the legacy
                // stub with that controller's remote user info.
                if (ownerSession.isNotificationController(controllerInfo)) {
                    ownerSession.dispatchMediaButton(keyEvent, false);
                } else {
                    RemoteUserInfo remoteUserInfo = controllerInfo.remoteUserInfo;
                    remoteUserInfo.getClass();
                    LegacyStub legacyStub = ownerSession.legacyStub;
                    legacyStub.getClass();
                    legacyStub.dispatchRemote(1, new StubCommand(legacyStub, 1), remoteUserInfo, true);
                }
                // The pending reference is cleared after either path.
                dispatcher.pending = null;
                return;
            case 10:
                MediaSessionService sessionService = (MediaSessionService) first;
                sessionService.getClass();
                SessionNotificationManager notificationManager = (SessionNotificationManager) third;
                SessionHandle sessionHandle = (SessionHandle) second;
                SessionImpl handleImpl = sessionHandle.impl;
                // Connect a controller for the session the first time it is seen.
                if (!notificationManager.controllerMap.containsKey(sessionHandle)) {
                    MediaSessionService managerService = notificationManager.service;
                    ControllerListener controllerListener = new ControllerListener(managerService, sessionHandle);
                    Bundle connectionHints = new Bundle();
                    connectionHints.putBoolean("androidx.media3.session.MediaNotificationManager", true);
                    SessionToken sessionToken = handleImpl.sessionToken;
                    managerService.getClass();
                    sessionToken.getClass();
                    // Requires the main thread. The controller is built for the main looper and
                    // started through a Handler on it, and postOrRun runs the start inline when
                    // already on that thread.
                    Assertions.checkMainThread();
                    Bundle hintsCopy = new Bundle(connectionHints);
                    Looper mainLooper = Looper.getMainLooper();
                    mainLooper.getClass();
                    ControllerFuture controllerFuture = new ControllerFuture(mainLooper);
                    // Only legacy session tokens get a cached bitmap loader; others pass null.
                    CachedBitmapLoader bitmapLoader = sessionToken.impl.isLegacy()
                            ? new CachedBitmapLoader(8, new DefaultBitmapLoader(managerService))
                            : null;
                    MediaControllerImpl newController = new MediaControllerImpl(managerService, sessionToken, hintsCopy,
                            controllerListener, mainLooper, controllerFuture, bitmapLoader);
                    Util.postOrRun(new Handler(mainLooper),
                            new ControllerInitTask(controllerFuture, newController, 0));
                    // The future is stored before it resolves, so a repeat call for the same
                    // session skips the connection. The ready task then runs on the manager's main
                    // executor.
                    notificationManager.controllerMap.put(sessionHandle, controllerFuture);
                    controllerFuture.addListener(new ControllerReadyTask(notificationManager, controllerFuture,
                            controllerListener, sessionHandle, 4), notificationManager.mainExecutor);
                }
                // The service listener is replaced on every call, including for sessions already
                // in the map.
                handleImpl.serviceListener = new ServiceListener((Object) sessionService);
                return;
            case 11:
                SessionImpl releasedCheck = (SessionImpl) first;
                // A player request for a session that is already released is ignored.
                if (!releasedCheck.isReleased()) {
                    PlayerWrapper playerWrapper = releasedCheck.playerWrapper;
                    ControllerCallback controllerCallback = (ControllerCallback) third;
                    PlayerRequest playerRequest = (PlayerRequest) second;
                    controllerCallback.getClass();
                    PlayerDispatch.apply(playerWrapper, playerRequest);
                    return;
                }
                return;
            case 12:
                ItemAdapter itemAdapter = (ItemAdapter) first;
                itemAdapter.getClass();
                // The built period list replaces the tracker's queue. primary becomes its first id
                // and secondary takes the id from second, but only when the list is not empty, so
                // an empty list keeps the old ids.
                ImmutableList periods = ((ImmutableList.Builder) third).build();
                ExoPlayer player = itemAdapter.collector.player;
                player.getClass();
                SharedHolder queueTracker = itemAdapter.collector.queueTracker;
                queueTracker.getClass();
                queueTracker.source = ImmutableList.copyOf(periods);
                if (!periods.isEmpty()) {
                    queueTracker.primary = (MediaPeriodId) periods.get(0);
                    queueTracker.secondary = (MediaPeriodId) second;
                }
                // current is resolved from the player only when it is unset, using the new queue,
                // primary and the base timeline.
                if (((MediaPeriodId) queueTracker.current) == null) {
                    queueTracker.current = SharedHolder.resolve(player, (ImmutableList) queueTracker.source,
                            (MediaPeriodId) queueTracker.primary, (Timeline) queueTracker.base);
                }
                // Last, the tracker is refreshed against the player's current timeline.
                queueTracker.update(player.getCurrentTimeline());
                return;
            case 13:
                // The pair in third holds the window index and period id, and second holds the
                // load info.
                Pair pair = (Pair) third;
                ((PlayerCoreState) ((EventRelay) first).owner.analyticsListener).onLoadEvent(
                        (Integer) pair.first,
                        (MediaPeriodId) pair.second,
                        (LoadEventInfo) second
                );
                return;
            case 14:
                // Here the pair comes from second and the error from third, the opposite slots to
                // mode 13.
                Pair pair2 = (Pair) second;
                ((PlayerCoreState) ((EventRelay) first).owner.analyticsListener).onLoadError(
                        (Integer) pair2.first,
                        (MediaPeriodId) pair2.second,
                        (Exception) third
                );
                return;
            default:
                // Any other mode forwards a DRM manager error using the dispatcher's window index
                // and period id, with the exception taken from third.
                EventDispatcher eventDispatcher = (EventDispatcher) first;
                ((DrmSessionEventListener) second).onDrmSessionManagerError(eventDispatcher.windowIndex, eventDispatcher.mediaPeriodId, (Exception) third);
        }
    }

    /**
     * Takes second before third and types third as Exception, as the error-carrying jobs expect.
     */
    public DispatchRunnable(Object first, Object second, Exception third, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Always builds a mode 7 custom-action job. The action goes to third and its extras Bundle to
     * second.
     */
    public DispatchRunnable(SessionNotificationManager notificationManager, MediaControllerImpl controller,
            String customAction, Bundle args) {
        this.mode = 7;
        this.first = controller;
        this.third = customAction;
        this.second = args;
    }
}
