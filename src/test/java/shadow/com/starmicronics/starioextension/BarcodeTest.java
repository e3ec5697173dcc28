/*
 * Checks the bytes ICommandBuilder produces for barcodes. In the graphic emulation, a Code 128
 * symbol is expected as repeated raster lines drawn from a hand-built module pattern. In the line
 * emulation, it is expected as a barcode command whose data ends in 0x1e. The helpers line and
 * rasterLines build the expected output so each assertion compares exact byte arrays, and two
 * EAN/UPC check digits are checked at the end.
 */
package shadow.com.starmicronics.starioextension;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BarcodeTest {

    /** Start B, 'H', 'i', check symbol (104 + 1*40 + 2*73) % 103 = 84, stop, termination bar. */
    private static final String HI_MODULES = "11010010000" + "11000101000" + "10000110100"
            + "10011110100" + "11000111010" + "11";

    /**
     * Packs a module string into one line of dots. Each module covers moduleWidth dots, the whole
     * line is shifted right by offset, and the leftmost dot of each byte sits in its high bit. For
     * the 57 modules of HI_MODULES at width 2 and offset 0 this gives 114 dots in 15 bytes. At
     * width 3 and offset 12 it gives 183 dots in 23 bytes.
     */
    private static byte[] line(String modules, int moduleWidth, int offset) {
        int dots = offset + modules.length() * moduleWidth;
        byte[] line = new byte[(dots + 7) / 8];
        for (int i = 0; i < modules.length() * moduleWidth; i++) {
            if (modules.charAt(i / moduleWidth) == '1') {
                // For example, dot 12 lands in byte 1 as 0x80 >> 4 = 0x08.
                line[(offset + i) / 8] |= (byte) (0x80 >> ((offset + i) % 8));
            }
        }
        return line;
    }

    /**
     * Each copy is written as 0x62, the low byte of the line's length, a zero byte, and then the
     * line itself; count copies are concatenated.
     */
    private static byte[] rasterLines(byte[] line, int count) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < count; i++) {
            out.write(0x62);
            out.write(line.length);
            out.write(0);
            out.write(line, 0, line.length);
        }
        return out.toByteArray();
    }

    @Test
    public void code128IsDrawnAsRasterLinesWithItsCheckSymbolAndModuleWidth() {
        byte[] data = "{BHi".getBytes(StandardCharsets.US_ASCII);
        ICommandBuilder builder = StarIoExt.createCommandBuilder(StarIoExt.Emulation.StarGraphic);
        builder.appendBarcode(data, ICommandBuilder.BarcodeSymbology.Code128,
                ICommandBuilder.BarcodeWidth.Mode1, 2, false);
        // The height argument 2 shows up as two identical raster lines, and Mode1 as 2 dots per
        // module.
        assertArrayEquals(rasterLines(line(HI_MODULES, 2, 0), 2), builder.getCommands());

        builder = StarIoExt.createCommandBuilder(StarIoExt.Emulation.StarGraphic);
        builder.appendBarcodeWithAbsolutePosition(data, ICommandBuilder.BarcodeSymbology.Code128,
                ICommandBuilder.BarcodeWidth.Mode2, 1, false, 12);
        // Mode2 gives 3 dots per module, position 12 shifts every line right by 12 dots, and
        // height 1 gives a single line.
        assertArrayEquals(rasterLines(line(HI_MODULES, 3, 12), 1), builder.getCommands());
    }

    @Test
    public void dataTheSymbologyCannotEncodeDrawsNothing() {
        ICommandBuilder builder = StarIoExt.createCommandBuilder(StarIoExt.Emulation.StarGraphic);
        // Without the "{B" prefix that the first test passes, letters are expected to produce no
        // bytes at all.
        builder.appendBarcode("HI".getBytes(StandardCharsets.US_ASCII), ICommandBuilder.BarcodeSymbology.Code128,
                ICommandBuilder.BarcodeWidth.Mode1, 2, false);
        assertEquals(0, builder.getCommands().length);
    }

    @Test
    public void lineModeBarcodeDataEndsWithRecordSeparatorBeforeTheNextCommand() {
        byte[] data = "12345".getBytes(StandardCharsets.US_ASCII);
        ICommandBuilder builder = StarIoExt.createCommandBuilder(StarIoExt.Emulation.StarLine);
        builder.appendBarcode(data, ICommandBuilder.BarcodeSymbology.Code39,
                ICommandBuilder.BarcodeWidth.Mode2, 40, true);
        builder.appendEmphasis(true);

        ByteArrayOutputStream expected = new ByteArrayOutputStream();
        expected.write(new byte[] { 0x1b, 0x62, 0x34, 0x32, 0x32, 40 }, 0, 6);
        expected.write(data, 0, data.length);
        // The 0x1e closes the five digits, so the emphasis bytes appended next follow it rather
        // than running into the barcode data.
        expected.write(0x1e);
        expected.write(new byte[] { 0x1b, 0x45 }, 0, 2);
        assertArrayEquals(expected.toByteArray(), builder.getCommands());
    }

    @Test
    public void eanAndUpcCheckDigits() {
        // By the standard weighting of 1 and 3 from the left, 4+0+3+1+3+9 = 20, plus 3 ×
        // (0+6+8+3+3+3) = 69, gives 89; the check digit is 10 − 9 = 1.
        assertEquals('1', CheckDigitCalculator.computeCheckDigit("400638133393".getBytes(StandardCharsets.US_ASCII), 12));
        // For the 11 UPC-A digits the weights start at 3: 3 × (0+6+0+2+1+5) = 42, plus 3+0+0+9+4 =
        // 16, gives 58; the check digit is 10 − 8 = 2.
        assertEquals('2', CheckDigitCalculator.computeCheckDigit("03600029145".getBytes(StandardCharsets.US_ASCII), 11));
    }
}
