package com.squareup.cardreader.lcr;

/** Implementation that would forward each logging call to the native library; none is declared yet. */
public class LogNativePassthrough implements LogNativeInterface {
  public LogNativePassthrough() { }
}
