package com.squareup.print;

/** Work on the print job queue that gives nothing back. */
public interface PrintWork {
  void perform(PrintJobQueue queue);
}
