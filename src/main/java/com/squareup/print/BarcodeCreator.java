/*
 * Encodes a string as a Code 128 barcode with zxing, with no margin around the bars, then copies
 * the bit matrix pixel by pixel into an ARGB bitmap, set bits black and clear ones white.
 */
package com.squareup.print;

import android.graphics.Bitmap;
import android.graphics.Color;
import shadow.com.google.zxing.BarcodeFormat;
import shadow.com.google.zxing.EncodeHintType;
import shadow.com.google.zxing.WriterException;
import shadow.com.google.zxing.common.BitMatrix;
import shadow.com.google.zxing.oned.Code128Writer;

import java.util.Collections;

/** Draws a value as a Code 128 barcode for the receipt printer: black bars on white. */
final class BarcodeCreator {
  private BarcodeCreator() {
  }

  static Bitmap generateBarcode(String value, int width, int height) {
    BitMatrix matrix;
    try {
      matrix = new Code128Writer().encode(value, BarcodeFormat.CODE_128, width, height,
          Collections.singletonMap(EncodeHintType.MARGIN, 0));
    } catch (WriterException e) {
      // An encoding failure surfaces as an unchecked IllegalArgumentException that carries the
      // value.
      throw new IllegalArgumentException("Cannot encode barcode " + value, e);
    }
    int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
    for (int y = 0; y < matrix.getHeight(); y++) {
      for (int x = 0; x < matrix.getWidth(); x++) {
        // Pixels are laid out row by row: with a matrix 200 wide, pixel (3, 2) lands at 2 * 200 +
        // 3 = 403.
        pixels[y * matrix.getWidth() + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
      }
    }
    return Bitmap.createBitmap(pixels, matrix.getWidth(), matrix.getHeight(),
        Bitmap.Config.ARGB_8888);
  }
}
