// Stand-in for the media library's byte buffer (the served versions take other calls), under the name
// m.java calls: a byte array with a read position and a limit.
package com.google.android.exoplayer2.c;

public final class k {
    public byte[] a_4;
    private int position;
    private final int limit;

    public k(int size) {
        this.a_4 = new byte[size];
        this.limit = size;
    }

    /** Bytes left to read. */
    public int b() {
        return limit - position;
    }

    public int c() {
        return limit;
    }

    public void c(int position) {
        this.position = position;
    }

    public int d() {
        return position;
    }

    public void a(byte[] dst, int offset, int length) {
        System.arraycopy(a_4, position, dst, offset, length);
        position += length;
    }

    /** Reads a big-endian int. */
    public int n() {
        int value = 0;
        for (int end = position + 4; position < end; position++) {
            value = (value << 8) | (a_4[position] & 0xFF);
        }
        return value;
    }
}
