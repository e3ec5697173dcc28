/*
 * A meter frame that MeterMessage checks and keeps the data of; nothing is added here.
 */
package ralleren.ncs.taximeter.messages;

public class CreditCardDataMessage extends MeterMessage {
    public CreditCardDataMessage(byte[] frame) {
        super(frame);
    }
}
