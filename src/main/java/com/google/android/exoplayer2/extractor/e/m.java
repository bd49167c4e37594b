package com.google.android.exoplayer2.extractor.e;

/**
 * Partial headers and sample bodies carry over between calls through f (0 searching, 1 header, 2
 * body) and g (bytes collected so far).
 */
public final class m implements h {
    private String d;
    private com.google.android.exoplayer2.extractor.n e;
    private int g;
    private boolean h;
    private boolean i_2;
    private long j;
    private int k_2;
    private long l;
    private int f = 0;
    private final com.google.android.exoplayer2.c.k a = new com.google.android.exoplayer2.c.k(4);
    private final com.google.android.exoplayer2.extractor.k b;
    private final String c;

    public m() {
        this(null);
    }

    public m(String language) {
        // Byte 0 of the header buffer stays fixed at 0xFF because b() consumes that byte while
        // searching and stores only the byte after it.
        this.a.a_4[0] = -1;
        this.b = new com.google.android.exoplayer2.extractor.k();
        this.c = language;
    }

    // Scans for a 0xFF byte followed by a byte whose top three bits are set.
    private void b(com.google.android.exoplayer2.c.k source) {
        byte[] bytes = source.a_4;
        int start = source.d();
        int limit = source.c();
        for (int i = start; i < limit; i++) {
            boolean isFF = (bytes[i] & 255) == 255;
            // i_2 carries across calls, so a 0xFF at the end of one buffer still pairs with the
            // first byte of the next.
            boolean found = this.i_2 && (bytes[i] & 0xe0) == 224;
            this.i_2 = isFF;
            if (found) {
                // Leaves source just past the second byte; c() then fills positions 2 and 3.
                source.c(i + 1);
                this.i_2 = false;
                this.a.a_4[1] = bytes[i];
                this.g = 2;
                this.f = 1;
                return;
            }
        }
        // No match, so the whole buffer is consumed and only the 0xFF flag survives.
        source.c(limit);
    }

    private void c(com.google.android.exoplayer2.c.k source) {
        int min = Math.min(source.b(), 4 - this.g);
        source.a(this.a.a_4, this.g, min);
        this.g += min;
        if (this.g < 4) {
            return;
        }
        this.a.c(0);
        if (!com.google.android.exoplayer2.extractor.k.a(this.a.n(), this.b)) {
            this.g = 0;
            this.f = 0;
            return;
        }
        this.k_2 = this.b.c;
        if (!this.h) {
            // Computed once, from the first accepted header. With b.g = 1152 and b.d = 44100,
            // integer division gives 26122.
            this.j = (1000000L * this.b.g) / this.b.d;
            this.e.a(com.google.android.exoplayer2.i.a(this.d, this.b.b, null, -1, 4096, this.b.e, this.b.d, null, null, 0, this.c));
            this.h = true;
        }
        // Rewound so the four header bytes go to e as the start of the sample. g stays 4 and
        // counts toward k_2.
        this.a.c(0);
        this.e.a(this.a, 4);
        this.f = 2;
    }

    private void d(com.google.android.exoplayer2.c.k source) {
        int min = Math.min(source.b(), this.k_2 - this.g);
        this.e.a(source, min);
        this.g += min;
        if (this.g < this.k_2) {
            return;
        }
        // Each sample is stamped with l, then l advances by the fixed j from the value set in
        // a(long, boolean).
        this.e.a(this.l, 1, this.k_2, 0, null);
        this.l += this.j;
        this.g = 0;
        this.f = 0;
    }

    @Override // com.google.android.exoplayer2.extractor.e.h
    public void a() {
        this.f = 0;
        this.g = 0;
        // Clearing i_2 stops a 0xFF seen before the reset from pairing with later data.
        this.i_2 = false;
    }

    @Override // com.google.android.exoplayer2.extractor.e.h
    public void a(long timeUs, boolean flag) {
        this.l = timeUs;
    }

    @Override // com.google.android.exoplayer2.extractor.e.h
    public void a(com.google.android.exoplayer2.c.k source) {
        while (source.b() > 0) {
            switch (this.f) {
                case 0:
                    b(source);
                    break;
                case 1:
                    c(source);
                    break;
                case 2:
                    d(source);
                    break;
            }
        }
    }

    /**
     * Must run before the first a(source), because c() and d() write to e.
     */
    @Override // com.google.android.exoplayer2.extractor.e.h
    public void a(com.google.android.exoplayer2.extractor.h output, v.d idGenerator) {
        idGenerator.a();
        this.d = idGenerator.c();
        this.e = output.a(idGenerator.b(), 1);
    }

    @Override // com.google.android.exoplayer2.extractor.e.h
    public void b() {
    }
}
