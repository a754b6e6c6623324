/*
 * Pushes hand-built frames through XyProtStreamParser and XyProtReceiver and compares each
 * delivered frame byte for byte with what was sent. frame() wraps a SetBleNameRequest with
 * XyPayloadRegistry.buildEnvelope; malformed frames come from parsing a good one as a
 * MessageHeader, changing one field and serializing it again.
 */
package com.xy.ksdk.prot;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.google.protobuf.MessageLite;
import com.xy.ksdk.protos.XyBase;
import com.xy.ksdk.protos.XyComm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The BLE byte stream to frames, and frames to listener calls: split, joined, noisy and faulty input. */
@RunWith(RobolectricTestRunner.class)
public class XyProtStreamParserTest {
    private final XyProtStreamParser parser = new XyProtStreamParser();
    private final List<byte[]> frames = new ArrayList<>();

    private static byte[] frame(int seq, String bleName) {
        return XyPayloadRegistry.buildEnvelope(1, 36, seq,
                XyComm.SetBleNameRequest.newBuilder().setBleName(bleName).build(), 1, 0, 0, false);
    }

    private void feed(byte[]... parts) {
        // Each part is its own feed call; the callback copies the first n bytes, so a stored frame
        // stays as delivered even if the parser reuses its buffer.
        for (byte[] p : parts) parser.feed(p, p.length, (d, n) -> frames.add(Arrays.copyOf(d, n)));
    }

    private static byte[] join(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) out.write(p, 0, p.length);
        return out.toByteArray();
    }

    @Test
    public void frameSplitAcrossWritesIsDeliveredOnceWhole() {
        byte[] f = frame(3, "glasses");
        // Writes of 4, 7 and f.length - 11 bytes must yield exactly one frame, equal to f.
        feed(Arrays.copyOfRange(f, 0, 4), Arrays.copyOfRange(f, 4, 11), Arrays.copyOfRange(f, 11, f.length));
        assertEquals(1, frames.size());
        assertArrayEquals(f, frames.get(0));
    }

    @Test
    public void noiseIsSkippedAndJoinedFramesAreSeparated() {
        byte[] a = frame(1, "a"), b = frame(2, "bb");
        // The four leading bytes must be skipped, and a and b, joined with no gap in one write,
        // must come out as two frames.
        feed(join(new byte[]{0x55, 0x0D, 0x4D, 0x00}, a, b));
        assertEquals(2, frames.size());
        assertArrayEquals(a, frames.get(0));
        assertArrayEquals(b, frames.get(1));
    }

    @Test
    public void frameWithWrongLengthOrTooLargeIsDroppedAndTheNextKept() throws Exception {
        XyBase.MessageHeader good = XyBase.MessageHeader.parseFrom(frame(4, "x"));
        // The header's length is set one above the good value, so it disagrees with the bytes that
        // follow.
        byte[] badLength = good.toBuilder().setLength(good.getLength() + 1).build().toByteArray();
        char[] big = new char[1100];
        Arrays.fill(big, 'n');
        // A 1,100-character name makes this frame too large to be accepted; next shows that
        // parsing resumes right after both rejected frames.
        byte[] tooLarge = frame(5, new String(big));
        byte[] next = frame(6, "ok");
        feed(join(badLength, tooLarge, next));
        assertEquals(1, frames.size());
        assertArrayEquals(next, frames.get(0));
    }

    @Test
    public void oneReadLargerThanTheBufferYieldsEveryFrame() {
        List<byte[]> sent = new ArrayList<>();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Frames are added until the stream reaches 10,000 bytes; the count is not fixed because
        // the names lengthen with the sequence number.
        for (int seq = 0; out.size() < 10_000; seq++) {
            byte[] f = frame(seq, "glasses " + seq);
            sent.add(f);
            out.write(f, 0, f.length);
        }
        feed(out.toByteArray());
        assertEquals(sent.size(), frames.size());
        for (int i = 0; i < sent.size(); i++) assertArrayEquals(sent.get(i), frames.get(i));
    }

    @Test
    public void receiverDropsBadFramesAndRoutesGoodOnesByFunction() throws Exception {
        List<MessageLite> got = new ArrayList<>();
        XyProtReceiver receiver = new XyProtReceiver();
        // The proxy records only the message argument of handleCommMessage calls, so got shows
        // what reached the listener.
        receiver.setRecvCmdListener((XyCmdListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{XyCmdListener.class}, (p, m, args) -> {
                    if (m.getName().equals("handleCommMessage")) got.add((MessageLite) args[1]);
                    return null;
                }));
        XyBase.MessageHeader good = XyBase.MessageHeader.parseFrom(frame(7, "name"));
        byte[] badMagic = good.toBuilder().setMagic(0x11111111).build().toByteArray();
        byte[] badLength = good.toBuilder().setLength(1).build().toByteArray();
        byte[] garbage = {0x08, (byte) 0xFF};
        // Each bad input must return -1 without reaching the listener; only the good header
        // returns 0 and delivers its request.
        assertEquals(-1, receiver.onDataReceived(badMagic, badMagic.length));
        assertEquals(-1, receiver.onDataReceived(badLength, badLength.length));
        assertEquals(-1, receiver.onDataReceived(garbage, garbage.length));
        assertEquals(0, receiver.onDataReceived(good.toByteArray(), good.getSerializedSize()));
        assertEquals(1, got.size());
        assertEquals("name", ((XyComm.SetBleNameRequest) got.get(0)).getBleName());
    }
}
