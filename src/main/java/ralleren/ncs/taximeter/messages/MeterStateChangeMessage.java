package ralleren.ncs.taximeter.messages;

/** The meter went to another state, given by the first data byte: '0' off, '1' on (hired), '2' stopped. */
public class MeterStateChangeMessage extends MeterMessage {
    /** Which device sent it ("TaxiMeter"). */
    private final String source;

    public MeterStateChangeMessage(byte[] frame, String source) {
        super(frame);
        this.source = source;
    }

    public char getState() {
        return (char) data[0];
    }
}
