/*
 * Follows the same delegation scheme as PageModeBitCommandBuilder, with each call handing the
 * inherited commands list to a helper, and the same inPageMode bookkeeping. The one difference is
 * that images outside page mode go to appendRasterNormal. beginPageMode opens the region, and
 * endPageMode, beginDocument or appendInitialization closes it. appendRasterImage is the only
 * method that reads the flag. The WithAbsolutePosition methods compose two calls on this object,
 * so the position bytes always come before the symbol bytes.
 */
package shadow.com.starmicronics.starioextension;

import android.graphics.Rect;

class PageModeCommandBuilder extends CommandBuilderBase {

    /**
     * False until beginPageMode runs, so images appended first in a fresh builder use
     * appendRasterNormal. endDocument leaves it unchanged, so calling beginDocument is what
     * guarantees a clean start.
     */
    private boolean inPageMode = false;

    /**
     * Bytes are added verbatim through RawBytesCommands, and the flag is not updated even if they
     * contain mode commands, so raster selection can drift from the printer's actual state.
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
        // Order matters: the absolute position must be in the list before the barcode so it
        // applies to it. Dispatch through this means subclass overrides of either step take
        // effect.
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
        // Initialization clears the page-mode flag along with queuing the init bytes, so the next
        // image uses the normal raster writer.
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

    @Override
    public void appendPageModeVerticalAbsolutePosition(int position) {
        // The position value goes unchanged to PositionCommands.addHorizontalUnit; nothing here
        // clamps or validates it.
        PositionCommands.addHorizontalUnit(commands, position);
    }

    @Override
    public void appendPdf417(byte[] data, int size, int level, ICommandBuilder.Pdf417Level align, int xMag, int yMag) {
        Pdf417Commands.addPdf417Commands(commands, data, size, level, align, xMag, yMag);
    }

    @Override
    public void appendPdf417WithAbsolutePosition(byte[] data, int size, int level, ICommandBuilder.Pdf417Level align, int xMag, int yMag, int position) {
        // Position bytes first, then the PDF417 bytes, each added by this builder's own methods.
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
        // Same two-step order as the barcode variant: position command, then QR bytes.
        this.appendAbsolutePosition(position);
        this.appendQrCode(data, model, level, cell);
    }

    @Override
    protected void appendRasterImage(BitmapConverter converter, int size, boolean diffusion) {
        // Example: calling beginPageMode then appending an image selects appendRasterPageMode. The
        // same image after endPageMode or beginDocument selects appendRasterNormal.
        if (!inPageMode) {
            RasterCommands.appendRasterNormal(commands, converter, size, diffusion);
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
        // Starting a document clears the flag, so no page-mode state carries over from earlier
        // calls on the same builder.
        inPageMode = false;
    }

    @Override
    public void beginPageMode(Rect area, ICommandBuilder.BitmapConverterRotation direction) {
        RectangleCommands.addRotatedRectPrintArea(commands, area, direction);
        // The flag goes true after the area command is queued. Repeated calls keep it true with no
        // depth tracking, so one endPageMode clears it.
        inPageMode = true;
    }

    @Override
    public void endDocument() {
        EndDocumentCommands.appendEndDocument(commands);
    }

    @Override
    public void endPageMode() {
        EndPageModeCommands.appendEndPageMode(commands);
        // Clearing here returns image output to appendRasterNormal for the rest of the document.
        inPageMode = false;
    }
}
