// Stand-in for the media library's stream reader holder (the served versions take other calls), under the
// name m.java calls; d hands out track ids.
package com.google.android.exoplayer2.extractor.e;

public final class v {
    public static final class d {
        private int id;

        /** Makes the next id. */
        public void a() {
            id++;
        }

        public int b() {
            return id;
        }

        public String c() {
            return Integer.toString(id);
        }
    }
}
