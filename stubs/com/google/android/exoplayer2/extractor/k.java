// Stand-in for the media library's MPEG audio frame header (the served versions take other calls), under
// the name m.java calls: a(header, out) parses a four-byte header of MPEG-1, 2 or 2.5, layer I, II or
// III, into out.
package com.google.android.exoplayer2.extractor;

public final class k {
    private static final String[] MIME_TYPES = {"audio/mpeg-L1", "audio/mpeg-L2", "audio/mpeg"};
    private static final int[] MPEG1_SAMPLE_RATES = {44100, 48000, 32000};
    // kbit/s for bitrate indices 1 to 14, by layer I, II, III
    private static final int[][] MPEG1_BITRATES = {
            {32, 64, 96, 128, 160, 192, 224, 256, 288, 320, 352, 384, 416, 448},
            {32, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 384},
            {32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320}};
    // MPEG-2 and 2.5: layer I, then layers II and III
    private static final int[][] MPEG2_BITRATES = {
            {32, 48, 56, 64, 80, 96, 112, 128, 144, 160, 176, 192, 224, 256},
            {8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160}};

    /** Mime type. */
    public String b;
    /** Frame size in bytes, header included. */
    public int c;
    /** Sample rate in Hz. */
    public int d;
    /** Channel count. */
    public int e;
    /** Samples per frame. */
    public int g;

    /** Returns false, leaving out as it was, when header is not a valid frame header. */
    public static boolean a(int header, k out) {
        int version = (header >>> 19) & 3; // 0: MPEG-2.5, 1: reserved, 2: MPEG-2, 3: MPEG-1
        int layer = 3 - ((header >>> 17) & 3); // 0: layer I, 1: II, 2: III, 3: reserved
        int bitrateIndex = (header >>> 12) & 15;
        int rateIndex = (header >>> 10) & 3;
        if ((header & 0xFFE00000) != 0xFFE00000 || version == 1 || layer == 3
                || bitrateIndex == 0 || bitrateIndex == 15 || rateIndex == 3) {
            return false;
        }
        boolean mpeg1 = version == 3;
        int sampleRate = MPEG1_SAMPLE_RATES[rateIndex] >> (mpeg1 ? 0 : version == 2 ? 1 : 2);
        int bitrate = 1000 * (mpeg1 ? MPEG1_BITRATES[layer] : MPEG2_BITRATES[Math.min(layer, 1)])[bitrateIndex - 1];
        int padding = (header >>> 9) & 1;
        if (layer == 0) {
            out.g = 384;
            out.c = (12 * bitrate / sampleRate + padding) * 4;
        } else if (layer == 2 && !mpeg1) {
            out.g = 576;
            out.c = 72 * bitrate / sampleRate + padding;
        } else {
            out.g = 1152;
            out.c = 144 * bitrate / sampleRate + padding;
        }
        out.b = MIME_TYPES[layer];
        out.d = sampleRate;
        out.e = ((header >>> 6) & 3) == 3 ? 1 : 2;
        return true;
    }
}
