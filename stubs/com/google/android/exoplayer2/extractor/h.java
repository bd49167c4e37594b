// Stand-in for the media library's extractor output (the served versions take other calls), under the
// name m.java calls: it hands out one track output per id.
package com.google.android.exoplayer2.extractor;

public interface h {
    n a(int id, int type);
}
