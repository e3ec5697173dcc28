/*
 * A meter frame checked by MeterMessage; this class adds no fields or methods.
 */
package ralleren.ncs.taximeter.messages;

public class MeterFailureStateChangeMessage extends MeterMessage {
    public MeterFailureStateChangeMessage(byte[] frame) {
        super(frame);
    }
}
