package com.squareup.squarewave.decode;

/** What demodulating a swipe's audio signal gave: whether it came out as card data. */
public class DemodResult {
  private final boolean successfulDemod;

  public DemodResult(boolean successfulDemod) {
    this.successfulDemod = successfulDemod;
  }

  public boolean isSuccessfulDemod() {
    return successfulDemod;
  }
}
