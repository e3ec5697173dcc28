package com.squareup.signature;

/** Which of a stroke's touch points the signature keeps. */
public enum SignatureSmoothingStrategy {
  /** Every point is kept. */
  NONE {
    @Override public boolean includeNextPoint() {
      return true;
    }
  };

  public abstract boolean includeNextPoint();
}
