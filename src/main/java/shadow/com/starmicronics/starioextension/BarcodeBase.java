/*
 * Turns barcode data into raster images for printers that have no barcode command. Factory.create
 * picks the symbology subclass. encode then runs the chain appendBarcode, printBarcode,
 * printCodabar: each step is a default that forwards to the next, and a subclass overrides one of
 * them under its own name. That step fills dots through setPattern or appendPattern and fills
 * characters through setCharacters or one of its aliases. getBarcodeImage packs dots into one bit
 * line shifted right by position. getHriImage draws the characters with Android graphics and
 * thresholds them into 24 lines of the same byte width.
 */
package shadow.com.starmicronics.starioextension;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * A barcode drawn as a raster line for printers that only print raster data. A symbology class
 * encodes the data into bars (setPattern: '1' bar and '0' space modules of one width; or
 * appendPattern: 'N'/'W' narrow/wide bars and 'n'/'w' narrow/wide spaces) and gives the
 * characters printed under it (setCharacters). The bars start position dots from the left.
 * Data that the symbology cannot encode leaves the barcode empty: getBarcodeImage() is null.
 */
abstract class BarcodeBase {

    /**
     * Height of the text image in raster lines; the font size and the text baseline are both 4
     * less (20), which leaves 4 lines under the baseline.
     */
    private static final int HRI_LINES = 24;

    /**
     * Blank dots before the first bar; the constructor raises negative values to 0.
     */
    private final int position;
    /**
     * One entry per dot across the bars, true for black; it stays null until a pattern is set, and
     * both image methods then return null.
     */
    private boolean[] dots;
    private int[] characters;

    BarcodeBase(int position) {
        this.position = Math.max(position, 0);
    }

    static class Factory {
        /**
         * Returns a new encoder on every call. Code93 maps to BarcodeCommand, and NW7 shares the
         * default branch with CodabarPrinter. A null symbology throws NullPointerException at the
         * switch.
         */
        static BarcodeBase create(ICommandBuilder.BarcodeSymbology symbology, int position) {
            switch (symbology) {
                case UPCE:
                    return new UpcEBarcode(position);
                case UPCA:
                    return new UpcABarcode(position);
                case JAN8:
                    return new Ean8Barcode(position);
                case JAN13:
                    return new Ean13Barcode(position);
                case Code39:
                    return new Code39Encoder(position);
                case ITF:
                    return new InterleavedTwoOfFiveBarcode(position);
                case Code128:
                    return new Code128Encoder(position);
                case Code93:
                    return new BarcodeCommand(position);
                case NW7:
                default:
                    return new CodabarPrinter(position);
            }
        }
    }

    /**
     * BarcodeEncoder overrides this to call encodeBarcode, so its subclasses skip the
     * appendBarcode chain.
     */
    void encode(byte[] data, ICommandBuilder.BarcodeWidth width) {
        appendBarcode(data, width);
    }

    // The symbology classes name their encoding step appendBarcode, printBarcode or printCodabar.
    void appendBarcode(byte[] data, ICommandBuilder.BarcodeWidth width) {
        printBarcode(data, width);
    }

    void printBarcode(byte[] data, ICommandBuilder.BarcodeWidth width) {
        printCodabar(data, width);
    }

    /**
     * The base step does nothing, so a subclass that overrides none of the steps leaves dots null
     * and gets no image.
     */
    void printCodabar(byte[] data, ICommandBuilder.BarcodeWidth width) {
    }

    /**
     * Each module character becomes moduleWidth dots. For example, "101" with width 2 gives the
     * dots bar bar space space bar bar. Any character other than '1' is a space, and each call
     * replaces the previous dots.
     */
    void setPattern(String modules, int moduleWidth) {
        boolean[] result = new boolean[modules.length() * moduleWidth];
        for (int i = 0; i < modules.length(); i++) {
            for (int j = 0; j < moduleWidth; j++) {
                result[i * moduleWidth + j] = modules.charAt(i) == '1';
            }
        }
        dots = result;
    }

    void appendPattern(String modules, int moduleWidth) {
        setPattern(modules, moduleWidth);
    }

    void appendBarPattern(String modules, int moduleWidth) {
        setPattern(modules, moduleWidth);
    }

    /**
     * Two passes: the first sums the widths so the array is sized exactly, and the second fills
     * it. Width is chosen case-insensitively, while colour comes from case alone (uppercase bar,
     * lowercase space). For example, "NwN" with wide 3 and narrow 1 gives 1 + 3 + 1 = 5 dots: a
     * bar, three spaces, a bar.
     */
    void appendPattern(String elements, int wideWidth, int narrowWidth) {
        int length = 0;
        for (int i = 0; i < elements.length(); i++) {
            length += Character.toUpperCase(elements.charAt(i)) == 'W' ? wideWidth : narrowWidth;
        }
        boolean[] result = new boolean[length];
        int x = 0;
        for (int i = 0; i < elements.length(); i++) {
            char element = elements.charAt(i);
            int width = Character.toUpperCase(element) == 'W' ? wideWidth : narrowWidth;
            for (int j = 0; j < width; j++) {
                result[x++] = Character.isUpperCase(element);
            }
        }
        dots = result;
    }

    void generateBarcode(String elements, int wideWidth, int narrowWidth) {
        appendPattern(elements, wideWidth, narrowWidth);
    }

    void setCharacters(int[] characters) {
        this.characters = characters;
    }

    void appendDigits(int[] characters) {
        setCharacters(characters);
    }

    void appendValues(int[] characters) {
        setCharacters(characters);
    }

    void setRawData(int[] characters) {
        setCharacters(characters);
    }

    /**
     * Counts from the left margin, not from the first bar. For example, position 10 with 95 dots
     * gives 105, and the line then takes (105 + 7) / 8 = 14 bytes.
     */
    int getDotWidth() {
        return dots == null ? 0 : position + dots.length;
    }

    /** One raster line of the bars, (getDotWidth() + 7) / 8 bytes. */
    byte[] getBarcodeImage() {
        if (dots == null) {
            return null;
        }
        byte[] line = new byte[(getDotWidth() + 7) / 8];
        for (int i = 0; i < dots.length; i++) {
            if (dots[i]) {
                int x = position + i;
                // Dots are packed with the highest bit first; x = 10 sets 0x20 in byte 1.
                line[x / 8] |= (byte) (0x80 >> (x % 8));
            }
        }
        return line;
    }

    /** The characters centred under the bars: 24 raster lines of (getDotWidth() + 7) / 8 bytes. */
    byte[] getHriImage() {
        if (dots == null || characters == null) {
            return null;
        }
        StringBuilder text = new StringBuilder();
        for (int c : characters) {
            // Codes outside printable ASCII (0x20 to 0x7E) are drawn as spaces, so each code still
            // takes one place.
            text.append(c >= 0x20 && c < 0x7f ? (char) c : ' ');
        }
        int bytesPerLine = (getDotWidth() + 7) / 8;
        // The width is rounded up to whole bytes, so the drawing covers every bit that the packed
        // lines hold.
        Bitmap bitmap = Bitmap.createBitmap(bytesPerLine * 8, HRI_LINES, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setTypeface(Typeface.MONOSPACE);
        paint.setTextSize(HRI_LINES - 4);
        paint.setTextAlign(Paint.Align.CENTER);
        // Centred on the bars rather than on the whole line, so the offset does not shift the text
        // off the barcode. For example, position 16 with 80 dots centres it at x = 56.
        new Canvas(bitmap).drawText(text.toString(), position + dots.length / 2f, HRI_LINES - 4, paint);

        byte[] image = new byte[bytesPerLine * HRI_LINES];
        for (int y = 0; y < HRI_LINES; y++) {
            for (int x = 0; x < bytesPerLine * 8; x++) {
                int pixel = bitmap.getPixel(x, y);
                // A pixel counts as black when its red, green and blue values sum below 381, an
                // average under 127; anti-aliased edges fall on either side of that cut.
                if (Color.red(pixel) + Color.green(pixel) + Color.blue(pixel) < 3 * 127) {
                    image[y * bytesPerLine + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        return image;
    }
}
