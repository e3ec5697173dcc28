/*
 * A meter frame that MeterMessage validates; this class keeps nothing of its own.
 */
package ralleren.ncs.taximeter.messages;

public class PrinterStatus extends MeterMessage {
    public PrinterStatus(byte[] frame) {
        super(frame);
    }
}
