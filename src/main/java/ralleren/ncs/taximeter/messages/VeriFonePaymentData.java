package ralleren.ncs.taximeter.messages;

/** Payment data that the meter passes on from its card terminal; kind tells which record it is. */
public class VeriFonePaymentData extends MeterMessage {
    private final String kind;

    public VeriFonePaymentData(byte[] frame, String kind) {
        super(frame);
        this.kind = kind;
    }

    public String getKind() {
        return kind;
    }
}
