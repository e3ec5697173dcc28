package com.squareup.ui;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/** Bitmap helpers. */
public final class Bitmaps {
  private Bitmaps() {
  }

  /** The bitmap encoded in the format and quality (0-100) given. */
  public static byte[] getByteArrayFromBitmap(Bitmap bitmap, Bitmap.CompressFormat format,
      int quality) {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    bitmap.compress(format, quality, bytes);
    return bytes.toByteArray();
  }
}
