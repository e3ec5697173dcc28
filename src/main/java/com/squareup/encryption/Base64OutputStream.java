package com.squareup.encryption;

import android.util.Base64;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes Base64 text to the stream under it: each {@link #writeFinal} encodes its bytes as one
 * complete piece (with the given {@link Base64} flags), so that other bytes may be written to the
 * stream under it between pieces.
 */
class Base64OutputStream extends FilterOutputStream {
  private final int flags;

  Base64OutputStream(OutputStream out, int flags) {
    super(out);
    this.flags = flags;
  }

  void writeFinal(byte[] bytes) throws IOException {
    out.write(Base64.encode(bytes, flags));
  }
}
