package shadow.com.starmicronics.starioextension;

import java.util.List;

/**
 * Image commands. A converted image has getHeight() dots on each of its getWidth() lines, and
 * isDarkPixel(dot, line) tells which dots are printed; each line is packed into bytes, the first
 * dot in the highest bit. With positioned set, every line starts with position blank dots (the
 * printer cannot place the image itself); otherwise the image is sent as it is and the printer's
 * alignment places it.
 */
class RasterCommands {

    private static final int BIT_IMAGE_BAND = 24;

    /** StarPRNT graphics: ESC GS S 1 xL xH yL yH 0, then the lines of x bytes each. */
    static void appendRasterNormal(List<byte[]> commands, BitmapConverter image, int position, boolean positioned) {
        int offset = positioned ? Math.max(position, 0) : 0;
        int bytesPerLine = (offset + image.getHeight() + 7) / 8;
        int lines = image.getWidth();
        commands.add(new byte[] { 0x1b, 0x1d, 0x53, 0x01,
                (byte) (bytesPerLine % 256), (byte) (bytesPerLine / 256),
                (byte) (lines % 256), (byte) (lines / 256), 0x00 });
        for (int line = 0; line < lines; line++) {
            commands.add(line(image, line, offset, bytesPerLine));
        }
    }

    /** In page mode the image goes with the same graphics command, at the current page position. */
    static void appendRasterPageMode(List<byte[]> commands, BitmapConverter image, int position, boolean positioned) {
        appendRasterNormal(commands, image, position, positioned);
    }

    /**
     * 24-dot double density bit image: each band of 24 lines is ESC X nL nH followed by three
     * bytes per dot (the band's top dot in the highest bit of the first byte), then ESC I 24
     * feeds past the band.
     */
    static void appendRasterDouble(List<byte[]> commands, BitmapConverter image, int position, boolean positioned) {
        int offset = positioned ? Math.max(position, 0) : 0;
        int dots = offset + image.getHeight();
        for (int top = 0; top < image.getWidth(); top += BIT_IMAGE_BAND) {
            byte[] band = new byte[dots * 3];
            for (int dot = offset; dot < dots; dot++) {
                for (int i = 0; i < BIT_IMAGE_BAND && top + i < image.getWidth(); i++) {
                    if (image.isDarkPixel(dot - offset, top + i)) {
                        band[dot * 3 + i / 8] |= (byte) (0x80 >> (i % 8));
                    }
                }
            }
            commands.add(new byte[] { 0x1b, 0x58, (byte) (dots % 256), (byte) (dots / 256) });
            commands.add(band);
            commands.add(new byte[] { 0x1b, 0x49, BIT_IMAGE_BAND });
        }
    }

    /** Star Line mode: ESC * r A enters raster mode, one b line each, ESC * r B leaves it. */
    static void appendRasterRaw(List<byte[]> commands, BitmapConverter image, int position, boolean positioned) {
        commands.add(new byte[] { 0x1b, 0x2a, 0x72, 0x41 });
        appendBitmap(commands, image, position, positioned);
        commands.add(new byte[] { 0x1b, 0x2a, 0x72, 0x42 });
    }

    /**
     * Raster lines for a printer that stays in raster mode, each line cut after its last printed
     * byte (the printer leaves the rest of the line blank).
     */
    static void appendRasterCompressed(List<byte[]> commands, BitmapConverter image, int position, boolean positioned) {
        int offset = positioned ? Math.max(position, 0) : 0;
        int bytesPerLine = (offset + image.getHeight() + 7) / 8;
        for (int line = 0; line < image.getWidth(); line++) {
            byte[] data = line(image, line, offset, bytesPerLine);
            int length = data.length;
            while (length > 0 && data[length - 1] == 0) {
                length--;
            }
            commands.add(new byte[] { 0x62, (byte) (length % 256), (byte) (length / 256) });
            commands.add(java.util.Arrays.copyOf(data, length));
        }
    }

    /** Raster lines (b nL nH and the line's bytes), as the raster barcodes are sent. */
    static void appendBitmap(List<byte[]> commands, BitmapConverter image, int position, boolean positioned) {
        int offset = positioned ? Math.max(position, 0) : 0;
        int bytesPerLine = (offset + image.getHeight() + 7) / 8;
        for (int line = 0; line < image.getWidth(); line++) {
            commands.add(new byte[] { 0x62, (byte) (bytesPerLine % 256), (byte) (bytesPerLine / 256) });
            commands.add(line(image, line, offset, bytesPerLine));
        }
    }

    static void appendBitmapWithAlignment(List<byte[]> commands, BitmapConverter image, int position, boolean positioned) {
        appendBitmap(commands, image, position, positioned);
    }

    private static byte[] line(BitmapConverter image, int line, int offset, int bytesPerLine) {
        byte[] data = new byte[bytesPerLine];
        for (int dot = 0; dot < image.getHeight(); dot++) {
            if (image.isDarkPixel(dot, line)) {
                int x = offset + dot;
                data[x / 8] |= (byte) (0x80 >> (x % 8));
            }
        }
        return data;
    }
}
