/*
 * Holds two shared static instances: a StubMediaServices and a DynamiteHelper.
 */
package app.quran.media;

import dynamite.DynamiteHelper;

public final class DynamiteHolder {
    public static final StubMediaServices stubDelegate = new StubMediaServices();
    public static final DynamiteHelper stubFactory = new DynamiteHelper();
}
