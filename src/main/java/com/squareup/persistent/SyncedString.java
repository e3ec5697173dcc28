package com.squareup.persistent;

import android.util.AtomicFile;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * A string kept in a file. Each write replaces the file whole (through a backup copy), so a crash
 * mid-write leaves the previous string rather than a torn one.
 */
public final class SyncedString {
  private final AtomicFile file;

  public SyncedString(File file) {
    this.file = new AtomicFile(file);
  }

  /** Writes {@code value} and waits until the device has it. */
  public synchronized void set(String value) {
    FileOutputStream out = null;
    try {
      out = file.startWrite();
      out.write(value.getBytes(StandardCharsets.UTF_8));
      file.finishWrite(out);
    } catch (IOException e) {
      if (out != null) file.failWrite(out);
      throw new RuntimeException("Unable to write " + file.getBaseFile(), e);
    }
  }

  /** The string last written, or null when there is none. */
  public synchronized String get() {
    try {
      return new String(file.readFully(), StandardCharsets.UTF_8);
    } catch (FileNotFoundException e) {
      return null;
    } catch (IOException e) {
      throw new RuntimeException("Unable to read " + file.getBaseFile(), e);
    }
  }
}
