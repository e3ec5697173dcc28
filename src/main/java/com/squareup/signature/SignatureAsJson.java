package com.squareup.signature;

/** A signature as the signing screen draws it: its strokes written as JSON, as the server takes it. */
public final class SignatureAsJson {
  private final String json;

  public SignatureAsJson(String json) {
    this.json = json;
  }

  public String getJson() {
    return json;
  }
}
