/*
 * Thin static wrappers over the platform android.net.http HttpEngine, UrlRequest builder and
 * UploadDataSink calls. Callers use them to create an engine builder, set a request's method,
 * headers and upload body, and report the end of an upload read.
 */
package app.quran.ui;

import android.content.Context;
import android.net.http.HttpEngine;
import android.net.http.UploadDataProvider;
import android.net.http.UploadDataSink;
import android.net.http.UrlRequest;

import java.util.concurrent.ExecutorService;

/**
 * Static wrappers around android.net.http engine and request builder calls.
 */
public abstract class CronetHelper {
    public static HttpEngine.Builder newEngineBuilder(Context context) {
        return new HttpEngine.Builder(context);
    }

    /**
     * Returns the same builder so the call can be chained. It permits the request to be used with
     * an executor that runs callbacks inline.
     */
    public static UrlRequest.Builder allowDirectExecutor(UrlRequest.Builder builder) {
        return builder.setDirectExecutorAllowed(true);
    }

    public static void noOp() {
    }

    public static void setMethod(UrlRequest.Builder builder, String method) {
        builder.setHttpMethod(method);
    }

    /**
     * The value is passed through unchanged, so it must already be in HTTP range syntax, such as
     * bytes=0-499.
     */
    public static void setRangeHeader(UrlRequest.Builder builder, String value) {
        builder.addHeader("Range", value);
    }

    public static void addHeader(UrlRequest.Builder builder, String name, String value) {
        builder.addHeader(name, value);
    }

    public static void setUploadProvider(UrlRequest.Builder builder, UploadDataProvider provider, ExecutorService executor) {
        builder.setUploadDataProvider(provider, executor);
    }

    /**
     * Passes false for the final-chunk flag, which is what a non-chunked upload reports after each
     * successful read.
     */
    public static void signalReadEnd(UploadDataSink sink) {
        sink.onReadSucceeded(false);
    }
}
