/*
 * A meter frame that MeterMessage validates and keeps the data of; nothing else.
 */
package ralleren.ncs.taximeter.messages;

public class MeterRunningFare extends MeterMessage {
    public MeterRunningFare(byte[] frame) {
        super(frame);
    }
}
