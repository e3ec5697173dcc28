package ralleren.ncs.taximeter.messages;

/** Frames the app sends to the meter: STX, id, length, data, XOR of id..data, ETX. */
public class MessageId {
    public static final byte[] METER_ACKNOWLEDGEMENT = frame((byte) 0x06);
    public static final byte[] LOCK_METER = frame((byte) 0x4D, (byte) '1');
    public static final byte[] UNLOCK_METER = frame((byte) 0x4D, (byte) '0');

    static byte[] frame(byte id, byte... data) {
        byte[] f = new byte[data.length + 5];
        f[0] = 0x02;
        f[1] = id;
        f[2] = (byte) data.length;
        System.arraycopy(data, 0, f, 3, data.length);
        byte xor = 0;
        for (int i = 1; i < f.length - 2; i++) {
            xor ^= f[i];
        }
        f[f.length - 2] = xor;
        f[f.length - 1] = 0x03;
        return f;
    }
}
