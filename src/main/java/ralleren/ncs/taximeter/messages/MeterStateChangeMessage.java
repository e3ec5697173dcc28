package ralleren.ncs.taximeter.messages;

/** The meter went to another state: '0' vacant, '1' hired (meter on), '2' stopped. */
public class MeterStateChangeMessage extends MeterMessage {
    private final String source;

    public MeterStateChangeMessage(byte[] frame, String source) {
        super(frame);
        this.source = source;
    }

    public String getSource() {
        return source;
    }

    public char getState() {
        return (char) frame[3];
    }
}
