package com.squareup.cardreader.ui.api;

import com.squareup.cardreader.dipper.EmvCardInsertRemoveProcessor;
import shadow.mortar.MortarScope;

/**
 * Hands chip card insertions and removals to the processor of the screen now showing. The
 * processor registered last gets the events; removing it hands them back to the one before.
 */
public interface EmvDipScreenHandler {
  /** Adds the processor now and removes it when the scope exits. */
  void registerEmvCardInsertRemoveProcessor(MortarScope scope,
      EmvCardInsertRemoveProcessor processor);

  /** Registers the default processor for the life of the scope. */
  void registerDefaultEmvCardInsertRemoveProcessor(MortarScope scope);

  void addEmvCardInsertRemoveProcessor(EmvCardInsertRemoveProcessor processor);

  void removeEmvCardInsertRemoveProcessor(EmvCardInsertRemoveProcessor processor);
}
