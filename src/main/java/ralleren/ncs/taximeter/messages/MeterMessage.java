package ralleren.ncs.taximeter.messages;

/**
 * A frame from the taxi meter: STX, message id, data length, data, XOR checksum, ETX. Each kind of
 * message reads its fields from the data block.
 */
public class MeterMessage {
    protected final byte[] frame;

    public MeterMessage(byte[] frame) {
        this.frame = frame;
    }

    public byte getMessageId() {
        return frame[1];
    }

    /** The data block between the length byte and the checksum. */
    public byte[] getData() {
        int length = frame[2] & 0xFF;
        byte[] data = new byte[Math.max(0, Math.min(length, frame.length - 5))];
        System.arraycopy(frame, 3, data, 0, data.length);
        return data;
    }

    /** The data block as text. */
    public String getText() {
        return new String(getData(), java.nio.charset.StandardCharsets.US_ASCII);
    }
}
