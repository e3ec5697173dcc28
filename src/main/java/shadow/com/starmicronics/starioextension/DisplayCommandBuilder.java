/*
 * Collects display commands as a list of byte chunks in call order and joins them on request.
 * Every append method ends in append(byte[]), which stores the array in _commands. getCommands
 * concatenates the chunks, and getPassThroughCommands does the same behind a six-byte header that
 * carries the total length. Bitmaps are resized to a fixed 160 by 40 dot area when needed and
 * packed column by column before being stored. The list is never cleared here, so each getter
 * returns everything appended since construction.
 */
package shadow.com.starmicronics.starioextension;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

class DisplayCommandBuilder implements IDisplayCommandBuilder{
	/**
	 * Holds each appended array by reference, in call order, so a caller that changes an array
	 * after appending it also changes the output.
	 */
	private List<byte[]> _commands = new ArrayList();

	private static final int WIDTH_40_40_DOT = 160;
	private static final int HEIGHT_40_40_DOT = 40;
	/**
	 * 40 / 8 = 5 bytes, one bit per dot, cover the full height of one dot column.
	 */
	private static final int BYTES_PER_LINE = HEIGHT_40_40_DOT / 8;

	@Override
	public void append(byte data) {
		append(new byte[] { data });
	}

	@Override
	public void append(byte[] data) {
		_commands.add(data);
	}

	@Override
	public void appendBackSpace() {
		append((byte) 8);
	}

	@Override
	public void appendBitmap(Bitmap bitmap, boolean diffusion) {
		byte[] commandData = {0x1B, 0x20};
		// 160 columns times 5 bytes gives the 800-byte buffer that the loops below fill
		// completely.
		byte[] bitmapData = new byte[WIDTH_40_40_DOT * BYTES_PER_LINE];

		Bitmap tBitmap;
		// Any other size is stretched to exactly 160 by 40 without filtering, so the aspect ratio
		// is not kept; for example, an 80 by 40 image has each pixel doubled horizontally.
		if (bitmap.getWidth() != WIDTH_40_40_DOT || bitmap.getHeight() != HEIGHT_40_40_DOT) {
			tBitmap = Bitmap.createScaledBitmap(bitmap, WIDTH_40_40_DOT, HEIGHT_40_40_DOT, false);
		}else {
			tBitmap = bitmap;
		}
		BitmapInfo mBitmapInfo = new BitmapInfo(tBitmap, diffusion, WIDTH_40_40_DOT, false, ICommandBuilder.BitmapConverterRotation.Normal);

		// Each dot column is packed into 5 bytes, top dot in the highest bit.
		for (int uiHeightLoop = 0; uiHeightLoop < WIDTH_40_40_DOT; ++uiHeightLoop) {
			for (int uiWidthLoop = 0; uiWidthLoop < BYTES_PER_LINE; ++uiWidthLoop) {
				byte ucTemp = 0;

				// Shifting before each OR leaves the i = 0 dot in bit 7 after eight passes; a
				// group where only i = 0 and i = 7 are not white becomes 0x81.
				for (int i = 0; i < 8; ++i) {
					ucTemp = (byte) (ucTemp << 1);
					if (!mBitmapInfo.isWhite(uiHeightLoop, uiWidthLoop * 8 + i)) {
						ucTemp |= (byte)0x01;
					}
				}

				// Column c, byte b lands at index c * 5 + b; for example, column 2, byte 1 is
				// index 11 and holds dots 8 to 15 of that column.
				bitmapData[uiHeightLoop * BYTES_PER_LINE + uiWidthLoop] = ucTemp;
			}
		}

		// The two-byte header goes in as its own chunk ahead of the 800 data bytes, so the order
		// of these two appends matters.
		append(commandData);
		append(bitmapData);
	}

	@Override
	public void appendCarriageReturn() {
		append((byte) 13);
	}

	@Override
	public void appendClearScreen() {
		append(new byte[] {});
	}

	@Override
	public void appendCodePage(IDisplayCommandBuilder.CodePageType codePageType) {
		// Code page types without a case below keep 0x30.
		int n = 0x30;

		switch (codePageType) {
			case Katakana:
				n = 0x31;
				break;

			case CP850:
				n = 0x32;
				break;

			case CP860:
				n = 0x33;
				break;

			case CP863:
				n = 0x34;
				break;

			case CP865:
				n = 0x35;
				break;

			case CP1252:
				n = 0x36;
				break;

			case CP866:
				n = 0x37;
				break;

			case CP852:
				n = 0x38;
				break;

			case CP858:
				n = 0x39;
				break;

			case Japanese:
				n = 0x3A;
				break;

			case SimplifiedChinese:
				n = 0x3B;
				break;

			case TraditionalChinese:
				n = 0x3C;
				break;

			case Hangul:
				n = 0x3D;
				break;
		}

		// Uses the same 0x1B 0x52 prefix as appendInternational; code page values run from 0x30 to
		// 0x3D and international ones from 0x00 to 0x0D, so the two ranges do not overlap.
		append(new byte[] { (byte) 0x1B, (byte) 0x52, (byte) n });
	}

	@Override
	public void appendContrastMode(ContrastMode contrastMode) {
		int n = 0x03;

		switch (contrastMode) {
			case Minus3:
				n = 0x00;
				break;

			case Minus2:
				n = 0x01;
				break;

			case Minus1:
				n = 0x02;
				break;

			case Plus1:
				n = 0x04;
				break;

			case Plus2:
				n = 0x05;
				break;

			case Plus3:
				n = 0x06;
				break;
		}

		append(new byte[] {});
	}

	@Override
	public void appendCursorMode(IDisplayCommandBuilder.CursorMode cursorMode) {
		int n = 0x00;

		switch (cursorMode) {
			case Blink:
				n = 0x01;
				break;

			case On:
				n = 0x02;
				break;
		}

		append(new byte[] {});
	}

	@Override
	public void appendDeleteToEndOfLine() {
		append(new byte[] {});
	}

	@Override
	public void appendHomePosition() {
		append(new byte[] {});
	}

	@Override
	public void appendHorizontalTab() {
		append((byte) 0x09);
	}

	@Override
	public void appendInternational(IDisplayCommandBuilder.InternationalType internationalType) {
		// Types without a case below keep 0x00.
		int n = 0x00;

		switch (internationalType) {
			case France:
				n = 0x01;
				break;

			case Germany:
				n = 0x02;
				break;

			case UK:
				n = 0x03;
				break;

			case Denmark:
				n = 0x04;
				break;

			case Sweden:
				n = 0x05;
				break;

			case Italy:
				n = 0x06;
				break;

			case Spain:
				n = 0x07;
				break;

			case Japan:
				n = 0x08;
				break;

			case Norway:
				n = 0x09;
				break;

			case Denmark2:
				n = 0x0A;
				break;

			case Spain2:
				n = 0x0B;
				break;

			case LatinAmerica:
				n = 0x0C;
				break;

			case Korea:
				n = 0x0D;
				break;
		}

		append(new byte[] { (byte) 0x1B, (byte) 0x52, (byte) n });
	}

	@Override
	public void appendLineFeed() {
		append((byte) 10);
	}

	@Override
	public void appendSpecifiedPosition(int x, int y) {
		append(new byte[] {});
	}

	@Override
	public void appendTurnOn(boolean turnOn) {
		append(new byte[] {});
	}

	@Override
	public void appendUserDefinedCharacter(int cellNumber, int graphicsNumber, byte[] data) {
		append(new byte[] {});

		// Data is cut or zero-padded to exactly 16 bytes: 10 bytes become 10 copied bytes plus 6
		// zeros, 20 bytes keep only the first 16, and null yields 16 zeros.
		byte[] commands = new byte[16];
		if (data != null) {
			System.arraycopy(data, 0, commands, 0, (commands.length <= data.length) ? commands.length : data.length);
		}
		append(commands);
	}

	@Override
	public void appendUserDefinedDbcsCharacter(int position, int id, byte[] data) {
		// The id is split high byte first, so id 0x1234 gives 0x12 then 0x34; the cast keeps only
		// the low byte of position.
		append(new byte[] { 0x1B, 0x5C, 0x3F, 0x4C, 0x57, 0x02, 0x3B, (byte) position, 0x3B, (byte) (id / 0x0100), (byte) (id % 0x0100), 0x3B });

		// Pads or truncates data to 32 bytes in the same way as the 16-byte user-defined
		// character.
		byte[] commands = new byte[32];
		if (data != null) {
			System.arraycopy(data, 0, commands, 0, (commands.length <= data.length) ? commands.length : data.length);
		}
		append(commands);
	}

	@Override
	public byte[] getCommands() {
		// Joins the chunks in the order they were appended.
		return ByteListUtils.concatenate(_commands);
	}

	@Override
	public byte[] getPassThroughCommands() {
		int byteSize = ByteListUtils.totalLength(_commands);
		// The length is encoded low byte first: 300 total bytes give 0x2C then 0x01 (256 + 44).
		byte lSize = (byte) (byteSize % 0x0100);
		byte hSize = (byte) (byteSize / 0x0100);

		// Works on a copy, so the header is never inserted into _commands and calling this does
		// not change what getCommands returns later.
		List<byte[]> tBytes = new ArrayList<>(_commands);
		final byte[] commands = { 0x1b, 0x1d, 0x42, 0x40, lSize, hSize };
		tBytes.add(0, commands);

		return ByteListUtils.concatenate(tBytes);
	}
}
