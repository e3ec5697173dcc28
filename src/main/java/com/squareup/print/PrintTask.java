package com.squareup.print;

/** Work on the print job queue that gives back a result. */
public interface PrintTask<T> {
  T perform(PrintJobQueue queue);
}
