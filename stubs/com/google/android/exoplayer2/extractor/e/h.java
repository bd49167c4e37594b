// Stand-in for the media library's elementary stream reader type (the served versions take other calls),
// under the name m.java implements.
package com.google.android.exoplayer2.extractor.e;

public interface h {
    /** Forgets any partial frame, as after a seek. */
    void a();

    /** The time of the next sample and whether it starts a packet. */
    void a(long timeUs, boolean flag);

    void a(com.google.android.exoplayer2.c.k source);

    void a(com.google.android.exoplayer2.extractor.h output, v.d idGenerator);

    /** The end of a packet. */
    void b();
}
