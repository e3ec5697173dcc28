package com.squareup.cardreader.dipper;

import com.squareup.cardreader.ui.api.EmvDipScreenHandler;

import dagger.Binds;

/** The main activity's handling of cards dipped in a reader. */
@dagger.Module
public abstract class CardReaderUIDipperModule {
  @Binds abstract EmvDipScreenHandler bindEmvDipScreenHandler(
      RealEmvDipScreenHandler realEmvDipScreenHandler);

  @Binds abstract EmvCardInsertRemoveProcessor bindEmvCardInsertRemoveProcessor(
      DefaultEmvCardInsertRemoveProcessor defaultEmvCardInsertRemoveProcessor);
}
