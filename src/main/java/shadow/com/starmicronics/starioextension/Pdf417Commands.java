/*
 * Appends PDF417 barcodes to a list of printer command byte arrays, either as one of three printer
 * command forms or as a raster image drawn locally with the PDF417 encoder. The command-building
 * methods return on null data, clamp sizes, map the ECC level to its byte, and append header
 * arrays followed by the data array itself. The bitmap path instead decodes the data as UTF-8
 * text, encodes it into a module matrix, paints that into a Bitmap, scales it and hands it to
 * RasterCommands. Most methods add an empty array after the data.
 */
package shadow.com.starmicronics.starioextension;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import shadow.com.google.zxing.WriterException;
import shadow.com.google.zxing.pdf417.encoder.PDF417;

class Pdf417Commands {

	/**
	 * Shared size limits. A row below MIN_ROWS or a column below MIN_COLUMNS becomes 0 instead of
	 * being raised, except for the column in addPdf417Escape.
	 */
	private static final int MIN_ROWS    =  3;
	private static final int MAX_ROWS    = 90;
	private static final int MIN_COLUMNS =  1;
	private static final int MAX_COLUMNS = 30;

	static void addPdf417Commands(List<byte[]> commandList, byte[] barcodeData, int row, int column, ICommandBuilder.Pdf417Level level, int barcodeWidth, int barcodeHeight) {
		if (barcodeData == null) {
			return;
		}

		Map<ICommandBuilder.Pdf417Level, Byte> eccLevelEmulation = new HashMap<ICommandBuilder.Pdf417Level, Byte>() {{
			put(ICommandBuilder.Pdf417Level.ECC0, (byte) 0x00);
			put(ICommandBuilder.Pdf417Level.ECC1, (byte) 0x01);
			put(ICommandBuilder.Pdf417Level.ECC2, (byte) 0x02);
			put(ICommandBuilder.Pdf417Level.ECC3, (byte) 0x03);
			put(ICommandBuilder.Pdf417Level.ECC4, (byte) 0x04);
			put(ICommandBuilder.Pdf417Level.ECC5, (byte) 0x05);
			put(ICommandBuilder.Pdf417Level.ECC6, (byte) 0x06);
			put(ICommandBuilder.Pdf417Level.ECC7, (byte) 0x07);
			put(ICommandBuilder.Pdf417Level.ECC8, (byte) 0x08);
		}};

		// Example: row 2 and column 40 become row 0 and column 30, and row 95 becomes 90.
		if (row < MIN_ROWS) {
			row = 0;
		}
		if (row > MAX_ROWS) {
			row = MAX_ROWS;
		}
		if (column < MIN_COLUMNS) {
			column = 0;
		}
		if (column > MAX_COLUMNS) {
			column = MAX_COLUMNS;
		}
		// When neither size was given, column is forced to 1, so the printer never receives both
		// as 0.
		if (row == 0 && column == 0) {
			column = 1;
		}
		if (barcodeWidth < 2) {
			barcodeWidth = 2;
		}
		if (barcodeWidth > 8) {
			barcodeWidth = 8;
		}
		if (barcodeHeight < 2) {
			barcodeHeight = 2;
		}
		if (barcodeHeight > 8) {
			barcodeHeight = 8;
		}

		List<byte[]> commands = commandList;

		// Four settings share one array, each prefixed by 0x1b 0x1d 0x78 0x53: row and column
		// under 0x30, ECC level under 0x31, module width under 0x32 and module height under 0x33.
		byte[] cmd = {
			0x1b, 0x1d, 0x78, 0x53, 0x30, 0x01, (byte) row, (byte) column,
			0x1b, 0x1d, 0x78, 0x53, 0x31, eccLevelEmulation.get(level),
			0x1b, 0x1d, 0x78, 0x53, 0x32, (byte) barcodeWidth,
			0x1b, 0x1d, 0x78, 0x53, 0x33, (byte) barcodeHeight
		};
		commands.add(cmd);

		// The data length is sent low byte first: 300 bytes give 44 then 1.
		cmd = new byte[] { 0x1b, 0x1d, 0x78, 0x44, (byte) (barcodeData.length % 256), (byte) (barcodeData.length / 256) };
		commands.add(cmd);
		commands.add(barcodeData);

		// With this empty array each call adds four entries: settings, length header, data and
		// this one.
		cmd = new byte[] {};
		commands.add(cmd);
	}

	/**
	 * Draws the symbol locally instead of sending a printer barcode command. moduleMargin is
	 * passed to RasterCommands without clamping.
	 */
	static void addPdf417Bitmap(List<byte[]> commandList, byte[] barcodeData, int row, int column, ICommandBuilder.Pdf417Level level, int moduleWidth, int moduleHeight, int moduleMargin) {
		if (barcodeData == null) {
			return;
		}

		Map<ICommandBuilder.Pdf417Level, Integer> eccLevel = new HashMap<ICommandBuilder.Pdf417Level, Integer>() {{
			put(ICommandBuilder.Pdf417Level.ECC0, 0);
			put(ICommandBuilder.Pdf417Level.ECC1, 1);
			put(ICommandBuilder.Pdf417Level.ECC2, 2);
			put(ICommandBuilder.Pdf417Level.ECC3, 3);
			put(ICommandBuilder.Pdf417Level.ECC4, 4);
			put(ICommandBuilder.Pdf417Level.ECC5, 5);
			put(ICommandBuilder.Pdf417Level.ECC6, 6);
			put(ICommandBuilder.Pdf417Level.ECC7, 7);
			put(ICommandBuilder.Pdf417Level.ECC8, 8);
		}};

		if (moduleWidth < 2) {
			moduleWidth = 2;
		}
		if (moduleWidth > 8) {
			moduleWidth = 8;
		}
		if (moduleHeight < 2) {
			moduleHeight = 2;
		}
		if (moduleHeight > 8) {
			moduleHeight = 8;
		}

		PDF417 pdf417 = new PDF417();

		if (row < MIN_ROWS) {
			row = 0;
		}
		if (row > MAX_ROWS) {
			row = MAX_ROWS;
		}
		if (column < MIN_COLUMNS) {
			column = 0;
		}
		if (column > MAX_COLUMNS) {
			column = MAX_COLUMNS;
		}

		try {
			// setDimensions takes maximum columns, minimum columns, maximum rows, minimum rows.
			// With no size given, the symbol is fixed at one column and rows may range from 3 to
			// 90. A zero row keeps the given column with floating rows. A zero column lets columns
			// range from 1 to 30 at the given row.
			if (row == 0 && column == 0) {
				pdf417.setDimensions(MIN_COLUMNS, MIN_COLUMNS, MAX_ROWS, MIN_ROWS);
			} else if (row == 0) {
				pdf417.setDimensions(column, column, MAX_ROWS, MIN_ROWS);
			} else if (column == 0) {
				pdf417.setDimensions(MAX_COLUMNS, MIN_COLUMNS, row, row);
			} else {
				pdf417.setDimensions(column, column, row, row);
			}
			// The bytes are decoded as UTF-8 first, so malformed sequences are replaced during
			// decoding before encoding.
			pdf417.generateBarcodeLogic(new String(barcodeData, "UTF-8"), eccLevel.get(level));
		} catch (WriterException | UnsupportedEncodingException exception) {
			// Retry with the widest allowed dimensions
			try {
				// If the requested size cannot hold the data, the widest range is tried once. A
				// second failure leaves commandList unchanged.
				pdf417.setDimensions(MAX_COLUMNS, MIN_COLUMNS, MAX_ROWS, MIN_ROWS);
				pdf417.generateBarcodeLogic(new String(barcodeData, "UTF-8"), eccLevel.get(level));
			} catch (WriterException | UnsupportedEncodingException exception2) {
				return;
			}
		}

		// Each matrix row is one pixel row, and the first row's length sets the width for all
		// rows.
		byte[][] matrix = pdf417.getBarcodeMatrix().getMatrix();
		if (matrix == null) {
			return;
		}

		if (matrix[0] == null) {
			return;
		}

		Bitmap barcodeBitmap = Bitmap.createBitmap(matrix[0].length, matrix.length, Bitmap.Config.ARGB_8888);
		for (int i = 0; i < barcodeBitmap.getHeight(); i++) {
			for (int j = 0; j < barcodeBitmap.getWidth(); j++) {
				// Cells equal to 1 are black; any other value is white.
				int color = matrix[i][j] == 1 ? Color.BLACK : Color.WHITE;
				barcodeBitmap.setPixel(j, i, color);
			}
		}

		// Scaling without filtering keeps module edges sharp. Height is multiplied by both
		// moduleWidth and moduleHeight, so a 100 by 10 matrix with moduleWidth 3 and moduleHeight
		// 2 becomes 300 by 60 pixels.
		Bitmap stretchedBitmap = Bitmap.createScaledBitmap(barcodeBitmap, barcodeBitmap.getWidth() * moduleWidth, barcodeBitmap.getHeight() * moduleWidth * moduleHeight, false);
		BitmapConverter bitmapConverter = new BitmapConverter(stretchedBitmap, false, -1, true, ICommandBuilder.BitmapConverterRotation.Normal);

		RasterCommands.appendBitmap(commandList, bitmapConverter, moduleMargin, true);
	}

	static void addPdf417Reserved(List<byte[]> commandList, byte[] barcodeData, int row, int column, ICommandBuilder.Pdf417Level level, int barcodeWidth, int barcodeHeight) {
	}

	/**
	 * Uses 0x1d 0x28 0x6b function commands, and unlike addPdf417Commands it sends the column byte
	 * before the row byte.
	 */
	static void addPdf417Extended(List<byte[]> commandList, byte[] barcodeData, int row, int column, ICommandBuilder.Pdf417Level level, int barcodeWidth, int barcodeHeight) {
		if (barcodeData == null) {
			return;
		}

		// ECC levels are sent as ASCII digits, so ECC3 becomes 0x33.
		Map<ICommandBuilder.Pdf417Level, Byte> eccLevelEmulation = new HashMap<ICommandBuilder.Pdf417Level, Byte>() {{
			put(ICommandBuilder.Pdf417Level.ECC0, (byte) (0x30 + 0));
			put(ICommandBuilder.Pdf417Level.ECC1, (byte) (0x30 + 1));
			put(ICommandBuilder.Pdf417Level.ECC2, (byte) (0x30 + 2));
			put(ICommandBuilder.Pdf417Level.ECC3, (byte) (0x30 + 3));
			put(ICommandBuilder.Pdf417Level.ECC4, (byte) (0x30 + 4));
			put(ICommandBuilder.Pdf417Level.ECC5, (byte) (0x30 + 5));
			put(ICommandBuilder.Pdf417Level.ECC6, (byte) (0x30 + 6));
			put(ICommandBuilder.Pdf417Level.ECC7, (byte) (0x30 + 7));
			put(ICommandBuilder.Pdf417Level.ECC8, (byte) (0x30 + 8));
		}};

		if (row < MIN_ROWS) {
			row = 0;
		}
		if (row > MAX_ROWS) {
			row = MAX_ROWS;
		}
		if (column < MIN_COLUMNS) {
			column = 0;
		}
		if (column > MAX_COLUMNS) {
			column = MAX_COLUMNS;
		}
		if (row == 0 && column == 0) {
			column = 1;
		}
		if (barcodeWidth < 2) {
			barcodeWidth = 2;
		}
		if (barcodeWidth > 8) {
			barcodeWidth = 8;
		}
		if (barcodeHeight < 2) {
			barcodeHeight = 2;
		}
		if (barcodeHeight > 8) {
			barcodeHeight = 8;
		}

		List<byte[]> commands = commandList;

		byte[] cmd = {
			0x1d, 0x28, 0x6b, 0x03, 0x00, 0x30, 0x41, (byte) column,
			0x1d, 0x28, 0x6b, 0x03, 0x00, 0x30, 0x42, (byte) row,
			0x1d, 0x28, 0x6b, 0x03, 0x00, 0x30, 0x43, (byte) barcodeWidth,
			0x1d, 0x28, 0x6b, 0x03, 0x00, 0x30, 0x44, (byte) barcodeHeight,
			0x1d, 0x28, 0x6b, 0x04, 0x00, 0x30, 0x45, 0x30, eccLevelEmulation.get(level),
		};
		commands.add(cmd);

		// The two length bytes also count the three bytes 0x30 0x50 0x30 that follow them: 100
		// data bytes give 103 then 0.
		cmd = new byte[] {
			0x1d, 0x28, 0x6b, (byte) ((barcodeData.length + 3) % 256), (byte) ((barcodeData.length + 3) / 256), 0x30, 0x50, 0x30,
		};
		commands.add(cmd);
		commands.add(barcodeData);

		cmd = new byte[] {};
		commands.add(cmd);
	}

	/**
	 * The command carries the column, ECC level, module height and data length. Column is raised
	 * to at least 1, and height is capped at 5 rather than 8.
	 */
	static void addPdf417Escape(List<byte[]> commandList, byte[] barcodeData, int row, int column, ICommandBuilder.Pdf417Level level, int barcodeWidth, int barcodeHeight) {
		if (barcodeData == null) {
			return;
		}

		Map<ICommandBuilder.Pdf417Level, Byte> eccLevelEmulation = new HashMap<ICommandBuilder.Pdf417Level, Byte>() {{
			put(ICommandBuilder.Pdf417Level.ECC0, (byte) 0x00);
			put(ICommandBuilder.Pdf417Level.ECC1, (byte) 0x01);
			put(ICommandBuilder.Pdf417Level.ECC2, (byte) 0x02);
			put(ICommandBuilder.Pdf417Level.ECC3, (byte) 0x03);
			put(ICommandBuilder.Pdf417Level.ECC4, (byte) 0x04);
			put(ICommandBuilder.Pdf417Level.ECC5, (byte) 0x05);
			put(ICommandBuilder.Pdf417Level.ECC6, (byte) 0x06);
			put(ICommandBuilder.Pdf417Level.ECC7, (byte) 0x07);
			put(ICommandBuilder.Pdf417Level.ECC8, (byte) 0x08);
		}};

		if (column < MIN_COLUMNS) {
			column = MIN_COLUMNS;
		}
		if (column > MAX_COLUMNS) {
			column = MAX_COLUMNS;
		}
		if (barcodeWidth < 2) {
			barcodeWidth = 2;
		}
		if (barcodeWidth > 8) {
			barcodeWidth = 8;
		}
		if (barcodeHeight < 2) {
			barcodeHeight = 2;
		}
		if (barcodeHeight > 5) {
			barcodeHeight = 5;
		}

		List<byte[]> commands = commandList;
		// An empty array is added both before and after this command and its data.
		byte[] cmd = new byte[] {};
		commands.add(cmd);

		cmd = new byte[] { 0x1b, 0x5a, (byte) column, eccLevelEmulation.get(level), (byte) barcodeHeight, (byte) (barcodeData.length % 256), (byte) (barcodeData.length / 256)  };
		commands.add(cmd);
		commands.add(barcodeData);

		cmd = new byte[] {};
		commands.add(cmd);
	}

}
