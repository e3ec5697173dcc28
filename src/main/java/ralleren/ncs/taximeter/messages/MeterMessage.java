package ralleren.ncs.taximeter.messages;

import java.util.Arrays;

/**
 * A frame from the taxi meter: STX, message id, data length, data, checksum, ETX (see {@link MessageId}).
 * A frame that is cut short or whose checksum does not match is refused with an IllegalArgumentException,
 * so TaxiRideService logs it and hands no message on.
 */
public class MeterMessage {
    /** The data block between the length byte and the checksum. */
    protected final byte[] data;

    public MeterMessage(byte[] frame) {
        int length = frame.length < 5 ? -1 : frame[2] & 0xFF;
        if (length < 0 || frame.length < length + 5 || frame[0] != 0x02 || frame[length + 4] != 0x03) {
            throw new IllegalArgumentException("meter frame of " + frame.length + " bytes is not STX id length data checksum ETX");
        }
        if (MessageId.checksum(frame, length + 3) != frame[length + 3]) {
            throw new IllegalArgumentException("meter frame checksum does not match: " + ByteArray.byteArrayToHexString(frame));
        }
        data = Arrays.copyOfRange(frame, 3, length + 3);
    }
}
