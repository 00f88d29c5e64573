/*
 * Implements several callback interfaces in one class, with a mode number choosing what each
 * method does. As a Function it names an extractor's underlying class, lists a selection's entry
 * keys, picks either half of a pair, packs an entry group into a Bundle, or encodes a crash report
 * as UTF-8 JSON bytes. As a Consumer it releases a holder's resource or shuts down an executor. As
 * a listener event it calls the matching StateListener method, and as a component factory it
 * delegates to one of three registrar methods. A separate method loads FLAC or MIDI extractor
 * constructors by reflection.
 */
package app.background;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import android.os.Bundle;

import androidx.media3.common.util.Consumer;
import androidx.media3.extractor.Extractor;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.common.base.Function;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.common.collect.UnmodifiableListIterator;

import datatransport.TransportRegistrar;

import com.google.firebase.components.ComponentContainer;

import crashreport.CrashReport;

import com.google.firebase.components.ComponentFactory;

import encoding.JsonEncoding;

import events.ListenerEvent;
import events.ListenerState;
import events.StateListener;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

import mediacommon.MediaItemEntry;

import mediaitems.ItemPair;

import mediasource.BundleableGroup;
import mediasource.ReleasableHolder;
import mediasource.TrackSelectionHolder;

import serialization.ReportTransform;

import tasks.SuccessConsumer;

public final class MultiInterfaceAdapter implements Function,
        Consumer, ListenerEvent, OnFailureListener, ActivityResultCallback<ActivityResult>,
        ComponentFactory, SuccessConsumer {
    /**
     * Each method handles only its own modes, and every other value falls to that method's default
     * branch, so a mode meant for one interface gives the default behaviour when called through
     * another.
     */
    public final int mode;

    public MultiInterfaceAdapter(int mode) {
        this.mode = mode;
    }

    @Override
    public Object apply(Object arg) {
        switch(mode) {
            case 1:
                // Reports the simple class name of the underlying extractor, not that of any
                // wrapper around it.
                return ((Extractor) arg).getUnderlyingImplementation().getClass().getSimpleName();
            case 2:
                // Each entry of the current selection is mapped to its key by a mode 4 adapter.
                // The result is copied into an ImmutableList.
                return ImmutableList.copyOf(Lists.transform(((TrackSelectionHolder) arg).current().entries,
                        new MultiInterfaceAdapter(4)));
            case 4:
                return ((MediaItemEntry) arg).key;
            case 5:
                return ((ItemPair) arg).first;
            case 6:
                return ((ItemPair) arg).second;
            case 12:
                BundleableGroup group = (BundleableGroup) arg;
                group.getClass();
                Bundle bundle = new Bundle();
                ImmutableList entries = group.entries;
                // Entries are converted in list order, so the bundled list keeps the group's
                // order.
                ArrayList entryBundles = new ArrayList<>(entries.size());
                UnmodifiableListIterator it = entries.listIterator(0);
                while (it.hasNext()) {
                    MediaItemEntry item = (MediaItemEntry) it.next();
                    entryBundles.add(item.toBundle());
                }
                bundle.putParcelableArrayList(BundleableGroup.FIELD_ENTRIES, entryBundles);
                return bundle;
            default:
                // The default branch turns a crash report into its JSON text, encoded as UTF-8
                // bytes.
                CrashReport report = (CrashReport) arg;
                ReportTransform.INSTANCE.getClass();
                return JsonEncoding.ENCODER.encode(report).getBytes(Charset.forName("UTF-8"));
        }
    }

    @Override
    public void accept(Object value) {
        switch(mode) {
            case 3:
                ((ReleasableHolder) value).resource.release();
                return;
            default:
                ((ExecutorService) value).shutdown();
                return;
        }
    }

    @Override
    public void onFailure(Exception exception) {
    }

    @Override
    public void onActivityResult(ActivityResult result) {
    }

    /**
     * Reflection failures propagate as the declared checked exceptions, so a decoder module that
     * is not present surfaces as ClassNotFoundException.
     */
    public Constructor createExtractorConstructor() throws ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Constructor constructor = null;
        switch (mode) {
            // Mode 21 returns null when isAvailable reports anything but TRUE. Otherwise it
            // returns the FLAC constructor that takes one int.
            case 21:
                // The FLAC extractor is only offered when its native library is available.
                return (Boolean.TRUE.equals(
                        Class.forName("androidx.media3.decoder.flac."
                                        + "FlacLibrary")
                                .getMethod("isAvailable")
                                .invoke(null)))
                        ? Class.forName("androidx.media3.decoder.flac."
                                        + "FlacExtractor")
                        .asSubclass(Extractor.class)
                        .getConstructor(Integer.TYPE)
                        : constructor;
            // Any other mode returns the MIDI extractor's no-argument constructor.
            default:
                return Class.forName("androidx.media3.decoder.midi."
                                + "MidiExtractor")
                        .asSubclass(Extractor.class)
                        .getConstructor();
        }
    }

    @Override
    public void dispatch(StateListener listener, ListenerState state) {
        // Modes 7 to 10 call attach, change, remove and clear. Any other mode resets the listener,
        // and the state argument is not used for clear or reset.
        switch(mode) {
            case 7:
                listener.onAttached(state);
                return;
            case 8:
                listener.onChanged(state);
                return;
            case 9:
                listener.onRemoved(state);
                return;
            case 10:
                listener.onCleared();
                return;
            default:
                listener.onReset();
                return;
        }
    }

    @Override
    public Object create(ComponentContainer container) {
        // Modes 26, 27 and every other value each call a different registrar method with the same
        // container.
        switch(mode) {
            case 26:
                return TransportRegistrar.c(container);
            case 27:
                return TransportRegistrar.b(container);
            default:
                return TransportRegistrar.a(container);
        }
    }
}
