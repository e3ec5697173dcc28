package com.squareup.cardreader;

/** An EMV application on a chip card that the buyer may choose: its ADF name and its label. */
public final class EmvApplication {
  private final byte[] adfName;
  private final String label;

  public EmvApplication(byte[] adfName, String label) {
    this.adfName = adfName;
    this.label = label;
  }

  public byte[] getAdfName() {
    return adfName;
  }

  public String getLabel() {
    return label;
  }

  @Override public String toString() {
    return "EmvApplication{" + label + "}";
  }
}
