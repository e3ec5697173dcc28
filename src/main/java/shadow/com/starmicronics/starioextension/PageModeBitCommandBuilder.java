/*
 * Turns each builder call into printer bytes by handing the inherited commands list to a
 * per-feature helper, so output builds up in the order calls are made. The class's own state is
 * the inPageMode flag. beginPageMode sets it, and beginDocument, appendInitialization and
 * endPageMode clear it. appendRasterImage reads that flag to choose between two raster writers, so
 * images appended between beginPageMode and endPageMode take the page-mode path. The three
 * WithAbsolutePosition methods emit a position command first and then the symbol, both through
 * this builder's own methods.
 */
package shadow.com.starmicronics.starioextension;

import android.graphics.Rect;

class PageModeBitCommandBuilder extends CommandBuilderBase {

    /**
     * Starts false, so an image appended before any beginPageMode goes through appendRasterDouble.
     * endDocument does not touch it, so a following document built without beginDocument keeps
     * whatever mode the previous one ended in.
     */
    private boolean inPageMode = false;

    /**
     * Raw bytes go straight to RawBytesCommands without touching inPageMode, even if they happen
     * to contain mode-changing bytes, so appendRasterImage can disagree with the printer's real
     * mode after such data.
     */
    @Override
    public void append(byte data) {
        RawBytesCommands.appendByte(commands, data);
    }

    @Override
    public void append(byte[] data) {
        RawBytesCommands.appendBytes(commands, data);
    }

    @Override
    public void appendAbsolutePosition(int position) {
        AbsolutePositionCommands.appendAbsolutePosition(commands, position);
    }

    @Override
    public void appendAlignment(ICommandBuilder.AlignmentPosition direction) {
        AlignmentPositionCommands.addAlignmentGs(commands, direction);
    }

    @Override
    public void appendBarcode(byte[] data, ICommandBuilder.BarcodeSymbology symbology, ICommandBuilder.BarcodeWidth width, int barHeight, boolean hri) {
        BarcodeCommandWriter.appendEscBarcode(commands, data, symbology, width, barHeight, hri);
    }

    @Override
    public void appendBarcodeWithAbsolutePosition(byte[] data, ICommandBuilder.BarcodeSymbology symbology, ICommandBuilder.BarcodeWidth width, int barHeight, boolean hri, int position) {
        // The position command is added before the barcode bytes so it comes first in the list.
        // Both calls go through this, so an override of either method in a subclass is used here
        // too.
        this.appendAbsolutePosition(position);
        this.appendBarcode(data, symbology, width, barHeight, hri);
    }

    @Override
    public void appendBlackMark(ICommandBuilder.BlackMarkType type) {
        BlackMarkCommands.addNoOpBlackMark(commands, type);
    }

    @Override
    public void appendCharacterSpace(int n) {
        CharacterSpaceCommands.addCharacterSpacing(commands, n);
    }

    @Override
    public void appendCodePage(ICommandBuilder.CodePageType type) {
        CodePageCommands.addCodePageGs(commands, type);
    }

    @Override
    public void appendCutPaper(ICommandBuilder.CutPaperAction action) {
        CutPaperCommands.appendCutPaperAction(commands, action);
    }

    @Override
    public void appendEmphasis(boolean enable) {
        EmphasisCommands.appendEmphasis(commands, enable);
    }

    @Override
    public void appendFontStyle(ICommandBuilder.FontStyleType type) {
        FontStyleCommands.appendFontStyleFlag(commands, type);
    }

    @Override
    public void appendHorizontalTabPosition(int[] pos) {
        TabPositionCommands.appendTabs16(commands, pos);
    }

    @Override
    public void appendInitialization(ICommandBuilder.InitializationType type) {
        InitializationCommands.appendFullInit(commands, type);
        // Initialization also closes any open page-mode region as far as image selection is
        // concerned, so later images use appendRasterDouble until beginPageMode is called again.
        inPageMode = false;
    }

    @Override
    public void appendInternational(ICommandBuilder.InternationalType type) {
        InternationalCommands.appendInternationalCharset(commands, type);
    }

    @Override
    public void appendInvert(boolean invert) {
        BooleanCommands.appendBooleanFlag(commands, invert);
    }

    @Override
    public void appendLineFeed() {
        AlignmentCommands.appendEmpty(commands);
    }

    @Override
    public void appendLineFeed(int numLines) {
        AlignmentCommands.appendLineFeed(commands, numLines);
    }

    @Override
    public void appendLineSpace(int n) {
        PaperCommands.appendSetting(commands, n);
    }

    @Override
    public void appendLogo(ICommandBuilder.LogoSize logoSize, int logoNumber) {
        LogoCommands.appendLogoDefinition(commands, logoSize, logoNumber);
    }

    @Override
    public void appendMultiple(int width, int height) {
        TextSizeCommands.appendPrintArea(commands, width, height);
    }

    @Override
    public void appendPageModeRotation(ICommandBuilder.BitmapConverterRotation rotation) {
        RotationCommands.addRotationGs(commands, rotation);
    }

    /**
     * The position is passed through unchanged to PositionCommands.addHorizontalUnit, with no
     * range check at this level.
     */
    @Override
    public void appendPageModeVerticalAbsolutePosition(int position) {
        PositionCommands.addHorizontalUnit(commands, position);
    }

    @Override
    public void appendPdf417(byte[] data, int size, int level, ICommandBuilder.Pdf417Level align, int xMag, int yMag) {
        Pdf417Commands.addPdf417Commands(commands, data, size, level, align, xMag, yMag);
    }

    @Override
    public void appendPdf417WithAbsolutePosition(byte[] data, int size, int level, ICommandBuilder.Pdf417Level align, int xMag, int yMag, int position) {
        // Same ordering as the barcode variant: the position command first, then the PDF417 bytes
        // from this.appendPdf417.
        this.appendAbsolutePosition(position);
        this.appendPdf417(data, size, level, align, xMag, yMag);
    }

    @Override
    public void appendPeripheral(ICommandBuilder.PeripheralChannel sound, int onTime) {
        PeripheralCommands.addPeripheralBuzzer(commands, sound, onTime);
    }

    @Override
    public void appendPrintableArea(ICommandBuilder.PrintableAreaType type) {
        PrintableAreaCommands.addPrintableAreaFirst(commands, type);
    }

    @Override
    public void appendQrCode(byte[] data, ICommandBuilder.QrCodeModel model, ICommandBuilder.QrCodeLevel level, int cell) {
        QrCodeCommands.appendQrCodeModelCommands(commands, data, model, level, cell);
    }

    @Override
    public void appendQrCodeWithAbsolutePosition(byte[] data, ICommandBuilder.QrCodeModel model, ICommandBuilder.QrCodeLevel level, int cell, int position) {
        // Position command first, then the QR bytes; a value of 0 still emits a position command,
        // since nothing here skips it.
        this.appendAbsolutePosition(position);
        this.appendQrCode(data, model, level, cell);
    }

    @Override
    protected void appendRasterImage(BitmapConverter converter, int size, boolean diffusion) {
        // Example: after beginPageMode(area, rotation) the flag is true and the image goes to
        // appendRasterPageMode. After endPageMode, or if page mode was never begun, it goes to
        // appendRasterDouble.
        if (!inPageMode) {
            RasterCommands.appendRasterDouble(commands, converter, size, diffusion);
        } else {
            RasterCommands.appendRasterPageMode(commands, converter, size, diffusion);
        }
    }

    @Override
    public void appendSound(ICommandBuilder.SoundChannel channel, int pattern, int times, int interval) {
        SoundCommands.appendSoundEffect(commands, channel, pattern, times, interval);
    }

    @Override
    public void appendTopMargin(int size) {
        TopMarginCommands.writeTopMargin(commands, size);
    }

    @Override
    public void appendUnderLine(boolean enable) {
        UnderLineCommands.writeUnderLine(commands, enable);
    }

    @Override
    public void appendUnitFeed(int n) {
        ByteCommands.appendEscI(commands, n);
    }

    @Override
    public void beginDocument() {
        EmptyCommandWriter.addEmptyCommand(commands);
        // Reset here so an image in the new document is not treated as belonging to a page-mode
        // region left open by an earlier one.
        inPageMode = false;
    }

    @Override
    public void beginPageMode(Rect area, ICommandBuilder.BitmapConverterRotation direction) {
        RectangleCommands.addRotatedRectPrintArea(commands, area, direction);
        // Set after the area command is queued. A second beginPageMode without endPageMode just
        // leaves the flag true; there is no nesting count.
        inPageMode = true;
    }

    @Override
    public void endDocument() {
        EndDocumentCommands.appendEndDocument(commands);
    }

    @Override
    public void endPageMode() {
        EndPageModeCommands.appendEndPageMode(commands);
        // Cleared so images added from here on use the non-page-mode writer again.
        inPageMode = false;
    }
}
