package ralleren.ncs.itc.backseat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.util.function.Predicate;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import ralleren.ncs.AVL_Service;
import ralleren.ncs.AndroidHost;
import ralleren.ncs.CabDispatch;
import ralleren.ncs.TaxiPlexer;

/** The JSON link with the backseat tablet; the test is the tablet, at 127.0.0.2 (AndroidHost.useLoopback). */
@RunWith(RobolectricTestRunner.class)
public class BackSeatServiceTest {
    DatagramSocket tablet;
    TaxiPlexer screen;

    @Before
    public void startProgram() throws Exception {
        CabDispatch app = (CabDispatch) RuntimeEnvironment.getApplication();
        AndroidHost.serveBindings(app);
        AndroidHost.useLoopback(app);
        tablet = new DatagramSocket(new InetSocketAddress("127.0.0.2", BackSeatService.BACKSEAT_PORT));
        tablet.setSoTimeout(200);
        app.getSharedPreferences(AVL_Service.PREFS_FILE, 0).edit().putString("VehicleID", "T-17").commit();
        screen = Robolectric.buildActivity(TaxiPlexer.class).setup().get();
        ShadowLooper.idleMainLooper();
        AndroidHost.deliverStarts(app);
    }

    @After
    public void stopTablet() {
        BackSeatService.out_msg_list.clear();
        tablet.close();
    }

    @Test
    public void handshakeIsAnsweredAndTheTabletIsThenAddressed() throws Exception {
        JSONObject inquiry = connect();

        assertEquals(0, inquiry.getInt("AckType"));
        assertEquals("T-17", inquiry.getString("vehicleNumber"));
    }

    @Test
    public void inboundMessageIsAckedAndDispatchedToItsListener() throws Exception {
        connect();

        send("{\"MessageType\":3008,\"AckType\":0,\"MsgTag\":42,\"vehicleNumber\":\"T-17\",\"isSwiperConnected\":true}");

        fromApp(m -> m.optInt("AckType") == 2 && m.optLong("MsgTag") == 42);
        for (int i = 0; i < 50 && !screen.isSwiperConnected; i++) {
            Thread.sleep(100);
        }
        assertTrue(screen.isSwiperConnected);
    }

    @Test
    public void messageForAnotherVehicleIsAckedButNotDispatched() throws Exception {
        connect();

        send("{\"MessageType\":3008,\"AckType\":0,\"MsgTag\":43,\"vehicleNumber\":\"T-99\",\"isSwiperConnected\":true}");

        fromApp(m -> m.optInt("AckType") == 2 && m.optLong("MsgTag") == 43);
        Thread.sleep(300);
        assertFalse(screen.isSwiperConnected);
    }

    @Test
    public void unackedMessageIsSentAgainUntilAcked() throws Exception {
        long tag = connect().getLong("MsgTag");

        fromApp(m -> m.optInt("MessageType") == 2018 && m.optLong("MsgTag") == tag);
        send("{\"MessageType\":2018,\"AckType\":2,\"MsgTag\":" + tag + "}");

        for (int i = 0; i < 50 && BackSeatService.out_msg_list.containsKey(tag); i++) {
            Thread.sleep(100);
        }
        assertFalse(BackSeatService.out_msg_list.containsKey(tag));
    }

    /** Answers the app's handshake as the tablet of this vehicle; returns the swiper inquiry the app then sends. */
    JSONObject connect() throws Exception {
        JSONObject hello = fromApp(m -> m.optInt("MessageType") == 100);
        assertEquals("T-17", hello.getString("vehicleNumber"));
        assertEquals("127.0.0.1", hello.getString("ipAddress"));
        send("{\"MessageType\":100,\"ipAddress\":\"127.0.0.2\",\"vehicleNumber\":\"T-17\"}");
        return fromApp(m -> m.optInt("MessageType") == BackSeatMessageType.SEND_SWIPER_STATUS_INQUIRY_REQUEST);
    }

    void send(String json) throws Exception {
        byte[] bytes = (json + '\u0004').getBytes();
        tablet.send(new DatagramPacket(bytes, bytes.length, InetAddress.getByName("127.0.0.1"), BackSeatService.BACKSEAT_PORT));
    }

    /** The first message from the app within 8 s that matches. */
    JSONObject fromApp(Predicate<JSONObject> wanted) throws Exception {
        long end = System.currentTimeMillis() + 8000;
        while (System.currentTimeMillis() < end) {
            DatagramPacket p = new DatagramPacket(new byte[4096], 4096);
            try {
                tablet.receive(p);
            } catch (SocketTimeoutException e) {
                continue;
            }
            JSONObject m = new JSONObject(new String(p.getData(), 0, p.getLength()).split("\u0004")[0]);
            if (wanted.test(m)) {
                return m;
            }
        }
        throw new AssertionError("no such message from the app");
    }
}
