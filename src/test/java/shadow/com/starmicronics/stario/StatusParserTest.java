/*
 * Feeds raw status bytes to StatusParser.parseExtendedStatus and checks the flags it sets, then
 * checks that StarIOPort.getPort refuses a port name it does not recognise.
 */
package shadow.com.starmicronics.stario;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StatusParserTest {

    private static StarPrinterStatus parse(int... asb) {
        StarPrinterStatus status = new StarPrinterStatus();
        status.raw = new byte[asb.length];
        for (int i = 0; i < asb.length; i++) {
            // Values above 0x7F, such as 0x86, wrap to negative bytes in the cast; only their low
            // 8 bits are kept.
            status.raw[i] = (byte) asb[i];
        }
        status.rawLength = asb.length;
        StatusParser.parseExtendedStatus(status);
        return status;
    }

    @Test
    public void automaticStatusTellsCoverOpenAndPaperEmpty() {
        StarPrinterStatus status = parse(0x23, 0x86, 0x28, 0x00, 0x00, 0x08, 0x00, 0x00, 0x00);
        assertTrue(status.coverOpen);
        assertTrue(status.offline);
        assertTrue(status.receiptPaperEmpty);
        assertFalse(status.cutterError);
        assertFalse(status.receiptPaperNearEmptyInner);

        // This status differs from the first only in the third byte (0x00 instead of 0x28) and the
        // sixth (0x04 instead of 0x08). All four flags checked in both cases flip with those two
        // bytes.
        status = parse(0x23, 0x86, 0x00, 0x00, 0x00, 0x04, 0x00, 0x00, 0x00);
        assertFalse(status.coverOpen);
        assertFalse(status.offline);
        assertFalse(status.receiptPaperEmpty);
        assertTrue(status.receiptPaperNearEmptyInner);
    }

    @Test(expected = StarIOPortException.class)
    public void aPortNameOfNoKnownInterfaceIsRefused() throws StarIOPortException {
        // The test expects getPort to throw for this name rather than return a port.
        StarIOPort.getPort("COM1:", "", 1000);
    }
}
