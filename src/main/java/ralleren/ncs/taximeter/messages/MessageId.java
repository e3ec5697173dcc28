package ralleren.ncs.taximeter.messages;

/**
 * Frames the app sends to the meter: STX, id, data length, data, checksum, ETX. The checksum is the XOR of
 * STX through the last data byte, as TaxiRideService.queryMeterTripData computes it for its 'D' frame.
 */
public class MessageId {
    /** The acknowledgement is a 0x5A frame: TaxiRideService acks every meter frame except 0x5A ones. */
    public static final byte[] METER_ACKNOWLEDGEMENT = frame((byte) 0x5A);
    /** 'M' with '1' locks the meter, with '0' unlocks it. */
    public static final byte[] LOCK_METER = frame((byte) 0x4D, (byte) '1');
    public static final byte[] UNLOCK_METER = frame((byte) 0x4D, (byte) '0');

    static byte[] frame(byte id, byte... data) {
        byte[] f = new byte[data.length + 5];
        f[0] = 0x02;
        f[1] = id;
        f[2] = (byte) data.length;
        System.arraycopy(data, 0, f, 3, data.length);
        f[f.length - 2] = checksum(f, f.length - 2);
        f[f.length - 1] = 0x03;
        return f;
    }

    static byte checksum(byte[] frame, int end) {
        byte xor = 0;
        for (int i = 0; i < end; i++) {
            xor ^= frame[i];
        }
        return xor;
    }
}
