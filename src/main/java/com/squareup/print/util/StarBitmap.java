package com.squareup.print.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;

/**
 * A bitmap as Star raster lines: scaled down to the printer's dots per line when wider, each pixel
 * black when its luminance is below half (transparent pixels are white), and each line sent as
 * {@code b nL nH} followed by its bytes, eight dots a byte, leftmost dot in the high bit.
 */
public class StarBitmap {
  private final Bitmap bitmap;

  public StarBitmap(Bitmap bitmap, int maxWidth) {
    if (bitmap.getWidth() > maxWidth) {
      int height = Math.max(1, bitmap.getHeight() * maxWidth / bitmap.getWidth());
      bitmap = Bitmap.createScaledBitmap(bitmap, maxWidth, height, true);
    }
    this.bitmap = bitmap;
  }

  public byte[] getImageRasterDataForPrinting() {
    int width = bitmap.getWidth();
    int bytesPerLine = (width + 7) / 8;
    int[] pixels = new int[width];
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    for (int y = 0; y < bitmap.getHeight(); y++) {
      bitmap.getPixels(pixels, 0, width, 0, y, width, 1);
      byte[] line = new byte[bytesPerLine];
      for (int x = 0; x < width; x++) {
        if (isBlack(pixels[x])) line[x / 8] |= (byte) (0x80 >> (x % 8));
      }
      out.write('b');
      out.write(bytesPerLine % 256);
      out.write(bytesPerLine / 256);
      out.write(line, 0, bytesPerLine);
    }
    return out.toByteArray();
  }

  private static boolean isBlack(int pixel) {
    if (Color.alpha(pixel) < 128) return false;
    int luminance = (Color.red(pixel) * 299 + Color.green(pixel) * 587 + Color.blue(pixel) * 114) / 1000;
    return luminance < 128;
  }
}
