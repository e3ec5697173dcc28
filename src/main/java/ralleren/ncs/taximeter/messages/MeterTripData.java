/*
 * A meter frame that MeterMessage checks; this class adds no fields or methods.
 */
package ralleren.ncs.taximeter.messages;

public class MeterTripData extends MeterMessage {
    public MeterTripData(byte[] frame) {
        super(frame);
    }
}
