/*
 * Reads two binary formats through one reusable byte buffer. peekId3Data scans tag headers at the
 * start of an extractor input, decodes only the first tag into Metadata, and leaves the peek
 * position just past all the tags. parse walks the top-level boxes of a sample and builds one Cue
 * per cue box from its settings and text children. It hands all the cues to the consumer in a
 * single CuesWithTiming. Both methods reposition the shared buffer before reading from it.
 */
package L0;

import androidx.media3.common.Metadata;
import androidx.media3.common.text.Cue;
import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.metadata.id3.Id3Decoder;
import androidx.media3.extractor.text.CuesWithTiming;
import androidx.media3.extractor.text.Subtitle;
import androidx.media3.extractor.text.SubtitleParser;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;

public final class Mp4WebvttParser implements SubtitleParser {
    /**
     * Shared by peekId3Data and parse. parse points it at the caller's array with reset, and both
     * methods set its position before each read.
     */
    public final ParsableByteArray scratch;

    /**
     * Mode 1 builds the buffer with the no-argument constructor; every other mode sizes it with
     * 10, matching the 10-byte header read in peekId3Data().
     */
    public Mp4WebvttParser(int i) {
        switch (i) {
            case 1:
                this.scratch = new ParsableByteArray();
                return;
            default:
                this.scratch = new ParsableByteArray(10);
                return;
        }
    }

    /**
     * Reads consecutive tags from the start of input and parses only the first one. Returns null
     * when the input does not start with the marker or ends before 10 header bytes.
     */
    public Metadata peekId3Data(ExtractorInput input, Id3Decoder.FramePredicate predicate) throws IOException {
        ParsableByteArray buffer = this.scratch;
        Metadata metadata = null;
        // Running total of header-plus-body bytes for every tag passed, so the final peek position
        // lands after the last tag.
        int peekedBytes = 0;
        while (true) {
            try {
                // Peeks rather than reads, so only the input's peek position moves and its read
                // position stays where it was.
                input.peekFully(buffer.getData(), 0, 10, false);
            } catch (EOFException e) {
                // Fewer than 10 bytes left also ends the scan, the same as reaching non-tag data.
                break;
            }
            // Rewinds to the first header byte on every pass, because the same buffer holds each
            // tag's header in turn.
            buffer.setPosition(0);
            // "ID3" tag marker
            if (buffer.readUnsignedInt24() != 4801587) {
                break;
            }
            // Skips the three bytes after the marker, so the size is read from header bytes 6 to
            // 9.
            buffer.skipBytes(3);
            // Synchsafe: each of the four bytes contributes 7 bits, so the bytes 00 00 02 01 give
            // 2 * 128 + 1 = 257.
            int tagSize = buffer.readSynchSafeInt();
            // The size field does not count the 10-byte header, so a size of 1000 makes a
            // 1010-byte tag.
            int totalSize = tagSize + 10;
            if (metadata == null) {
                // The header bytes are copied in front of the body so the parser gets the whole
                // tag.
                byte[] tag = new byte[totalSize];
                System.arraycopy(buffer.getData(), 0, tag, 0, 10);
                // This peek continues where the 10-byte header peek ended, so only the body bytes
                // land in tag, starting at offset 10.
                input.peekFully(tag, 10, tagSize, false);
                metadata = new Id3Decoder(predicate).decode(tag, totalSize);
            } else {
                // Later tags are stepped over unread, so the first tag's metadata is the one kept.
                input.advancePeekPosition(tagSize, false);
            }
            peekedBytes += totalSize;
        }
        // Runs once after the loop with the summed size of every tag seen. That sum is 0 when the
        // input has no tag.
        input.resetPeekPosition();
        input.advancePeekPosition(peekedBytes, false);
        return metadata;
    }

    /**
     * Nothing carries over between parse calls, since parse resets the buffer to the new data each
     * time.
     */
    @Override
    public void reset() {
    }

    @Override
    public int getCueReplacementBehavior() {
        return 2;
    }

    @Override
    public void parse(byte[] data, int offset, int length, OutputOptions options, Consumer<CuesWithTiming> output) {
        // Walks top-level boxes with an 8-byte size-and-type header. Only cue boxes produce
        // output, and each one adds exactly one cue.
        ParsableByteArray buffer = this.scratch;
        // The limit becomes offset + length and the position becomes offset, so bytesLeft counts
        // only this sample's bytes.
        buffer.reset(data, offset + length);
        buffer.setPosition(offset);
        ArrayList cues = new ArrayList<>();
        while (buffer.bytesLeft() > 0) {
            // Fails once fewer than 8 bytes remain, so a truncated trailing box is rejected, not
            // skipped.
            Assertions.checkState(buffer.bytesLeft() >= 8, "Incomplete Mp4Webvtt Top Level box header found.");
            // boxSize counts its own 8-byte header, which is why both branches below subtract 8.
            int boxSize = buffer.readInt();
            // 'vttc' cue box
            if (buffer.readInt() == 1987343459) {
                // Example: a 40-byte cue box leaves 32 bytes for children, such as a 20-byte text
                // child and a 12-byte settings child.
                int remaining = boxSize - 8;
                CharSequence text = null;
                Cue.Builder cueBuilder = null;
                while (remaining > 0) {
                    Assertions.checkState(remaining >= 8, "Incomplete vtt cue box header found.");
                    int childSize = buffer.readInt();
                    int childType = buffer.readInt();
                    remaining -= 8;
                    int payloadLength = childSize - 8;
                    // Decoded as UTF-8 before the skip. remaining then drops by header plus
                    // payload for each child.
                    String payload = new String(buffer.getData(), buffer.getPosition(), payloadLength, StandardCharsets.UTF_8);
                    buffer.skipBytes(payloadLength);
                    remaining -= payloadLength;
                    // 'sttg' settings box
                    if (childType == 1937011815) {
                        // A later settings child replaces the builder from an earlier one, and a
                        // later text child replaces the earlier text, so the last child of each
                        // kind wins.
                        mediatext.WebvttCueInfoBuilder settings = new mediatext.WebvttCueInfoBuilder();
                        mediatext.WebvttCueParser.parseCueSettingsList(payload, settings);
                        cueBuilder = settings.toCueBuilder();
                    } else if (childType == 1885436268) {
                        // 'payl' text box
                        text = mediatext.WebvttCueParser.parseCueText(null, payload.trim(), Collections.emptyList());
                    }
                }
                // A cue box with no text child still yields a cue, with empty text.
                if (text == null) {
                    text = "";
                }
                Cue cue;
                if (cueBuilder != null) {
                    // The text is added to the builder only after all children are read, so the
                    // cue always carries both the settings and the text.
                    cueBuilder.setText(text);
                    cue = cueBuilder.build();
                } else {
                    // With no settings child, the cue is built from default settings carrying only
                    // the text.
                    mediatext.WebvttCueInfoBuilder settings = new mediatext.WebvttCueInfoBuilder();
                    settings.text = text;
                    cue = settings.toCueBuilder().build();
                }
                cues.add(cue);
            } else {
                // Any other box type is skipped whole. The 8 header bytes were already read.
                buffer.skipBytes(boxSize - 8);
            }
        }
        // output is called once per parse, with all the cues of the sample, or with an empty list
        // when the sample has no cue box.
        output.accept(new CuesWithTiming(cues, -9223372036854775807L, -9223372036854775807L));
    }

    @Override
    public Subtitle parseToLegacySubtitle(byte[] data, int offset, int length) {
        return SubtitleParser.super.parseToLegacySubtitle(data, offset, length);
    }
}
