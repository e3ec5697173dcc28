package com.squareup.ui.library;

import java.io.File;
import java.io.Serializable;

import shadow.okhttp3.MediaType;

/** An item's photo waiting to be uploaded: its file and media type (kept as text to serialize). */
public class UploadItem implements Serializable {
  private static final long serialVersionUID = 0L;

  private final File file;
  private final String mimeType;

  public UploadItem(File file, String mimeType) {
    this.file = file;
    this.mimeType = mimeType;
  }

  public File getFile() {
    return file;
  }

  public MediaType getMimeType() {
    return MediaType.parse(mimeType);
  }
}
