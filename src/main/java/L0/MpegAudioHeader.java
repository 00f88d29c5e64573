/*
 * Decodes one 32-bit MPEG audio frame header into version, MIME type, sample rate, bitrate,
 * samples per frame, frame size in bytes and channel count. setForHeader checks the sync bits and
 * reserved values first. It then takes rates from the MpegAudioUtil tables and derives the frame
 * size from them. The public fields keep the values of the last successful call.
 */
package L0;

import java.io.Serializable;

public final class MpegAudioHeader {
    public int version;
    public int frameSize;
    public int sampleRate;
    public int channels;
    public int bitrate;
    public int samplesPerFrame;
    public Serializable mimeType;

    /**
     * Fills the fields from a 32-bit frame header and returns false for any reserved or invalid
     * value. On false, the fields may be left unchanged.
     */
    public boolean setForHeader(int header) {
        // All frame sync bits must be set
        if ((header & ~0x1fffff) != -2097152) {
            return false;
        }
        // Bit fields, counting from bit 0: version at 19-20, layer at 17-18, bitrate index at
        // 12-15, sample rate index at 10-11, padding at 9 and channel mode at 6-7.
        int version = header >>> 19 & 3;
        // Version value 1 is reserved. 3 is MPEG-1, 2 is MPEG-2, 0 is MPEG-2.5.
        if (version == 1) {
            return false;
        }
        int layer = header >>> 17 & 3;
        // Layer value 0 is reserved. 3 is Layer I, 2 is Layer II, 1 is Layer III.
        if (layer == 0) {
            return false;
        }
        int bitrateIndex = header >>> 12 & 0xf;
        // Indexes 0 and 15 are rejected, so the bitrate tables are indexed with bitrateIndex - 1.
        if (bitrateIndex != 0 && bitrateIndex != 15) {
            int sampleRateIndex = header >>> 10 & 3;
            if (sampleRateIndex == 3) {
                return false;
            }
            // Every false return comes before this point, so a rejected header never changes any
            // field.
            this.version = version;
            // Layer 3 maps to index 0 and layer 1 maps to index 2.
            this.mimeType = MpegAudioUtil.MIME_TYPE_BY_LAYER[3 - layer];
            int sampleRate = MpegAudioUtil.SAMPLING_RATE_V1[sampleRateIndex];
            this.sampleRate = sampleRate;
            int channels = 2;
            // The base rate is halved for MPEG-2 and quartered for MPEG-2.5.
            if (version == 2) {
                this.sampleRate = sampleRate / 2;
            } else if (version == 0) {
                this.sampleRate = sampleRate / 4;
            }
            int padding = header >>> 9 & 1;
            int samplesPerFrame = 1152;
            if (layer != 1) {
                if (layer != 2) {
                    if (layer != 3) {
                        throw new IllegalArgumentException();
                    }
                    samplesPerFrame = 384;
                }
            } else if (version != 3) {
                samplesPerFrame = 576;
            }
            this.samplesPerFrame = samplesPerFrame;
            if (layer == 3) {
                int bitrate;
                if (version == 3) {
                    bitrate = MpegAudioUtil.BITRATE_V1_L1[bitrateIndex - 1];
                } else {
                    bitrate = MpegAudioUtil.BITRATE_V2_L1[bitrateIndex - 1];
                }
                this.bitrate = bitrate;
                this.frameSize = (bitrate * 12 / this.sampleRate + padding) * 4;
            } else {
                int frameFactor = 144;
                if (version == 3) {
                    int bitrate;
                    if (layer == 2) {
                        bitrate = MpegAudioUtil.BITRATE_V1_L2[bitrateIndex - 1];
                    } else {
                        bitrate = MpegAudioUtil.BITRATE_V1_L3[bitrateIndex - 1];
                    }
                    this.bitrate = bitrate;
                    // With bitrate 128000 and sampleRate 44100, 18432000 / 44100 = 417 bytes, plus padding.
                    this.frameSize = bitrate * 144 / this.sampleRate + padding;
                } else {
                    // MPEG-2 and 2.5 share one table for Layers II and III. Layer III uses factor
                    // 72, so 64000 bps at 22050 Hz gives 4608000 / 22050 = 208 bytes plus padding.
                    this.bitrate = MpegAudioUtil.BITRATE_V2[bitrateIndex - 1];
                    this.frameSize = (layer == 1 ? 72 : frameFactor) * this.bitrate / this.sampleRate + padding;
                }
            }
            // Channel mode 3 is single-channel. Every other mode counts as 2.
            this.channels = (header >> 6 & 3) == 3 ? 1 : channels;
            return true;
        }
        return false;
    }
}
