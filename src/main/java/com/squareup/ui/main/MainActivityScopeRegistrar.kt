/*
 * Sets up the main activity's Mortar scope when it is entered: it registers scoped collaborators,
 * adds bundlers to the scope's BundleService so they take part in saving and restoring state, and
 * binds Rx subscriptions to the scope. Running-state changes from the pause registrar call onPause
 * and onResume. These two share lastPauseTime, so a background sync runs only after a long enough
 * pause. Changes in connectivity reinitialize aborted card reader secure sessions and start syncs.
 * On exit, ticket sweeping and printer scouting are stopped.
 */
package com.squareup.ui.main

import com.squareup.ForMainActivity
import com.squareup.account.AccountEvents
import com.squareup.account.SessionExpiredListener
import com.squareup.api.ApiReaderSettingsController
import com.squareup.api.ApiRequestController
import com.squareup.api.ApiTransactionController
import com.squareup.applet.AppletSelection
import com.squareup.badbus.BadBus
import com.squareup.banklinking.BankAccountSettings
import com.squareup.cardreader.CardReaderHub
import com.squareup.cardreader.CardReaderInfo
import com.squareup.cardreader.dipper.ReaderBatteryStatusHandler
import com.squareup.cardreader.dipper.ReaderUiEventSink
import com.squareup.cashmanagement.CashDrawerShiftManagerForPayments
import com.squareup.connectivity.ConnectivityMonitor
import com.squareup.dagger.SingleInMainActivity
import com.squareup.internet.InternetState
import com.squareup.jailkeeper.JailKeeper
import com.squareup.onboarding.OnboardingDiverter
import com.squareup.opentickets.TicketsSweeperManager
import com.squareup.orderentry.OrderEntryScreenState
import com.squareup.pauses.PauseAndResumeRegistrar
import com.squareup.payment.Transaction
import com.squareup.permissions.EmployeeCacheUpdater
import com.squareup.permissions.PasscodeEmployeeManagement
import com.squareup.permissions.ui.LockScreenMonitor
import com.squareup.print.PrintSpooler
import com.squareup.print.PrinterScoutScheduler
import com.squareup.tickets.OpenTicketsSettings
import com.squareup.tickets.Tickets
import com.squareup.tutorialv2.TutorialCore
import com.squareup.ui.NfcProcessor
import com.squareup.ui.buyer.BuyerFlowStarter
import com.squareup.ui.help.HelpBadge
import com.squareup.ui.settings.tiles.TileAppearanceSettings
import com.squareup.ui.tender.TenderStarter
import com.squareup.util.Clock
import com.squareup.visibilitypresenter.ActivityVisibilityPresenter
import com.squareup.x2.MaybeX2SellerScreenRunner

import javax.inject.Inject

import shadow.com.squareup.mortar.subscribeWith
import shadow.mortar.MortarScope
import shadow.mortar.Scoped
import shadow.mortar.bundler.BundleService
import shadow.mortar.bundler.Bundler

@ForMainActivity
@SingleInMainActivity
class MainActivityScopeRegistrar @Inject constructor(
  private val badBus: BadBus,
  private val x2ScreenRunner: MaybeX2SellerScreenRunner,
  private val transaction: Transaction,
  private val emvSwipePassthroughEnabler: EmvSwipePassthroughEnabler,
  private val orderEntryScreenState: OrderEntryScreenState,
  private val jailKeeper: JailKeeper,
  private val openTicketsSettings: OpenTicketsSettings,
  private val paymentCompletionMonitor: PaymentCompletionMonitor,
  private val pauseAndResumeRegistrar: PauseAndResumeRegistrar,
  private val nfcProcessor: NfcProcessor,
  private val printerScoutScheduler: PrinterScoutScheduler,
  private val tickets: Tickets,
  private val ticketsSweeperManager: TicketsSweeperManager,
  private val printSpooler: PrintSpooler,
  private val clock: Clock,
  private val cashDrawerShiftManager: CashDrawerShiftManagerForPayments,
  private val cardReaderHub: CardReaderHub,
  private val passcodeEmployeeManagement: PasscodeEmployeeManagement,
  private val employeeCacheUpdater: EmployeeCacheUpdater,
  private val apiTransactionController: ApiTransactionController,
  private val apiRequestController: ApiRequestController,
  private val apiReaderSettingsController: ApiReaderSettingsController,
  private val topScreenChecker: TopScreenChecker,
  private val helpBadge: HelpBadge,
  private val tileAppearanceSettings: TileAppearanceSettings,
  connectivityMonitor: ConnectivityMonitor,
  private val readerBatteryStatusHandler: ReaderBatteryStatusHandler,
  private val appletSelection: AppletSelection,
  private val onboardingDiverter: OnboardingDiverter,
  private val tutorialCore: TutorialCore,
  private val dipperUiEvents: ReaderUiEventSink,
  private val buyerFlowStarter: BuyerFlowStarter,
  private val tenderStarter: TenderStarter,
  private val lockScreenMonitor: LockScreenMonitor,
  @ForMainActivity
  private val additionalMainActivityScopeServices: Set<@JvmSuppressWildcards Scoped>,
  @ForMainActivity
  private val additionalMainActivityBundlers: Set<@JvmSuppressWildcards Bundler>,
  private val recorderStateMonitor: ReaderStatusMonitor,
  private val bankAccountSettings: BankAccountSettings,
  private val sessionExpiredListener: SessionExpiredListener,
  private val activityVisibilityPresenter: ActivityVisibilityPresenter
) : Scoped {

  // Holds the clock's elapsedRealtime at the last pause. It starts at 0, so the first resume syncs
  // once elapsedRealtime is past the threshold.
  private var lastPauseTime: Long = 0

  // Read once at construction; both connectivity subscriptions in onEnterScope share this same
  // stream.
  private val internetState = connectivityMonitor.internetState()

  override fun onEnterScope(scope: MortarScope) {
    scope.register(buyerFlowStarter)
    scope.register(dipperUiEvents)
    scope.register(tenderStarter)
    scope.register(recorderStateMonitor)

    // Each SessionExpired event posted on the bus calls the listener for as long as this
    // scope-bound subscription lasts.
    badBus.events(AccountEvents.SessionExpired::class.java).subscribeWith(scope) {
      sessionExpiredListener.onSessionExpired()
    }

    scope.register(x2ScreenRunner)

    scope.register(nfcProcessor)

    // Bundlers registered here get the scope's save and restore callbacks. The fixed bundlers go
    // first, then the injected set.
    val bundleService = BundleService.getBundleService(scope)
    bundleService.register(paymentCompletionMonitor)
    bundleService.register(transaction.bundler)
    bundleService.register(tickets.bundler)
    bundleService.register(orderEntryScreenState.bundler)
    bundleService.register(cashDrawerShiftManager.bundler)
    bundleService.register(tileAppearanceSettings.bundler)
    bundleService.register(apiTransactionController.bundler)
    bundleService.register(apiReaderSettingsController.bundler)
    bundleService.register(apiRequestController.bundler)

    for (bundler in additionalMainActivityBundlers) {
      bundleService.register(bundler)
    }

    // The emitted value is compared with == true, so a false or null state is treated as a pause.
    pauseAndResumeRegistrar.isRunningState.subscribeWith(scope) { isRunning ->
      if (isRunning == true) {
        onResume()
      } else {
        onPause()
      }
    }
    // Hands the transaction's own pause/resume handler to the registrar for this scope, separate
    // from the subscription above.
    pauseAndResumeRegistrar.register(scope, transaction.createPauseResumeHandler())

    readerBatteryStatusHandler.initialize(scope)

    scope.register(emvSwipePassthroughEnabler)
    scope.register(topScreenChecker)

    scope.register(helpBadge)

    scope.register(appletSelection)
    scope.register(onboardingDiverter)

    scope.register(tutorialCore)

    // Asks the spooler to check its queues each time the scope is entered.
    printSpooler.checkQueues()

    // The setting is read only here at entry, so turning it on later doesn't schedule syncing
    // until the scope is entered again. onExitScope calls stopSyncing either way.
    if (openTicketsSettings.isOpenTicketsEnabled) {
      ticketsSweeperManager.schedulePeriodicSync()
    }

    scope.register(lockScreenMonitor)

    scope.register(bankAccountSettings)

    for (service in additionalMainActivityScopeServices) {
      scope.register(service)
    }

    // If we lose internet connection and reconnect,
    // reinitialize any aborted reader secure sessions
    internetState.skip(1)
        .filter { it == InternetState.CONNECTED }
        .subscribeWith(scope) {
          // Because of skip(1), the first emitted state is ignored, so this loop runs only on a
          // later CONNECTED value, for example after a drop and a reconnect.
          for (reader in cardReaderHub.cardReaders) {
            val readerInfo = reader.cardReaderInfo
            val state = readerInfo.secureSessionState
            // Only sessions in the ABORTED state are reinitialized; readers in any other state are
            // left alone.
            if (state == CardReaderInfo.SecureSessionState.ABORTED) {
              reader.reinitializeSecureSession()
            }
          }
        }

    // There is no skip here, so the first emission also triggers a sync if it is CONNECTED.
    internetState
        .filter { it == InternetState.CONNECTED }
        .subscribeWith(scope) {
          jailKeeper.backgroundSync()
        }

    activityVisibilityPresenter.register(scope, object : ActivityVisibilityPresenter.Listener {
      override fun activityVisible() {
        // If the activity is visible, force a background sync
        jailKeeper.backgroundSync()
      }

      override fun activityNoLongerVisible() {
      }
    })
  }

  // Stops only the sweeper and the printer scout; the scope-bound subscriptions registered on
  // entry aren't touched here.
  override fun onExitScope() {
    ticketsSweeperManager.stopSyncing()

    printerScoutScheduler.stop()
  }

  // Called from the running-state subscription when isRunning is true. It mirrors onPause for the
  // printer scout and passcode management.
  private fun onResume() {
    printerScoutScheduler.onAppResume()
    passcodeEmployeeManagement.onAppResume()

    // Only refresh the employee cache once the JailKeeper is ready.
    if (jailKeeper.state == JailKeeper.State.READY) {
      employeeCacheUpdater.refresh()
    }

    // Don't sync if we have just been paused for a few seconds.
    if (clock.elapsedRealtime - lastPauseTime > MIN_PAUSE_RESUME_INTERVAL_TO_SYNC_MS) {
      // Example: paused at 100000 ms and resumed at 103000 ms gives 3000, so no sync; resumed at
      // 106000 ms gives 6000 > 5000, so it syncs. Exactly 5000 does not sync.
      jailKeeper.backgroundSync()
    }
  }

  private fun onPause() {
    printerScoutScheduler.onAppPause()
    passcodeEmployeeManagement.onAppPause()
    // Uses the same elapsedRealtime clock as onResume, so the difference is unaffected by
    // wall-clock changes.
    lastPauseTime = clock.elapsedRealtime
  }

  private companion object {
    /**
     * Threshold in milliseconds, compared with a strict > in onResume.
     */
    const val MIN_PAUSE_RESUME_INTERVAL_TO_SYNC_MS = 5000L
  }
}
