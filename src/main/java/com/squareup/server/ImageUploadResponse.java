package com.squareup.server;

/** The answer to an item image upload (JSON): where the server keeps the image. */
public class ImageUploadResponse extends SimpleResponse {
  public final String image_url;

  public ImageUploadResponse(boolean success, String image_url) {
    super(success);
    this.image_url = image_url;
  }
}
