/*
 * Presents a reader warning view. It turns the screen's warning parameters into a glyph, a title,
 * a message and buttons. It hands every reader event to a per-warning-type handler chosen when the
 * scope is entered: swipes, EMV dips and removals, pause and resume, and back presses. It also
 * decides whether the cancel button is shown, based on whether the warned-about reader is still
 * attached and whether it is wireless. onEnterScope must run before any other method, because it
 * sets the handler and the screen.
 */
package com.squareup.ui.main.errors;

import android.os.Bundle;

import com.squareup.cardreader.CardReader;
import com.squareup.cardreader.CardReaderFactory;
import com.squareup.cardreader.CardReaderHub;
import com.squareup.cardreader.CardReaderInfo;
import com.squareup.cardreader.dipper.CardReaderHubScoper;
import com.squareup.cardreader.dipper.DefaultEmvCardInsertRemoveProcessor;
import com.squareup.cardreader.dipper.EmvCardInsertRemoveProcessor;
import com.squareup.cardreader.ui.api.EmvDipScreenHandler;
import com.squareup.cardreader.ui.api.ReaderWarningParameters;
import com.squareup.logging.RemoteLog;
import com.squareup.pauses.PauseAndResumeRegistrar;
import com.squareup.pauses.PausesAndResumes;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.NfcProcessorInterface;
import com.squareup.ui.main.RegisterTreeKey;
import com.squareup.util.Objects;
import com.squareup.util.Res;
import com.squareup.wavpool.swipe.SwipeBusWhenVisible;

import javax.inject.Inject;
import javax.inject.Scope;

import shadow.com.squareup.mortar.MortarScopes;
import shadow.com.squareup.workflow.ui.HandlesBack;
import shadow.mortar.MortarScope;
import shadow.mortar.ViewPresenter;

/**
 * <p>View presenter for a {@link ReaderWarningView}, which maps the warning parameters to
 * strings and glyphs and forwards swipes, dips and back presses to its handler.
 */
@Deprecated
public class ReaderWarningPresenter extends ViewPresenter<ReaderWarningView>
    implements CardReaderHub.CardReaderAttachListener, EmvCardInsertRemoveProcessor,
    PausesAndResumes {
  /**
   * Source of successful and failed swipe streams, which are forwarded to the handler while the
   * scope lives.
   */
  private final SwipeBusWhenVisible badBus;
  private final Res res;
  private final CardReaderFactory cardReaderFactory;
  private final CardReaderHub cardReaderHub;
  private final CardReaderHubScoper cardReaderHubScoper;
  private final DefaultEmvCardInsertRemoveProcessor defaultEmvCardInsertRemoveProcessor;

  /**
   * Set in onEnterScope and null until then. onPause, onResume, the EMV callbacks and back presses
   * all dereference it.
   */
  private ReaderWarningScreenHandler handler;
  private ReaderWarningScreen warningScreen;
  private final EmvDipScreenHandler emvDipScreenHandler;
  private final NfcProcessorInterface nfcProcessor;
  private final PauseAndResumeRegistrar pauseAndResumeRegistrar;

  @Inject public ReaderWarningPresenter(SwipeBusWhenVisible badBus, Res res,
      CardReaderFactory cardReaderFactory,
      CardReaderHub cardReaderHub,
      CardReaderHubScoper cardReaderHubScoper,
      EmvDipScreenHandler emvDipScreenHandler,
      NfcProcessorInterface nfcProcessor,
      PauseAndResumeRegistrar pauseAndResumeRegistrar,
      DefaultEmvCardInsertRemoveProcessor defaultEmvCardInsertRemoveProcessor) {
    this.badBus = badBus;
    this.res = res;
    this.cardReaderFactory = cardReaderFactory;
    this.cardReaderHub = cardReaderHub;
    this.cardReaderHubScoper = cardReaderHubScoper;
    this.emvDipScreenHandler = emvDipScreenHandler;
    this.nfcProcessor = nfcProcessor;
    this.pauseAndResumeRegistrar = pauseAndResumeRegistrar;
    this.defaultEmvCardInsertRemoveProcessor = defaultEmvCardInsertRemoveProcessor;
  }

  /**
   * The presenter and the default insert/remove processor are given to the handler before it is
   * registered in the scope. Both the presenter and the handler are registered as attach listeners
   * scoped to this scope, so reader add and remove events reach each of them until exit.
   */
  @Override
  protected void onEnterScope(final MortarScope scope) {
    warningScreen = (ReaderWarningScreen) RegisterTreeKey.get(scope);
    handler =
        ReaderWarningTypeHandlerFactory.handlerForType(
            warningScreen.getInitialParameters().warningType, scope);

    handler.setPresenter(this);
    handler.setDefaultEmvCardInsertRemoveProcessor(defaultEmvCardInsertRemoveProcessor);
    scope.register(handler);

    cardReaderHubScoper.scopeAttachListener(scope, this);
    cardReaderHubScoper.scopeAttachListener(scope, handler);
    emvDipScreenHandler.registerEmvCardInsertRemoveProcessor(scope, this);

    pauseAndResumeRegistrar.register(scope, this);

    MortarScopes.disposeOnExit(scope,
        badBus.successfulSwipes().subscribe(handler::handleSuccessfulSwipe));
    MortarScopes.disposeOnExit(scope,
        badBus.failedSwipes().subscribe(handler::handleFailedSwipe));

    // Keeps NFC monitoring running while the warning is shown.
    nfcProcessor.continueMonitoring();
  }

  /**
   * Runs once the view exists: it fills the view, then routes back presses to the handler.
   */
  @Override protected void onLoad(Bundle savedInstanceState) {
    refreshParameters();
    HandlesBack.Helper.setConditionalBackHandler(getView(), this::handleBackPressed);
  }

  @Override public void onPause() {
    handler.onPause();
  }

  @Override public void onResume() {
    handler.onResume();
  }

  @Override public void onCardReaderAdded(CardReader cardReader) {
    // taken care of by the handler
  }

  /**
   * Shows the cancel button only on screens annotated RequiresReaderDisconnection, and only when
   * the removed reader's id matches the warning's reader id and a view is attached.
   */
  @Override public void onCardReaderRemoved(CardReader cardReader) {
    if (Objects.isAnnotated(warningScreen, RequiresReaderDisconnection.class)) {
      if (cardReader.getId() == warningScreen.getInitialParameters().cardReaderId) {
        if (hasView()) {
          getView().showCancelButton(true);
        }
      }
    }
  }

  /**
   * Example: a screen named X whose localizedTitle is "Reader error" yields X "Reader error". Here
   * localizedTitle wins over titleId, while refreshParameters checks titleId first.
   */
  public String getWarningScreenDescription() {
    String description = warningScreen.getName();
    if (warningScreen.getInitialParameters().localizedTitle != null) {
      description += " \"" + warningScreen.getInitialParameters().localizedTitle + "\"";
    } else if (warningScreen.getInitialParameters().titleId != 0) {
      description += " \"" + res.getString(warningScreen.getInitialParameters().titleId) + "\"";
    }
    return description;
  }

  /**
   * Does nothing without a view. The handler maps the screen's initial parameters to the current
   * ones, so a refresh can show updated content.
   */
  public void refreshParameters() {
    ReaderWarningView view = getView();
    if (view == null) {
      return;
    }

    ReaderWarningParameters parameters = handler.from(warningScreen.getInitialParameters());

    // A glyph takes priority. The vector id is used only when no glyph is set.
    if (parameters.glyph != null) {
      view.setGlyph(parameters.glyph);
    } else {
      view.setVector(parameters.vectorId);
    }

    // Title order is titleId when positive, then localizedTitle, then a logged generic fallback.
    if (parameters.titleId > 0) {
      view.setTitle(res.getString(parameters.titleId));
    } else if (parameters.localizedTitle != null) {
      view.setTitle(parameters.localizedTitle);
    } else {
      RemoteLog.w(new IllegalStateException("No title given for " + warningScreen.getClass().getSimpleName()));
      view.setTitle(res.getString(R.string.emv_unknown_error));
      // The fallback message is set only when no message follows. Otherwise the message block
      // below replaces it.
      if (parameters.messageId < 1 && parameters.localizedMessage == null) {
        // Since we're forced to use a high level error message, use one that can be acted on
        view.setMessage(res.getString(R.string.please_try_again_or_contact_support));
      }
    }

    if (parameters.messageId > 0) {
      view.setMessage(res.getString(parameters.messageId));
    } else if (parameters.localizedMessage != null) {
      view.setMessage(parameters.localizedMessage);
    }

    // The important message is explicitly hidden when absent, so one from an earlier refresh does
    // not stay on screen.
    if (parameters.importantMessageId > 0) {
      view.showImportantMessage(parameters.importantMessageId);
    } else {
      view.hideImportantMessage();
    }

    // A missing default button is only logged; the view is left without one.
    if (parameters.defaultButton != null) {
      view.showBottomDefaultButton(parameters.defaultButton);
    } else {
      RemoteLog.w(new IllegalStateException(String.format("No default button given for %s.",
          parameters.warningType)));
    }

    if (parameters.secondButton != null) {
      view.showTopAlternativeButton(parameters.secondButton);
    }

    // If the reader is present and wireless, it is destroyed and cancel is shown. If it is present
    // and wired, cancel is hidden until onCardReaderRemoved shows it on unplug. If the reader is
    // absent, cancel is shown.
    if (Objects.isAnnotated(warningScreen, RequiresReaderDisconnection.class)) {
      CardReader cardReader =
          cardReaderHub.getCardReader(warningScreen.getInitialParameters().cardReaderId);

      if (cardReader != null) {
        if (cardReader.getCardReaderInfo().isWireless()) {
          cardReaderFactory.destroy(cardReader.getId());
          view.showCancelButton(true);
        } else {
          view.showCancelButton(false);
        }
      } else {
        view.showCancelButton(true);
      }
    }
  }

  /**
   * EMV insert and remove callbacks, registered in onEnterScope, are passed straight to the
   * handler.
   */
  @Override public void processEmvCardInserted(CardReaderInfo cardReaderInfo) {
    handler.processEmvCardInserted(cardReaderInfo);
  }

  @Override public void processEmvCardRemoved(CardReaderInfo readerInfo) {
    handler.processEmvCardRemoved(readerInfo);
  }

  /**
   * Returns the handler's decision on whether the back press was consumed.
   */
  boolean handleBackPressed() {
    return handler.handleBackPressed();
  }

  /**
   * A scope annotation that Dagger bindings can use to share instances within one scope.
   */
  @Scope
  public @interface SharedScope {

  }
}
