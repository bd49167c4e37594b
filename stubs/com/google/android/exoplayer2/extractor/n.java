// Stand-in for the media library's track output (the served versions take other calls), under the name
// m.java calls: it takes a track's format, its sample bytes, then each sample's time and size.
package com.google.android.exoplayer2.extractor;

public interface n {
    void a(com.google.android.exoplayer2.i format);

    /** Takes the next length bytes of data. */
    void a(com.google.android.exoplayer2.c.k data, int length);

    /** The sample is the size bytes that end offset bytes before the last byte taken. */
    void a(long timeUs, int flags, int size, int offset, byte[] encryptionKey);
}
