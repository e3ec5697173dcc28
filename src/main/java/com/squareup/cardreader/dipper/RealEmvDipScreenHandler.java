/*
 * Screens push processors in one of two ways. registerEmvCardInsertRemoveProcessor also pops the
 * processor when the screen's scope exits; with add and remove, the caller owns the removal. The
 * list works as a stack: each event looks only at its last entry, so a processor added later hides
 * earlier ones until it is removed. Scope entry and exit switch the DipperEventHandler's status
 * listener between this object and UnsetCardReaderListeners.UNSET_LISTENER.
 */
package com.squareup.cardreader.dipper;

import com.squareup.cardreader.CardReader;
import com.squareup.cardreader.CardReaderInfo;
import com.squareup.cardreader.CardReaderStatusListener;
import com.squareup.cardreader.UnsetCardReaderListeners;
import com.squareup.cardreader.lcr.CrSecureSessionResult;
import com.squareup.cardreader.lcr.CrSecureSessionUxHint;
import com.squareup.cardreader.ui.api.EmvDipScreenHandler;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import shadow.mortar.MortarScope;
import shadow.mortar.Scoped;

/**
 * Hands the chip card insertions and removals that {@link DipperEventHandler} hears from the
 * readers to the processor of the screen now showing: the one added last. While it is in scope it
 * is the handler's status listener; the other status callbacks are not its business.
 */
public class RealEmvDipScreenHandler
    implements EmvDipScreenHandler, CardReaderStatusListener, Scoped {
  private final DipperEventHandler dipperEventHandler;
  private final DefaultEmvCardInsertRemoveProcessor defaultProcessor;
  /**
   * Kept in insertion order and may hold the same processor more than once; only the last entry
   * receives events.
   */
  private final List<EmvCardInsertRemoveProcessor> processors = new ArrayList<>();

  @Inject public RealEmvDipScreenHandler(DipperEventHandler dipperEventHandler,
      DefaultEmvCardInsertRemoveProcessor defaultProcessor) {
    this.dipperEventHandler = dipperEventHandler;
    this.defaultProcessor = defaultProcessor;
  }

  @Override public void onEnterScope(MortarScope scope) {
    // From here on, DipperEventHandler's status callbacks, onCardInserted and onCardRemoved among
    // them, arrive at this object.
    dipperEventHandler.setCardReaderStatusListener(this);
  }

  @Override public void onExitScope() {
    // The handler gets the unset listener rather than keeping a reference to this object, so this
    // handler stops receiving status callbacks once its scope ends.
    dipperEventHandler.setCardReaderStatusListener(UnsetCardReaderListeners.UNSET_LISTENER);
  }

  @Override public void registerEmvCardInsertRemoveProcessor(MortarScope scope,
      final EmvCardInsertRemoveProcessor processor) {
    // The processor is pushed at once rather than in the Scoped's onEnterScope, which is empty.
    // The Scoped registered below only handles removal.
    addEmvCardInsertRemoveProcessor(processor);
    scope.register(new Scoped() {
      @Override public void onEnterScope(MortarScope scope) {
      }

      @Override public void onExitScope() {
        // List.remove takes out the first matching entry only. If the same processor was pushed
        // twice, the earlier copy goes and the later one stays: with [A, B, A], exit leaves [B,
        // A], and A still receives events.
        removeEmvCardInsertRemoveProcessor(processor);
      }
    });
  }

  @Override public void registerDefaultEmvCardInsertRemoveProcessor(MortarScope scope) {
    // Pushes the shared default processor for the life of the given scope; on insertion, that
    // processor starts or continues an EMV payment.
    registerEmvCardInsertRemoveProcessor(scope, defaultProcessor);
  }

  @Override public void addEmvCardInsertRemoveProcessor(EmvCardInsertRemoveProcessor processor) {
    processors.add(processor);
  }

  @Override
  public void removeEmvCardInsertRemoveProcessor(EmvCardInsertRemoveProcessor processor) {
    // A processor that is not in the list is ignored: List.remove returns false and nothing
    // changes.
    processors.remove(processor);
  }

  /** With no screen taking dips, a card going in or out is not acted on. */
  private EmvCardInsertRemoveProcessor current() {
    // Returns the top of the stack. With [default, P], events go to P; once P is removed they go
    // to the default again; with an empty list, null comes back and both card callbacks skip the
    // event.
    return processors.isEmpty() ? null : processors.get(processors.size() - 1);
  }

  @Override public void onCardInserted(CardReaderInfo cardReaderInfo) {
    EmvCardInsertRemoveProcessor processor = current();
    if (processor != null) processor.processEmvCardInserted(cardReaderInfo);
  }

  @Override public void onCardRemoved(CardReaderInfo cardReaderInfo) {
    EmvCardInsertRemoveProcessor processor = current();
    if (processor != null) processor.processEmvCardRemoved(cardReaderInfo);
  }

  /**
   * Every callback from here down has an empty body, so readiness, secure session, battery and
   * error events reach this listener without effect.
   */
  @Override public void onCardReaderBackendInitialized(CardReader cardReader) {}
  @Override public void onInitFirmwareUpdateRequired(CardReaderInfo cardReaderInfo) {}
  @Override public void onInitializationComplete(CardReaderInfo cardReaderInfo) {}
  @Override public void onTamperData(CardReader cardReader, byte[] tamperData) {}
  @Override public void sendSecureSessionMessageToServer(CardReader cardReader, byte[] message) {}
  @Override public void onSecureSessionError(CardReaderInfo cardReaderInfo,
      CrSecureSessionResult smartCardError) {}
  @Override public void onSecureSessionAborted(CardReaderInfo cardReaderInfo,
      CardReader.AbortSecureSessionReason reason) {}
  @Override public void onSecureSessionDenied(CardReaderInfo cardReaderInfo, String role,
      String logMessage, CrSecureSessionUxHint uxHint) {}
  @Override public void onSecureSessionInvalid(CardReaderInfo cardReaderInfo) {}
  @Override public void onSecureSessionValid(CardReaderInfo cardReaderInfo) {}
  @Override public void initializingSecureSession(CardReaderInfo cardReaderInfo) {}
  @Override public void onInitRegisterUpdateRequired(CardReaderInfo cardReaderInfo) {}
  @Override public void onCoreDump(CardReader cardReader, byte[] coreData,
      byte[] librarySnapshot) {}
  @Override public void onReaderReady() {}
  @Override public void onDeviceUnsupported(CardReaderInfo cardReaderInfo) {}
  @Override public void onReaderError(CardReader cardReader) {}
  @Override public void onBatteryDead(CardReaderInfo cardReaderInfo) {}
  @Override public void onBatteryUpdate(CardReaderInfo cardReaderInfo) {}
  @Override public void onFullCommsEstablished(CardReaderInfo cardReaderInfo) {}
  @Override public void onAudioReaderFailedToConnect(CardReaderInfo cardReaderInfo) {}
  @Override public void onTmsCountryCode(CardReaderInfo cardReaderInfo) {}
}
