package L0;

import java.io.EOFException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;

public final class x_2 implements i1.l_2 {
    public final o0.q_2 m;

    /**
     * Mode 1 builds the buffer with the no-argument constructor; every other mode sizes it with
     * 10, matching the 10-byte header read in a().
     */
    public x_2(int i) {
        switch (i) {
            case 1:
                this.m = new o0.q_2();
                return;
            default:
                this.m = new o0.q_2(10);
                return;
        }
    }

    /**
     * Reads consecutive tags from the start of input and parses only the first one. Returns null
     * when the input does not start with the marker or ends before 10 header bytes.
     */
    public l0.K_2 a(k_2 input, V3.i predicate) {
        o0.q_2 buffer = this.m;
        l0.K_2 metadata = null;
        int peekedBytes = 0;
        while (true) {
            try {
                if (false) {
                    throw new EOFException();
                }
                input.h(buffer.a, 0, 10, false);
            } catch (EOFException e) {
                // Fewer than 10 bytes left also ends the scan, the same as reaching non-tag data.
                break;
            }
            buffer.H(0);
            // "ID3" tag marker
            if (buffer.y() != 4801587) {
                break;
            }
            // Skips the three bytes after the marker, so the size is read from header bytes 6 to
            // 9.
            buffer.I(3);
            int tagSize = buffer.u();
            // The size field does not count the 10-byte header, so a size of 1000 makes a
            // 1010-byte tag.
            int totalSize = tagSize + 10;
            if (metadata == null) {
                // The header bytes are copied in front of the body so the parser gets the whole
                // tag.
                byte[] tag = new byte[totalSize];
                System.arraycopy(buffer.a, 0, tag, 0, 10);
                input.h(tag, 10, tagSize, false);
                metadata = new Z0.h_2(predicate).V(totalSize, tag);
            } else {
                // Later tags are stepped over unread, so the first tag's metadata is the one kept.
                input.f(tagSize, false);
            }
            peekedBytes += totalSize;
        }
        // Runs once after the loop with the summed size of every tag seen. That sum is 0 when the
        // input has no tag.
        input.r = 0;
        input.f(peekedBytes, false);
        return metadata;
    }

    @Override
    public void b() {
    }

    @Override
    public int h() {
        return 2;
    }

    @Override
    public void i(byte[] data, int offset, int length, i1.k_2 options, o0.f output) {
        // Walks top-level boxes with an 8-byte size-and-type header. Only cue boxes produce
        // output, and each one adds exactly one cue.
        o0.q_2 buffer = this.m;
        buffer.F(offset + length, data);
        buffer.H(offset);
        ArrayList cues = new ArrayList<>();
        while (buffer.a() > 0) {
            // Fails once fewer than 8 bytes remain, so a truncated trailing box is rejected, not
            // skipped.
            o0.c_2.b("Incomplete Mp4Webvtt Top Level box header found.", buffer.a() >= 8);
            int boxSize = buffer.h();
            // 'vttc' cue box
            if (buffer.h() == 1987343459) {
                int remaining = boxSize - 8;
                CharSequence text = null;
                n0.a_2 cueBuilder = null;
                while (remaining > 0) {
                    o0.c_2.b("Incomplete vtt cue box header found.", remaining >= 8);
                    int childSize = buffer.h();
                    int childType = buffer.h();
                    remaining -= 8;
                    int payloadLength = childSize - 8;
                    // Decoded as UTF-8 before the skip. remaining then drops by header plus
                    // payload for each child.
                    String payload = new String(buffer.a, buffer.b, payloadLength, StandardCharsets.UTF_8);
                    buffer.I(payloadLength);
                    remaining -= payloadLength;
                    // 'sttg' settings box
                    if (childType == 1937011815) {
                        q1.g_2 settings = new q1.g_2();
                        q1.h_2.e(payload, settings);
                        cueBuilder = settings.a();
                    } else if (childType == 1885436268) {
                        // 'payl' text box
                        text = q1.h_2.f(null, payload.trim(), Collections.emptyList());
                    }
                }
                // A cue box with no text child still yields a cue, with empty text.
                if (text == null) {
                    text = "";
                }
                n0.b_2 cue;
                if (cueBuilder != null) {
                    cueBuilder.a = text;
                    cue = cueBuilder.a();
                } else {
                    // With no settings child, the cue is built from default settings carrying only
                    // the text.
                    q1.g_2 settings = new q1.g_2();
                    settings.c = text;
                    cue = settings.a().a();
                }
                cues.add(cue);
            } else {
                // Any other box type is skipped whole. The 8 header bytes were already read.
                buffer.I(boxSize - 8);
            }
        }
        output.b(new i1.a_2(cues, -9223372036854775807L, -9223372036854775807L));
    }

    @Override
    public i1.d_2 l(byte[] data, int offset, int length) {
        return C3.m_2.a(this, data, offset, length);
    }
}
