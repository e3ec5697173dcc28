/*
 * A meter frame with only MeterMessage's checks and data block; nothing added.
 */
package ralleren.ncs.taximeter.messages;

public class MeterStatus extends MeterMessage {
    public MeterStatus(byte[] frame) {
        super(frame);
    }
}
