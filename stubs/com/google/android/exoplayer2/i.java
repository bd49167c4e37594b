// Stand-in for the media library's track format (the served versions take other calls), under the name
// m.java calls: what a reader found out about a track.
package com.google.android.exoplayer2;

import java.util.List;

/**
 * Keeps only the fields this factory takes; the media library's track format also has others, such
 * as width and height.
 */
public final class i {
    public final String id;
    public final String sampleMimeType;
    public final String codecs;
    public final int bitrate;
    public final int maxInputSize;
    public final int channelCount;
    public final int sampleRate;
    public final List<byte[]> initializationData;
    public final Object drmInitData;
    public final int selectionFlags;
    public final String language;

    private i(String id, String sampleMimeType, String codecs, int bitrate, int maxInputSize, int channelCount,
              int sampleRate, List<byte[]> initializationData, Object drmInitData, int selectionFlags,
              String language) {
        this.id = id;
        this.sampleMimeType = sampleMimeType;
        this.codecs = codecs;
        this.bitrate = bitrate;
        this.maxInputSize = maxInputSize;
        this.channelCount = channelCount;
        this.sampleRate = sampleRate;
        this.initializationData = initializationData;
        this.drmInitData = drmInitData;
        this.selectionFlags = selectionFlags;
        this.language = language;
    }

    /** An audio format. */
    public static i a(String id, String sampleMimeType, String codecs, int bitrate, int maxInputSize,
                      int channelCount, int sampleRate, List<byte[]> initializationData, Object drmInitData,
                      int selectionFlags, String language) {
        return new i(id, sampleMimeType, codecs, bitrate, maxInputSize, channelCount, sampleRate,
                initializationData, drmInitData, selectionFlags, language);
    }
}
