package shadow.com.starmicronics.starioextension;

class ByteUtils {
    private ByteUtils() {}

    static int toUnsignedInt(byte value) {
        return (int) value & 0xff;
    }
}
