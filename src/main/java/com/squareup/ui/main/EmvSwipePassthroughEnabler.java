package com.squareup.ui.main;

import com.squareup.badbus.BadBus;
import com.squareup.cardreader.CardReader;
import com.squareup.cardreader.CardReaderHub;
import com.squareup.cardreader.CardReaderId;
import com.squareup.container.ContainerTreeKey;
import com.squareup.payment.OfflineModeMonitor;
import com.squareup.protos.client.bills.CardData;

import javax.inject.Inject;

import shadow.com.squareup.mortar.MortarScopes;
import shadow.mortar.MortarScope;
import shadow.mortar.Scoped;

/** Keeps track of whether swipe passthrough mode should be on for card readers. */
public class EmvSwipePassthroughEnabler implements Scoped {
  /**
   * Marks a screen on which R6 readers should let any incoming swipes "pass through".
   *
   * <p>A {@link ContainerTreeKey} in the scope of this type turns passthrough on.
   */
  public interface SwipePassthrough {
  }

  private final OfflineModeMonitor offlineModeMonitor;
  private final BadBus badBus;
  private final CardReaderHub cardReaderHub;

  private boolean onScreenWithPassthrough;

  @Inject public EmvSwipePassthroughEnabler(OfflineModeMonitor offlineModeMonitor, BadBus badBus,
      CardReaderHub cardReaderHub) {
    this.offlineModeMonitor = offlineModeMonitor;
    this.badBus = badBus;
    this.cardReaderHub = cardReaderHub;
  }

  /**
   * Reapplies passthrough on every offline-mode change for as long as this scope lives. The
   * subscription is disposed when the scope exits.
   */
  @Override public void onEnterScope(MortarScope scope) {
    MortarScopes.disposeOnExit(scope,
        badBus.events(OfflineModeMonitor.OfflineModeChangeEvent.class)
            .subscribe(event -> refreshSwipePassthrough()));
  }

  /** Turns swipe passthrough on for every R6 reader other than the given one. */
  public void enableSwipePassthroughOnOtherReaders(CardReaderId usedReader) {
    for (CardReader cardReader : cardReaderHub.getCardReaders()) {
      // Only R6 readers are touched here. Readers of other types keep their current passthrough
      // state.
      if (cardReader.getCardReaderInfo().getReaderType() != CardData.ReaderType.R6) {
        continue;
      }
      if (!cardReader.getId().equals(usedReader)) {
        cardReader.enableSwipePassthrough(true);
      }
    }
  }

  @Override public void onExitScope() {
  }

  /** Updates the passthrough state for the given screen key. */
  void refreshSwipePassthrough(ContainerTreeKey newKey) {
    // Remembers whether the new screen is marked with SwipePassthrough, so later offline-mode
    // changes still honour the screen state.
    onScreenWithPassthrough = newKey.isInScopeOf(SwipePassthrough.class);
    refreshSwipePassthrough();
  }

  /**
   * Sets swipe passthrough on all readers.
   *
   * @see SwipePassthrough
   */
  public void refreshSwipePassthrough() {
    for (CardReader cardReader : cardReaderHub.getCardReaders()) {
      // Passthrough stays on while either offline mode is active or the current screen asks for
      // it. This applies to every reader, of any type.
      cardReader.enableSwipePassthrough(
          offlineModeMonitor.isInOfflineMode() || onScreenWithPassthrough);
    }
  }
}
