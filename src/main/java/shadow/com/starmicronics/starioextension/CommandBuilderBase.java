/*
 * Shared base for printer command builders. Subclasses supply the device-specific primitives, and
 * this class builds the convenience overloads on top of them, keeping every command as a separate
 * byte array in one list. Wrapper overloads follow one order: set a mode, append the data, then
 * restore a fixed default (Left alignment, emphasis, invert or underline off, 1x1 size), not
 * whatever was set before. Bitmap overloads build a BitmapConverter and hand it to
 * appendRasterImage, and getCommands joins the list into the final byte stream.
 */
package shadow.com.starmicronics.starioextension;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

abstract class CommandBuilderBase implements ICommandBuilder {

    /**
     * Ordered output: each builder call adds zero or more entries, and getCommands concatenates
     * them in insertion order. The list is also passed to static helpers such as RawBytesCommands.
     */
    List<byte[]> commands;

    protected CommandBuilderBase() {
        // Starts empty, so getCommands on a fresh builder returns a zero-length array.
        this.commands = new ArrayList<byte[]>();;
    }

    /**
     * Subclass encoding of data; every backup wrapper below routes its bytes through this method.
     */
    @Override
    abstract public void append(byte[] data);

    /**
     * Called by every bitmap overload with an image already scaled, rotated and possibly dithered.
     * Plain overloads pass 0 and true, absolute-position overloads pass pos and true, and
     * alignment overloads pass 0 and false between the alignment commands.
     */
    protected abstract void appendRasterImage(BitmapConverter image, int downloadImageType, boolean isThreshold);

    @Override
    abstract public void append(byte data);

    @Override
    abstract public void appendPeripheral(PeripheralChannel channel, int onTime);

    @Override
    public void appendPeripheral(PeripheralChannel channel) {
        appendPeripheral(channel, 200);
    }

    @Override
    abstract public void appendSound(SoundChannel channel, int repeat, int onTime, int offTime);

    @Override
    public void appendSound(SoundChannel channel, int repeat) {
        // All sound overloads end in the abstract form with onTime and offTime of 200; the
        // one-argument form plays once.
        appendSound(channel, repeat, 200, 200);
    }

    @Override
    public void appendSound(SoundChannel channel) {
        appendSound(channel, 1);
    }

    @Override
    abstract public void beginDocument();

    @Override
    abstract public void endDocument();

    @Override
    abstract public void appendCutPaper(CutPaperAction cutPaperAction);

    @Override
    abstract public void appendFontStyle(FontStyleType fontStyle);

    @Override
    abstract public void appendMultiple(int width, int height);

    @Override
    public void appendMultiple(byte[] backup, int width, int height) {
        // Resets to 1x1 afterwards, not to the size in effect before the call.
        appendMultiple(width, height);
        append(backup);
        appendMultiple(1, 1);
    }

    @Override
    public void appendMultipleHeight(int height) {
        // Also forces width to 1, so an earlier width multiplier is dropped; appendMultipleWidth
        // likewise forces height to 1.
        appendMultiple(1, height);
    }

    @Override
    public void appendMultipleHeight(byte[] backup, int height) {
        appendMultipleHeight(height);
        append(backup);
        appendMultipleHeight(1);
    }

    @Override
    public void appendMultipleWidth(int width) {
        appendMultiple(width, 1);
    }

    @Override
    public void appendMultipleWidth(byte[] backup, int width) {
        appendMultipleWidth(width);
        append(backup);
        appendMultipleWidth(1);
    }

    @Override
    abstract public void appendEmphasis(boolean enable);

    @Override
    abstract public void appendInvert(boolean enable);

    @Override
    public void appendEmphasis(byte[] backup) {
        appendEmphasis(true);
        append(backup);
        appendEmphasis(false);
    }

    @Override
    abstract public void appendAlignment(AlignmentPosition alignment);

    @Override
    public void appendAlignment(byte[] backup, AlignmentPosition alignment) {
        appendAlignment(alignment);
        append(backup);
        appendAlignment(AlignmentPosition.Left);
    }

    @Override
    public void appendInvert(byte[] backup) {
        appendInvert(true);
        append(backup);
        appendInvert(false);
    }

    @Override
    public void appendUnderLine(byte[] backup) {
        appendUnderLine(true);
        append(backup);
        appendUnderLine(false);
    }

    @Override
    abstract public void appendBarcode(byte[] data, BarcodeSymbology symbology, BarcodeWidth width,
                                       int height, boolean hri);

    @Override
    public void appendBarcodeWithAlignment(byte[] data, BarcodeSymbology symbology,
                                           BarcodeWidth width, int height, boolean hri, AlignmentPosition position) {
        // The barcode, QR code and PDF417 alignment wrappers each bracket one symbol between the
        // given alignment and a return to Left. Their absolute-position variants stay abstract for
        // subclasses.
        appendAlignment(position);
        appendBarcode(data, symbology, width, height, hri);
        appendAlignment(AlignmentPosition.Left);
    }

    @Override
    abstract public void appendBarcodeWithAbsolutePosition(byte[] data, BarcodeSymbology symbology,
                                                           BarcodeWidth width, int height, boolean hri, int pos);

    @Override
    abstract public void appendQrCode(byte[] data, QrCodeModel model, QrCodeLevel level, int cell);

    @Override
    public void appendQrCodeWithAlignment(byte[] data, QrCodeModel model,
                                          QrCodeLevel level, int cell, AlignmentPosition position) {
        appendAlignment(position);
        appendQrCode(data, model, level, cell);
        appendAlignment(AlignmentPosition.Left);
    }

    @Override
    abstract public void appendQrCodeWithAbsolutePosition(byte[] data, QrCodeModel model,
                                                          QrCodeLevel level, int cell, int pos);

    @Override
    abstract public void appendPdf417(byte[] data, int column, int level, Pdf417Level levelOption,
                                      int widthRatio, int heightRatio);

    @Override
    public void appendPdf417WithAlignment(byte[] data, int column, int level,
                                          Pdf417Level levelOption, int widthRatio, int heightRatio, AlignmentPosition position) {
        appendAlignment(position);
        appendPdf417(data, column, level, levelOption, widthRatio, heightRatio);
        appendAlignment(AlignmentPosition.Left);
    }

    @Override
    abstract public void appendPdf417WithAbsolutePosition(byte[] data, int column, int level,
                                                          Pdf417Level levelOption, int widthRatio, int heightRatio, int pos);

    @Override
    public void appendAbsolutePosition(byte[] backup, int pos) {
        // Unlike the other backup wrappers, this one appends no restoring command after the data.
        appendAbsolutePosition(pos);
        append(backup);
    }

    @Override
    abstract public void appendAbsolutePosition(int pos);

    @Override
    abstract public void appendTopMargin(int size);

    @Override
    public byte[] getCommands() {
        // Works in two passes: sum the lengths, then copy each array at a running offset, e.g.
        // entries of 3 and 4 bytes fill [0,3) and [3,7). An empty list yields an empty array. The
        // list is left intact, so a later call returns the same bytes plus anything appended
        // since.
        int size = 0;
        for (byte[] bs : commands) {
            size += bs.length;
        }
        byte[] buf = new byte[size];
        int i = 0;
        for (byte[] bs : commands) {
            System.arraycopy(bs, 0, buf, i, bs.length);
            i += bs.length;
        }
        return buf;
    }

    @Override
    public void appendBitmap(Bitmap image, boolean diffusion, int width, boolean bothScale,
                             BitmapConverterRotation rotation) {
        // Conversion, including any dithering, runs before anything is appended. The defaulting
        // overloads pass width -1 and true, which the converter reads as the source's own size
        // with aspect ratio kept.
        BitmapConverter converter = new BitmapConverter(image, diffusion, width, bothScale, rotation);
        appendRasterImage(converter, 0, true);
    }

    @Override
    public void appendBitmap(Bitmap image, boolean diffusion) {
        appendBitmap(image, diffusion, -1, true, BitmapConverterRotation.Normal);
    }

    @Override
    public void appendBitmap(Bitmap image, boolean diffusion, int width, boolean bothScale) {
        appendBitmap(image, diffusion, width, bothScale, BitmapConverterRotation.Normal);
    }

    @Override
    public void appendBitmap(Bitmap image, boolean diffusion, BitmapConverterRotation rotation) {
        appendBitmap(image, diffusion, -1, true, rotation);
    }

    @Override
    public void appendBitmapWithAbsolutePosition(Bitmap image, boolean diffusion,
                                                 int width, boolean bothScale, BitmapConverterRotation rotation, int pos) {
        BitmapConverter converter = new BitmapConverter(image, diffusion, width, bothScale, rotation);
        appendRasterImage(converter, pos, true);
    }

    @Override
    public void appendBitmapWithAbsolutePosition(Bitmap image, boolean diffusion, int pos) {
        appendBitmapWithAbsolutePosition(image, diffusion, -1, true, BitmapConverterRotation.Normal, pos);
    }

    @Override
    public void appendBitmapWithAbsolutePosition(Bitmap image, boolean diffusion, int width,
                                                 boolean bothScale, int pos) {
        appendBitmapWithAbsolutePosition(image, diffusion, width, bothScale, BitmapConverterRotation.Normal, pos);
    }

    @Override
    public void appendBitmapWithAbsolutePosition(Bitmap image, boolean diffusion,
                                                 BitmapConverterRotation rotation, int pos) {
        appendBitmapWithAbsolutePosition(image, diffusion, -1, true, rotation, pos);
    }

    @Override
    public void appendBitmapWithAlignment(Bitmap image, boolean diffusion, int width,
                                          boolean bothScale, BitmapConverterRotation rotation, AlignmentPosition position) {
        // The image is converted before the alignment command is added, so an exception during
        // conversion leaves the list unchanged.
        BitmapConverter converter = new BitmapConverter(image, diffusion, width, bothScale, rotation);
        appendAlignment(position);
        appendRasterImage(converter, 0, false);
        appendAlignment(AlignmentPosition.Left);
    }

    @Override
    public void appendBitmapWithAlignment(Bitmap image, boolean diffusion, AlignmentPosition position) {
        appendBitmapWithAlignment(image, diffusion, -1, true, BitmapConverterRotation.Normal, position);
    }

    @Override
    public void appendBitmapWithAlignment(Bitmap image, boolean diffusion, int width,
                                          boolean bothScale, AlignmentPosition position) {
        appendBitmapWithAlignment(image, diffusion, width, bothScale, BitmapConverterRotation.Normal, position);
    }

    @Override
    public void appendBitmapWithAlignment(Bitmap image, boolean diffusion,
                                          BitmapConverterRotation rotation, AlignmentPosition position) {
        appendBitmapWithAlignment(image, diffusion, -1, true, rotation, position);
    }

    @Override
    abstract public void appendInternational(InternationalType international);

    @Override
    abstract public void appendCharacterSpace(int space);

    @Override
    abstract public void appendPrintableArea(PrintableAreaType printableArea);

    @Override
    public void appendRaw(byte data) {
        RawBytesCommands.appendByte(commands, data);
    }

    @Override
    public void appendRaw(byte[] data) {
        RawBytesCommands.appendBytes(commands, data);
    }

    @Override
    abstract public void appendBlackMark(BlackMarkType type);

    @Override
    abstract public void appendLineFeed();

    @Override
    abstract public void appendLineFeed(int feed);

    @Override
    abstract public void appendLineSpace(int space);

    @Override
    abstract public void appendUnitFeed(int unit);

    @Override abstract public void appendHorizontalTabPosition(int[] tabPosition);

    @Override
    public void appendLineFeed(byte[] backup) {
        // The data goes in before the feed; the unit-feed overload below uses the same order.
        append(backup);
        appendLineFeed();
    }

    @Override
    public void appendLineFeed(byte[] backup, int feed) {
        append(backup);
        appendLineFeed(feed);
    }

    @Override
    public void appendUnitFeed(byte[] backup, int unit) {
        append(backup);
        appendUnitFeed(unit);
    }

    @Override abstract public void appendLogo(LogoSize logoSize, int logoNumber);

    @Override
    abstract public void appendCodePage(CodePageType codePageType);

    @Override
    abstract public void appendUnderLine(boolean enable);

    @Override
    abstract public void appendInitialization(InitializationType type);
}
