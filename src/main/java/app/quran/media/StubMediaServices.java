/*
 * One stateless class that implements many unrelated interfaces at once. It acts as a media
 * session callback that accepts controllers with an adjusted command set and handles a single stop
 * command. It also serves as a dummy DRM whose session-bound calls throw, a passthrough to the
 * platform codec list, and a parser of crash settings JSON. It answers local and remote dynamite
 * module version lookups and makes executors and wall-clock times on request. The dynamite methods
 * share only the static state kept in dynamite.DynamiteModuleStatics, not anything held by this
 * class.
 */
package app.quran.media;

import mediautil.MediaCodecListCompat;

import grpc.SharedResourceHolderResource;

import crashsettings.SessionSettings;

import crashsettings.SettingsJsonTransform;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaDrmException;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.common.Rating;
import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.Util;
import androidx.media3.session.MediaSession;
import androidx.media3.session.SessionCommand;
import androidx.media3.session.SessionCommands;
import androidx.media3.session.SessionResult;

import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

import com.fennedex.quranmoyasar.PlaybackServiceSingular;
import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.datatransport.runtime.time.Clock;
import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.dynamite.DynamiteModule;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import dynamite.DynamiteLoaderV2ClassLoader;
import dynamite.ModuleClassLoader;
import dynamite.ModuleThreadState;
import dynamite.IDynamiteLoaderProxy;

import org.json.JSONException;
import org.json.JSONObject;

import mediametrics.PlayerId;

import mediadrm.ExoMediaDrmKeyRequest;
import mediadrm.ExoMediaDrmProvisionRequest;
import mediadrm.ExoMediaDrm;

/**
 * Declares no instance fields, so the single shared instance in DynamiteHolder can serve every
 * implemented interface at the same time.
 */
public final class StubMediaServices implements MediaCodecListCompat, SharedResourceHolderResource, SettingsJsonTransform, MediaSession.Callback, Factory, Clock, dynamite.VersionPolicyIVersions, valuecallback.CodeValueCallback, ExoMediaDrm {
    /**
     * Turns each cue into its own Bundle and, for cues with a bitmap, adds PNG bytes under
     * FIELD_BITMAP_BYTES. The list is stored under key "c" and value under key "d", then the whole
     * bundle is marshalled through a Parcel. items must hold only mediatext.Cue, or the loop cast
     * throws ClassCastException. An empty list still yields a bundle that holds an empty list.
     */
    public static byte[] serializeBundles(ImmutableList items, long value) {
        ArrayList cueBundles = new ArrayList(items.size());
        for (mediatext.Cue cue : (Iterable<mediatext.Cue>) items) {
            Bundle itemBundle = cue.toBundle();
            Bitmap bitmap = cue.bitmap;
            if (bitmap != null) {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // PNG is lossless, so the quality argument of 0 has no effect; checkState throws
                // IllegalStateException if compress reports failure.
                Assertions.checkState(bitmap.compress(Bitmap.CompressFormat.PNG, 0, byteArrayOutputStream));
                itemBundle.putByteArray(mediatext.Cue.FIELD_BITMAP_BYTES, byteArrayOutputStream.toByteArray());
            }
            cueBundles.add(itemBundle);
        }
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("c", cueBundles);
        bundle.putLong("d", value);
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(bundle);
        // marshall copies the parcel's contents into a new array, so the returned bytes stay valid
        // after recycle hands the Parcel back to the pool.
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        return bytes;
    }

    /**
     * Decides once, under the DynamiteModuleStatics class lock, whether the V2 loader path is
     * used, and caches that choice in useLoaderV2 so later calls skip detection. On the V2 path
     * the version comes from DynamiteModuleStatics.b. Otherwise the IDynamite loader proxy is
     * queried, and its API version picks one of three requests. Missing loaders and lookup
     * failures give 0; other throwables propagate.
     */
    @Override
    public final int getRemoteVersion(Context context, String moduleId, boolean forceStaging) {
        try {
            Boolean useLoaderV2;
            synchronized (dynamite.DynamiteModuleStatics.class) {
                useLoaderV2 = dynamite.DynamiteModuleStatics.useLoaderV2;
                if (useLoaderV2 == null) {
                    try {
                        // Reflectively reads the static sClassLoader of the loader class as loaded
                        // by the application's class loader; its current value chooses the branch
                        // below.
                        Field loaderField = context.getApplicationContext().getClassLoader().loadClass(DynamiteModule.DynamiteLoaderClassLoader.class.getName()).getDeclaredField("sClassLoader");
                        // Locking the declaring class serializes changes to sClassLoader made
                        // through this method.
                        synchronized (loaderField.getDeclaringClass()) {
                            ClassLoader classLoader = (ClassLoader) loaderField.get(null);
                            // The system class loader works as a marker meaning V2 was already
                            // ruled out.
                            if (classLoader == ClassLoader.getSystemClassLoader()) {
                                useLoaderV2 = Boolean.FALSE;
                            } else if (classLoader != null) {
                                try {
                                    dynamite.DynamiteModuleStatics.c(classLoader);
                                } catch (dynamite.DynamiteModuleLoadingException ignored) {
                                }
                                useLoaderV2 = Boolean.TRUE;
                            } else if (!dynamite.DynamiteModuleStatics.d(context)) {
                                return 0;
                            } else if (!dynamite.DynamiteModuleStatics.f && !Boolean.TRUE.equals(null)) {
                                try {
                                    int remoteVersion = dynamite.DynamiteModuleStatics.b(context, moduleId, forceStaging, true);
                                    String path = dynamite.DynamiteModuleStatics.dexPath;
                                    // With no dex path, the version is returned but sClassLoader
                                    // and useLoaderV2 stay unset, so detection repeats on the next
                                    // call.
                                    if (path == null || path.isEmpty()) {
                                        return remoteVersion;
                                    }
                                    ClassLoader moduleLoader = DynamiteLoaderV2ClassLoader.getClassLoader();
                                    // With no existing V2 loader, one is built over dexPath with
                                    // the system loader as parent: a delegate-last loader on API
                                    // 29 and above, ModuleClassLoader below that.
                                    if (moduleLoader == null) {
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                            dynamite.ClassLoaderApi29.b();
                                            String dexPath = dynamite.DynamiteModuleStatics.dexPath;
                                            Preconditions.checkNotNull(dexPath);
                                            moduleLoader = dynamite.ClassLoaderApi29.newDelegateLastClassLoader(ClassLoader.getSystemClassLoader(), dexPath);
                                        } else {
                                            String dexPath = dynamite.DynamiteModuleStatics.dexPath;
                                            Preconditions.checkNotNull(dexPath);
                                            moduleLoader = new ModuleClassLoader(dexPath, ClassLoader.getSystemClassLoader());
                                        }
                                    }
                                    // The loader is published to sClassLoader and V2 is recorded
                                    // only after c accepts it; if c throws, the catch stores the
                                    // system-loader marker and falls back to V1.
                                    dynamite.DynamiteModuleStatics.c(moduleLoader);
                                    loaderField.set(null, moduleLoader);
                                    dynamite.DynamiteModuleStatics.useLoaderV2 = Boolean.TRUE;
                                    return remoteVersion;
                                } catch (dynamite.DynamiteModuleLoadingException loadError) {
                                    loaderField.set(null, ClassLoader.getSystemClassLoader());
                                    useLoaderV2 = Boolean.FALSE;
                                }
                            } else {
                                loaderField.set(null, ClassLoader.getSystemClassLoader());
                                useLoaderV2 = Boolean.FALSE;
                            }
                        }
                    } catch (ClassNotFoundException | IllegalAccessException | NoSuchFieldException reflectionError) {
                        // Any reflection failure also selects V1, and the choice is cached just
                        // below.
                        Log.w("DynamiteModule", "Failed to load module via V2: " + reflectionError.toString());
                        useLoaderV2 = Boolean.FALSE;
                    }
                    // Caches the decision for later calls; the early returns above skip this and
                    // leave it null.
                    dynamite.DynamiteModuleStatics.useLoaderV2 = useLoaderV2;
                }
            }
            // This path is reached both right after detection and on every later call that uses
            // the cached flag.
            if (useLoaderV2.booleanValue()) {
                try {
                    // Unlike the detection call, this passes false as the last argument; a loading
                    // failure is logged and turned into 0.
                    return dynamite.DynamiteModuleStatics.b(context, moduleId, forceStaging, false);
                } catch (dynamite.DynamiteModuleLoadingException versionError) {
                    Log.w("DynamiteModule", "Failed to retrieve remote module version: " + versionError.getMessage());
                    return 0;
                }
            }
            // V1 path: a null proxy means no loader is available, so the version is 0.
            IDynamiteLoaderProxy versionLoader = dynamite.DynamiteModuleStatics.getDynamiteLoader(context);
            if (versionLoader == null) {
                return 0;
            }
            Cursor cursor = null;
            int version;
            try {
                // The int in this reply is read as the loader's API version and decides which
                // request follows.
                Parcel apiParcel = versionLoader.transactAndReadException(versionLoader.obtainAndWriteInterfaceToken(), 6);
                int apiVersion = apiParcel.readInt();
                apiParcel.recycle();
                if (apiVersion < 3) {
                    // Below API 3, API 2 uses transaction 5 and older loaders use transaction 3.
                    // Both send the wrapped context, the module id and forceStaging as 1 or 0,
                    // then read a single int reply.
                    if (apiVersion == 2) {
                        Log.w("DynamiteModule", "IDynamite loader version = 2, no high precision latency measurement.");
                        IObjectWrapper wrapper = ObjectWrapper.wrap(context);
                        Parcel request = versionLoader.obtainAndWriteInterfaceToken();
                        parcel.ParcelHelper.writeStrongInterface(request, wrapper);
                        request.writeString(moduleId);
                        request.writeInt(forceStaging ? 1 : 0);
                        Parcel reply = versionLoader.transactAndReadException(request, 5);
                        int result = reply.readInt();
                        reply.recycle();
                        return result;
                    }
                    Log.w("DynamiteModule", "IDynamite loader version < 2, falling back to getModuleVersion2");
                    IObjectWrapper wrapper = ObjectWrapper.wrap(context);
                    Parcel request = versionLoader.obtainAndWriteInterfaceToken();
                    parcel.ParcelHelper.writeStrongInterface(request, wrapper);
                    request.writeString(moduleId);
                    request.writeInt(forceStaging ? 1 : 0);
                    Parcel reply = versionLoader.transactAndReadException(request, 3);
                    int result = reply.readInt();
                    reply.recycle();
                    return result;
                }
                // API 3 and above: a cursor already cached in this thread's ModuleThreadState
                // short-circuits the query, and its first column is returned.
                ThreadLocal threadLocal = dynamite.DynamiteModuleStatics.threadState;
                ModuleThreadState state = (ModuleThreadState) threadLocal.get();
                if (state != null) {
                    Cursor cachedCursor = state.cursor;
                    if (cachedCursor != null) {
                        return cachedCursor.getInt(0);
                    }
                }
                // The query also passes the start time held in DynamiteModuleStatics.startTime; a
                // null or empty cursor yields version 0.
                cursor = (Cursor) ObjectWrapper.unwrap(versionLoader.queryForDynamiteModuleNoCrashUtils(ObjectWrapper.wrap(context), moduleId, forceStaging, (Long) dynamite.DynamiteModuleStatics.startTime.get()));
                if (cursor == null || !cursor.moveToFirst()) {
                    Log.w("DynamiteModule", "Failed to retrieve remote module version.");
                    version = 0;
                } else {
                    version = cursor.getInt(0);
                    // A version is cached only when it is positive and the thread state exists
                    // with no cursor yet. Nulling the local reference keeps the final close from
                    // closing the cached cursor.
                    if (version > 0) {
                        ModuleThreadState currentState = (ModuleThreadState) threadLocal.get();
                        if (currentState != null && currentState.cursor == null) {
                            // the cursor stays open while it is cached in the thread-local state
                            currentState.cursor = cursor;
                            cursor = null;
                        }
                    }
                }
            } catch (RemoteException remoteError) {
                // A binder failure is logged and gives 0; the cursor is still closed after the
                // try.
                Log.w("DynamiteModule", "Failed to retrieve remote module version: " + remoteError.getMessage());
                version = 0;
            } catch (Throwable queryError) {
                // Any other throwable closes the cursor before it propagates.
                if (cursor != null) {
                    cursor.close();
                }
                throw queryError;
            }
            // Closes the cursor unless it was handed over to the thread-local cache.
            if (cursor != null) {
                cursor.close();
            }
            return version;
        } catch (Throwable error) {
            try {
                Preconditions.checkNotNull(context);
            } catch (Exception e) {
                Log.e("CrashUtils", "Error adding exception to DropBox!", e);
            }
            throw error;
        }
    }

    /**
     * Reads crash settings, using defaults for absent keys. "features" is the only required
     * object, since getJSONObject throws JSONException when it is missing.
     */
    @Override
    public final crashsettings.Settings buildFromJson(StubMediaServices clock, JSONObject json) throws JSONException {
        long expiresAtMillis;
        json.optInt("settings_version", 0);
        int cacheDurationSeconds = json.optInt("cache_duration", 3600);
        double uploadRatePerMinute = json.optDouble("on_demand_upload_rate_per_minute", 10.0d);
        double backoffBase = json.optDouble("on_demand_backoff_base", 1.2d);
        int backoffStepSeconds = json.optInt("on_demand_backoff_step_duration_seconds", 60);
        // When "session" is absent, an empty JSONObject supplies the default limit of 8.
        SessionSettings sessionSettings = json.has("session") ? new SessionSettings(json.getJSONObject("session").optInt("max_custom_exception_events", 8)) : new SessionSettings(new JSONObject().optInt("max_custom_exception_events", 8));
        JSONObject features = json.getJSONObject("features");
        // Feature defaults are collect_reports true, collect_anrs false and collect_build_ids
        // false.
        crashsettings.FeatureFlagData featureFlags = new crashsettings.FeatureFlagData(features.optBoolean("collect_reports", true), features.optBoolean("collect_anrs", false), features.optBoolean("collect_build_ids", false));
        // An explicit expires_at wins. Otherwise expiry is now plus cache_duration: the default
        // 3600 s gives now + 3,600,000 ms, and the 1000L factor makes the product a long, so large
        // durations do not overflow int.
        if (json.has("expires_at")) {
            expiresAtMillis = json.optLong("expires_at");
        } else {
            expiresAtMillis = (cacheDurationSeconds * 1000L) + System.currentTimeMillis();
        }
        return new crashsettings.Settings(expiresAtMillis, sessionSettings, featureFlags, uploadRatePerMinute, backoffBase, backoffStepSeconds);
    }

    @Override
    public final boolean secureDecodersExplicit() {
        return false;
    }

    @Override
    public final boolean requiresSecureDecoder(String mimeType, byte[] sessionId) {
        throw new IllegalStateException();
    }

    /**
     * Opening a session always fails with a checked DRM exception. The session-bound calls in this
     * class throw IllegalStateException, and the listener, player-id and closeSession methods do
     * nothing.
     */
    @Override
    public final byte[] openSession() throws MediaDrmException {
        throw new MediaDrmException("Attempting to open a session using a dummy ExoMediaDrm.");
    }

    /**
     * instance must be an ExecutorService; any other Executor throws ClassCastException.
     */
    @Override
    public final void close(Object instance) {
        ((ExecutorService) instance).shutdown();
    }

    @Override
    public final byte[] provideKeyResponse(byte[] scope, byte[] response) {
        throw new IllegalStateException();
    }

    /**
     * Hands back the same list as an already completed future; onSetMediaItems builds on this
     * result.
     */
    @Override
    public final ListenableFuture<List<MediaItem>> onAddMediaItems(MediaSession session, MediaSession.ControllerInfo controller, List<MediaItem> mediaItems) {
        return Futures.immediateFuture(mediaItems);
    }

    @Override
    public final void acquire() {
    }

    /**
     * No codec feature is ever reported as required.
     */
    @Override
    public final boolean isFeatureRequired(String name, MediaCodecInfo.CodecCapabilities codecCapabilities) {
        return false;
    }

    /**
     * Passes straight through to the platform MediaCodecList; valid indexes for getCodecInfoAt run
     * from 0 to this count minus one.
     */
    @Override
    public final int getCodecCount() {
        return MediaCodecList.getCodecCount();
    }

    /**
     * Only PlaybackServiceSingular's stop action is handled, matched by its customAction string.
     * It stops the session's player and reports success; any other custom action gets
     * RESULT_ERROR_NOT_SUPPORTED.
     */
    @Override
    public final ListenableFuture<SessionResult> onCustomCommand(MediaSession session, MediaSession.ControllerInfo controller, SessionCommand command, Bundle bundle) {
        if (!command.customAction.equals(PlaybackServiceSingular.stopAction.customAction)) {
            return Futures.immediateFuture(new SessionResult(SessionResult.RESULT_ERROR_NOT_SUPPORTED));
        }
        session.getPlayer().stop();
        return Futures.immediateFuture(new SessionResult(SessionResult.RESULT_SUCCESS));
    }

    /**
     * Rating changes are refused with RESULT_ERROR_NOT_SUPPORTED, both here and in the overload
     * that takes a media id.
     */
    @Override
    public final ListenableFuture<SessionResult> onSetRating(MediaSession session, MediaSession.ControllerInfo controller, Rating rating) {
        return Futures.immediateFuture(new SessionResult(SessionResult.RESULT_ERROR_NOT_SUPPORTED));
    }

    @Override
    public final ExoMediaDrmProvisionRequest getProvisionRequest() {
        throw new IllegalStateException();
    }

    /**
     * Wall-clock time in milliseconds since the epoch, so it can jump if the system clock changes.
     */
    @Override
    public final long getTime() {
        return System.currentTimeMillis();
    }

    /**
     * Each call creates a new single-thread executor wrapped in SafeLoggingExecutor, so separate
     * calls never share a thread.
     */
    @Override
    public final Object get() {
        return new datatransport.SafeLoggingExecutor(Executors.newSingleThreadExecutor());
    }

    @Override
    public final void setOnEventListener(mediadrm.ExoMediaDrmOnEventListener listener) {
    }

    @Override
    public final void provideProvisionResponse(byte[] response) {
        throw new IllegalStateException();
    }

    /**
     * Looks up the bundled class
     * com.google.android.gms.dynamite.descriptors.<moduleId>.ModuleDescriptor and returns its
     * MODULE_VERSION only when MODULE_ID equals moduleId. A missing class, a mismatched id or any
     * reflection error is logged and gives 0.
     */
    @Override
    public final int getLocalVersion(Context context, String moduleId) {
        int version = 0;
        try {
            Class<?> descriptor = context.getApplicationContext().getClassLoader().loadClass("com.google.android.gms.dynamite.descriptors." + moduleId + ".ModuleDescriptor");
            Field moduleIdField = descriptor.getDeclaredField("MODULE_ID");
            Field moduleVersionField = descriptor.getDeclaredField("MODULE_VERSION");
            if (Objects.equal(moduleIdField.get(null), moduleId)) {
                version = moduleVersionField.getInt(null);
            } else {
                Log.e("DynamiteModule", "Module descriptor id '" + String.valueOf(moduleIdField.get(null)) + "' didn't match expected id '" + moduleId + "'");
            }
        } catch (ClassNotFoundException notFound) {
            Log.w("DynamiteModule", "Local module descriptor class for " + moduleId + " not found.");
        } catch (Exception e) {
            Log.e("DynamiteModule", "Failed to load module descriptor class: " + e.getMessage());
        }
        return version;
    }

    @Override
    public final ExoMediaDrmKeyRequest getKeyRequest(byte[] scope, List schemeDatas, int keyType, HashMap optionalParameters) {
        throw new IllegalStateException();
    }

    @Override
    public final ListenableFuture<MediaSession.MediaItemsWithStartPosition> onSetMediaItems(MediaSession session, MediaSession.ControllerInfo controller, List<MediaItem> mediaItems, int index, long position) {
        // Delegates to onAddMediaItems for the items, then attaches the given index and position.
        return Util.transformFutureAsync(onAddMediaItems(session, controller, mediaItems), items -> Futures.immediateFuture(new MediaSession.MediaItemsWithStartPosition(items, index, position)));
    }

    @Override
    public final MediaCodecInfo getCodecInfoAt(int index) {
        return MediaCodecList.getCodecInfoAt(index);
    }

    @Override
    public final void n(int code, Serializable serializable) {
    }

    @Override
    public final void restoreKeys(byte[] sessionId, byte[] keySetId) {
        throw new IllegalStateException();
    }

    @Override
    public final void release() {
    }

    @Override
    public final Map queryKeyStatus(byte[] sessionId) {
        throw new IllegalStateException();
    }

    @Override
    public final int getCryptoType() {
        return 1;
    }

    /**
     * Accepts every controller with a trimmed set of player commands and the default session
     * commands plus the stop action. Adding the stop action is what lets controllers send the
     * command that onCustomCommand handles.
     */
    @Override
    public final MediaSession.ConnectionResult onConnect(MediaSession session, MediaSession.ControllerInfo controller) {
        Player.Commands playerCommands = MediaSession.ConnectionResult.DEFAULT_PLAYER_COMMANDS;
        // The bare getClass() calls act as null checks: a null default would throw
        // NullPointerException here.
        playerCommands.getClass();
        Player.Commands.Builder builder = playerCommands.buildUpon();
        // The four command ids are removed and one is added on a builder, so the shared
        // DEFAULT_PLAYER_COMMANDS stays unchanged.
        builder.remove(9);
        builder.remove(8);
        builder.remove(7);
        builder.remove(6);
        builder.add(3);
        Player.Commands newPlayerCommands = builder.build();
        SessionCommands sessionCommands = MediaSession.ConnectionResult.DEFAULT_SESSION_COMMANDS;
        sessionCommands.getClass();
        // Builds upon a copy, so adding the stop command leaves the shared default set
        // unchanged.
        SessionCommands.Builder commandsBuilder = sessionCommands.buildUpon();
        SessionCommand stopCommand = PlaybackServiceSingular.stopAction;
        stopCommand.getClass();
        commandsBuilder.add(stopCommand);
        return MediaSession.ConnectionResult.accept(commandsBuilder.build(), newPlayerCommands);
    }

    @Override
    public final ListenableFuture<SessionResult> onSetRating(MediaSession session, MediaSession.ControllerInfo controller, String mediaId, Rating rating) {
        return Futures.immediateFuture(new SessionResult(SessionResult.RESULT_ERROR_NOT_SUPPORTED));
    }

    @Override
    public final void closeSession(byte[] sessionId) {
    }

    /**
     * True only for this exact pair: ("secure-playback", "video/avc") gives true, while
     * ("secure-playback", "video/hevc") gives false.
     */
    @Override
    public final boolean isFeatureSupported(String feature, String mimeType, MediaCodecInfo.CodecCapabilities codecCapabilities) {
        return "secure-playback".equals(feature) && "video/avc".equals(mimeType);
    }

    /**
     * Reports the failure through the returned future rather than by throwing, so callers see
     * UnsupportedOperationException when they read the result.
     */
    @Override
    public final ListenableFuture<MediaSession.MediaItemsWithStartPosition> onPlaybackResumption(MediaSession session, MediaSession.ControllerInfo controller) {
        UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
        SettableFuture<MediaSession.MediaItemsWithStartPosition> future = SettableFuture.create();
        future.setException(unsupportedOperationException);
        return future;
    }

    @Override
    public final mediadrm.CryptoConfig createCryptoConfig(byte[] sessionId) {
        throw new IllegalStateException();
    }

    @Override
    public final void setPlayerIdForSession(byte[] sessionId, PlayerId playerId) {
    }

    /**
     * Each call creates a new cached thread pool with threads named from the pattern
     * grpc-okhttp-%d. Because the result is an ExecutorService, close(Object) can shut it down.
     */
    @Override
    public final Object create() {
        return Executors.newCachedThreadPool(grpc.GrpcUtil.getThreadFactory("grpc-okhttp-%d"));
    }
}
