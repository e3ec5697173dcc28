/*
 * Builds printer command bytes by forwarding each ICommandBuilder call to a static writer class,
 * passing along the list inherited from CommandBuilderBase. All output therefore accumulates in
 * one place, in call order. The class keeps no state of its own beyond that alias, and the bytes
 * each call produces are decided entirely by the writer it picks. The WithAbsolutePosition
 * variants are built from this class's own single-step methods rather than from separate writers.
 */
package shadow.com.starmicronics.starioextension;

import android.graphics.Rect;

import java.util.List;

class PrinterCommandBuilder extends CommandBuilderBase {
	/**
	 * Captured once, after the base constructor has run, so every writer below appends to
	 * whichever list the base held at that moment.
	 */
	private final List<byte[]> _commands = commands;

	@Override
	protected void appendRasterImage(BitmapConverter bitmapInfo, int maxWidth, boolean reserved) {
		RasterCommands.appendBitmap(_commands, bitmapInfo, maxWidth, reserved);
	}

	@Override
	public void append(byte data) {
		// Both raw append overloads go through RawBytesCommands rather than adding to the list
		// directly, so any handling of the bytes is decided there.
		RawBytesCommands.appendByte(_commands, data);
	}

	@Override
	public void append(byte[] string) {
		RawBytesCommands.appendBytes(_commands, string);
	}

	@Override
	public void appendAbsolutePosition(int position) {
		AbsolutePositionCommands.appendAbsolutePosition(_commands, position);
	}

	@Override
	public void appendAlignment(ICommandBuilder.AlignmentPosition alignment) {
		AlignmentPositionCommands.addAlignmentGs(_commands, alignment);
	}

	@Override
	public void appendBarcode(byte[] data, ICommandBuilder.BarcodeSymbology symbology, ICommandBuilder.BarcodeWidth width, int height, boolean hri) {
		BarcodeCommandWriter.appendNothing(_commands, data, symbology, width, height, hri);
	}

	@Override
	public void appendBarcodeWithAbsolutePosition(byte[] data, ICommandBuilder.BarcodeSymbology symbology, ICommandBuilder.BarcodeWidth width, int height, boolean hri, int position) {
		// The position goes in first so that it precedes the barcode in the list; both steps go
		// through overridable methods, so a subclass override of either is honoured here too.
		appendAbsolutePosition(position);
		appendBarcode(data, symbology, width, height, hri);
	}

	@Override
	public void appendBlackMark(ICommandBuilder.BlackMarkType blackmarkType) {
		BlackMarkCommands.addBlackMarkCommand(_commands, blackmarkType);
	}

	@Override
	public void appendCharacterSpace(int space) {
		CharacterSpaceCommands.addCharacterSpacingAlt(_commands, space);
	}

	@Override
	public void appendCodePage(ICommandBuilder.CodePageType codePageType) {
		CodePageCommands.addCodePageGsAlt(_commands, codePageType);
	}

	@Override
	public void appendCutPaper(ICommandBuilder.CutPaperAction cutPaperAction) {
		CutPaperCommands.appendCutPaper(_commands, cutPaperAction);
	}

	@Override
	public void appendEmphasis(boolean emphasis) {
		EmphasisCommands.appendEmphasis(_commands, emphasis);
	}

	@Override
	public void appendFontStyle(ICommandBuilder.FontStyleType fontStyle) {
		FontStyleCommands.appendFontStyleType(_commands, fontStyle);
	}

	@Override
	public void appendHorizontalTabPosition(int[] positions) {
		// The positions array is passed on as given, without copying.
		TabPositionCommands.appendTabs32B(_commands, positions);
	}

	@Override
	public void appendInitialization(ICommandBuilder.InitializationType initializationType) {
		InitializationCommands.appendFullInit(_commands, initializationType);
	}

	@Override
	public void appendInternational(ICommandBuilder.InternationalType internationalType) {
		InternationalCommands.appendInternationalCharset(_commands, internationalType);
	}

	@Override
	public void appendInvert(boolean invert) {
		// The invert flag goes to a generic boolean writer whose only input besides the list is
		// this flag.
		BooleanCommands.appendBooleanFlag(_commands, invert);
	}

	@Override
	public void appendLineFeed() {
		// The no-argument line feed uses a different writer from the counted overload below, so
		// changing one does not affect the other.
		AlignmentCommands.appendEmpty(_commands);
	}

	@Override
	public void appendLineFeed(int n) {
		// n is handed on as given; any range handling belongs to AlignmentCommands.
		AlignmentCommands.appendLineFeed(_commands, n);
	}

	@Override
	public void appendLineSpace(int space) {
		PaperCommands.appendNoOp(_commands, space);
	}

	@Override
	public void appendLogo(ICommandBuilder.LogoSize logoSize, int processingNumber) {
		LogoCommands.appendLogoPrint(_commands, logoSize, processingNumber);
	}

	@Override
	public void appendMultiple(int width, int height) {
		TextSizeCommands.appendCharacterStyle(_commands, width, height);
	}

	@Override
	public void appendPageModeRotation(ICommandBuilder.BitmapConverterRotation bitmapConverterRotation) {
		RotationCommands.addRotationSpare(_commands, bitmapConverterRotation);
	}

	@Override
	public void appendPageModeVerticalAbsolutePosition(int position) {
		PositionCommands.addPositionSpare(_commands, position);
	}

	@Override
	public void appendPdf417(byte[] data, int columnSetting, int rowSetting, ICommandBuilder.Pdf417Level level, int areaWidth, int areaHeight) {
		Pdf417Commands.addPdf417Reserved(_commands, data, columnSetting, rowSetting, level, areaWidth, areaHeight);
	}

	@Override
	public void appendPdf417WithAbsolutePosition(byte[] data, int columnSetting, int rowSetting, ICommandBuilder.Pdf417Level level, int areaWidth, int areaHeight, int position) {
		// Same order as the barcode variant: the absolute position first, then the PDF417 symbol.
		appendAbsolutePosition(position);
		appendPdf417(data, columnSetting, rowSetting, level, areaWidth, areaHeight);
	}

	@Override
	public void appendPeripheral(ICommandBuilder.PeripheralChannel channel, int onTime) {
		PeripheralCommands.addPeripheralBuzzer(_commands, channel, onTime);
	}

	@Override
	public void appendPrintableArea(ICommandBuilder.PrintableAreaType printableAreaType) {
		PrintableAreaCommands.addPrintableAreaFirst(_commands, printableAreaType);
	}

	@Override
	public void appendQrCode(byte[] data, ICommandBuilder.QrCodeModel model, ICommandBuilder.QrCodeLevel level, int cell) {
		QrCodeCommands.appendQrCodeUnsupported(_commands, data, model, level, cell);
	}

	@Override
	public void appendQrCodeWithAbsolutePosition(byte[] data, ICommandBuilder.QrCodeModel model, ICommandBuilder.QrCodeLevel level, int cell, int position) {
		// Same order again: the position is appended before the QR code so that it applies to it.
		appendAbsolutePosition(position);
		appendQrCode(data, model, level, cell);
	}

	@Override
	public void appendSound(ICommandBuilder.SoundChannel soundChannel, int repeat, int frequency, int duration) {
		SoundCommands.appendSoundEffect(_commands, soundChannel, repeat, frequency, duration);
	}

	@Override
	public void appendTopMargin(int topMargin) {
		TopMarginCommands.skipTopMarginDocument(_commands, topMargin);
	}

	@Override
	public void appendUnderLine(boolean underline) {
		UnderLineCommands.writeUnderLine(_commands, underline);
	}

	@Override
	public void appendUnitFeed(int unit) {
		ByteCommands.appendEscI(_commands, unit);
	}

	/**
	 * beginDocument and endDocument call independent writers, and nothing here checks that they
	 * are paired or called in order, so the caller must ensure it.
	 */
	@Override
	public void beginDocument() {
		EmptyCommandWriter.addEmptyCommand(_commands);
	}

	@Override
	public void beginPageMode(Rect areaRect, ICommandBuilder.BitmapConverterRotation bitmapConverterRotation) {
		// The area rectangle and rotation are forwarded as given; pairing with endPageMode is
		// likewise left to the caller.
		RectangleCommands.addRectNoOpSecond(_commands, areaRect, bitmapConverterRotation);
	}

	@Override
	public void endDocument() {
		EndDocumentCommands.appendEndDocument(_commands);
	}

	@Override
	public void endPageMode() {
		EndPageModeCommands.appendEndPageMode(_commands);
	}
}
