/*
 * Shared atomic counter for request codes, starting at 200.
 */
package app.quran.ui;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class RequestCodes {
    public static final AtomicInteger nextRequestCode = new AtomicInteger(200);
}
