/*
 * Checks Frame in both directions: building request frames, and reading received bytes back with
 * validData. It also covers the static encode and decode, which wrap bytes between start and end
 * markers and escape special bytes. A print-data frame is two leading bytes, a four-digit ASCII
 * payload length, the payload and two closing bytes. Single-byte control frames and letter-led
 * status frames are read too, and matchRequest tells which request a received frame answers.
 */
package com.belberen.sdk.peripherals;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class FrameTest {
    private static byte[] printData(String text) {
        return Frame.generateRequest("D", 0, text).toByteArray();
    }

    @Test
    public void printDataFrameIsReadBackWhereverItSits() {
        byte[] frame = printData("HELLO");
        // For "HELLO" that is 1 + 1 + 4 + 5 + 2 = 13 bytes, with the length written as "0005" at
        // indexes 2 to 5.
        assertEquals(1 + 1 + 4 + 5 + 2, frame.length);
        assertEquals("0005", new String(frame, 2, 4, StandardCharsets.US_ASCII));

        // Three spare bytes before the frame show that validData honours its offset and length
        // arguments.
        byte[] buf = new byte[frame.length + 3];
        System.arraycopy(frame, 0, buf, 3, frame.length);
        Frame read = new Frame(Frame.FRAME_RESPONSE);
        assertTrue(read.validData(buf, 3, frame.length));
        assertEquals("HELLO", new String(read.getData(), StandardCharsets.US_ASCII));
        assertEquals("D", read.getFrameTypeName());
    }

    @Test
    public void brokenPrintDataFramesAreRejected() {
        byte[] badChecksum = printData("HELLO");
        badChecksum[badChecksum.length - 1] ^= 1;
        assertFalse(new Frame().validData(badChecksum, 0, badChecksum.length));

        byte[] frame = printData("HELLO");
        assertFalse("cut short", new Frame().validData(frame, 0, frame.length - 1));

        byte[] badId = printData("HELLO");
        badId[1] = 'x';
        assertFalse(new Frame().validData(badId, 0, badId.length));

        byte[] badLength = printData("HELLO");
        // Index 3 lies inside the four-digit length field, so a letter there must fail.
        badLength[3] = 'Z';
        assertFalse(new Frame().validData(badLength, 0, badLength.length));
    }

    @Test
    public void specialBytesAreEscapedBetweenSofAndEof() {
        byte[] data = {0x11, (byte) 0xC0, 0x7D, (byte) 0xC1};
        byte[] wire = Frame.encode(data, 0, data.length);
        // Each of 0xC0, 0x7D and 0xC1 inside the data becomes 0x7D followed by the byte with bit
        // 0x20 flipped: 0xC0 to 0xE0, 0x7D to 0x5D and 0xC1 to 0xE1. 0x11 passes through
        // unchanged.
        assertArrayEquals(new byte[] {(byte) 0xC0, 0x11, 0x7D, (byte) 0xE0, 0x7D, 0x5D, 0x7D, (byte) 0xE1, (byte) 0xC1}, wire);

        assertArrayEquals(data, Frame.decode(wire, 1, wire.length - 2));
        assertArrayEquals(new byte[] {(byte) 0xC0, (byte) 0xC1}, Frame.encode(null, 0, 0));
        // Offset 2 plus length 3 runs past the four-byte array, and encode answers with null.
        assertNull(Frame.encode(data, 2, 3));
    }

    @Test
    public void controlAndStatusFramesAndWhatTheyAnswer() {
        Frame ack = new Frame();
        assertTrue(ack.validData(new byte[] {Frame.B_ACK}, 0, 1));
        assertEquals("ACK", ack.getFrameTypeName());
        assertFalse(new Frame().validData(new byte[] {(byte) 0x99}, 0, 1));

        Frame status = new Frame();
        assertTrue(status.validData(new byte[] {'S', 1, 2}, 0, 3));
        assertArrayEquals(new byte[] {1, 2}, status.getData());

        // A status frame answers a Q request and an ETX frame answers a D print request, but an
        // ACK does not answer Q.
        Frame query = Frame.generateRequest("Q", 0, null);
        Frame etx = Frame.generateRequest("ETX", 0, null);
        assertTrue(status.matchRequest(query));
        assertTrue(etx.matchRequest(Frame.generateRequest("D", 0, "x")));
        assertFalse(ack.matchRequest(query));
    }

    @Test
    public void frameCutAfterAnEscapeByteDropsTheEscape() {
        byte[] wire = {(byte) 0xC0, 0x11, 0x7D, (byte) 0xC1};   // the escaped byte was lost
        // A trailing 0x7D with nothing after it is dropped rather than decoded.
        assertArrayEquals(new byte[] {0x11}, Frame.decode(wire, 1, wire.length - 2));
        assertArrayEquals(new byte[] {0x11}, Frame.decode(new byte[] {0x11, 0x7D}, 0, 2));
    }
}
