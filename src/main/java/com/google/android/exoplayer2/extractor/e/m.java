package com.google.android.exoplayer2.extractor.e;

/**
 * Partial headers and sample bodies carry over between calls through state (0 searching, 1 header,
 * 2 body) and frameBytesRead (bytes collected so far).
 */
public final class m implements h {
    private String formatId;
    private com.google.android.exoplayer2.extractor.n output;
    private int frameBytesRead;
    private boolean hasOutputFormat;
    private boolean lastByteWasFF;
    private long frameDurationUs;
    private int frameSize;
    private long timeUs;
    private int state = 0;
    private final com.google.android.exoplayer2.c.k headerScratch = new com.google.android.exoplayer2.c.k(4);
    private final com.google.android.exoplayer2.extractor.k header;
    private final String language;

    public m() {
        this(null);
    }

    public m(String language) {
        // Byte 0 of the header buffer stays fixed at 0xFF because findHeader consumes that byte
        // while searching and stores only the byte after it.
        this.headerScratch.a_4[0] = -1;
        this.header = new com.google.android.exoplayer2.extractor.k();
        this.language = language;
    }

    // Scans for a 0xFF byte followed by a byte whose top three bits are set.
    private void findHeader(com.google.android.exoplayer2.c.k source) {
        byte[] bytes = source.a_4;
        int start = source.d();
        int limit = source.c();
        for (int i = start; i < limit; i++) {
            boolean isFF = (bytes[i] & 255) == 255;
            // lastByteWasFF carries across calls, so a 0xFF at the end of one buffer still pairs
            // with the first byte of the next.
            boolean found = this.lastByteWasFF && (bytes[i] & 0xe0) == 224;
            this.lastByteWasFF = isFF;
            if (found) {
                // Leaves source just past the second byte; readHeaderRemainder fills 2 and 3.
                source.c(i + 1);
                this.lastByteWasFF = false;
                this.headerScratch.a_4[1] = bytes[i];
                this.frameBytesRead = 2;
                this.state = 1;
                return;
            }
        }
        // No match, so the whole buffer is consumed and only the 0xFF flag survives.
        source.c(limit);
    }

    private void readHeaderRemainder(com.google.android.exoplayer2.c.k source) {
        int min = Math.min(source.b(), 4 - this.frameBytesRead);
        source.a(this.headerScratch.a_4, this.frameBytesRead, min);
        this.frameBytesRead += min;
        if (this.frameBytesRead < 4) {
            return;
        }
        this.headerScratch.c(0);
        if (!com.google.android.exoplayer2.extractor.k.a(this.headerScratch.n(), this.header)) {
            this.frameBytesRead = 0;
            this.state = 0;
            return;
        }
        this.frameSize = this.header.c;
        if (!this.hasOutputFormat) {
            // Computed once, from the first accepted header. With 1152 samples per frame at
            // 44100 Hz, integer division gives 26122.
            this.frameDurationUs = (1000000L * this.header.g) / this.header.d;
            this.output.a(com.google.android.exoplayer2.i.a(this.formatId, this.header.b, null, -1, 4096, this.header.e, this.header.d, null, null, 0, this.language));
            this.hasOutputFormat = true;
        }
        // Rewound so the four header bytes go to output as the start of the sample.
        // frameBytesRead stays 4 and counts toward frameSize.
        this.headerScratch.c(0);
        this.output.a(this.headerScratch, 4);
        this.state = 2;
    }

    private void readFrameRemainder(com.google.android.exoplayer2.c.k source) {
        int min = Math.min(source.b(), this.frameSize - this.frameBytesRead);
        this.output.a(source, min);
        this.frameBytesRead += min;
        if (this.frameBytesRead < this.frameSize) {
            return;
        }
        // Each sample is stamped with timeUs, which then advances by the fixed frameDurationUs
        // from the value set in a(long, boolean).
        this.output.a(this.timeUs, 1, this.frameSize, 0, null);
        this.timeUs += this.frameDurationUs;
        this.frameBytesRead = 0;
        this.state = 0;
    }

    @Override // com.google.android.exoplayer2.extractor.e.h
    public void a() {
        this.state = 0;
        this.frameBytesRead = 0;
        // Clearing lastByteWasFF stops a 0xFF seen before the reset from pairing with later data.
        this.lastByteWasFF = false;
    }

    @Override // com.google.android.exoplayer2.extractor.e.h
    public void a(long timeUs, boolean flag) {
        this.timeUs = timeUs;
    }

    @Override // com.google.android.exoplayer2.extractor.e.h
    public void a(com.google.android.exoplayer2.c.k source) {
        while (source.b() > 0) {
            switch (this.state) {
                case 0:
                    findHeader(source);
                    break;
                case 1:
                    readHeaderRemainder(source);
                    break;
                case 2:
                    readFrameRemainder(source);
                    break;
            }
        }
    }

    /**
     * Must run before the first a(source), because the header and frame reads write to output.
     */
    @Override // com.google.android.exoplayer2.extractor.e.h
    public void a(com.google.android.exoplayer2.extractor.h output, v.d idGenerator) {
        idGenerator.a();
        this.formatId = idGenerator.c();
        this.output = output.a(idGenerator.b(), 1);
    }

    @Override // com.google.android.exoplayer2.extractor.e.h
    public void b() {
    }
}
