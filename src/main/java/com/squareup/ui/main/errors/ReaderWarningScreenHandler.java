package com.squareup.ui.main.errors;

import com.squareup.cardreader.CardReader;
import com.squareup.cardreader.CardReaderHub;
import com.squareup.cardreader.CardReaderInfo;
import com.squareup.cardreader.dipper.EmvCardInsertRemoveProcessor;
import com.squareup.cardreader.ui.api.ReaderWarningParameters;
import com.squareup.pauses.PausesAndResumes;
import com.squareup.wavpool.swipe.SwipeEvents;
import shadow.mortar.MortarScope;
import shadow.mortar.Scoped;

/**
 * What a reader warning screen does for its kind of warning: the parameters it shows, back, and
 * the dips, swipes and readers that come and go while it shows. Registered in the warning
 * screen's scope by its presenter. By default a dip or a card pulled out goes to the default
 * processor and everything else is ignored; each kind overrides what it handles.
 */
public abstract class ReaderWarningScreenHandler
    implements Scoped, CardReaderHub.CardReaderAttachListener, PausesAndResumes,
    EmvCardInsertRemoveProcessor {
  private EmvCardInsertRemoveProcessor defaultEmvCardInsertRemoveProcessor;
  /** The presenter showing this handler's screen; a handler refreshes it when what it shows changes. */
  protected ReaderWarningPresenter presenter;

  /** The parameters to show, given those the screen was created with. */
  public abstract ReaderWarningParameters from(ReaderWarningParameters params);

  public void setPresenter(ReaderWarningPresenter presenter) {
    this.presenter = presenter;
  }

  public void setDefaultEmvCardInsertRemoveProcessor(EmvCardInsertRemoveProcessor processor) {
    this.defaultEmvCardInsertRemoveProcessor = processor;
  }

  /** True when back was handled here. */
  public boolean handleBackPressed() {
    return false;
  }

  @Override public void processEmvCardInserted(CardReaderInfo cardReaderInfo) {
    if (defaultEmvCardInsertRemoveProcessor != null) {
      defaultEmvCardInsertRemoveProcessor.processEmvCardInserted(cardReaderInfo);
    }
  }

  @Override public void processEmvCardRemoved(CardReaderInfo cardReaderInfo) {
    if (defaultEmvCardInsertRemoveProcessor != null) {
      defaultEmvCardInsertRemoveProcessor.processEmvCardRemoved(cardReaderInfo);
    }
  }

  public void handleSuccessfulSwipe(SwipeEvents.SuccessfulSwipe swipe) {
  }

  public void handleFailedSwipe(SwipeEvents.FailedSwipe swipe) {
  }

  @Override public void onCardReaderAdded(CardReader cardReader) {
  }

  @Override public void onCardReaderRemoved(CardReader cardReader) {
  }

  @Override public void onPause() {
  }

  @Override public void onResume() {
  }

  @Override public void onEnterScope(MortarScope scope) {
  }

  @Override public void onExitScope() {
  }
}
