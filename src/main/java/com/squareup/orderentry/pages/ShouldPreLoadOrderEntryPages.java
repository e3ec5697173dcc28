package com.squareup.orderentry.pages;

/** Whether order entry loads its pages from the catalog ahead of showing them. */
public interface ShouldPreLoadOrderEntryPages {
  boolean value();
}
