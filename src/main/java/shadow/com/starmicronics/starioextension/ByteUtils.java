/*
 * Masks a byte to its unsigned value, so (byte) -1 gives 255.
 */
package shadow.com.starmicronics.starioextension;

class ByteUtils {
    private ByteUtils() {}

    static int toUnsignedInt(byte value) {
        return value & 0xff;
    }
}
