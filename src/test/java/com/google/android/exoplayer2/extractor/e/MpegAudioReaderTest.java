/*
 * Feeds hand-built MPEG audio frames to the reader m in chosen chunks and checks what reaches
 * Output: one format, plus each frame's bytes and time. Output answers for every track, keeps
 * every byte written to it, and slices each sample back out of that record when a sample is
 * committed. Each test calls start before any feed.
 */
package com.google.android.exoplayer2.extractor.e;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.android.exoplayer2.c.k;
import com.google.android.exoplayer2.extractor.h;
import com.google.android.exoplayer2.extractor.n;
import com.google.android.exoplayer2.i;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class MpegAudioReaderTest {
    /**
     * One frame's length is 144 × 128000 / 44100 = 417.96, rounded down to 417 for an unpadded
     * Layer III frame.
     */
    private static final int FRAME_SIZE = 417;

    /** The caller's output: records the format and cuts each sample from the bytes it took. */
    private static class Output implements h, n {
        /**
         * Holds the last format reported, and formats counts the reports so a test can assert it
         * arrived exactly once.
         */
        i format;
        int formats;
        /**
         * Every byte passed through the data call, in order; samples are cut from its tail.
         */
        final ByteArrayOutputStream taken = new ByteArrayOutputStream();
        final List<byte[]> samples = new ArrayList<>();
        final List<Long> times = new ArrayList<>();

        @Override
        public n a(int id, int type) {
            // Every track id and type get this same object, so all data lands in one record.
            return this;
        }

        @Override
        public void a(i format) {
            this.format = format;
            formats++;
        }

        @Override
        public void a(k data, int length) {
            byte[] bytes = new byte[length];
            data.a(bytes, 0, length);
            taken.write(bytes, 0, length);
        }

        @Override
        public void a(long timeUs, int flags, int size, int offset, byte[] key) {
            // Every committed sample in these streams is expected to carry the flag value 1.
            assertEquals(1, flags);
            byte[] all = taken.toByteArray();
            // offset counts the bytes written after the sample, so the sample ends offset bytes
            // before the tail. With 417 bytes taken, size 417 and offset 0, the range is 0 to 417.
            samples.add(Arrays.copyOfRange(all, all.length - offset - size, all.length - offset));
            times.add(timeUs);
        }
    }

    /** An MPEG-1 Layer III frame, 128 kbit/s, 44.1 kHz, joint stereo, with a body marked by its number. */
    private static byte[] frame(int number) {
        byte[] frame = new byte[FRAME_SIZE];
        // Filling first and then overwriting four bytes keeps the header and leaves the other 413
        // bytes equal to the frame number, so each sample can be matched to its frame.
        Arrays.fill(frame, (byte) number);
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) 0xFB;
        frame[2] = (byte) 0x90;
        frame[3] = (byte) 0x64;
        return frame;
    }

    private static byte[] join(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }

    private static Output start(m reader) {
        Output output = new Output();
        reader.a(output, new v.d());
        reader.a(1000, true);
        return output;
    }

    private static void feed(m reader, byte[] bytes, int from, int to) {
        k source = new k(to - from);
        // Only to − from bytes are copied into a k of exactly that size, so each call delivers
        // just the chosen slice.
        System.arraycopy(bytes, from, source.a_4, 0, to - from);
        reader.a(source);
    }

    @Test
    public void streamSplitInsideAHeaderGivesTheFormatAndTimedFrames() {
        m reader = new m("eng");
        Output output = start(reader);
        byte[] junk = {0x00, 0x12, (byte) 0xFF, 0x00, 0x7F};
        byte[] stream = join(junk, frame(1), frame(2), frame(3));
        // 5 junk bytes + 417 + 1 puts the split one byte into the second frame's header, so that
        // header arrives across two calls.
        int split = junk.length + FRAME_SIZE + 1;
        feed(reader, stream, 0, split);
        feed(reader, stream, split, stream.length);

        assertEquals(1, output.formats);
        assertEquals("audio/mpeg", output.format.sampleMimeType);
        assertEquals(2, output.format.channelCount);
        assertEquals(44100, output.format.sampleRate);
        assertEquals(4096, output.format.maxInputSize);
        assertEquals("eng", output.format.language);
        // Each Layer III frame holds 1152 samples, about 26122 µs at 44100 Hz, so the times run
        // 1000, 27122, 53244.
        assertEquals(Arrays.asList(1000L, 27122L, 53244L), output.times);
        for (int number = 1; number <= 3; number++) {
            assertArrayEquals(frame(number), output.samples.get(number - 1));
        }
    }

    @Test
    public void searchResumesAfterAFalseSyncAndResetDropsAPartialFrame() {
        m reader = new m("eng");
        Output output = start(reader);
        // A false sync, then one more junk byte, so the frame doesn't line up on four bytes.
        byte[] falseSync = {(byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, 0x00};
        feed(reader, falseSync, 0, 5);
        assertNull(output.format);
        assertEquals(0, output.samples.size());
        feed(reader, frame(1), 0, FRAME_SIZE);
        assertEquals(1, output.formats);
        assertArrayEquals(frame(1), output.samples.get(0));

        // Only 100 of frame 2's 417 bytes arrive before reader.a(). The test then expects frame 3
        // whole as the second sample, with time 27122, exactly one frame after frame 1.
        feed(reader, frame(2), 0, 100);
        reader.a();
        feed(reader, frame(3), 0, FRAME_SIZE);
        assertEquals(1, output.formats);
        assertEquals(2, output.samples.size());
        assertArrayEquals(frame(3), output.samples.get(1));
        assertEquals(Arrays.asList(1000L, 27122L), output.times);
    }
}
