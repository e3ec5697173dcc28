package ralleren.ncs.taxiride;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import ralleren.ncs.AVL_Service;
import ralleren.ncs.AndroidHost;
import ralleren.ncs.CabDispatch;
import ralleren.ncs.IMessageListener;
import ralleren.ncs.TaxiPlexer;
import ralleren.ncs.taximeter.messages.MessageId;
import ralleren.ncs.taximeter.messages.MeterBusyNotBusy;
import ralleren.ncs.taximeter.messages.MeterMessage;
import ralleren.ncs.taximeter.messages.MeterStatus;

/** The links to the taxi meter and the passenger display; the test is the meter (at 127.0.0.1) and the display. */
@RunWith(RobolectricTestRunner.class)
public class TaxiRideServiceTest {
    static final byte[] TRIP_DATA_QUERY = {0x02, 0x44, 0x00, 0x46, 0x03};

    CabDispatch app;
    DatagramSocket meter;
    byte[] lockAtStart;
    final BlockingQueue<Object> heard = new LinkedBlockingQueue<>();

    @Before
    public void startProgram() throws Exception {
        // The app's sockets and the meter take ports of this run, so that runs side by side do not meet.
        // Each test's meter socket is its own: an earlier test's receiver thread still waits on the one before, and
        // would take half of a frame sent in two datagrams.
        TaxiRideService.receiving_socket_METER = new DatagramSocket(new InetSocketAddress("127.0.0.1", 0));
        if (TaxiRideService.receiving_socket_PIM == null) {
            TaxiRideService.receiving_socket_PIM = new DatagramSocket(new InetSocketAddress("127.0.0.1", 0));
        }
        meter = new DatagramSocket(new InetSocketAddress("127.0.0.1", 0));
        meter.setSoTimeout(200);
        TaxiRideService.METER_PORT_SEND = meter.getLocalPort();
        app = (CabDispatch) RuntimeEnvironment.getApplication();
        AndroidHost.serveBindings(app);
        AndroidHost.useLoopback(app);
        app.getSharedPreferences(AVL_Service.PREFS_FILE, 0).edit().putBoolean("SDEnableMeterLocking", true).commit();
        Robolectric.buildActivity(TaxiPlexer.class).setup();
        ShadowLooper.idleMainLooper();
        AndroidHost.deliverStarts(app);
        app.getTaxiRideService().addMessageListener(new Recorder());
        lockAtStart = awaitFromApp(0x4D);   // the meter link is up
    }

    @After
    public void stopMeter() throws Exception {
        sendFromMeter(frame(0x41, '0'));   // meter off, so no query stays scheduled
        Thread.sleep(300);
        meter.close();
    }

    @Test
    public void meterFrameReachesTheListenerAsItsTypeAndIsAcked() throws Exception {
        sendFromMeter(frame(0x4A, '1'));

        assertTrue(heard.poll(5, TimeUnit.SECONDS) instanceof MeterStatus);
        assertArrayEquals(MessageId.METER_ACKNOWLEDGEMENT, awaitFromApp(0x5A));
        assertTrue(ShadowLog.getLogsForTag("METER").stream().anyMatch(l -> l.msg.equals("received MeterStatus")));   // the screen too
    }

    @Test
    public void frameSplitOverTwoDatagramsIsJoinedAndDelivered() throws Exception {
        byte[] status = frame(0x4A, '1');
        sendFromMeter(Arrays.copyOfRange(status, 0, 4));
        sendFromMeter(Arrays.copyOfRange(status, 4, status.length));

        assertTrue(heard.poll(5, TimeUnit.SECONDS) instanceof MeterStatus);
    }

    @Test
    public void frameWithAWrongChecksumIsNotDelivered() throws Exception {
        byte[] bad = frame(0x4A, '1');
        bad[4] ^= 0x01;
        sendFromMeter(bad);
        sendFromMeter(frame(0x4C, '1'));

        assertTrue(heard.poll(5, TimeUnit.SECONDS) instanceof MeterBusyNotBusy);
    }

    @Test
    public void lockAndUnlockGoOutAsTheSettingSays() throws Exception {
        assertArrayEquals(MessageId.LOCK_METER, lockAtStart);

        AVL_Service.SDEnableMeterLocking = false;
        app.startService(CabDispatch.TaxiRideServiceIntent);
        AndroidHost.deliverStarts(app);

        assertArrayEquals(MessageId.UNLOCK_METER, awaitFromApp(0x4D));
    }

    @Test
    public void tripDataQueryRepeatsWhileTheMeterIsOn() throws Exception {
        sendFromMeter(frame(0x41, '1'));
        assertArrayEquals(TRIP_DATA_QUERY, awaitFromApp(0x44));

        sendFromMeter(frame(0x4B, 'T', 'R', 'I', 'P'));
        long answered = System.nanoTime();
        assertArrayEquals(TRIP_DATA_QUERY, awaitFromApp(0x44));
        assertTrue(System.nanoTime() - answered > TimeUnit.MILLISECONDS.toNanos(2500));
    }

    @Test
    public void tripDataWithTheMeterOffAsksNoMore() throws Exception {
        sendFromMeter(frame(0x41, '0'));
        sendFromMeter(frame(0x4B, 'T', 'R', 'I', 'P'));

        assertNull(fromApp(0x44, 4000));
    }

    @Test
    public void acknowledgementFromTheMeterIsNeitherAckedNorDelivered() throws Exception {
        sendFromMeter(MessageId.METER_ACKNOWLEDGEMENT);
        assertNull(fromApp(0x5A, 1500));
        assertNull(heard.poll(0, TimeUnit.SECONDS));
    }

    @Test
    public void displayTextReachesTheListenerAsJson() throws Exception {
        byte[] text = "{\"MessageType\":7,\"Fare\":\"12.50\"}\u0004".getBytes();
        try (DatagramSocket display = new DatagramSocket()) {
            display.send(new DatagramPacket(text, text.length, InetAddress.getByName("127.0.0.1"), TaxiRideService.receiving_socket_PIM.getLocalPort()));
        }

        PIM_TaxiRide data = (PIM_TaxiRide) heard.poll(5, TimeUnit.SECONDS);
        assertEquals(7, data.messageType);
        assertEquals("12.50", data.message.getString("Fare"));
    }

    static byte[] frame(int id, int... data) {
        byte[] f = new byte[data.length + 5];
        f[0] = 0x02;
        f[1] = (byte) id;
        f[2] = (byte) data.length;
        for (int i = 0; i < data.length; i++) {
            f[3 + i] = (byte) data[i];
        }
        for (int i = 0; i < f.length - 2; i++) {
            f[f.length - 2] ^= f[i];
        }
        f[f.length - 1] = 0x03;
        return f;
    }

    void sendFromMeter(byte[] bytes) throws Exception {
        meter.send(new DatagramPacket(bytes, bytes.length, InetAddress.getByName("127.0.0.1"), TaxiRideService.receiving_socket_METER.getLocalPort()));
    }

    byte[] awaitFromApp(int id) throws Exception {
        byte[] got = fromApp(id, 5000);
        assertTrue("no frame 0x" + Integer.toHexString(id) + " from the app", got != null);
        return got;
    }

    /** The next frame with this id that the app sends the meter within the time, or null. */
    byte[] fromApp(int id, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            DatagramPacket p = new DatagramPacket(new byte[1024], 1024);
            try {
                meter.receive(p);
            } catch (SocketTimeoutException e) {
                continue;
            }
            if (p.getData()[1] == (byte) id) {
                byte[] got = new byte[p.getLength()];
                System.arraycopy(p.getData(), 0, got, 0, got.length);
                return got;
            }
        }
        return null;
    }

    class Recorder implements IMessageListener {
        public String getName() {
            return "test";
        }

        public void receivedTaxiRideData(PIM_TaxiRide taxiRideData) {
            heard.add(taxiRideData);
        }

        public void receivedMeterMessage(MeterMessage meterMessage) {
            heard.add(meterMessage);
        }

        public void LogException(String exception) {
        }

        public void exception(String exception) {
        }

        public void exceptionToast(String exception) {
        }

        public void showProgressDialog(String message) {
        }

        public void hideProgressDialog() {
        }
    }
}
