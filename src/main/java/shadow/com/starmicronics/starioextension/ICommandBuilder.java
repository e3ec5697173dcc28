/*
 * Only declarations live here: nested enums name the options, and the methods take them along with
 * text bytes, dot counts, bitmaps and placement arguments. Several formatting calls come in two
 * forms, one taking only the setting and one also taking a byte[] of data. The barcode, PDF417, QR
 * code and bitmap calls each have a WithAbsolutePosition form taking a dot position and a
 * WithAlignment form taking an AlignmentPosition. beginDocument and endDocument, and beginPageMode
 * and endPageMode, are declared as pairs.
 */
package shadow.com.starmicronics.starioextension;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * Builds the command bytes of one print job for a printer of one emulation (see
 * StarIoExt.createCommandBuilder); getCommands() returns what the calls appended, in order.
 */
public interface ICommandBuilder {

    /**
     * AlignmentPositionCommands sends Left, Center and Right as the bytes 0x30, 0x31 and 0x32.
     */
    enum AlignmentPosition { Left, Center, Right }

    /**
     * BarcodeBase.Factory chooses a raster encoder from this value: Code93 gets BarcodeCommand,
     * and NW7 shares the switch's default branch with CodabarPrinter.
     */
    enum BarcodeSymbology { UPCE, UPCA, JAN8, JAN13, Code39, ITF, Code128, Code93, NW7 }

    /**
     * BarcodeBase.encode passes the chosen mode unchanged to the symbology's encoding step.
     */
    enum BarcodeWidth { Mode1, Mode2, Mode3, Mode4, Mode5, Mode6, Mode7, Mode8, Mode9 }

    /**
     * BitmapInfo passes the rotation straight to the BitmapConverter constructor along with the
     * dithering flag, target width and aspect flag.
     */
    enum BitmapConverterRotation { Normal, Right90, Left90, Rotate180 }

    enum BlackMarkType { Valid, ValidWithDetection }

    /**
     * The constants are named by code page number, followed by UTF8 and Blank; their ordinals run
     * from 0 to 42 and do not equal those numbers.
     */
    enum CodePageType {
        CP437, CP737, CP772, CP774, CP851, CP852, CP855, CP857, CP858, CP860, CP861, CP862, CP863, CP864,
        CP865, CP866, CP869, CP874, CP928, CP932, CP998, CP999, CP1001, CP1250, CP1251, CP1252, CP2001,
        CP3001, CP3002, CP3011, CP3012, CP3021, CP3041, CP3840, CP3841, CP3843, CP3844, CP3845, CP3846,
        CP3847, CP3848, UTF8, Blank
    }

    /**
     * CutPaperCommands maps FullCutWithFeed to n = 2 of ESC d n. A constant added here without a
     * map entry would make that lookup return null and throw NullPointerException on unboxing.
     */
    enum CutPaperAction { FullCutWithFeed }

    enum FontStyleType { A, B }

    enum InitializationType { }

    enum InternationalType {
        USA, France, Germany, UK, Denmark, Sweden, Italy, Spain, Japan, Norway, Denmark2, Spain2, LatinAmerica,
        Korea, Ireland, Legal
    }

    enum LogoSize { Normal, DoubleWidth, DoubleHeight, DoubleWidthDoubleHeight }

    enum Pdf417Level { ECC0, ECC1, ECC2, ECC3, ECC4, ECC5, ECC6, ECC7, ECC8 }

    enum PeripheralChannel { No1, No2 }

    enum PrintableAreaType { Standard, Type1, Type2, Type3, Type4 }

    enum QrCodeLevel { L, M, Q, H }

    enum QrCodeModel { No1, No2 }

    enum SoundChannel { No1, No2 }

    byte[] getCommands();

    void beginDocument();

    /**
     * EndDocumentCommands holds the ESC GS ETX 4 0 0 sequence that marks the document end.
     */
    void endDocument();

    void appendInitialization(InitializationType type);

    void append(byte data);

    void append(byte[] data);

    void appendRaw(byte data);

    void appendRaw(byte[] data);

    void appendFontStyle(FontStyleType type);

    void appendCodePage(CodePageType type);

    void appendInternational(InternationalType type);

    void appendLineFeed();

    void appendLineFeed(byte[] data);

    void appendLineFeed(int lines);

    void appendLineFeed(byte[] data, int lines);

    void appendUnitFeed(int dots);

    void appendUnitFeed(byte[] data, int dots);

    void appendCharacterSpace(int space);

    void appendLineSpace(int space);

    void appendEmphasis(boolean enable);

    void appendEmphasis(byte[] data);

    void appendInvert(boolean enable);

    void appendInvert(byte[] data);

    void appendMultiple(int width, int height);

    void appendMultiple(byte[] data, int width, int height);

    void appendMultipleHeight(int height);

    void appendMultipleHeight(byte[] data, int height);

    void appendMultipleWidth(int width);

    void appendMultipleWidth(byte[] data, int width);

    void appendUnderLine(boolean enable);

    void appendUnderLine(byte[] data);

    void appendLogo(LogoSize size, int number);

    /**
     * AbsolutePositionCommands clamps a position to 0..65535 and writes it low byte first after
     * ESC GS A. For example, 300 becomes 0x2C 0x01, and -5 becomes 0x00 0x00.
     */
    void appendAbsolutePosition(int position);

    void appendAbsolutePosition(byte[] data, int position);

    /**
     * AlignmentPositionCommands has both an ESC a n form and an ESC GS a n form of this setting.
     */
    void appendAlignment(AlignmentPosition position);

    void appendAlignment(byte[] data, AlignmentPosition position);

    void appendHorizontalTabPosition(int[] positions);

    void appendCutPaper(CutPaperAction action);

    void appendPeripheral(PeripheralChannel channel);

    void appendPeripheral(PeripheralChannel channel, int time);

    void appendSound(SoundChannel channel);

    void appendSound(SoundChannel channel, int repeat);

    void appendSound(SoundChannel channel, int repeat, int driveTime, int delayTime);

    /**
     * BarcodeBase draws the bars of these symbologies as one raster line that starts at a dot
     * position, and it can render the characters as a 24-line image under them.
     */
    void appendBarcode(byte[] data, BarcodeSymbology symbology, BarcodeWidth width, int height, boolean hri);

    /**
     * Same as appendBarcode, plus a dot offset from the left margin.
     */
    void appendBarcodeWithAbsolutePosition(byte[] data, BarcodeSymbology symbology, BarcodeWidth width, int height,
            boolean hri, int position);

    void appendBarcodeWithAlignment(byte[] data, BarcodeSymbology symbology, BarcodeWidth width, int height,
            boolean hri, AlignmentPosition position);

    void appendPdf417(byte[] data, int line, int column, Pdf417Level level, int module, int aspect);

    void appendPdf417WithAbsolutePosition(byte[] data, int line, int column, Pdf417Level level, int module,
            int aspect, int position);

    void appendPdf417WithAlignment(byte[] data, int line, int column, Pdf417Level level, int module, int aspect,
            AlignmentPosition position);

    void appendQrCode(byte[] data, QrCodeModel model, QrCodeLevel level, int cell);

    void appendQrCodeWithAbsolutePosition(byte[] data, QrCodeModel model, QrCodeLevel level, int cell, int position);

    void appendQrCodeWithAlignment(byte[] data, QrCodeModel model, QrCodeLevel level, int cell,
            AlignmentPosition position);

    /**
     * The arguments after the bitmap follow the order of BitmapConverter's constructor as
     * BitmapInfo calls it: dithering, target width, keep aspect ratio, rotation.
     */
    void appendBitmap(Bitmap bitmap, boolean diffusion, int width, boolean bothScale,
            BitmapConverterRotation rotation);

    void appendBitmap(Bitmap bitmap, boolean diffusion, BitmapConverterRotation rotation);

    void appendBitmap(Bitmap bitmap, boolean diffusion, int width, boolean bothScale);

    void appendBitmap(Bitmap bitmap, boolean diffusion);

    void appendBitmapWithAbsolutePosition(Bitmap bitmap, boolean diffusion, int width, boolean bothScale,
            BitmapConverterRotation rotation, int position);

    void appendBitmapWithAbsolutePosition(Bitmap bitmap, boolean diffusion, BitmapConverterRotation rotation,
            int position);

    void appendBitmapWithAbsolutePosition(Bitmap bitmap, boolean diffusion, int width, boolean bothScale,
            int position);

    void appendBitmapWithAbsolutePosition(Bitmap bitmap, boolean diffusion, int position);

    void appendBitmapWithAlignment(Bitmap bitmap, boolean diffusion, int width, boolean bothScale,
            BitmapConverterRotation rotation, AlignmentPosition position);

    void appendBitmapWithAlignment(Bitmap bitmap, boolean diffusion, BitmapConverterRotation rotation,
            AlignmentPosition position);

    void appendBitmapWithAlignment(Bitmap bitmap, boolean diffusion, int width, boolean bothScale,
            AlignmentPosition position);

    void appendBitmapWithAlignment(Bitmap bitmap, boolean diffusion, AlignmentPosition position);

    void appendBlackMark(BlackMarkType type);

    /**
     * Paired with endPageMode, for which EndPageModeCommands holds ESC GS P 7.
     */
    void beginPageMode(Rect area, BitmapConverterRotation rotation);

    void endPageMode();

    void appendPageModeVerticalAbsolutePosition(int position);

    void appendPageModeRotation(BitmapConverterRotation rotation);

    void appendTopMargin(int size);

    void appendPrintableArea(PrintableAreaType type);
}
