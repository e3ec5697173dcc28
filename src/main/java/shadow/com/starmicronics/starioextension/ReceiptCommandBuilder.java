/*
 * Offers the same builder interface but gives many calls to helpers named skip..., NoOp... or
 * ...Reserved. skipTopMarginPageMode and skipUnderLine, for instance, return without adding
 * anything. Barcodes, PDF417 and QR codes go to writers that take the horizontal position as a
 * final argument, rather than a separate appendAbsolutePosition call. Sound, peripheral and
 * printable-area calls use the same helpers as the other builders. Both raw append overloads
 * discard their input.
 */
package shadow.com.starmicronics.starioextension;

import android.graphics.Rect;

class ReceiptCommandBuilder extends CommandBuilderBase {

    private boolean inPageMode = false;

    @Override
    public void appendAbsolutePosition(int position) {
        AbsolutePositionCommands.skipAbsolutePosition(commands, position);
    }

    @Override
    public void appendAlignment(ICommandBuilder.AlignmentPosition direction) {
        AlignmentPositionCommands.addAlignmentReserved(commands, direction);
    }

    @Override
    public void appendBarcode(byte[] data, ICommandBuilder.BarcodeSymbology symbology, ICommandBuilder.BarcodeWidth width, int barHeight, boolean hri) {
        // The position is not queued as its own command. It is passed to the writer as a final
        // argument, and 0 is used when the caller gives none.
        BarcodeCommandWriter.appendRasterBarcode(commands, data, symbology, width, barHeight, hri, 0);
    }

    @Override
    public void appendBarcodeWithAbsolutePosition(byte[] data, ICommandBuilder.BarcodeSymbology symbology, ICommandBuilder.BarcodeWidth width, int barHeight, boolean hri, int position) {
        // The caller's position is handed to appendRasterBarcode in place of the 0 the plain
        // variant uses, so one call carries both the symbol and its placement.
        BarcodeCommandWriter.appendRasterBarcode(commands, data, symbology, width, barHeight, hri, position);
    }

    @Override
    public void appendBlackMark(ICommandBuilder.BlackMarkType type) {
        BlackMarkCommands.addNoOpBlackMarkAlt(commands, type);
    }

    @Override
    public void appendCharacterSpace(int n) {
        // Character spacing and unit feed both go to ByteCommands.appendDecimalDigits with n; the
        // two requests reach the same helper with nothing to tell them apart.
        ByteCommands.appendDecimalDigits(commands, n);
    }

    @Override
    public void appendCodePage(ICommandBuilder.CodePageType type) {
        CodePageCommands.addNoOpCodePage(commands, type);
    }

    @Override
    public void appendCutPaper(ICommandBuilder.CutPaperAction action) {
        CutPaperCommands.skipCutPaper(commands, action);
    }

    @Override
    public void appendEmphasis(boolean enable) {
        EmphasisCommands.skipEmphasis(commands, enable);
    }

    @Override
    public void appendFontStyle(ICommandBuilder.FontStyleType type) {
        FontStyleCommands.skipFontStyleFlag(commands, type);
    }

    @Override
    public void appendHorizontalTabPosition(int[] pos) {
        TabPositionCommands.skipTabs16(commands, pos);
    }

    @Override
    public void appendInitialization(ICommandBuilder.InitializationType type) {
        InitializationCommands.skipInit(commands, type);
        inPageMode = false;
    }

    @Override
    public void appendInternational(ICommandBuilder.InternationalType type) {
        InternationalCommands.skipInternationalCharset(commands, type);
    }

    @Override
    public void appendInvert(boolean invert) {
        BooleanCommands.skipBooleanOption(commands, invert);
    }

    @Override
    public void appendLineFeed() {
        AlignmentCommands.appendNoOp(commands);
    }

    @Override
    public void appendLineFeed(int numLines) {
        AlignmentCommands.appendNoOp(commands, numLines);
    }

    @Override
    public void appendLineSpace(int n) {
        PaperCommands.appendNoOp(commands, n);
    }

    @Override
    public void appendLogo(ICommandBuilder.LogoSize logoSize, int logoNumber) {
        LogoCommands.appendNoOp(commands, logoSize, logoNumber);
    }

    @Override
    public void appendMultiple(int width, int height) {
        TextSizeCommands.appendNoOp(commands, width, height);
    }

    @Override
    public void appendPageModeRotation(ICommandBuilder.BitmapConverterRotation rotation) {
        RotationCommands.addRotationReserved(commands, rotation);
    }

    @Override
    public void appendPageModeVerticalAbsolutePosition(int position) {
        PositionCommands.addPositionReserved(commands, position);
    }

    @Override
    public void appendPdf417(byte[] data, int size, int level, ICommandBuilder.Pdf417Level align, int xMag, int yMag) {
        // Same position convention as barcodes: 0 here, the caller's value in the
        // WithAbsolutePosition overload.
        Pdf417Commands.addPdf417Bitmap(commands, data, size, level, align, xMag, yMag, 0);
    }

    @Override
    public void appendPdf417WithAbsolutePosition(byte[] data, int size, int level, ICommandBuilder.Pdf417Level align, int xMag, int yMag, int position) {
        Pdf417Commands.addPdf417Bitmap(commands, data, size, level, align, xMag, yMag, position);
    }

    @Override
    public void appendPeripheral(ICommandBuilder.PeripheralChannel sound, int onTime) {
        // Peripheral, sound and printable-area calls use the same helpers as the other builders,
        // so those requests are not dropped here.
        PeripheralCommands.addPeripheralBuzzer(commands, sound, onTime);
    }

    @Override
    public void appendPrintableArea(ICommandBuilder.PrintableAreaType type) {
        PrintableAreaCommands.addPrintableAreaFirst(commands, type);
    }

    @Override
    public void appendQrCode(byte[] data, ICommandBuilder.QrCodeModel model, ICommandBuilder.QrCodeLevel level, int cell) {
        // The QR writer receives the position directly, with 0 meaning none, instead of a separate
        // position command being queued first.
        QrCodeCommands.appendQrCodeBitmap(commands, data, model, level, cell, 0);
    }

    @Override
    public void appendQrCodeWithAbsolutePosition(byte[] data, ICommandBuilder.QrCodeModel model, ICommandBuilder.QrCodeLevel level, int cell, int position) {
        QrCodeCommands.appendQrCodeBitmap(commands, data, model, level, cell, position);
    }

    @Override
    public void appendSound(ICommandBuilder.SoundChannel channel, int pattern, int times, int interval) {
        SoundCommands.appendSoundEffect(commands, channel, pattern, times, interval);
    }

    @Override
    public void appendTopMargin(int size) {
        // skipTopMarginPageMode returns at once, so a top margin adds no bytes, for any size.
        TopMarginCommands.skipTopMarginPageMode(commands, size);
    }

    @Override
    public void appendUnderLine(boolean enable) {
        // skipUnderLine returns without touching the list, so underline on and off both produce
        // nothing.
        UnderLineCommands.skipUnderLine(commands, enable);
    }

    @Override
    public void appendUnitFeed(int n) {
        // Shares ByteCommands.appendDecimalDigits with appendCharacterSpace.
        ByteCommands.appendDecimalDigits(commands, n);
    }

    @Override
    public void beginDocument() {
        EmptyCommandWriter.addNoOpCommand(commands);
        inPageMode = false;
    }

    @Override
    public void beginPageMode(Rect area, ICommandBuilder.BitmapConverterRotation direction) {
        // The area and direction go to addRectNoOpFirst rather than the rotated-area writer the
        // other builders use.
        RectangleCommands.addRectNoOpFirst(commands, area, direction);
        inPageMode = false;
    }

    @Override
    protected void appendRasterImage(BitmapConverter converter, int size, boolean diffusion) {
        RasterCommands.appendRasterCompressed(commands, converter, size, diffusion);
        inPageMode = true;
    }

    @Override
    public void endDocument() {
        EndDocumentCommands.skipEndDocument(commands);
    }

    @Override
    public void endPageMode() {
        EndPageModeCommands.skipEndPageMode(commands);
    }

    /**
     * Raw bytes are discarded here. Both overloads have empty bodies, so data given to append
     * never reaches the commands list.
     */
    @Override
    public void append(byte data) {
    }

    @Override
    public void append(byte[] data) {

    }
}
