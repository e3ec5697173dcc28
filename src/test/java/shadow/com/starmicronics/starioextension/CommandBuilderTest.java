/*
 * Checks the exact bytes ICommandBuilder emits for a small receipt in two emulations. With
 * StarPRNT, a bitmap becomes a raster block followed by the cut and end-of-document bytes, and
 * text and emphasis pass through. With StarGraphic, only the bitmap lines survive. tinyBitmap
 * supplies the image, and bytes joins the expected parts in order.
 */
package shadow.com.starmicronics.starioextension;

import static org.junit.Assert.assertArrayEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommandBuilderTest {

    /**
     * Expected after each cut request under StarPRNT; the StarGraphic test expects no trace of it.
     */
    private static final byte[] CUT = { 0x1b, 0x64, 0x02 };
    /**
     * Expected from endDocument. The text test never calls beginDocument or endDocument and
     * expects it absent.
     */
    private static final byte[] END_DOCUMENT = { 0x1b, 0x1d, 0x03, 0x04, 0x00, 0x00 };

    /** 10 x 2 dots: the first dot of line 0 and the last dot of line 1 are black. */
    private static Bitmap tinyBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(10, 2, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        bitmap.setPixel(0, 0, Color.BLACK);
        bitmap.setPixel(9, 1, Color.BLACK);
        return bitmap;
    }

    private static byte[] bytes(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }

    @Test
    public void starPrntReceiptIsRasterGraphicsThenCut() {
        // as StarMicronicsPrinter builds a receipt
        ICommandBuilder builder = StarIoExt.createCommandBuilder(StarIoExt.Emulation.StarPRNT);
        builder.beginDocument();
        builder.appendBitmap(tinyBitmap(), false);
        builder.appendCutPaper(ICommandBuilder.CutPaperAction.FullCutWithFeed);
        builder.endDocument();

        // Nothing is expected before the 9-byte raster header, so beginDocument adds no bytes
        // here. The two bitmap lines follow the header, then the cut, then the end-of-document
        // bytes.
        assertArrayEquals(bytes(
                new byte[] { 0x1b, 0x1d, 0x53, 0x01, 2, 0, 2, 0, 0 },
                new byte[] { (byte) 0x80, 0x00 },
                new byte[] { 0x00, 0x40 },
                CUT, END_DOCUMENT), builder.getCommands());
    }

    @Test
    public void textGoesOutAsGivenBeforeTheCut() {
        byte[] text = "TOTAL 4.50\n".getBytes(StandardCharsets.US_ASCII);
        ICommandBuilder builder = StarIoExt.createCommandBuilder(StarIoExt.Emulation.StarPRNT);
        builder.append(text);
        builder.appendEmphasis(true);
        builder.append(text);
        builder.appendEmphasis(false);
        builder.appendCutPaper(ICommandBuilder.CutPaperAction.FullCutWithFeed);

        // The text is copied byte for byte, newline included, with 0x1b 0x45 before the second
        // copy and 0x1b 0x46 after it.
        assertArrayEquals(bytes(text, new byte[] { 0x1b, 0x45 }, text, new byte[] { 0x1b, 0x46 }, CUT),
                builder.getCommands());
    }

    @Test
    public void rasterOnlyPrinterGetsImageLinesButNoTextOrCut() {
        ICommandBuilder builder = StarIoExt.createCommandBuilder(StarIoExt.Emulation.StarGraphic);
        builder.beginDocument();
        builder.append("TOTAL".getBytes(StandardCharsets.US_ASCII));
        builder.appendBitmap(tinyBitmap(), false);
        builder.appendCutPaper(ICommandBuilder.CutPaperAction.FullCutWithFeed);
        builder.endDocument();

        // each line is cut after its last black byte
        assertArrayEquals(bytes(
                new byte[] { 0x62, 1, 0 }, new byte[] { (byte) 0x80 },
                new byte[] { 0x62, 2, 0 }, new byte[] { 0x00, 0x40 }), builder.getCommands());
    }
}
