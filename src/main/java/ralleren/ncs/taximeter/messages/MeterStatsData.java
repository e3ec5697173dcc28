/*
 * A meter frame checked by MeterMessage, with its data block kept there.
 */
package ralleren.ncs.taximeter.messages;

public class MeterStatsData extends MeterMessage {
    public MeterStatsData(byte[] frame) {
        super(frame);
    }
}
