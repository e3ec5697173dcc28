package com.squareup.print;

/** Where a print job goes: a printer station, known by its id and shown by its name. */
public interface PrintTarget {
  String getId();

  String getName();
}
