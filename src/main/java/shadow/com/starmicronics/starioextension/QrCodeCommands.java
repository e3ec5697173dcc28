/*
 * Static writers turn QR code content into printer command chunks, either as native symbol
 * commands in one of three byte layouts or, in appendQrCodeBitmap, as a locally rendered and
 * scaled raster image. The bitmap writer and the three native writers return early without adding
 * anything when the content is null. They clamp the cell or module size to the range 2 to 8 and
 * translate the level, and in two layouts the model, through lookup maps built on each call. In
 * the native layouts the content array itself is added by reference after a header that carries
 * its length, low byte first.
 */
package shadow.com.starmicronics.starioextension;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import shadow.com.google.zxing.WriterException;
import shadow.com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import shadow.com.google.zxing.qrcode.encoder.ByteMatrix;
import shadow.com.google.zxing.qrcode.encoder.Encoder;

class QrCodeCommands {
	static void appendQrCodeModelCommands(List<byte[]> commands, byte[] content, ICommandBuilder.QrCodeModel model, ICommandBuilder.QrCodeLevel level, int cell) {
		if (content == null) {
			return;
		}

		Map<ICommandBuilder.QrCodeModel, Byte> mapModels = new HashMap<ICommandBuilder.QrCodeModel, Byte>() {{
			put(ICommandBuilder.QrCodeModel.No1, (byte) 0x01);
			put(ICommandBuilder.QrCodeModel.No2, (byte) 0x02);
		}};

		Map<ICommandBuilder.QrCodeLevel, Byte> mapLevel = new HashMap<ICommandBuilder.QrCodeLevel, Byte>() {{
			put(ICommandBuilder.QrCodeLevel.L, (byte) 0x00);
			put(ICommandBuilder.QrCodeLevel.M, (byte) 0x01);
			put(ICommandBuilder.QrCodeLevel.Q, (byte) 0x02);
			put(ICommandBuilder.QrCodeLevel.H, (byte) 0x03);
		}};

		// Out-of-range sizes are clamped rather than rejected: 0 becomes 2, 12 becomes 8, and 5
		// stays 5.
		if (cell < 2) {
			cell = 2;
		}else if (cell > 8) {
			cell = 8;
		}

		// A model or level missing from the maps, including null, makes get return null, and
		// unboxing it into this array throws NullPointerException before anything is added.
		commands.add(new byte[] { 0x1b, 0x1d, 0x79, 0x53, 0x30, mapModels.get(model), 0x1b, 0x1d, 0x79, 0x53, 0x31, mapLevel.get(level), 0x1b, 0x1d, 0x79, 0x53, 0x32, (byte) cell });

		// The length is written low byte first: 300 bytes of content give 44 then 1.
		commands.add(new byte[]{ 0x1b, 0x1d, 0x79, 0x44, 0x31, 0x00, (byte) (content.length % 256), (byte) (content.length / 256) });
		commands.add(content);
		commands.add(new byte[]{});
	}

	// Renders the QR code locally and sends it as a raster image.
	static void appendQrCodeBitmap(List<byte[]> commands, byte[] data, ICommandBuilder.QrCodeModel model, ICommandBuilder.QrCodeLevel level, int size, int alignment) {
		if (data == null) {
			return;
		}

		Map<ICommandBuilder.QrCodeLevel, ErrorCorrectionLevel> mapLevel = new HashMap<ICommandBuilder.QrCodeLevel, ErrorCorrectionLevel>() {{
			put(ICommandBuilder.QrCodeLevel.L, ErrorCorrectionLevel.L);
			put(ICommandBuilder.QrCodeLevel.M, ErrorCorrectionLevel.M);
			put(ICommandBuilder.QrCodeLevel.Q, ErrorCorrectionLevel.Q);
			put(ICommandBuilder.QrCodeLevel.H, ErrorCorrectionLevel.H);
		}};

		if (size < 2) {
			size = 2;
		}else if (size > 8) {
			size = 8;
		}

		try {
			// The content is decoded as UTF-8 before encoding; a WriterException or encoding
			// failure is caught below, and because the bitmap is appended last, nothing is added
			// in that case.
			ByteMatrix matrix = Encoder.encode(new String(data, "UTF-8"), mapLevel.get(level)).getMatrix();
			Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
			for (int y = 0; y < matrix.getHeight(); y++) {
				for (int x = 0; x < matrix.getWidth(); x++) {
					// Matrix cells equal to 1 become black pixels, and every other value becomes
					// white.
					bitmap.setPixel(x, y, (matrix.get(x, y) == 1) ? Color.BLACK : Color.WHITE);
				}
			}

			// Scaling without filtering turns each module into a size by size block, so a 21 by 21
			// matrix at size 4 becomes 84 by 84 pixels.
			bitmap = Bitmap.createScaledBitmap(bitmap, matrix.getWidth() * size, matrix.getHeight() * size, false);
			RasterCommands.appendBitmapWithAlignment(commands, new BitmapInfo(bitmap, false, -1, true, ICommandBuilder.BitmapConverterRotation.Normal), alignment, true);
		}catch (WriterException | UnsupportedEncodingException ignore) {
		}
	}

	static void appendQrCodeGsCommands(List<byte[]> commands, byte[] data, ICommandBuilder.QrCodeModel model, ICommandBuilder.QrCodeLevel level, int cell) {
		if (data == null) {
			return;
		}

		Map<ICommandBuilder.QrCodeModel, Byte> mapModels = new HashMap<ICommandBuilder.QrCodeModel, Byte>() {{
			// Model and level values here are ASCII digits: '1' and '2' for the model, and '0' to
			// '3' for L through H.
			put(ICommandBuilder.QrCodeModel.No1, (byte) 49);
			put(ICommandBuilder.QrCodeModel.No2, (byte) 50);
		}};

		Map<ICommandBuilder.QrCodeLevel, Byte> mapLevel = new HashMap<ICommandBuilder.QrCodeLevel, Byte>() {{
			put(ICommandBuilder.QrCodeLevel.L, (byte) 48);
			put(ICommandBuilder.QrCodeLevel.M, (byte) 49);
			put(ICommandBuilder.QrCodeLevel.Q, (byte) 50);
			put(ICommandBuilder.QrCodeLevel.H, (byte) 51);
		}};

		if (cell < 2) {
			cell = 2;
		}else if (cell > 8) {
			cell = 8;
		}

		commands.add(new byte[] { 0x1d, 0x28, 0x6b, 0x04, 0x00, 0x31, 0x41, mapModels.get(model), (byte) 0x00, 0x1d, 0x28, 0x6b, 0x03, 0x00, 0x31, 0x45, mapLevel.get(level), 0x1d, 0x28, 0x6b, 0x03, 0x00, 0x31, 0x43, (byte) cell });
		// The length counts the three bytes 0x31 0x50 0x30 that follow it, hence data.length + 3;
		// 10 bytes of data give 13, written as 0x0D 0x00.
		commands.add(new byte[] { 0x1d, 0x28, 0x6b, (byte) ((data.length + 3) % 256), (byte) ((data.length + 3) / 256), 0x31, 0x50, 0x30 });
		commands.add(data);
		commands.add(new byte[]{});
	}

	static void appendQrCodeUnsupported(List<byte[]> commands, byte[] data, ICommandBuilder.QrCodeModel model, ICommandBuilder.QrCodeLevel level, int cell) {}

	static void appendQrCodePageCommands(List<byte[]> commands, byte[] content, ICommandBuilder.QrCodeModel ignoredModel, ICommandBuilder.QrCodeLevel level, int cell) {
		if (content == null) {
			return;
		}

		Map<ICommandBuilder.QrCodeLevel, Byte> mapLevel = new HashMap<ICommandBuilder.QrCodeLevel, Byte>() {{
			// Each level maps to the ASCII code of its own letter.
			put(ICommandBuilder.QrCodeLevel.L, (byte) 76);
			put(ICommandBuilder.QrCodeLevel.M, (byte) 77);
			put(ICommandBuilder.QrCodeLevel.Q, (byte) 81);
			put(ICommandBuilder.QrCodeLevel.H, (byte) 72);
		}};

		if (cell < 2) {
			cell = 2;
		}else if (cell > 8) {
			cell = 8;
		}

		commands.add(new byte[] { });

		int qrDataLength = content.length;
		// The length is split low byte first, as in the other native layouts.
		commands.add(new byte[] { 0x1B, 0x5A, 0x00, mapLevel.get(level), (byte) cell, (byte) (qrDataLength % 256), (byte) (qrDataLength / 256) });
		commands.add(content);
		commands.add(new byte[] {});
	}
}
