/*
 * A meter frame whose checking and data block come from MeterMessage alone.
 */
package ralleren.ncs.taximeter.messages;

public class MeterBusyNotBusy extends MeterMessage {
    public MeterBusyNotBusy(byte[] frame) {
        super(frame);
    }
}
