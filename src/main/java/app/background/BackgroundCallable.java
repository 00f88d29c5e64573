/*
 * Runs one of several background jobs chosen by the mode given at construction, and casts the
 * argument to the type that job needs. Mode 0 checks for a crash marker file and clears it. Mode 1
 * fetches settings over HTTP and returns the parsed JSON, or null if the request fails. Mode 2
 * builds an RPC channel and stores its call options on the shared holder. Any other mode runs the
 * argument as a Runnable. Mode 0 calls a disk-thread guard and mode 1 calls a network-thread guard
 * before any work, so callers must submit each to the matching thread.
 */
package app.background;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;

import crashcommon.ThreadGuards;

import crashsettings.SettingsRequest;
import crashsettings.SettingsSource;

import crashstore.CrashStore;

import diagnostics.Diagnostics;

import errors.MissingProviderException;

import firestoreremote.ChannelTask;
import firestoreremote.FirestoreCallCredentials;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import platform.HttpGetRequest;

import queue.AsyncQueue;
import queue.QueueExecutor;

import rpc.CallOptions;
import rpc.CallOptionsBuilder;
import rpc.ChannelProvider;
import rpc.ChannelProviderRegistry;
import rpc.PriorityAccessor;
import rpc.RpcChannel;
import rpc.ServiceLoaders;
import rpc.SettingsClient;

import rpcchannel.ChannelBuilder;
import rpcchannel.ChannelImpl;

import rpcinternal.KeepAliveLimits;

import shared.Holder;
import shared.SharedHolder;

import stubs.StubCalls;
import stubs.StubType;

import transport.TransportBuilder;

public final class BackgroundCallable implements Callable {
    /**
     * Selects the branch in call(). Any value other than 0, 1 or 2 falls to the default branch,
     * which runs the argument as a Runnable.
     */
    public final int mode;
    /**
     * Cast per mode: a CrashlyticsCore for 0, a Holder wrapping a SettingsSource for 1, a
     * SharedHolder for 2, and a Runnable for any other mode.
     */
    public final Object argument;

    public BackgroundCallable(int mode, Object argument) {
        this.mode = mode;
        this.argument = argument;
    }

    @Override
    public final Object call() {
        // Starts true, so a run with no marker still reports true when the current session has
        // crash data. It is cleared only when there is no session or no data.
        boolean didCrash = true;
        JSONObject settingsJson = null;
        switch (mode) {
            case 0:
                CrashlyticsCore crashlyticsCore = (CrashlyticsCore) argument;
                CrashlyticsController controller = crashlyticsCore.controller;
                controller.getClass();
                ThreadGuards.ensureDiskThread();
                Holder markerHolder = controller.crashMarker;
                String markerName = (String) markerHolder.name;
                CrashStore fileStore = (CrashStore) markerHolder.value;
                fileStore.getClass();
                File markerFile = new File(fileStore.filesDir, markerName);
                // Without the marker, the result depends on whether the current session has stored
                // crash data. For example, a null session id gives false without asking the
                // checker.
                if (!markerFile.exists()) {
                    String sessionId = controller.currentSessionId();
                    if (sessionId == null || !controller.crashDataChecker.hasCrashData(sessionId)) {
                        didCrash = false;
                    }
                    return Boolean.valueOf(didCrash);
                }
                if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                    Log.v("FirebaseCrashlytics", "Found previous crash marker.", null);
                }
                // The marker is deleted once found, so a second call in the same run takes the
                // no-marker path. The result is true whatever delete() returns, because its return
                // value is not read.
                String previousMarkerName = (String) markerHolder.name;
                fileStore.getClass();
                new File(fileStore.filesDir, previousMarkerName).delete();
                return true;
            case 1:
                // The Holder's value carries both the request describing the app and the client
                // that holds the endpoint URL.
                SettingsSource settingsSource = (SettingsSource) ((Holder) argument).value;
                SettingsRequest settingsRequest = (SettingsRequest) settingsSource.request;
                SettingsClient settingsClient = (SettingsClient) settingsSource.client;
                String url = settingsClient.url;
                ThreadGuards.ensureNetworkThread();
                try {
                    // Query parameters come from the request. The two fixed headers are put in
                    // first, then applyHeaders adds the request-specific ones to the same map.
                    HashMap map = SettingsClient.buildQueryParams(settingsRequest);
                    HttpGetRequest request = new HttpGetRequest(url, map);
                    HashMap headers = (HashMap) request.headers;
                    headers.put("User-Agent", "Crashlytics Android SDK/19.4.0");
                    headers.put("X-CRASHLYTICS-DEVELOPER-TOKEN", "470fa2b4ae81cd56ecbcda9735803434cec591fa");
                    SettingsClient.applyHeaders(request, settingsRequest);
                    String message = "Requesting settings from " + url;
                    if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                        Log.d("FirebaseCrashlytics", message, null);
                    }
                    String paramsMessage = "Settings query params were: " + map;
                    if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                        Log.v("FirebaseCrashlytics", paramsMessage, null);
                    }
                    // On IOException, settingsJson stays null, so the caller gets null and no exception.
                    settingsJson = settingsClient.handleResponse(request.execute());
                } catch (IOException e) {
                    Log.e("FirebaseCrashlytics", "Settings request failed.", e);
                }
                // Leaves the switch to return settingsJson, which is still null if the request
                // threw.
                break;
            case 2:
                SharedHolder holder = (SharedHolder) argument;
                Context context = (Context) holder.primary;
                try {
                    // A failure to update the security provider is only logged. Channel setup
                    // continues with whatever provider is already installed.
                    ProviderInstaller.installIfNeeded(context);
                } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException | IllegalStateException e) {
                    Diagnostics.log(2, "GrpcCallProvider", "Failed to update ssl context: %s", e);
                }
                ChannelProviderRegistry registry;
                // The shared registry is built once from the service-loaded providers.
                synchronized (ChannelProviderRegistry.class) {
                    // Checked and set under the class lock, so concurrent callers build the
                    // registry at most once and all read the same instance.
                    if (ChannelProviderRegistry.instance == null) {
                        List list = ServiceLoaders.loadAll(ChannelProvider.class,
                                ChannelProviderRegistry.candidateClasses(),
                                ChannelProvider.class.getClassLoader(), new PriorityAccessor(7));
                        ChannelProviderRegistry.instance = new ChannelProviderRegistry();
                        for (ChannelProvider provider : (List<ChannelProvider>) list) {
                            ChannelProviderRegistry.logger.fine("Service loader found " + provider);
                            ChannelProviderRegistry.instance.register(provider);
                        }
                        // Runs after every discovered provider has been registered, so provider()
                        // below can choose among all of them.
                        ChannelProviderRegistry.instance.refreshProviders();
                    }
                    registry = ChannelProviderRegistry.instance;
                }
                // With no usable provider no channel can be built, so this throws instead of
                // returning.
                if (registry.provider() == null) {
                    throw new MissingProviderException("No functional channel service provider found. Try adding a dependency on the grpc-okhttp, grpc-netty, or grpc-netty-shaded artifact");
                }
                TransportBuilder transportBuilder = new TransportBuilder();
                // Keep-alive starts at 30 seconds, which is 30,000,000,000 ns, and is raised to
                // the minimum in KeepAliveLimits if that is larger. Any value at or above the
                // ceiling is replaced by Long.MAX_VALUE.
                long timeout = TimeUnit.SECONDS.toNanos(30L);
                transportBuilder.keepAliveTimeNanos = timeout;
                transportBuilder.keepAliveTimeNanos = Math.max(transportBuilder.keepAliveTimeNanos,
                        KeepAliveLimits.MIN_KEEPALIVE_NANOS);
                long keepAliveTimeoutInNanos = transportBuilder.keepAliveTimeNanos;
                if (keepAliveTimeoutInNanos >= TransportBuilder.KEEPALIVE_CEILING_NANOS) {
                    transportBuilder.keepAliveTimeNanos = Long.MAX_VALUE;
                }
                ChannelBuilder builder = new ChannelBuilder(transportBuilder);
                builder.context = context;
                RpcChannel channel = builder.build();
                ((AsyncQueue) holder.source).enqueue(new ChannelTask(holder, (ChannelImpl) channel, 0));
                // Options are built in three layers, each a copy of the last: the async stub call
                // type, then the holder's credentials, then the queue's executor. The final
                // options are published on holder.options for later calls.
                CallOptions asyncOptions = CallOptions.DEFAULT
                        .withOption(StubCalls.CALL_TYPE, StubType.ASYNC);
                FirestoreCallCredentials credentials = (FirestoreCallCredentials) holder.secondary;
                CallOptionsBuilder callOptionsBuilder = CallOptions.toBuilder(asyncOptions);
                callOptionsBuilder.credentials = credentials;
                CallOptions optionsWithAuth = new CallOptions(callOptionsBuilder);
                QueueExecutor workerQueue = ((AsyncQueue) holder.source).executor;
                CallOptionsBuilder finalOptionsBuilder = CallOptions.toBuilder(optionsWithAuth);
                finalOptionsBuilder.executor = workerQueue;
                holder.options = new CallOptions(finalOptionsBuilder);
                Diagnostics.log(1, "GrpcCallProvider", "Channel successfully reset.");
                return channel;
            // Any other mode runs the argument on the calling thread and returns null.
            default:
                ((Runnable) argument).run();
                return null;
        }
        return settingsJson;
    }
}
