package ralleren.ncs.taximeter.messages;

/** Payment data that the meter passes on from its card terminal; kind is the record's id as text ("3" … "10"). */
public class VeriFonePaymentData extends MeterMessage {
    private final String kind;

    public VeriFonePaymentData(byte[] frame, String kind) {
        super(frame);
        this.kind = kind;
    }
}
