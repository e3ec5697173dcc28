/*
 * Maps each builder call to a helper that writes into the inherited commands list, in call order.
 * Images always go to appendRasterRaw, whether or not beginPageMode has been called. It shares
 * most helpers with the page-mode builders. The differences are black marks through
 * addBlackMarkCommand, logos through appendLogoPrint, and top margins through skipTopMargin, which
 * adds nothing. The WithAbsolutePosition methods chain a position command and the symbol through
 * this object.
 */
package shadow.com.starmicronics.starioextension;

import android.graphics.Rect;

class RawCommandBuilder extends CommandBuilderBase {

    private boolean inPageMode = false;

    /**
     * Data is queued as is by RawBytesCommands; nothing else in the builder inspects or reacts to
     * it.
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
        // The position command is queued ahead of the barcode so it applies to it. Both steps are
        // dispatched through this, so overriding either one changes this method too.
        this.appendAbsolutePosition(position);
        this.appendBarcode(data, symbology, width, barHeight, hri);
    }

    @Override
    public void appendBlackMark(ICommandBuilder.BlackMarkType type) {
        // Uses addBlackMarkCommand, where both page-mode builders call addNoOpBlackMark for the
        // same request.
        BlackMarkCommands.addBlackMarkCommand(commands, type);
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
        // Calls appendLogoPrint with the size and number, unlike the page-mode builders, which
        // call appendLogoDefinition.
        LogoCommands.appendLogoPrint(commands, logoSize, logoNumber);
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
        // The position is forwarded unchanged to PositionCommands.addHorizontalUnit, with no
        // checking at this level.
        PositionCommands.addHorizontalUnit(commands, position);
    }

    @Override
    public void appendPdf417(byte[] data, int size, int level, ICommandBuilder.Pdf417Level align, int xMag, int yMag) {
        Pdf417Commands.addPdf417Commands(commands, data, size, level, align, xMag, yMag);
    }

    @Override
    public void appendPdf417WithAbsolutePosition(byte[] data, int size, int level, ICommandBuilder.Pdf417Level align, int xMag, int yMag, int position) {
        // Position command first, then the PDF417 bytes through this.appendPdf417.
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
        // The position command precedes the QR bytes, and a position of 0 still produces one,
        // since no case skips it.
        this.appendAbsolutePosition(position);
        this.appendQrCode(data, model, level, cell);
    }

    @Override
    protected void appendRasterImage(BitmapConverter converter, int size, boolean diffusion) {
        // A single writer handles every image here, so calling beginPageMode or endPageMode does
        // not change how images are encoded.
        RasterCommands.appendRasterRaw(commands, converter, size, diffusion);
    }

    @Override
    public void appendSound(ICommandBuilder.SoundChannel channel, int pattern, int times, int interval) {
        SoundCommands.appendSoundEffect(commands, channel, pattern, times, interval);
    }

    @Override
    public void appendTopMargin(int size) {
        // skipTopMargin returns immediately, so a top-margin request adds nothing to the command
        // list whatever size is given.
        TopMarginCommands.skipTopMargin(commands, size);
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
        // An empty command from EmptyCommandWriter opens the document, and the page-mode flag is
        // reset with it.
        EmptyCommandWriter.addEmptyCommand(commands);
        inPageMode = false;
    }

    @Override
    public void beginPageMode(Rect area, ICommandBuilder.BitmapConverterRotation direction) {
        // The rotated print area is queued from the given Rect and direction.
        RectangleCommands.addRotatedRectPrintArea(commands, area, direction);
        inPageMode = true;
    }

    @Override
    public void endDocument() {
        EndDocumentCommands.appendEndDocument(commands);
    }

    @Override
    public void endPageMode() {
        // Closing bytes for the page-mode region are queued before the flag is cleared.
        EndPageModeCommands.appendEndPageMode(commands);
        inPageMode = false;
    }
}
