/*
 * Collects stateless helpers in the companion object, plus a small abstract base that checks a
 * metadata buffer and hands it to a subclass decoder. The helpers cover theme attribute lookup,
 * checked and clamped number conversions, ASCII case handling, parcel field writing, SVG path
 * parsing, bitmap decoding, SQLite access to the translations and verses tables, and Arabic digit
 * and tafseer text handling. Parcel writers share one layout: beginHeader reserves a size slot and
 * finishHeader must be called afterwards to patch it. Path data flows from parsePathSegments into
 * PathSegment lists and then into an android Path in createPath. The database helpers call
 * DatabaseHelper.openDatabase before querying, and send caught failures to reportError without
 * forwarding them to Crashlytics.
 */
package app.log

import fontresources.FontResources
import exceptions.Throwables
import pathparser.PathSegment
import com.google.common.base.Strings
import androidx.core.content.ContextCompat
import coroutines.CollectAction
import coroutines.SuspendAction
import androidx.media3.extractor.metadata.MetadataInputBuffer
import app.quran.ui.CustomTypefaceSpan
import app.quran.ui.DatabaseHelper
import app.quran.ui.TranslationInfo
import com.fennedex.quranmoyasar.R
import androidx.media3.common.Metadata
import androidx.media3.common.ParserException
import appcompatwidget.TooltipCompatHelper
import appcompatwidget.TooltipCompatO
import androidx.media3.common.util.Assertions
import androidx.media3.common.util.Log as Media3Log
import textutil.AsciiDigitTable
import textutil.IntArrayView
import playback.PlayerCore
import mediametrics.MetricsPlaybackSession
import androidx.media3.exoplayer.analytics.PlayerId
import exif.ExifReader
import com.google.firebase.crashlytics.FirebaseCrashlytics
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Path
import android.media.metrics.LogSessionId
import android.media.metrics.MediaMetricsManager
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import java.io.ByteArrayInputStream
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.text.NumberFormat
import java.util.Arrays
import java.util.Collections
import java.util.Locale
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * Abstract only because of the instance part at the bottom: a subclass must implement
 * decodeBuffer, and it may override the enabled and active hooks. The companion helpers are static
 * for Java callers and need no instance.
 */
abstract class AppUtils {
    companion object {
        @JvmField
        var appContext: Context? = null

        @JvmField
        var cachedFlag: Boolean? = null

        /**
         * Creates the media metrics session info for a player, optionally registering the
         * metrics session as a listener of the player's analytics collector.
         */
        @JvmStatic
        fun registerMediaMetrics(
                context: Context,
                player: PlayerCore,
                registerListener: Boolean,
                playerName: String
        ): PlayerId {
                // getSystemService returns null when the metrics service is absent; the nullable
                // cast keeps that case from throwing and sends it to the fallback below.
                val manager = context.getSystemService(Context.MEDIA_METRICS_SERVICE) as MediaMetricsManager?
                val session: MetricsPlaybackSession?
                if (manager == null) {
                        session = null
                } else {
                        session = MetricsPlaybackSession(context, manager.createPlaybackSession())
                }
                if (session == null) {
                        Media3Log.w("ExoPlayerImpl", "MediaMetricsService unavailable.")
                        // Without a metrics session the player still gets a valid PlayerId, with
                        // the platform's "no session" id and the given name, so callers never have
                        // to handle a null.
                        return PlayerId(LogSessionId.LOG_SESSION_ID_NONE, playerName)
                }
                // The session is always created when the service exists, but it is attached to the
                // analytics collector only when asked. Either way, the returned id is the one the
                // platform gave the new session.
                if (registerListener) {
                        player.analyticsCollector.listeners.add(session)
                }
                return PlayerId(session.playbackSession.sessionId, playerName)
        }

        /**
         * Returns a fresh TypedValue filled from the current theme, following references because
         * resolveRefs is true. It returns null, instead of an empty value, when the theme does not
         * define the attribute, so callers can tell "unset" apart from a zero value.
         */
        @JvmStatic
        fun resolveAttribute(context: Context, attr: Int): TypedValue? {
                val value = TypedValue()
                if (context.theme.resolveAttribute(attr, value, true)) {
                        return value
                }
                return null
        }

        @JvmStatic
        fun resolveBoolean(context: Context, attr: Int, defaultValue: Boolean): Boolean {
                var result = defaultValue
                // The default stands unless the attribute resolves to a boolean-typed value. An
                // attribute holding an integer or a reference of another type also keeps the
                // default, and any non-zero boolean data counts as true.
                val value = resolveAttribute(context, attr)
                // 18 is TypedValue.TYPE_INT_BOOLEAN
                if (value != null && value.type == 18) {
                        result = value.data != 0
                }
                return result
        }

        /**
         * Unlike resolveAttribute, a missing attribute here is a configuration error. The message
         * names the component and the attribute's full resource name, so the theme problem can be
         * found from the exception alone.
         */
        @JvmStatic
        fun resolveOrThrow(attr: Int, context: Context, componentName: String): TypedValue {
                val value = resolveAttribute(context, attr)
                if (value == null) {
                        // getResourceName runs only on this failure path. It throws its own
                        // exception if the attribute id is not a known resource, and that
                        // exception would then replace the intended one.
                        val message = String.format(
                                "%1\$s requires a value for the %2\$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).",
                                componentName, context.resources.getResourceName(attr)
                        )
                        throw IllegalArgumentException(message)
                }
                return value
        }

        /**
         * Clamps instead of wrapping: 3000000000L gives Int.MAX_VALUE, where a plain toInt would
         * give -1294967296. Values already in Int range pass through unchanged.
         */
        @JvmStatic
        fun saturatedCast(value: Long): Int {
                if (value > 2147483647L) {
                        return Int.MAX_VALUE
                }
                if (value < -2147483648L) {
                        return Int.MIN_VALUE
                }
                return value.toInt()
        }

        /**
         * Copies the items into a new IntArray, so later changes to the collection do not show
         * through.
         */
        @JvmStatic
        fun toIntArray(collection: Collection<*>): IntArray {
                // Fast path for views made by asIntList: the backing range start until end is
                // copied directly, with no boxing or unboxing.
                if (collection is IntArrayView) {
                        return Arrays.copyOfRange(collection.array, collection.start, collection.end)
                }
                val boxed = collection.toTypedArray()
                val length = boxed.size
                val result = IntArray(length)
                for (i in 0 until length) {
                        // Each element must be a Number. Fractional or wider values are narrowed
                        // by toInt, so 2.9 becomes 2, and a null or non-Number element makes the
                        // cast throw.
                        result[i] = (boxed[i] as Number).toInt()
                }
                return result
        }

        /**
         * Returns the same String instance when it has no ASCII capitals, so the common case
         * allocates nothing. Only 'A' to 'Z' change; other letters, such as accented ones, are
         * left alone.
         */
        @JvmStatic
        fun toLowerAscii(string: String): String {
                val length = string.length
                for (i in 0 until length) {
                        val c = string[i]
                        // The first capital found starts the copy. Characters before it are
                        // already known to need no change, which is why the inner loop starts at i
                        // instead of 0.
                        if (c >= 'A' && c <= 'Z') {
                                val chars = string.toCharArray()
                                for (j in i until length) {
                                        val ch = chars[j]
                                        if (ch >= 'A' && ch <= 'Z') {
                                                // ASCII upper and lower case letters differ only in
                                                // bit 0x20. For example, 'A' is 0x41, and 0x41 xor
                                                // 0x20 = 0x61, which is 'a'. The range check above
                                                // keeps the flip from touching non-letters.
                                                chars[j] = (ch.code xor 0x20).toChar()
                                        }
                                }
                                return String(chars)
                        }
                }
                return string
        }

        /**
         * Mirror of toLowerAscii: it finds the first 'a' to 'z', copies from there and clears bit
         * 0x20 with the same xor, so 'q' (0x71) becomes 'Q' (0x51). Strings with no lowercase
         * ASCII letters come back as the same instance.
         */
        @JvmStatic
        fun toUpperAscii(string: String): String {
                val length = string.length
                for (i in 0 until length) {
                        val c = string[i]
                        if (c >= 'a' && c <= 'z') {
                                val chars = string.toCharArray()
                                for (j in i until length) {
                                        val ch = chars[j]
                                        if (ch >= 'a' && ch <= 'z') {
                                                chars[j] = (ch.code xor 0x20).toChar()
                                        }
                                }
                                return String(chars)
                        }
                }
                return string
        }

        /**
         * Parses a decimal integer, returning null if the string is not a valid number
         * or does not fit into an Int.
         */
        @JvmStatic
        fun tryParseInt(string: String): Int? {
                // The result is built as a Long, so a single range check at the end decides
                // whether it fits in an Int. Any early exit leaves result null. An empty string, a
                // lone "-", a non-digit character or Long overflow all return null.
                var result: Long? = null
                if (string.isNotEmpty()) {
                        val negative = string[0] == '-'
                        val start = if (negative) 1 else 0
                        // A string that is only a minus sign has no digits and falls through to
                        // null.
                        if (start != string.length) {
                                var index = start + 1
                                val first = string[start]
                                // A character counts as a digit only when it is below U+0080 and
                                // its AsciiDigitTable entry is 0 to 9. Anything else, including
                                // any non-ASCII character, yields -1 and is rejected.
                                val firstDigit = if (first < '\u0080') AsciiDigitTable.digits[first.code].toInt() else -1
                                if (firstDigit >= 0 && firstDigit < 10) {
                                        // Accumulate negatively so that Long.MIN_VALUE can be represented
                                        var accum = -firstDigit.toLong()
                                        val radix = 10L
                                        // cap is Long.MIN_VALUE / 10. Once the negative
                                        // accumulator is below it, one more multiply by 10 would
                                        // overflow, so the check before multiplying stops the
                                        // parse first.
                                        val cap = Long.MIN_VALUE / radix
                                        var valid = true
                                        while (index < string.length) {
                                                val ch = string[index]
                                                index++
                                                val digit = if (ch < '\u0080') AsciiDigitTable.digits[ch.code].toInt() else -1
                                                // Rejects the first non-digit anywhere after the
                                                // first digit, so inputs such as "12a", "1 2" or
                                                // "1.5" all return null, not a prefix value.
                                                if (digit < 0 || digit >= 10 || accum < cap) {
                                                        valid = false
                                                        break
                                                }
                                                accum *= radix
                                                // After the multiply, subtracting the digit must not
                                                // go below Long.MIN_VALUE. Comparing against digit +
                                                // MIN_VALUE tests this without computing the
                                                // overflowing value.
                                                if (accum < digit + Long.MIN_VALUE) {
                                                        valid = false
                                                        break
                                                }
                                                accum -= digit
                                        }
                                        if (valid) {
                                                if (negative) {
                                                        result = accum
                                                } else if (accum != Long.MIN_VALUE) {
                                                        result = -accum
                                                }
                                        }
                                }
                        }
                }
                // Narrows to Int only when the value survives a round trip. "-2147483648" gives
                // Int.MIN_VALUE, while "2147483648" becomes -2147483648 after toInt, fails the
                // comparison and returns null.
                return if (result != null && result == result.toInt().toLong()) result.toInt() else null
        }

        /**
         * The parcel writers in this group follow one pattern: begin a header, write the payload,
         * then finish the header to patch in the payload size.
         */
        @JvmStatic
        fun writeBundle(parcel: Parcel, id: Int, bundle: Bundle?) {
                // A null bundle writes nothing, not even a header, so the field is simply absent
                // from the parcel and not encoded as null.
                if (bundle == null) {
                        return
                }
                val start = beginHeader(parcel, id)
                parcel.writeBundle(bundle)
                finishHeader(parcel, start)
        }

        /**
         * Same framing as writeBundle. The flags value is passed to writeToParcel unchanged, and a
         * null value leaves the field out entirely.
         */
        @JvmStatic
        fun writeParcelable(parcel: Parcel, id: Int, parcelable: Parcelable?, flags: Int) {
                if (parcelable == null) {
                        return
                }
                val start = beginHeader(parcel, id)
                parcelable.writeToParcel(parcel, flags)
                finishHeader(parcel, start)
        }

        /**
         * Same framing for a String: the header, then Parcel's own string encoding. A null value
         * writes no field.
         */
        @JvmStatic
        fun writeString(parcel: Parcel, id: Int, value: String?) {
                if (value == null) {
                        return
                }
                val start = beginHeader(parcel, id)
                parcel.writeString(value)
                finishHeader(parcel, start)
        }

        /**
         * Layout inside the field: the element count, then for each element either 0 for null, or
         * the element's byte size followed by its bytes. A null array writes no field, while an
         * empty array writes a header and a count of 0.
         */
        @JvmStatic
        fun writeParcelableArray(parcel: Parcel, id: Int, parcelables: Array<out Parcelable?>?, flags: Int) {
                if (parcelables == null) {
                        return
                }
                val start = beginHeader(parcel, id)
                val length = parcelables.size
                // The count covers null slots too, so a reader can walk every position, including
                // the gaps.
                parcel.writeInt(length)
                for (i in 0 until length) {
                        val parcelable = parcelables[i]
                        if (parcelable == null) {
                                // A single 0 marks a null element in the array layout.
                                parcel.writeInt(0)
                        } else {
                                // Write a placeholder size, the item, then patch the size in
                                val sizePosition = parcel.dataPosition()
                                parcel.writeInt(1)
                                val itemStart = parcel.dataPosition()
                                parcelable.writeToParcel(parcel, flags)
                                val itemEnd = parcel.dataPosition()
                                parcel.setDataPosition(sizePosition)
                                // The size is patched in after writing. For example, the slot is
                                // at 40, the item starts at 44 and ends at 64, so 20 is written at
                                // 40. The position is then moved back to 64 so that the next
                                // element does not overwrite this item.
                                parcel.writeInt(itemEnd - itemStart)
                                parcel.setDataPosition(itemEnd)
                        }
                }
                finishHeader(parcel, start)
        }

        /** Writes a field header with a size placeholder and returns the position after it. */
        @JvmStatic
        fun beginHeader(parcel: Parcel, id: Int): Int {
                // The high 16 bits set to 0xffff mark a header whose size follows in a separate
                // int, unlike the packed form from writeHeader. The id must fit in the low 16 bits
                // for the two parts to stay apart.
                parcel.writeInt(id or 0xffff0000.toInt())
                parcel.writeInt(0)
                // The returned position is where the payload starts. finishHeader needs exactly
                // this value, because it finds the size slot 4 bytes before it.
                return parcel.dataPosition()
        }

        /** Fills in the size placeholder written by [beginHeader]. */
        @JvmStatic
        fun finishHeader(parcel: Parcel, start: Int) {
                // Must be called once, after the whole payload for the matching beginHeader is
                // written. Writing anything else in between would be counted into the size.
                val end = parcel.dataPosition()
                // The size slot is the int just before start. For example, with a header at 0,
                // start is 8 and the slot is at 4. A payload ending at 28 writes 20 there, and the
                // position is then restored to 28 so that writing continues after the payload.
                parcel.setDataPosition(start - 4)
                parcel.writeInt(end - start)
                parcel.setDataPosition(end)
        }

        /**
         * Packs the id and the size into a single int, with the id in the low 16 bits and the size
         * in the high 16 bits. For example, id 3 with size 8 gives 0x00080003. Sizes must fit in
         * 16 bits, or they overflow the shift.
         */
        @JvmStatic
        fun writeHeader(parcel: Parcel, id: Int, size: Int) {
                parcel.writeInt(id or (size shl 16))
        }

        /**
         * Runs the collecting action, then every collected clean-up. The first failure of a
         * clean-up is rethrown at the end with later failures added as suppressed.
         */
        @JvmStatic
        suspend fun runAndCleanUp(items: List<*>, initializer: SuspendAction) {
                // The clean-up list starts empty and is filled through the CollectAction passed to
                // the initializer.
                val cleanUps = ArrayList<suspend () -> Unit>()
                // The clean-ups run only after update returns. If update itself throws, the
                // exception propagates at once and none of the collected clean-ups run.
                initializer.update(CollectAction(items, cleanUps, null))
                var failure: Throwable? = null
                // Every clean-up runs, in list order, even after an earlier one has failed. A
                // failure is recorded, not allowed to stop the loop.
                for (cleanUp in cleanUps) {
                        try {
                                cleanUp()
                        } catch (e: Throwable) {
                                if (failure == null) {
                                        failure = e
                                } else {
                                        Throwables.addSuppressed(failure, e)
                                }
                        }
                }
                // The first failure is thrown, with the later ones attached as suppressed. When no
                // clean-up fails, the method returns normally.
                if (failure != null) {
                        throw failure
                }
        }

        /**
         * Replaces each ASCII digit with its Arabic-Indic counterpart (U+0660 to U+0669). All
         * other characters are kept, and null gives an empty string. toEnglishDigits reverses this
         * mapping.
         */
        @JvmStatic
        fun toArabicDigits(input: String?): String {
            if (input == null) return ""
            return input
                .replace("1", "\u0661")
                .replace("2", "\u0662")
                .replace("3", "\u0663")
                .replace("4", "\u0664")
                .replace("5", "\u0665")
                .replace("6", "\u0666")
                .replace("7", "\u0667")
                .replace("8", "\u0668")
                .replace("9", "\u0669")
                .replace("0", "\u0660")
        }
        
        // Helper to format Long bytes to Arabic string
        @JvmStatic
        fun formatArabicByteSize(bytes: Long): String {
            // Zero and negative sizes share one fixed label, which also keeps log10 from receiving
            // a non-positive number below.
            if (bytes <= 0) return "\u0660 \u0628" // Bytes
            val units = arrayOf("\u0628", "\u0643 \u0628", "\u0645 \u0628", "\u062c \u0628", "\u062a \u0628") // Bytes, KB, MB, GB, TB
            val size = bytes.toDouble()
            // digitGroups is the whole number of times 1024 fits into the size, in logarithmic
            // terms. For 1536 bytes, log10(1536) / log10(1024) ≈ 1.06 gives 1, so the value shown
            // is 1536 / 1024 = 1.5, formatted with Arabic locale digits and separators, followed
            // by the second unit.
            val digitGroups = (Math.log10(size) / Math.log10(1024.0)).toInt()
            
            // Format with Arabic locale separators and digits
            return NumberFormat.getInstance(Locale("ar")).format(size / Math.pow(1024.0, digitGroups.toDouble())) +
                " " + units[digitGroups]
        }
        
        /**
         * Confirms that a database file can actually be opened, not only that it exists. The open
         * is read-only and is closed right away, so this check changes nothing on disk.
         */
        @JvmStatic
        fun isValidDatabase(path: String): Boolean {
            val dbFile = File(path)
            // A missing or unreadable file is rejected without trying to open it. That avoids an
            // open attempt and an error report for the common "not downloaded" case.
            if (!dbFile.exists() || !dbFile.canRead()) return false
            return try {
                val db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY)
                db?.close()
                true
            } catch (e: SQLiteException) {
                // Only SQLiteException is caught and logged, without Crashlytics, and the method
                // returns false. Other runtime exceptions from the open propagate to the caller.
                reportError(e, false)
                false
            }
        }
        
        /** Logs an error and optionally reports it to Crashlytics **/
        @JvmStatic
        fun reportError(e: Exception, sendToCrashlytics: Boolean) {
            // Logs under the tag APP_BTS with the stack trace. The exception's message may be
            // null, in which case only the trace identifies it.
            Log.e("APP_BTS", e.message, e)
            if (sendToCrashlytics) {
                // Crashlytics gets the exception only when the caller asks for it. Every call in
                // this class passes false, so those errors go to logcat only.
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }

        /** Same as [reportError]. */
        @JvmStatic
        fun reportException(e: Exception, sendToCrashlytics: Boolean) {
            reportError(e, sendToCrashlytics)
        }

        /**
         * The translation info for a language: its code, and the verse text from the translation
         * database when a sura and verse are given (empty otherwise)
         */
        @JvmStatic
        @JvmOverloads
        fun loadTranslation(
                context: Context,
                databaseHelper: DatabaseHelper?,
                language: String,
                sura: String? = null,
                aya: String? = null
        ): TranslationInfo {
                // The returned info always carries the language, and its text starts empty.
                // Missing arguments or a failed query still return this object, never null.
                val info = TranslationInfo("", language, "", "", language, "")
                // The lookup needs all three of the helper, sura and aya. Without any one of them,
                // the info is returned with empty text.
                if (databaseHelper == null || sura == null || aya == null) return info
                try {
                        databaseHelper.openDatabase()
                        val cursor = databaseHelper.db.rawQuery(
                                "SELECT `text` FROM `verses` WHERE `sura` = ? AND `ayah` = ? LIMIT 1",
                                arrayOf(sura, aya)
                        )
                        if (cursor != null) {
                                // Only the first matching verse row is used. A null column value
                                // becomes an empty string before unescaping, and no matching row
                                // leaves the text empty.
                                if (cursor.moveToFirst()) info.text = unescapeQuotes(cursor.getString(0) ?: "")
                                cursor.close()
                        }
                } catch (e: Exception) {
                        // A database error keeps whatever text was set before it, usually none,
                        // and is logged but not rethrown.
                        reportError(e, false)
                }
                return info
        }

        /** The verse number a tafseer refers to ("see verse N" in Arabic), or null */
        @JvmStatic
        fun findAyahNumber(text: String): String? {
                // Returns the number as ASCII digits, even when the text uses Arabic-Indic digits,
                // because parseVerseReference normalizes the digits first.
                return parseVerseReference(text)
        }

        /** Tafseer text ready to show: quotes unescaped and trimmed */
        @JvmStatic
        fun formatTafseer(text: String): CharSequence {
                // The trimming and unescaping are done by unescapeQuotes. The result is a String
                // returned as a CharSequence.
                return unescapeQuotes(text)
        }

        /** Highlights the quoted verses (between the ornate brackets) in an Arabic tafseer */
        @JvmStatic
        fun applyArabicStyle(builder: android.text.SpannableStringBuilder, context: Context) {
                // Spans are added in place to the given builder, so the caller's builder is
                // changed and nothing new is returned.
                applyHighlightSpans(builder, context)
        }

        /**
         * Apply highlight spans to the text between the highlight markers
         */
        @JvmStatic
        fun applyHighlightSpans(builder: android.text.SpannableStringBuilder, activity: Context) {
                // Scans the text once, pairing each end marker with the latest start marker seen
                // before it. Spans include both markers: a region from 5 to 12 gets spans over [5,
                // 13). An end marker with no open start is ignored, and a start marker that is
                // never closed gets no span.
                val textLen = builder.length
                var startIndex = -1

                // Get the accent color for highlighting
                val accentColor = ContextCompat.getColor(activity, R.color.translation_installed_tint)

                // Load the font used for highlighted regions
                val ligatureTypeface = if (!activity.isRestricted) {
                        // The font is not loaded when the context is restricted. If it is not
                        // loaded or comes back null, marked regions still get the color and bold
                        // spans, just not the custom font.
                        fontresources.FontResources.loadFont(activity, R.font.ligature_font, android.util.TypedValue(), 0, null, false, false)
                } else null

                // Apply spans to marked regions
                for (i in 0 until textLen) {
                        // Indexing the builder reads its current characters. Spans added during
                        // the loop do not change the text or its length, so textLen stays valid.
                        val ch = builder[i]
                        // A second start marker before any end marker replaces the first. For
                        // nested or repeated openers, only the last one is paired.
                        if (ch == '\uFD3F') {
                                // Found start marker
                                startIndex = i
                        } else if (ch == '\uFD3E' && startIndex != -1) {
                                // Found end marker

                                // Apply accent color span
                                builder.setSpan(
                                        android.text.style.ForegroundColorSpan(accentColor),
                                        startIndex, i + 1,
                                        android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                )

                                // Apply bold style
                                builder.setSpan(
                                        android.text.style.StyleSpan(android.graphics.Typeface.BOLD),
                                        startIndex, i + 1,
                                        android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                )

                                // Apply the highlight font if it could be loaded
                                if (ligatureTypeface != null) {
                                        builder.setSpan(
                                                app.quran.ui.CustomTypefaceSpan(ligatureTypeface),
                                                startIndex, i + 1,
                                                android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                        )
                                }

                                // Resetting the index closes the region, so a later end marker
                                // without a new start marker is ignored.
                                startIndex = -1
                        }
                }
        }

        /**
         * An empty call returns Collections.emptyList, which cannot be modified. Otherwise the
         * result is a view over the vararg array, which this code does not copy, and toIntArray
         * recognizes it.
         */
        @JvmStatic
        fun asIntList(vararg values: Int): List<Int> {
                if (values.size == 0) {
                        return Collections.emptyList()
                }
                return IntArrayView(0, values.size, values)
        }

        /** Checks that both segment lists have the same commands with the same parameter counts. */
        @JvmStatic
        fun haveSameStructure(from: Array<PathSegment>?, to: Array<PathSegment>?): Boolean {
                // A null on either side counts as a mismatch, so two null lists are not considered
                // the same.
                if (from != null && to != null) {
                        if (from.size != to.size) {
                                return false
                        }
                        for (i in from.indices) {
                                val first = from[i]
                                val second = to[i]
                                // Only the command letters and the parameter counts are compared,
                                // never the parameter values. Lists such as "M0 0L1 1" and "M5 5L9
                                // 9" match.
                                if (first.type != second.type || first.params.size != second.params.size) {
                                        return false
                                }
                        }
                        return true
                }
                return false
        }

        /**
         * Truncates with toInt and requires the value to survive the round trip. 5000000000L
         * becomes 705032704, fails the check and is rejected with its value in the "Out of range"
         * message, while in-range values pass unchanged.
         */
        @JvmStatic
        fun checkedCast(value: Long): Int {
                val result = value.toInt()
                Throwables.checkArgument(result.toLong() == value, "Out of range: %s", value)
                return result
        }

        @JvmStatic
        fun copyOf(original: FloatArray, newLength: Int): FloatArray {
                // Behaves like Arrays.copyOf: the copy is cut short when newLength is smaller, and
                // padded with 0f when it is larger. A negative length is rejected before any
                // allocation.
                if (newLength < 0) {
                        throw IllegalArgumentException()
                }
                val length = original.size
                if (length < 0) {
                        throw ArrayIndexOutOfBoundsException()
                }
                // Only the overlap is copied. Copying [1, 2, 3] to length 5 gives [1, 2, 3, 0, 0],
                // and copying it to length 2 gives [1, 2].
                val copyLength = Math.min(newLength, length)
                val result = FloatArray(newLength)
                System.arraycopy(original, 0, result, 0, copyLength)
                return result
        }

        /** Splits SVG path data into command segments with their numeric parameters. */
        @JvmStatic
        fun parsePathSegments(pathData: String): Array<PathSegment> {
                // Each segment runs from one command letter up to the next. The letter at start is
                // skipped by beginning the search at start + 1, so the search only finds the
                // following command.
                val list = ArrayList<PathSegment>()
                var end = 1
                var start = 0
                // Each pass cuts one segment, and then start moves to the letter found. The last
                // segment, which ends at the end of the string, is cut when end reaches the
                // length.
                while (end < pathData.length) {
                        // Advance to the next command letter; 'e'/'E' belong to exponents
                        while (end < pathData.length) {
                                val c = pathData[end]
                                // (c - 'Z') * (c - 'A') <= 0 holds exactly when c lies between 'A'
                                // and 'Z', inclusive, and the same test is done for lower case.
                                // 'e' and 'E' are excluded because they appear in exponents such
                                // as 1e-3.
                                if (((c - 'Z') * (c - 'A') <= 0 || (c - 'z') * (c - 'a') <= 0) && c != 'e' && c != 'E') {
                                        break
                                }
                                end++
                        }
                        // Trimming removes spaces and control characters at the ends. A chunk that
                        // is only whitespace, such as leading blanks before the first command,
                        // becomes empty and is dropped.
                        val segment = pathData.substring(start, end).trim { it <= ' ' }
                        if (segment.isNotEmpty()) {
                                val params: FloatArray
                                // 'z' and 'Z' take no numbers, so any text after them is not
                                // parsed and they get an empty parameter array.
                                if (segment[0] != 'z' && segment[0] != 'Z') {
                                        params = try {
                                                // A segment can never hold more numbers than it has
                                                // characters, so its length is an upper bound.
                                                // copyOf cuts the array to the real count at the
                                                // end.
                                                val results = FloatArray(segment.length)
                                                val length = segment.length
                                                var startPosition = 1
                                                var count = 0
                                                while (startPosition < length) {
                                                        var currentIndex = startPosition
                                                        var prevIsExponent = false
                                                        var seenDot = false
                                                        var endOfNumber = false
                                                        var nextStartsHere = false
                                                        while (currentIndex < segment.length) {
                                                                val c = segment[currentIndex]
                                                                if (c != ' ') {
                                                                        if (c != 'E' && c != 'e') {
                                                                                when (c) {
                                                                                        ',' -> {
                                                                                                prevIsExponent = false
                                                                                                endOfNumber = true
                                                                                        }
                                                                                        '-' -> {
                                                                                                // A minus not following an exponent starts a new number
                                                                                                if (currentIndex != startPosition && !prevIsExponent) {
                                                                                                        prevIsExponent = false
                                                                                                        endOfNumber = true
                                                                                                        nextStartsHere = true
                                                                                                } else {
                                                                                                        prevIsExponent = false
                                                                                                }
                                                                                        }
                                                                                        '.' -> {
                                                                                                // A second dot starts a new number
                                                                                                if (!seenDot) {
                                                                                                        prevIsExponent = false
                                                                                                        seenDot = true
                                                                                                } else {
                                                                                                        prevIsExponent = false
                                                                                                        endOfNumber = true
                                                                                                        nextStartsHere = true
                                                                                                }
                                                                                        }
                                                                                        else -> prevIsExponent = false
                                                                                }
                                                                        } else {
                                                                                // An 'e' or 'E' marks the next character as part of
                                                                                // an exponent, so a following '-' stays inside the
                                                                                // number, as in 1e-5.
                                                                                prevIsExponent = true
                                                                        }
                                                                } else {
                                                                        prevIsExponent = false
                                                                        // A space ends the current number just as a comma
                                                                        // does. The separator itself is skipped, because the
                                                                        // next number starts at currentIndex + 1.
                                                                        endOfNumber = true
                                                                }
                                                                if (endOfNumber) {
                                                                        break
                                                                }
                                                                currentIndex++
                                                        }
                                                        // An empty span between two separators, such as ", "
                                                        // or a double space, adds nothing, so runs of
                                                        // separators are allowed.
                                                        if (startPosition < currentIndex) {
                                                                results[count] = segment.substring(startPosition, currentIndex).toFloat()
                                                                count++
                                                        }
                                                        // A '-' or a second '.' both ends this number and
                                                        // starts the next one, so the next number must begin
                                                        // at that character. For example, "M10-5.5.5" gives
                                                        // 10, -5.5 and .5.
                                                        if (nextStartsHere) {
                                                                startPosition = currentIndex
                                                        } else {
                                                                startPosition = currentIndex + 1
                                                        }
                                                }
                                                copyOf(results, count)
                                        } catch (e: NumberFormatException) {
                                                // Wraps a malformed number, such as "1.2e", with the
                                                // text of the whole segment, so the failing command
                                                // can be found in the error.
                                                throw RuntimeException("error in parsing \"" + segment + "\"", e)
                                        }
                                } else {
                                        params = FloatArray(0)
                                }
                                list.add(PathSegment(segment[0], params))
                        }
                        // Moves on to the command letter just found. Incrementing end makes the
                        // next search start after that letter.
                        start = end
                        end++
                }
                // Catches a final command that is a single letter, as in "M1 1z". The loop stops
                // once end reaches the length, so the trailing 'z' never gets a pass of its own
                // and is added here with no parameters. A path that ends in a number fails the
                // start < length test instead.
                if (end - start == 1 && start < pathData.length) {
                        list.add(PathSegment(pathData[start], FloatArray(0)))
                }
                return list.toTypedArray()
        }

        @JvmStatic
        fun createPath(pathData: String): Path {
                // Parsing happens outside the try, so malformed numbers surface with the segment's
                // own message. Only failures while applying the segments to the Path are wrapped
                // with the full path data.
                val path = Path()
                val segments = parsePathSegments(pathData)
                try {
                        PathSegment.applyTo(segments, path)
                        return path
                } catch (e: RuntimeException) {
                        // The original exception becomes the cause, and the message carries the
                        // whole path string.
                        throw RuntimeException("Error in parsing " + pathData, e)
                }
        }

        /**
         * Decodes a bitmap, downsampling it to at most [maxSize] pixels per side (unless -1)
         * and rotating it according to its EXIF orientation.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun decodeBitmap(data: ByteArray, length: Int, maxSize: Int): Bitmap {
                // Orientation 1 is the EXIF value for "no rotation". It stays in place when the
                // image has no orientation tag or the tag cannot be read as a number.
                var rotation = 0
                var orientation = 1
                val options: BitmapFactory.Options?
                if (maxSize != -1) {
                        // With a size limit, the image is decoded twice: first for its bounds
                        // only, then for real with the chosen sample size.
                        options = BitmapFactory.Options()
                        options.inJustDecodeBounds = true
                        BitmapFactory.decodeByteArray(data, 0, length, options)
                        var max = Math.max(options.outWidth, options.outHeight)
                        options.inJustDecodeBounds = false
                        options.inSampleSize = 1
                        // The sample size doubles until the halved long side fits. For a
                        // 4000-pixel image and a limit of 1000, the size goes 4000 to 2000 to 1000
                        // and inSampleSize ends at 4. BitmapFactory treats inSampleSize as a power
                        // of two, which doubling keeps.
                        while (max > maxSize) {
                                options.inSampleSize *= 2
                                max /= 2
                        }
                } else {
                        options = null
                }
                // Without a limit, options stays null and the image is decoded at full size.
                var bitmap: Bitmap? = BitmapFactory.decodeByteArray(data, 0, length, options)
                if (options != null) {
                        options.inSampleSize = 1
                }
                if (bitmap == null) {
                        // A null from BitmapFactory means the bytes could not be decoded. It is
                        // turned into a malformed-container ParserException instead of being
                        // returned as null.
                        throw ParserException.createForMalformedContainer("Could not decode image data", IllegalStateException())
                }
                // The EXIF data is read from the same bytes through a separate stream, which is
                // closed once the reader is built. The attributes are then read from the reader.
                val exif = ByteArrayInputStream(data).use { stream -> ExifReader(stream) }
                val attribute = exif.getAttribute("Orientation")
                if (attribute != null) {
                        try {
                                // The value is read using the byte order found in the EXIF data. A
                                // value that is not a number is ignored, which leaves the
                                // orientation at 1.
                                orientation = attribute.getIntValue(exif.byteOrder)
                        } catch (e: NumberFormatException) {
                        }
                }
                // Only rotation is applied, following the EXIF orientation codes. Values 2, 4, 5
                // and 7 also describe mirroring, and no mirroring is done for any value. Codes
                // outside 3 to 8 mean no rotation.
                when (orientation) {
                        3, 4 -> rotation = 180
                        5, 8 -> rotation = 270
                        6, 7 -> rotation = 90
                }
                if (rotation != 0) {
                        val matrix = Matrix()
                        matrix.postRotate(rotation.toFloat())
                        // createBitmap with a rotation matrix returns a new bitmap. For 90 and 270
                        // degrees, its width and height are swapped relative to the decoded image.
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, false)
                }
                return bitmap!!
        }

        @JvmStatic
        fun deepCopy(segments: Array<PathSegment>): Array<PathSegment> {
                // Each element is rebuilt with PathSegment's copy constructor, so the result is a
                // new array of new segment objects.
                return Array(segments.size) { i -> PathSegment(segments[i]) }
        }

        @JvmStatic
        fun equalsIgnoreAsciiCase(first: String, second: String): Boolean {
                // Case-insensitive only for ASCII letters. Any other pair of different characters,
                // including accented letters in different cases, makes the strings unequal.
                val length = first.length
                // Identical references, including the same interned literal, are equal without
                // comparing any characters.
                if (first === second) {
                        return true
                }
                if (length != second.length) {
                        return false
                }
                for (i in 0 until length) {
                        val c1 = first[i]
                        val c2 = second[i]
                        if (c1 != c2) {
                                // Index of the letter in the alphabet, or a large value for non-letters
                                val alphaIndex = ((c1.code or 0x20) - 97).toChar()
                                // Setting bit 0x20 maps both cases to lower case, and subtracting
                                // 97 gives 0 to 25 for letters. A non-letter lands at 26 or above,
                                // or wraps to a large unsigned char; for example, '@' gives -1,
                                // which becomes U+FFFF. Different characters are equal only if
                                // both map to the same index below 26.
                                if (alphaIndex >= '\u001a' || alphaIndex != ((c2.code or 0x20) - 97).toChar()) {
                                        return false
                                }
                        }
                }
                return true
        }

        /**
         * Upsert a translation record
         */
        @JvmStatic
        fun upsertTranslation(
                databaseHelper: app.quran.ui.DatabaseHelper?,
                map: HashMap<String, String>,
                isVersionIncluded: Boolean
        ) {
                // A missing helper is reported and nothing is written. No exception reaches the
                // caller.
                if (databaseHelper == null) {
                        reportError(Exception("DatabaseHelper is null"), false)
                        return
                }

                // The open is outside the try, so an exception from openDatabase propagates,
                // unlike the query errors below.
                databaseHelper.openDatabase()

                // Missing keys give null, and nulls are bound as SQL NULL in the statements below.
                // A null filename makes the lookup match nothing, so a new row is always inserted.
                val name = map["name"]
                val nameForeign = map["name_foreign"]
                val translator = map["translator"]
                val translatorForeign = map["translator_foreign"]
                val filename = map["filename"]
                val url = map["url"]
                val languageCode = map["language_code"]
                val order = map["order"]
                val version = map["version"]

                try {
                        // Check if record exists by filename
                        val cursor = databaseHelper.db.rawQuery(
                                "SELECT `filename` FROM `translations` WHERE `filename` = ? LIMIT 1",
                                arrayOf(filename)
                        )

                        // The filename acts as the record key: an existing row with the same
                        // filename is updated, otherwise a new row is inserted.
                        if (cursor != null) {
                                if (cursor.count > 0) {
                                        // Record exists, perform UPDATE
                                        cursor.moveToFirst()
                                        // When the version is excluded, the stored version is kept
                                        // and every other column is overwritten, including with
                                        // NULL for keys missing from the map.
                                        val updateQuery = if (isVersionIncluded) {
                                                "UPDATE `translations` SET `name` = ?, `name_foreign` = ?, `translator` = ?, `translator_foreign` = ?, `url` = ?, `language_code` = ?, `order` = ?, `version` = ? WHERE `filename` = ?"
                                        } else {
                                                "UPDATE `translations` SET `name` = ?, `name_foreign` = ?, `translator` = ?, `translator_foreign` = ?, `url` = ?, `language_code` = ?, `order` = ? WHERE `filename` = ?"
                                        }
                                        val updateArgs = if (isVersionIncluded) {
                                                arrayOf(name, nameForeign, translator, translatorForeign, url, languageCode, order, version, filename)
                                        } else {
                                                arrayOf(name, nameForeign, translator, translatorForeign, url, languageCode, order, filename)
                                        }
                                        // The cursor is closed before the write, so the read does
                                        // not stay open while execSql runs.
                                        cursor.close()
                                        databaseHelper.execSql(updateQuery, updateArgs)
                                } else {
                                        // Record doesn't exist, perform INSERT
                                        val insertQuery = "INSERT INTO `translations` (`name`, `name_foreign`, `translator`, `translator_foreign`, `filename`, `url`, `language_code`, `order`, `version`) VALUES (?,?,?,?,?,?,?,?,?)"
                                        // An insert always includes the version column, whatever
                                        // isVersionIncluded says. The flag only affects updates.
                                        val insertArgs = arrayOf(name, nameForeign, translator, translatorForeign, filename, url, languageCode, order, version)
                                        cursor.close()
                                        databaseHelper.execSql(insertQuery, insertArgs)
                                }
                        } else {
                                // A null cursor is logged, and neither an insert nor an update is
                                // done.
                                reportError(Exception("Cursor is null"), false)
                        }
                } catch (e: Exception) {
                        // Query or write failures are logged and swallowed, so the caller cannot
                        // tell whether the upsert took effect.
                        reportError(e, false)
                }
        }

        /**
         * Unescapes newlines and quotes from translation text
        */
        @JvmStatic
        fun unescapeNewlines(str: String): String {
                // Replace literal \n with two newlines
                // Replace literal \r with two carriage returns
                // Replace literal \" with quotes
                // Replace a backslash followed by one or more 's' with a space
                return str.replace("\\\\n".toRegex(), "\n\n")
                        .replace("\\\\r".toRegex(), "\r\r")
                        .replace("\\\\\"".toRegex(), "\"")
                        .replace("\\\\s+".toRegex(), " ")
        }

        /**
         * Unescapes quotes from translation text
        */
        @JvmStatic
        fun unescapeQuotes(str: String): String {
                // Trims, turns backslash-quote and backslash-apostrophe into plain quote and
                // apostrophe, then trims again. For example, a stored  \"text\"  becomes "text"
                // with the outer spaces removed.
                return str.trim { it <= ' ' }.replace("\\\\\"".toRegex(), "\"")
                        .replace("\\\\'".toRegex(), "'").trim { it <= ' ' }
        }

        /**
         * Reads the first four bytes as a big-endian Int, ignoring any further bytes. [0x01, 0x02,
         * 0x03, 0x04] gives 0x01020304.
         */
        @JvmStatic
        fun fromByteArray(bytes: ByteArray): Int {
                // Arrays shorter than four bytes are rejected with their length in the message,
                // which Guava's lenientFormat fills in.
                val valid = bytes.size >= 4
                val length = bytes.size
                if (!valid) {
                        val message = Strings.lenientFormat("array too small: %s < %s", length, 4)
                        throw IllegalArgumentException(message)
                }
                val b0 = bytes[0].toInt()
                val b1 = bytes[1].toInt()
                val b2 = bytes[2].toInt()
                // The low three bytes are masked with 0xff to drop the sign extension from
                // Byte.toInt. b0 needs no mask, because shifting it left by 24 pushes the extended
                // bits out of the Int, so byte 0x80 still gives 0x80000000.
                return (bytes[3].toInt() and 0xff) or ((b2 and 0xff) shl 8) or (b0 shl 24) or ((b1 and 0xff) shl 16)
        }

        /**
         * Truncates translation text to its first 4 words for tooltip display,
         * keeping the line breaks between them
        */
        @JvmStatic
        fun truncateToWords(text: String): String {
                // Counts whitespace-separated tokens across lines, stopping at four. Each line
                // that is fully used adds a line break.
                val result = StringBuilder()
                
                // Split by lines first
                val lines = Pattern.compile("\n").split(text)
                var wordCount = 0
                
                // For example, "a b\nc d e" gives "a ", "b ", then a newline, then "c ", "d ", and
                // stops. After the trim the result is "a b \nc d", with the space before the line
                // break kept.
                for (line in lines) {
                        // Split each line by one or more whitespace characters
                        val words = Pattern.compile("\\s+").split(line)
                        for (word in words) {
                                // A line that starts with whitespace splits into an empty first
                                // token. That token still counts toward the four words while
                                // adding only a space.
                                if (wordCount >= 4) break
                                result.append(word).append(" ")
                                wordCount++
                        }
                        if (wordCount >= 4) break
                        // The line break is added only when the whole line fit within the limit. A
                        // line cut short ends the result without one.
                        result.append("\n")
                }
                // The final trim drops the trailing space and line break, and any leading blank
                // lines.
                return result.toString().trim { it <= ' ' }
        }

        /**
         * Loads the info of a translation by its file name; returns an empty info unless
         * the translation's database file is readable
         */
        @JvmStatic
        fun loadTranslationInfo(
                contextWrapper: android.content.ContextWrapper,
                databaseHelper: app.quran.ui.DatabaseHelper?,
                fileName: String
        ): app.quran.ui.TranslationInfo {
                // The empty info is the result in every failure case: a blank file name, a null
                // helper, no matching row, a blank stored filename, an unusable database file, or
                // a query error.
                var info = app.quran.ui.TranslationInfo("", "", "", "", "", "")
                // A blank name is rejected before the database is opened.
                if (fileName.trim { it <= ' ' }.isEmpty()) return info

                // Nothing can be looked up without a helper, so the empty info is returned.
                if (databaseHelper == null) return info

                // Opened outside the try, so an exception from openDatabase reaches the caller
                // instead of being reported here.
                databaseHelper.openDatabase()
                
                try {
                        val cursor = databaseHelper.db.rawQuery(
                                "SELECT `name`, `name_foreign`, `translator`, `translator_foreign`, `filename`, `url`, `language_code`, `order`, `version` FROM `translations` WHERE `filename` = ? LIMIT 1",
                                arrayOf(fileName)
                        )
                        
                        // A null cursor and an empty result both leave the empty info. The cursor
                        // is closed on both branches.
                        if (cursor != null && cursor.count > 0) {
                                if (cursor.moveToFirst()) {
                                        // Each column is read only if the cursor has that many
                                        // columns, and otherwise defaults to "". getString can
                                        // still return null for a NULL value in the table.
                                        val mName = if (cursor.columnCount > 0) cursor.getString(0) else ""
                                        val mEnglishName = if (cursor.columnCount > 1) cursor.getString(1) else ""
                                        val mTranslatorName = if (cursor.columnCount > 2) cursor.getString(2) else ""
                                        val mEnglishTranslatorName = if (cursor.columnCount > 3) cursor.getString(3) else ""
                                        val mFileName = if (cursor.columnCount > 4) cursor.getString(4) else ""
                                        val mUrl = if (cursor.columnCount > 5) cursor.getString(5) else ""
                                        val mLanguageCode = if (cursor.columnCount > 6) cursor.getString(6) else ""
                                        val mOrder = if (cursor.columnCount > 7) cursor.getString(7) else ""
                                        val mVersion = if (cursor.columnCount > 8) cursor.getString(8) else ""
                                        
                                        // Only accept translations whose database file is readable
                                        if (mFileName != null && !mFileName.trim { it <= ' ' }.isEmpty()) {
                                                // The stored filename, trimmed, is resolved to a
                                                // path in the app's databases directory, not taken
                                                // as given.
                                                val tFile = contextWrapper.getDatabasePath(mFileName.trim { it <= ' ' })
                                                // Only a database file that exists and opens
                                                // read-only produces a filled info. A translation
                                                // whose file is missing or broken gives the empty
                                                // info.
                                                if (isValidDatabase(tFile.absolutePath)) {
                                                        info = app.quran.ui.TranslationInfo(
                                                                mName, mEnglishName, mEnglishTranslatorName,
                                                                mFileName, mLanguageCode, mVersion
                                                        )
                                                        // The order is copied only when it is non-blank.
                                                        // Otherwise the info keeps whatever order its
                                                        // constructor sets.
                                                        if (mOrder != null && mOrder.isNotBlank()) info.order = mOrder
                                                }
                                        }
                                }
                                // The cursor is closed after the row is read, whether or not the
                                // info was filled.
                                cursor.close()
                        } else cursor?.close()
                } catch (se: Exception) {
                        // Any exception, including ones raised by isValidDatabase, is logged and
                        // the info built so far is returned.
                        reportError(se, false)
                }
                return info
        }

        /**
         * Check if the app is in night mode
        * */
        @JvmStatic
        fun isNightMode(context: android.content.Context): Boolean {
                // Compares only the night bits of uiMode, so other mode flags do not affect the
                // result. A configuration with night mode undefined or off gives false.
                return (context.resources.configuration.uiMode and 
                        android.content.res.Configuration.UI_MODE_NIGHT_MASK) == 
                        android.content.res.Configuration.UI_MODE_NIGHT_YES
        }

        /**
         * Parse verse reference from translation text
         * Looks for the whole text being the reference phrase followed by a space and a number
        */
        @JvmStatic
        fun parseVerseReference(text: String): String? {
                // Convert Arabic-Indic digits to English digits
                val normalizedText = toEnglishDigits(text)
                
                // The match must cover the whole text, because of the ^ and $ anchors, with
                // exactly one space before the number. Any other text around the reference, such
                // as a trailing space, gives null.
                val pattern = Pattern.compile("^\u0627\u0646\u0638\u0631 \u0627\u0644\u0622\u064a\u0629 (\\d+)$")
                val matcher: Matcher = pattern.matcher(normalizedText)
                
                // Group 1 holds the ASCII digits, since the text was already normalized. For
                // example, the phrase followed by "١٢" yields "12".
                return if (matcher.matches()) {
                        matcher.group(1)
                } else {
                        null
                }
        }

        /**
         * Sets a tooltip for a view using platform-compatible implementation
        */
        @JvmStatic
        fun setTooltipText(view: android.view.View, tooltipText: CharSequence?) {
                // On API 26 and up, the tooltip is set through TooltipCompatO. Older versions
                // manage the compat helpers by hand.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                        appcompatwidget.TooltipCompatO.setTooltipText(view, tooltipText)
                } else {
                        // A helper still waiting to show for this same view is cleared first, so a
                        // stale tooltip cannot appear after the text changes.
                        val pending = appcompatwidget.TooltipCompatHelper.pendingHandler
                        if (pending != null && pending.anchor === view) {
                                appcompatwidget.TooltipCompatHelper.setPendingHandler(null)
                        }
                        // Empty or null text removes the tooltip: a tooltip showing for this view
                        // is hidden, and the long-click and hover listeners are cleared.
                        if (TextUtils.isEmpty(tooltipText)) {
                                val active = appcompatwidget.TooltipCompatHelper.activeHandler
                                if (active != null && active.anchor === view) {
                                        active.hide()
                                }
                                // Clearing the listeners also makes the view no longer
                                // long-clickable, so an unchanged view does not keep responding to
                                // long presses.
                                view.setOnLongClickListener(null)
                                view.isLongClickable = false
                                view.setOnHoverListener(null)
                        } else {
                                // For non-empty text, the only step is constructing a helper with
                                // the view and the text. No reference to it is kept here.
                                appcompatwidget.TooltipCompatHelper(view, tooltipText)
                        }
                }
        }

        /**
         * Wraps text in an HTML font tag with the given color
        */
        @JvmStatic
        fun wrapWithColor(text: String, color: String): String {
                // The color is upper-cased with the default locale and placed inside the attribute
                // quotes. The text is inserted as given, so any markup in it stays markup.
                return "<font color=\"" + color.uppercase(Locale.getDefault()) + "\">" + text + "</font>"
        }

        /**
         * Maps both Arabic-Indic digits (U+0660 to U+0669) and extended Arabic-Indic digits
         * (U+06F0 to U+06F9) to ASCII 0 to 9. parseVerseReference uses this so that its \d+
         * pattern sees plain digits.
         */
        @JvmStatic
        fun toEnglishDigits(input: String): String {
                val sb = StringBuilder()
                for (c in input) {
                        when (c) {
                                // Arabic-Indic digits (U+0660 to U+0669)
                                // Extended Arabic-Indic digits (U+06F0 to U+06F9)
                                // All other characters are kept
                                '\u0660', '\u06F0' -> sb.append('0')
                                '\u0661', '\u06F1' -> sb.append('1')
                                '\u0662', '\u06F2' -> sb.append('2')
                                '\u0663', '\u06F3' -> sb.append('3')
                                '\u0664', '\u06F4' -> sb.append('4')
                                '\u0665', '\u06F5' -> sb.append('5')
                                '\u0666', '\u06F6' -> sb.append('6')
                                '\u0667', '\u06F7' -> sb.append('7')
                                '\u0668', '\u06F8' -> sb.append('8')
                                '\u0669', '\u06F9' -> sb.append('9')
                                else -> sb.append(c)
                        }
                }
                return sb.toString()
        }
    }

    /**
     * Empty hook. A subclass that needs to react when it is enabled or disabled overrides it.
     */
    open fun onEnabledChanged(enabled: Boolean) {}

    /**
     * Empty hook for changes of the active state, in the same way as onEnabledChanged.
     */
    open fun onActiveChanged(active: Boolean) {}

    open fun decode(source: MetadataInputBuffer): Metadata {
        val buffer = source.data!!
        // The buffer must start at position 0, have a backing array and have array offset 0. With
        // these, decodeBuffer can treat buffer.array() index 0 as the start of the data. A
        // violation is rejected with an IllegalArgumentException from Media3's Assertions.
        Assertions.checkArgument(buffer.position() == 0 && buffer.hasArray() && buffer.arrayOffset() == 0)
        return decodeBuffer(source, buffer)
    }

    /**
     * Defaults to false, so a subclass reports itself as enabled only by overriding this.
     */
    open fun isEnabled(): Boolean {
        return false
    }

    /**
     * Called only through decode, after the buffer checks, with the same source and its data
     * buffer. It must return the decoded Metadata.
     */
    abstract fun decodeBuffer(source: MetadataInputBuffer, buffer: ByteBuffer): Metadata
}
