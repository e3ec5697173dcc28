package com.squareup.signature;

/** A signature as the signing screen draws it: its strokes written as JSON, as the server takes it. */
public class SignatureAsJson {
  private final String json;

  public SignatureAsJson(String json) {
    this.json = json;
  }

  /** The JSON of the strokes; a signature still being drawn writes its strokes as they are now. */
  public String getJson() {
    return json;
  }
}
