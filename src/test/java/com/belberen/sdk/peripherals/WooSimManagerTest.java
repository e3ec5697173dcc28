/*
 * Drives WooSimManager against a simulated printer-swiper. Swipes are written into the socket's
 * input feeder while listenForData waits, and a receiver thread copies everything the manager
 * writes from the output sink into received. Each test connects and starts that receiver first,
 * then disconnects and stops it afterwards. listenForData throws away bytes already waiting before
 * it starts polling, so a swipe is written only once the listening thread is seen sleeping between
 * polls. Reported reads land in statuses and cards in order, and sent returns just the bytes that
 * arrived while one printing action ran.
 */
package com.belberen.sdk.peripherals;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import com.belberen.sdk.CreditCard;
import com.belberen.sdk.peripherals.PeripheralDeviceListener.CardDataStatus;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothSocket;

/**
 * The printer-swiper is played through Robolectric's Bluetooth socket: its input feeder and output sink.
 */
@RunWith(RobolectricTestRunner.class)
public class WooSimManagerTest {
    /**
     * Track 1 is 49 characters and track 2 exactly 39, so wooSimRead pads only track 1, with
     * spaces up to 78.
     */
    private static final String TRACK1 = "%B4111111111111111^DOE/JOHN^25121010000000000000?";
    private static final String TRACK2 = ";4111111111111111=25121010000000000000?";

    /**
     * Filled by the listener given to the manager, one entry in each per reported read. A card may
     * be null, as for a missing track 2.
     */
    private final List<CardDataStatus> statuses = new ArrayList<>();
    private final List<CreditCard> cards = new ArrayList<>();
    private WooSimManager wooSim;
    private ShadowBluetoothSocket device;
    /**
     * Every byte the device has received so far. It is guarded by its own lock, which receive and
     * sent share.
     */
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();
    private final AtomicBoolean stopped = new AtomicBoolean();
    private Thread receiver;

    @Before
    public void connect() {
        wooSim = new WooSimManager(RuntimeEnvironment.getApplication(), "00:11:22:AA:BB:CC",
                (card, status) -> { cards.add(card); statuses.add(status); return true; }, false, 0);
        assertTrue(wooSim.connect());
        // The manager's socket field is reachable from this package, and its shadow gives the
        // device's ends of both streams.
        device = shadowOf(wooSim.socket);
        receiver = new Thread(this::receive);
        receiver.start();
    }

    @After
    public void disconnect() throws InterruptedException {
        wooSim.disconnect();
        stopped.set(true);
        receiver.join(5000);
    }

    @Test
    public void swipeWithBothTracksIsAGoodRead() throws Exception {
        assertTrue(swipe(wooSimRead('E', TRACK1, TRACK2)));

        assertEquals(List.of(CardDataStatus.Good_Read), statuses);
        CreditCard card = cards.get(0);
        // Number, name and expiry 2512 are read from the tracks, and the track 2 data keeps only
        // what lies between ';' and '?'.
        assertEquals("4111111111111111", card.getCardNumber());
        assertEquals("DOE/JOHN", card.getCardHolderName());
        assertEquals("2512", card.getExpirationDate());
        assertEquals("1111", card.getLast4());
        assertEquals("4111111111111111=25121010000000000000", card.getTrack2Data());
    }

    @Test
    public void swipeWithoutTrack2IsReported() throws Exception {
        // Kind 'C' sends track 1 alone, and the listener is still called, with a null card.
        swipe(wooSimRead('C', TRACK1, null));

        assertEquals(CardDataStatus.Track2_Missing, statuses.get(0));
        assertNull(cards.get(0));
    }

    @Test
    public void brokenFrameIsABadRead() throws Exception {
        byte[] cut = new byte[40];
        // The first 40 bytes hold the five header bytes (STX, kind, "11", FS) and 35 of track 1's
        // padded 78, with no ETX, so the frame is incomplete.
        System.arraycopy(wooSimRead('E', TRACK1, TRACK2), 0, cut, 0, cut.length);

        assertFalse(swipe(cut));
        assertEquals(CardDataStatus.Bad_Read, statuses.get(statuses.size() - 1));
    }

    @Test
    public void printingALineAndAGraphicSendsThePrinterBytes() throws Exception {
        byte[] image = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16};   // 2 bytes wide, 8 rows

        byte[] sent = sent(() -> {
            wooSim.print("FARE 12.50\n");
            wooSim.printGraphic(image, 2, 8);
        });

        ByteArrayOutputStream expected = new ByteArrayOutputStream();
        expected.writeBytes("FARE 12.50\n".getBytes(StandardCharsets.US_ASCII));
        expected.writeBytes(new byte[] {27, 'L'});                                   // page mode
        expected.writeBytes(new byte[] {27, 'W', (byte) 174, 0, 0, 0, (byte) 149, 1, 24, 0}); // centred area
        expected.writeBytes(new byte[] {27, 'X', '4', 2, 8});                        // bitmap 2 x 8
        expected.writeBytes(image);
        expected.writeBytes(new byte[] {27, '\f', '\r', '\n', 27, '@'});            // print page, reset
        assertArrayEquals(expected.toByteArray(), sent);
    }

    // --- rules the jobs rest on ---

    @Test
    public void armingAndDisarmingTheReaderSendItsCommands() throws Exception {
        // Enabling and then disabling the reader together put exactly these four bytes on the
        // wire.
        assertArrayEquals(new byte[] {27, 'M', 'E', 4}, sent(() -> {
            assertTrue(wooSim.enableMSR());
            wooSim.disableMSR();
        }));
        wooSim.disconnect();
        assertFalse(wooSim.enableMSR());
    }

    @Test
    public void bytesBeforeTheSwipeAreDropped() throws Exception {
        // An old read already waiting in the input when listenForData starts is discarded, so only
        // the second card is reported.
        device.getInputStreamFeeder().write(wooSimRead('E', "%B5500000000000004^OLD/READ^2001?", ";5500000000000004=2001?"));
        assertTrue(swipe(wooSimRead('E', TRACK1, TRACK2)));

        assertEquals(1, cards.size());
        assertEquals("4111111111111111", cards.get(0).getCardNumber());
    }

    @Test
    public void frameTooShortToTellItsKindIsABadRead() throws Exception {
        // Only STX, the kind and one header digit arrive, and the read is reported as Bad_Read
        // exactly once.
        assertFalse(swipe(new byte[] {2, 'E', '1'}));
        assertEquals(List.of(CardDataStatus.Bad_Read), statuses);
    }

    @Test
    public void disconnectEndsTheWaitForASwipe() throws Exception {
        Thread listening = Thread.currentThread();
        Thread driver = new Thread(() -> {
            awaitPolling(listening);
            wooSim.disconnect();
        });
        driver.start();

        // A disconnect while waiting makes listenForData return true without reporting any read.
        assertTrue(wooSim.listenForData());
        driver.join(5000);
        assertTrue(statuses.isEmpty());
    }

    @Test
    public void readErrorWhileWaitingForASwipeIsABadRead() throws Exception {
        // Replaces the socket's input so that every read fails and every available call after the
        // first throws.
        wooSim.inputStream = new InputStream() {
            private boolean drained;

            @Override public int read() throws IOException {
                throw new IOException("link lost");
            }

            @Override public int available() throws IOException {
                if (!drained) {         // the drop of older bytes finds none
                    drained = true;
                    return 0;
                }
                throw new IOException("link lost");
            }
        };
        // Disconnects after two seconds, ending the wait if listenForData does not return on its
        // own. It is interrupted once the call returns, so normally it quits before disconnecting.
        Thread stopper = new Thread(() -> {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                return;
            }
            wooSim.disconnect();
        });
        stopper.start();

        assertFalse(wooSim.listenForData());
        stopper.interrupt();
        stopper.join(5000);
        assertEquals(List.of(CardDataStatus.Bad_Read), statuses);
    }

    @Test
    public void encryptedSwipeHandsOnCipherTextAndKsn() throws Exception {
        assertTrue(swipe(encryptedRead(false)));

        assertEquals(List.of(CardDataStatus.Good_Read), statuses);
        CreditCard card = cards.get(0);
        assertTrue(card.isEncrypted());
        // The card number is the masked track text, and the last 4, expiry and name are read from
        // the masked tracks.
        assertEquals("411111******1111", card.getCardNumber());
        assertEquals("1111", card.getLast4());
        assertEquals("2512", card.getExpirationDate());
        assertEquals("DOE/JOHN", card.getCardHolderName());
        // The ten KSN bytes 1 to 10 come back as upper-case hex in the end-to-end KSN, while the
        // plain KSN stays empty.
        assertEquals("0102030405060708090A", card.getE2EKSN());
        assertEquals("", card.getKSN());
        assertEquals("TDES", card.getE2EAlgorithm());
        assertEquals("DUKPT", card.getE2ETransactionKeyScheme());
        assertEquals("00".repeat(40), card.getTrack1Data());   // track 1's cipher text, 33 bytes in 40
        // Track 2's 23 bytes of masked text have 24 bytes of cipher text, which is 48 hex digits.
        assertEquals("00".repeat(24), card.getTrack2Data());
    }

    @Test
    public void encryptedPacketWithWrongBccIsABadRead() throws Exception {
        assertFalse(swipe(encryptedRead(true)));
        assertEquals(List.of(CardDataStatus.Bad_Read), statuses);
    }

    @Test
    public void textAfterAGraphicLeavesPageModeFirst() throws Exception {
        sent(() -> wooSim.printGraphic(new byte[] {(byte) 0xFF}, 1, 1));

        // After a graphic, the next text is preceded by ESC 'S'.
        assertArrayEquals(new byte[] {27, 'S', 'O', 'K'}, sent(() -> wooSim.print("OK")));
    }

    @Test
    public void largeGraphicIsSentInWholeRowChunks() throws Exception {
        byte[] image = new byte[2500];      // 100 bytes wide, 25 rows: 10 rows a command
        // Each byte holds its row number (i / 100), so a row sent out of place or twice fails the
        // comparison.
        for (int i = 0; i < image.length; i++)
            image[i] = (byte) (i / 100);

        byte[] sent = sent(() -> wooSim.printGraphic(image, 100, 25));

        // After ESC 'L' at index 0, the area command for a full 100-byte-wide image starts at
        // index 2 and is 10 bytes long.
        assertArrayEquals(new byte[] {27, 'W', 0, 0, 0, 0, (byte) 149, 1, 40, 0}, slice(sent, 2, 10));
        int at = 12;                        // after page mode and the full-width area command
        int from = 0;
        // The 25 rows go out as commands of 10, 10 and 5 rows. Each is a five-byte ESC 'X' header
        // followed by rows × 100 image bytes, taken in order.
        for (int rows : new int[] {10, 10, 5}) {
            assertArrayEquals(new byte[] {27, 'X', '4', 100, (byte) rows}, slice(sent, at, 5));
            assertArrayEquals(slice(image, from, rows * 100), slice(sent, at + 5, rows * 100));
            at += 5 + rows * 100;
            from += rows * 100;
        }
        // After the last chunk, only the six-byte print-and-reset trailer remains.
        assertEquals(at + 6, sent.length);
    }

    // --- the device's side ---

    /**
     * A WooSim clear-text read: STX, kind ('C' track 1, 'D' track 2, 'E' both), "11", FS, track 1 in 78
     * places and FS, track 2 in 39 places, ETX.
     */
    private static byte[] wooSimRead(char kind, String track1, String track2) {
        StringBuilder sb = new StringBuilder().append((char) 2).append(kind).append("11").append((char) 0x1C);
        if (track1 != null)
            sb.append(String.format("%-78s", track1)).append((char) 0x1C);
        if (track2 != null)
            sb.append(String.format("%-39s", track2));
        // ISO-8859-1 turns each of these characters into exactly one byte, so the control
        // characters and padding stay byte for byte.
        return sb.append((char) 3).toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** An encrypted read: STX, length, header byte, masked tracks, their cipher text, KSN, BCC, ETX. */
    private static byte[] encryptedRead(boolean wrongBcc) {
        byte[] t1 = "%B411111******1111^DOE/JOHN^2512?".getBytes(StandardCharsets.ISO_8859_1);
        byte[] t2 = ";411111******1111=2512?".getBytes(StandardCharsets.ISO_8859_1);
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        data.writeBytes(new byte[] {(byte) t1.length, (byte) t2.length, (byte) 0x80});
        data.writeBytes(t1);
        data.writeBytes(t2);
        // Each track's cipher text is zeros rounded up to whole eight-byte blocks: (33 + 7) / 8 *
        // 8 = 40 and (23 + 7) / 8 * 8 = 24.
        data.writeBytes(new byte[(t1.length + 7) / 8 * 8]);
        data.writeBytes(new byte[(t2.length + 7) / 8 * 8]);
        data.writeBytes(new byte[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10});
        byte[] body = data.toByteArray();
        byte header = (byte) 0x80;
        // The BCC is the XOR of the header byte and every body byte. STX, the length bytes and ETX
        // are left out.
        byte bcc = header;
        for (byte b : body)
            bcc ^= b;
        ByteArrayOutputStream packet = new ByteArrayOutputStream();
        // The body is 3 + 33 + 23 + 40 + 24 + 10 = 133 bytes, written low byte first as 133, 0,
        // followed by the header.
        packet.writeBytes(new byte[] {2, (byte) body.length, (byte) (body.length >> 8), header});
        packet.writeBytes(body);
        packet.writeBytes(new byte[] {(byte) (wrongBcc ? bcc ^ 1 : bcc), 3});
        return packet.toByteArray();
    }

    /** Swipes once listenForData is waiting (past dropping older bytes) and returns what it returned. */
    private boolean swipe(byte[] read) throws Exception {
        Thread listening = Thread.currentThread();
        // The read is written only after awaitPolling, since bytes written earlier would be
        // dropped as stale.
        Thread card = new Thread(() -> {
            awaitPolling(listening);
            try {
                device.getInputStreamFeeder().write(read);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        card.start();
        boolean result = wooSim.listenForData();
        card.join(5000);
        return result;
    }

    /** Returns once the listening thread sleeps between polls, i.e. has dropped what came before. */
    private static void awaitPolling(Thread listening) {
        long until = System.currentTimeMillis() + 5000;
        // TIMED_WAITING is taken as the sign that the listener is sleeping between polls. After
        // five seconds the loop gives up and returns anyway.
        while (listening.getState() != Thread.State.TIMED_WAITING && System.currentTimeMillis() < until)
            java.util.concurrent.locks.LockSupport.parkNanos(1_000_000);
    }

    interface Printing {
        void run() throws Exception;
    }

    /** What the device received while printing ran. */
    private byte[] sent(Printing printing) throws Exception {
        int mark;
        // The mark is taken under the lock, so bytes received before the action are left out.
        synchronized (received) {
            mark = received.size();
        }
        printing.run();
        InputStream sink = device.getOutputStreamSink();
        // Waits up to five seconds, in 2 ms steps, until the receiver has drained the sink.
        for (long until = System.currentTimeMillis() + 5000; sink.available() > 0 && System.currentTimeMillis() < until; )
            Thread.sleep(2);
        // Taking the lock also waits out any read the receiver is in the middle of, so its bytes
        // are included.
        synchronized (received) {
            byte[] all = received.toByteArray();
            return slice(all, mark, all.length - mark);
        }
    }

    /** The device's receiver: a pipe takes writes only while the thread that reads it lives, so one does throughout. */
    private void receive() {
        InputStream sink = device.getOutputStreamSink();
        try {
            while (!stopped.get()) {
                // Checking and reading under the lock keeps sent from copying received while a
                // chunk is half taken.
                synchronized (received) {
                    int n = sink.available();
                    if (n > 0) {
                        byte[] buf = new byte[n];
                        received.write(buf, 0, sink.read(buf));
                        continue;
                    }
                }
                Thread.sleep(2);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static byte[] slice(byte[] b, int from, int len) {
        byte[] out = new byte[len];
        System.arraycopy(b, from, out, 0, len);
        return out;
    }
}
