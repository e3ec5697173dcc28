/*
 * Reader warning handlers for the main activity, all built on one abstract base whose two
 * overrides both end in GoBackAfterWarning.goBack(). The base's from either returns the given
 * parameters untouched or rebuilds them with an OK button whose click calls goBack, and its
 * handleBackPressed calls goBack and consumes the key. Most nested subclasses add nothing and only
 * forward their constructor arguments. A few close the warning on their own once its cause is
 * gone: on resume when NFC or touch exploration reads off, or when any card reader is added. The
 * library-loading handler checks once for pending payments when it enters its Mortar scope, starts
 * the queue service on the main thread if there are any, and drops the check when the scope exits.
 */
package com.squareup.ui.main.errors;

import android.app.Application;
import android.view.accessibility.AccessibilityManager;

import com.squareup.api.ApiReaderSettingsController;
import com.squareup.api.ApiTransactionState;
import com.squareup.cardreader.CardReader;
import com.squareup.cardreader.CardReaderHub;
import com.squareup.cardreader.ui.api.ButtonDescriptor;
import com.squareup.cardreader.ui.api.ReaderWarningParameters;
import com.squareup.payment.Transaction;
import com.squareup.payment.pending.PendingTransactionsStore;
import com.squareup.queue.QueueService;
import com.squareup.register.widgets.HudToaster;
import com.squareup.sdk.reader.api.R;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.thread.executor.MainThread;
import com.squareup.ui.AndroidNfcState;
import com.squareup.ui.main.ReaderStatusMonitor;
import com.squareup.ui.tender.TenderStarter;
import com.squareup.util.Res;

import javax.inject.Inject;

import rx.Subscription;

import shadow.com.squareup.mortar.MortarScopes;
import shadow.mortar.MortarScope;

/**
 * The handlers of the reader warnings shown over the main activity: what is given is shown, a
 * screen given no button gets one that closes it, and back closes it too; closing goes where
 * {@link GoBackAfterWarning} says.
 */
public abstract class RootScreenHandler extends ReaderWarningScreenHandler {
  /**
   * Read by the TalkBack handler's onResume, which closes the warning once touch exploration is
   * off; it is protected so the nested subclasses can use it.
   */
  protected final AccessibilityManager accessibilityManager;
  /**
   * The one exit that every close path in this file takes: the OK button built in from, the back
   * key, the NFC and TalkBack resume checks, and the reader-added callback.
   */
  protected final GoBackAfterWarning goBackAfterWarning;
  /**
   * Read by the NFC handler's onResume; when isEnabled() returns false there, the warning closes.
   */
  protected final AndroidNfcState nfcState;

  /**
   * Stores the three collaborators that the methods below read; with no explicit super call, Java
   * runs the superclass's no-argument constructor first. Every nested subclass forwards its
   * arguments in this same order.
   */
  protected RootScreenHandler(Application application, AccessibilityManager accessibilityManager,
      CardReaderHub cardReaderHub, HudToaster hudToaster, GoBackAfterWarning goBackAfterWarning,
      AccountStatusSettings settings, ApiTransactionState apiTransactionState,
      Transaction transaction, TenderStarter tenderStarter,
      ApiReaderSettingsController apiReaderSettingsController,
      ReaderStatusMonitor readerStatusMonitor, AndroidNfcState nfcState) {
    this.accessibilityManager = accessibilityManager;
    this.goBackAfterWarning = goBackAfterWarning;
    this.nfcState = nfcState;
  }

  /**
   * A default button that is already set wins, and the same object is returned unchanged.
   * Otherwise a new object is built that copies the fields below and sets OK as the default
   * button. Example: params with defaultButton null and secondButton S come back as a new object
   * whose default is OK, which calls goBack on click, and whose secondButton is still S.
   */
  @Override public ReaderWarningParameters from(ReaderWarningParameters params) {
    if (params.defaultButton != null) return params;
    // The copy is made field by field, so any value of the input not passed to this builder is not
    // carried into the result; a field added to ReaderWarningParameters has to be added to this
    // chain as well to survive the rebuild.
    return new ReaderWarningParameters.Builder()
        .warningType(params.warningType)
        .glyph(params.glyph)
        .vectorId(params.vectorId)
        .titleId(params.titleId)
        .localizedTitle(params.localizedTitle)
        .messageId(params.messageId)
        .localizedMessage(params.localizedMessage)
        .importantMessageId(params.importantMessageId)
        .defaultButton(new ButtonDescriptor(R.string.ok, v -> goBackAfterWarning.goBack()))
        .secondButton(params.secondButton)
        .url(params.url)
        .userInteractionMessage(params.userInteractionMessage)
        .cardReaderId(params.cardReaderId)
        .build();
  }

  /**
   * Closes through goBack and returns true whatever the warning, so the back press is treated as
   * handled here rather than passed on.
   */
  @Override public boolean handleBackPressed() {
    goBackAfterWarning.goBack();
    return true;
  }

  /** A reader warning that shows what it was given. */
  public static final class GenericReaderWarningScreenHandler extends RootScreenHandler {
    @Inject public GenericReaderWarningScreenHandler(Application application,
        AccessibilityManager accessibilityManager, CardReaderHub cardReaderHub,
        HudToaster hudToaster, GoBackAfterWarning goBackAfterWarning,
        AccountStatusSettings settings, ApiTransactionState apiTransactionState,
        Transaction transaction, TenderStarter tenderStarter,
        ApiReaderSettingsController apiReaderSettingsController,
        ReaderStatusMonitor readerStatusMonitor, AndroidNfcState nfcState) {
      super(application, accessibilityManager, cardReaderHub, hudToaster, goBackAfterWarning,
          settings, apiTransactionState, transaction, tenderStarter, apiReaderSettingsController,
          readerStatusMonitor, nfcState);
    }
  }

  /**
   * Adds no overrides: it shows the parameters it is given, gains an OK button through from when
   * none is set, and closes on OK or back.
   */
  public static final class DeviceUnsupportedScreenHandler extends RootScreenHandler {
    @Inject public DeviceUnsupportedScreenHandler(Application application,
        AccessibilityManager accessibilityManager, CardReaderHub cardReaderHub,
        HudToaster hudToaster, GoBackAfterWarning goBackAfterWarning,
        AccountStatusSettings settings, ApiTransactionState apiTransactionState,
        Transaction transaction, TenderStarter tenderStarter,
        ApiReaderSettingsController apiReaderSettingsController,
        ReaderStatusMonitor readerStatusMonitor, AndroidNfcState nfcState) {
      super(application, accessibilityManager, cardReaderHub, hudToaster, goBackAfterWarning,
          settings, apiTransactionState, transaction, tenderStarter, apiReaderSettingsController,
          readerStatusMonitor, nfcState);
    }
  }

  /** Asks for the chip after a swipe; the dip itself goes to the default processor. */
  public static final class DipRequiredRootScreenHandler extends RootScreenHandler {
    @Inject public DipRequiredRootScreenHandler(Application application,
        AccessibilityManager accessibilityManager, CardReaderHub cardReaderHub,
        HudToaster hudToaster, GoBackAfterWarning goBackAfterWarning,
        AccountStatusSettings settings, ApiTransactionState apiTransactionState,
        Transaction transaction, TenderStarter tenderStarter,
        ApiReaderSettingsController apiReaderSettingsController,
        ReaderStatusMonitor readerStatusMonitor, AndroidNfcState nfcState) {
      super(application, accessibilityManager, cardReaderHub, hudToaster, goBackAfterWarning,
          settings, apiTransactionState, transaction, tenderStarter, apiReaderSettingsController,
          readerStatusMonitor, nfcState);
    }
  }

  /** Asks to turn the phone's NFC off; closes once it is off when the app comes back. */
  public static final class DisableNfcWarningScreenHandler extends RootScreenHandler {
    @Inject public DisableNfcWarningScreenHandler(Application application,
        AccessibilityManager accessibilityManager, CardReaderHub cardReaderHub,
        HudToaster hudToaster, GoBackAfterWarning goBackAfterWarning,
        AccountStatusSettings settings, ApiTransactionState apiTransactionState,
        Transaction transaction, TenderStarter tenderStarter,
        ApiReaderSettingsController apiReaderSettingsController,
        ReaderStatusMonitor readerStatusMonitor, AndroidNfcState nfcState) {
      super(application, accessibilityManager, cardReaderHub, hudToaster, goBackAfterWarning,
          settings, apiTransactionState, transaction, tenderStarter, apiReaderSettingsController,
          readerStatusMonitor, nfcState);
    }

    /**
     * Runs on every resume, such as a return from system settings. If NFC now reads disabled, the
     * warning closes through goBack; if NFC is still on, nothing happens and the warning stays up
     * until the next resume, OK or back.
     */
    @Override public void onResume() {
      if (!nfcState.isEnabled()) goBackAfterWarning.goBack();
    }
  }

  /**
   * Only the base behaviour: the given parameters, an OK button when none is set, and closing on
   * OK or back; no callback here closes it by itself.
   */
  public static final class FirmwareUpdateErrorScreenHandler extends RootScreenHandler {
    @Inject public FirmwareUpdateErrorScreenHandler(Application application,
        AccessibilityManager accessibilityManager, CardReaderHub cardReaderHub,
        HudToaster hudToaster, GoBackAfterWarning goBackAfterWarning,
        AccountStatusSettings settings, ApiTransactionState apiTransactionState,
        Transaction transaction, TenderStarter tenderStarter,
        ApiReaderSettingsController apiReaderSettingsController,
        ReaderStatusMonitor readerStatusMonitor, AndroidNfcState nfcState) {
      super(application, accessibilityManager, cardReaderHub, hudToaster, goBackAfterWarning,
          settings, apiTransactionState, transaction, tenderStarter, apiReaderSettingsController,
          readerStatusMonitor, nfcState);
    }
  }

  /**
   * A plain subclass with the same base-only behaviour as the firmware update error handler above.
   */
  public static final class GenericFailedScreenHandler extends RootScreenHandler {
    @Inject public GenericFailedScreenHandler(Application application,
        AccessibilityManager accessibilityManager, CardReaderHub cardReaderHub,
        HudToaster hudToaster, GoBackAfterWarning goBackAfterWarning,
        AccountStatusSettings settings, ApiTransactionState apiTransactionState,
        Transaction transaction, TenderStarter tenderStarter,
        ApiReaderSettingsController apiReaderSettingsController,
        ReaderStatusMonitor readerStatusMonitor, AndroidNfcState nfcState) {
      super(application, accessibilityManager, cardReaderHub, hudToaster, goBackAfterWarning,
          settings, apiTransactionState, transaction, tenderStarter, apiReaderSettingsController,
          readerStatusMonitor, nfcState);
    }
  }

  /**
   * The reader's library could not load, so no reader takes payments; payments already stored
   * are sent on by starting the queue service.
   */
  public static final class LibraryLoadingErrorHandler extends RootScreenHandler {
    /**
     * Used to run the queue start on the main thread, whatever thread the pending check reports
     * on.
     */
    private final MainThread mainThread;
    /**
     * Source of the pending-payments flag that is read once on each scope entry.
     */
    private final PendingTransactionsStore pendingTransactionsStore;
    /**
     * Starts the queue service, with a text reason, when that flag is true.
     */
    private final QueueService.Starter queueServiceStarter;

    @Inject public LibraryLoadingErrorHandler(Application application,
        AccessibilityManager accessibilityManager, CardReaderHub cardReaderHub,
        HudToaster hudToaster, GoBackAfterWarning goBackAfterWarning,
        AccountStatusSettings settings, MainThread mainThread,
        PendingTransactionsStore pendingTransactionsStore, Res res,
        QueueService.Starter queueServiceStarter, ApiTransactionState apiTransactionState,
        Transaction transaction, TenderStarter tenderStarter,
        ApiReaderSettingsController apiReaderSettingsController,
        ReaderStatusMonitor readerStatusMonitor, AndroidNfcState nfcState) {
      super(application, accessibilityManager, cardReaderHub, hudToaster, goBackAfterWarning,
          settings, apiTransactionState, transaction, tenderStarter, apiReaderSettingsController,
          readerStatusMonitor, nfcState);
      this.mainThread = mainThread;
      this.pendingTransactionsStore = pendingTransactionsStore;
      this.queueServiceStarter = queueServiceStarter;
    }

    /**
     * Runs when the handler's Mortar scope is entered; each entry makes a fresh subscription.
     */
    @Override public void onEnterScope(MortarScope scope) {
      // first() keeps only the first value of hasPendingTransactions and then ends, so payments
      // that become pending later do not start the queue from here.
      Subscription subscription = pendingTransactionsStore.hasPendingTransactions()
          .first()
          .subscribe(pending -> {
            // A true value posts the start to the main thread rather than running it on the
            // emitting thread; false does nothing.
            if (pending) mainThread.execute(() -> queueServiceStarter.start("Library loading error"));
          });
      // The subscription is unsubscribed when the scope exits; if that happens before the first
      // value arrives, the check is dropped and this handler never starts the queue.
      scope.register(MortarScopes.onExit(subscription::unsubscribe));
    }
  }

  /**
   * Declined payments get only the base behaviour: the given content, an OK button if no default
   * is set, and closing on OK or back.
   */
  public static final class PaymentDeclinedScreenHandler extends RootScreenHandler {
    @Inject public PaymentDeclinedScreenHandler(Application application,
        AccessibilityManager accessibilityManager, CardReaderHub cardReaderHub,
        HudToaster hudToaster, GoBackAfterWarning goBackAfterWarning,
        AccountStatusSettings settings, ApiTransactionState apiTransactionState,
        Transaction transaction, TenderStarter tenderStarter,
        ApiReaderSettingsController apiReaderSettingsController,
        ReaderStatusMonitor readerStatusMonitor, Res res, AndroidNfcState nfcState) {
      super(application, accessibilityManager, cardReaderHub, hudToaster, goBackAfterWarning,
          settings, apiTransactionState, transaction, tenderStarter, apiReaderSettingsController,
          readerStatusMonitor, nfcState);
    }
  }

  /** Shown while a reader restarts after its update; closes when a reader is back. */
  public static final class PostFwupDisconnectScreenHandler extends RootScreenHandler {
    @Inject public PostFwupDisconnectScreenHandler(Application application,
        AccessibilityManager accessibilityManager, CardReaderHub cardReaderHub,
        HudToaster hudToaster, GoBackAfterWarning goBackAfterWarning,
        AccountStatusSettings settings, ApiTransactionState apiTransactionState,
        Transaction transaction, TenderStarter tenderStarter,
        ApiReaderSettingsController apiReaderSettingsController,
        ReaderStatusMonitor readerStatusMonitor, AndroidNfcState nfcState) {
      super(application, accessibilityManager, cardReaderHub, hudToaster, goBackAfterWarning,
          settings, apiTransactionState, transaction, tenderStarter, apiReaderSettingsController,
          readerStatusMonitor, nfcState);
    }

    /**
     * Any reader being added closes the warning; the cardReader argument is not checked, so a
     * different reader connecting also closes it.
     */
    @Override public void onCardReaderAdded(CardReader cardReader) {
      goBackAfterWarning.goBack();
    }
  }

  /**
   * Base behaviour only; nothing here waits for the update or closes the warning by itself.
   */
  public static final class R12BlockingUpdateScreenHandler extends RootScreenHandler {
    public R12BlockingUpdateScreenHandler(Application application,
        AccessibilityManager accessibilityManager, CardReaderHub cardReaderHub,
        HudToaster hudToaster, GoBackAfterWarning goBackAfterWarning,
        AccountStatusSettings settings, ApiTransactionState apiTransactionState,
        Transaction transaction, TenderStarter tenderStarter,
        ApiReaderSettingsController apiReaderSettingsController,
        ReaderStatusMonitor readerStatusMonitor, AndroidNfcState nfcState) {
      super(application, accessibilityManager, cardReaderHub, hudToaster, goBackAfterWarning,
          settings, apiTransactionState, transaction, tenderStarter, apiReaderSettingsController,
          readerStatusMonitor, nfcState);
    }
  }

  /**
   * Adds nothing to the base; its content comes entirely from the parameters it is given.
   */
  public static final class R12LowBatteryScreenHandler extends RootScreenHandler {
    @Inject public R12LowBatteryScreenHandler(Application application,
        AccessibilityManager accessibilityManager, CardReaderHub cardReaderHub,
        HudToaster hudToaster, GoBackAfterWarning goBackAfterWarning,
        AccountStatusSettings settings, ApiTransactionState apiTransactionState,
        Transaction transaction, TenderStarter tenderStarter,
        ApiReaderSettingsController apiReaderSettingsController,
        ReaderStatusMonitor readerStatusMonitor, AndroidNfcState nfcState) {
      super(application, accessibilityManager, cardReaderHub, hudToaster, goBackAfterWarning,
          settings, apiTransactionState, transaction, tenderStarter, apiReaderSettingsController,
          readerStatusMonitor, nfcState);
    }
  }

  /**
   * Same as the R12 low battery handler above: base behaviour only.
   */
  public static final class R6LowBatteryScreenHandler extends RootScreenHandler {
    @Inject public R6LowBatteryScreenHandler(Application application,
        AccessibilityManager accessibilityManager, CardReaderHub cardReaderHub,
        HudToaster hudToaster, GoBackAfterWarning goBackAfterWarning,
        AccountStatusSettings settings, ApiTransactionState apiTransactionState,
        Transaction transaction, TenderStarter tenderStarter,
        ApiReaderSettingsController apiReaderSettingsController,
        ReaderStatusMonitor readerStatusMonitor, AndroidNfcState nfcState) {
      super(application, accessibilityManager, cardReaderHub, hudToaster, goBackAfterWarning,
          settings, apiTransactionState, transaction, tenderStarter, apiReaderSettingsController,
          readerStatusMonitor, nfcState);
    }
  }

  /**
   * Base behaviour only, with no reader or lifecycle callback overridden.
   */
  public static final class SecureSessionFailedHandler extends RootScreenHandler {
    public SecureSessionFailedHandler(Application application,
        AccessibilityManager accessibilityManager, CardReaderHub cardReaderHub,
        HudToaster hudToaster, GoBackAfterWarning goBackAfterWarning,
        AccountStatusSettings settings, ApiTransactionState apiTransactionState,
        Transaction transaction, TenderStarter tenderStarter,
        ApiReaderSettingsController apiReaderSettingsController,
        ReaderStatusMonitor readerStatusMonitor, AndroidNfcState nfcState) {
      super(application, accessibilityManager, cardReaderHub, hudToaster, goBackAfterWarning,
          settings, apiTransactionState, transaction, tenderStarter, apiReaderSettingsController,
          readerStatusMonitor, nfcState);
    }
  }

  /** Asks to turn TalkBack off; closes once it is off when the app comes back. */
  public static final class TalkBackEnabledScreenHandler extends RootScreenHandler {
    @Inject public TalkBackEnabledScreenHandler(Application application,
        AccessibilityManager accessibilityManager, CardReaderHub cardReaderHub,
        HudToaster hudToaster, GoBackAfterWarning goBackAfterWarning,
        AccountStatusSettings settings, ApiTransactionState apiTransactionState,
        Transaction transaction, TenderStarter tenderStarter,
        ApiReaderSettingsController apiReaderSettingsController,
        ReaderStatusMonitor readerStatusMonitor, AndroidNfcState nfcState) {
      super(application, accessibilityManager, cardReaderHub, hudToaster, goBackAfterWarning,
          settings, apiTransactionState, transaction, tenderStarter, apiReaderSettingsController,
          readerStatusMonitor, nfcState);
    }

    /**
     * Checked on each resume: touch exploration is the accessibility mode that TalkBack turns on,
     * so once it reads off the warning closes; while it is on, the warning stays.
     */
    @Override public void onResume() {
      if (!accessibilityManager.isTouchExplorationEnabled()) goBackAfterWarning.goBack();
    }
  }

  /**
   * Tamper errors get only the base behaviour; no callback here closes the warning, so it stays
   * until OK or back.
   */
  public static final class TamperErrorScreenHandler extends RootScreenHandler {
    @Inject public TamperErrorScreenHandler(Application application,
        AccessibilityManager accessibilityManager, CardReaderHub cardReaderHub,
        HudToaster hudToaster, GoBackAfterWarning goBackAfterWarning,
        AccountStatusSettings settings, ApiTransactionState apiTransactionState,
        Transaction transaction, TenderStarter tenderStarter,
        ApiReaderSettingsController apiReaderSettingsController,
        ReaderStatusMonitor readerStatusMonitor, AndroidNfcState nfcState) {
      super(application, accessibilityManager, cardReaderHub, hudToaster, goBackAfterWarning,
          settings, apiTransactionState, transaction, tenderStarter, apiReaderSettingsController,
          readerStatusMonitor, nfcState);
    }
  }

  /**
   * The last plain subclass: base behaviour only, closing on OK or back through
   * goBackAfterWarning.
   */
  public static final class UpdateRegisterScreenHandler extends RootScreenHandler {
    @Inject public UpdateRegisterScreenHandler(Application application,
        AccessibilityManager accessibilityManager, CardReaderHub cardReaderHub,
        HudToaster hudToaster, GoBackAfterWarning goBackAfterWarning,
        AccountStatusSettings settings, ApiTransactionState apiTransactionState,
        Transaction transaction, TenderStarter tenderStarter,
        ApiReaderSettingsController apiReaderSettingsController,
        ReaderStatusMonitor readerStatusMonitor, AndroidNfcState nfcState) {
      super(application, accessibilityManager, cardReaderHub, hudToaster, goBackAfterWarning,
          settings, apiTransactionState, transaction, tenderStarter, apiReaderSettingsController,
          readerStatusMonitor, nfcState);
    }
  }
}
