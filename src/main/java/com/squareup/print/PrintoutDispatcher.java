package com.squareup.print;

/**
 * Prints a transaction's {@link Printout}s. Bound in {@link RegisterPrintModule}; no caller in the
 * tree asks it for anything yet, so it declares no members.
 */
public interface PrintoutDispatcher {
}
