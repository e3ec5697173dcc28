/*
 * Presents an already-open input stream as an upload part, using the MIME type, length and
 * filename that the caller supplies; nothing is checked or measured. writeTo drains the stream to
 * the output in 4096-byte chunks and then closes it, so the content can be sent only once.
 */
package com.squareup.server.crm;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import shadow.retrofit.mime.TypedInput;
import shadow.retrofit.mime.TypedOutput;

public class ProfileAttachmentUploadContent implements TypedInput, TypedOutput {
  /**
   * Chunk size per read in writeTo: a 10,000-byte stream is copied in reads of 4096, 4096 and 1808
   * bytes, and a final read of -1 ends the loop.
   */
  private static final int BUFFER_SIZE = 4096;

  private final InputStream inputStream;
  private final String mimeType;
  /**
   * length() returns this as given, even if the stream yields a different number of bytes.
   */
  private final long fileSize;
  private final String filename;

  public ProfileAttachmentUploadContent(InputStream inputStream, String mimeType, long fileSize,
      String filename) {
    this.inputStream = inputStream;
    this.mimeType = mimeType;
    this.fileSize = fileSize;
    this.filename = filename;
  }

  @Override public String fileName() {
    return filename;
  }

  @Override public String mimeType() {
    return mimeType;
  }

  @Override public long length() {
    return fileSize;
  }

  @Override public void writeTo(OutputStream out) throws IOException {
    int propSize;
    byte[] propBuf = new byte[BUFFER_SIZE];

    try {
      while ((propSize = inputStream.read(propBuf)) != -1) {
        // read may fill less than the buffer, so only propSize bytes are written; writing the
        // whole buffer would repeat stale bytes.
        out.write(propBuf, 0, propSize);
      }
    } finally {
      // The stream is closed even when a read or write throws, which also means a second writeTo
      // or a later in() works on a closed stream.
      inputStream.close();
    }
  }

  /**
   * This is the same stream that writeTo drains and closes; no copy or buffer is kept.
   */
  @Override public InputStream in() throws IOException {
    return inputStream;
  }
}
