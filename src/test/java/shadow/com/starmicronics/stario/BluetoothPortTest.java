/*
 * Checks that BluetoothPort reads the printer's DIP switch reply correctly when that reply arrives
 * in two pieces. The port is built without running its constructor. Its private fields are then
 * wired by reflection to an in-memory link and an output buffer. The private readDipSwitch is
 * invoked the same way, and the resulting endCheckedBlockTimeoutMillis is read back by reflection.
 */
package shadow.com.starmicronics.stario;

import static org.junit.Assert.assertEquals;

import android.bluetooth.BluetoothSocket;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.Queue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BluetoothPortTest {

    /** The printer's link: each chunk of the reply becomes readable on its own. */
    private static class Link extends InputStream {
        /**
         * Chunks are handed out in the order given. available() and the block read both look only
         * at the head chunk, so the two stay in step.
         */
        private final Queue<byte[]> chunks = new ArrayDeque<>();

        Link(byte[]... chunks) {
            for (byte[] chunk : chunks) {
                this.chunks.add(chunk);
            }
        }

        @Override
        public int available() {
            // Only the head chunk's length is reported. A caller that sizes its read by
            // available() therefore sees 3 bytes first, then 4, and never the whole 7-byte reply
            // at once.
            return chunks.isEmpty() ? 0 : chunks.peek().length;
        }

        @Override
        public int read() {
            // Single-byte reads are refused, so the test can only pass if the port reads in
            // blocks.
            throw new UnsupportedOperationException();
        }

        @Override
        public int read(byte[] buffer, int offset, int length) {
            // The whole head chunk is copied whatever length asks for, so the caller's buffer must
            // have room for it from offset. With no chunks left, remove() throws
            // NoSuchElementException.
            byte[] chunk = chunks.remove();
            System.arraycopy(chunk, 0, buffer, offset, chunk.length);
            return chunk.length;
        }
    }

    private static <T> T bare(Class<T> type) throws Exception {
        Field field = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        field.setAccessible(true);
        Object unsafe = field.get(null);
        // allocateInstance creates the object without running any constructor, so every field
        // stays null, 0 or false until it is set.
        return type.cast(unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, type));
    }

    private static Field field(String name) throws Exception {
        // getDeclaredField throws NoSuchFieldException if the name stops matching a field declared
        // on BluetoothPort itself.
        Field field = BluetoothPort.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** A port connected to the printer over the link, with the given timeout. */
    private static BluetoothPort connected(InputStream link, int timeoutMillis) throws Exception {
        BluetoothPort port = bare(BluetoothPort.class);
        field("socket").set(port, bare(BluetoothSocket.class));
        field("outputStream").set(port, new ByteArrayOutputStream());
        field("inputStream").set(port, link);
        field("timeoutMillis").set(port, timeoutMillis);
        return port;
    }

    @Test
    public void aDipSwitchReplySplitAcrossReadsSetsTheEndCheckedBlockTimeout() throws Exception {
        // ESC # , 1, the switch byte (0x40: 10 s more than the port's timeout), LF NUL
        BluetoothPort port = connected(new Link(new byte[] {27, 35, 44}, new byte[] {49, 0x40, 10, 0}), 3000);

        Method readDipSwitch = BluetoothPort.class.getDeclaredMethod("readDipSwitch");
        readDipSwitch.setAccessible(true);
        try {
            readDipSwitch.invoke(port);
        } catch (InvocationTargetException e) {
            // Unwrapping the reflective wrapper makes a failure inside readDipSwitch fail the test
            // with its own exception rather than with InvocationTargetException.
            throw (Exception) e.getCause();
        }
        // The port's 3000 ms plus the 10000 ms asked for by switch byte 0x40 gives the 13000
        // expected.
        assertEquals(13000, field("endCheckedBlockTimeoutMillis").get(port));
    }
}
