package com.squareup.cardreader.lcr;

/**
 * The native reader library's logging calls, so that callers can substitute another
 * implementation. No built code calls one yet, so none is declared.
 */
public interface LogNativeInterface {
}
