/*
 * Acts as the main activity's container presenter: it decides which history the screen stack shows
 * and hooks into every navigation. Every reset, intent, deep link and PosContainer call reaches
 * nextHistoryToShowWhileResetting, which picks, in this order, the jail screen, a
 * device-permission screen, or the history from startHistoryFactory, and may put the lock screen
 * on top or wait for permission. Each traversal first runs the redirect pipeline: the navigation
 * listener, metrics, inherited steps, the decorator's edits, then the missing-payment check. It
 * then runs the dispatch pipeline, which publishes nextHistory when dispatch starts and
 * traversalCompleting when it finishes. hasView holds deep links back until a view is loaded, and
 * startHistoryFactory is used once and then set back to the home default.
 */
package com.squareup.ui.main

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.jakewharton.rxrelay2.BehaviorRelay
import com.squareup.ForMainActivity
import com.squareup.analytics.DeepLinkHelper
import com.squareup.api.ApiTransactionController
import com.squareup.api.salesreport.SalesReportDetailLevelHolder
import com.squareup.applet.Applet
import com.squareup.applet.Applets
import com.squareup.container.AdditionalContainerLayerSetup
import com.squareup.container.Command
import com.squareup.container.ContainerPresenter
import com.squareup.container.ContainerTreeKey
import com.squareup.container.DispatchStep
import com.squareup.container.Flows
import com.squareup.container.framesFromBottom
import com.squareup.container.RedirectStep
import com.squareup.container.WorkflowTreeKey
import com.squareup.container.layer.Master
import com.squareup.container.spot.ContainerSpots
import com.squareup.dagger.SingleInMainActivity
import com.squareup.dagger.getValue
import com.squareup.jailkeeper.JailKeeper
import com.squareup.navigation.NavigationListener
import com.squareup.navigation.ScreenNavigationLogger
import com.squareup.opentickets.UnsyncedOpenTicketsSpinner
import com.squareup.payment.Transaction
import com.squareup.permissions.PasscodeEmployeeManagement
import com.squareup.permissions.Permission
import com.squareup.permissions.PermissionGatekeeper
import com.squareup.permissions.ui.LockScreenMonitor
import com.squareup.register.widgets.WarningDialogScreen
import com.squareup.sdk.reader.api.R
import com.squareup.settings.server.Features
import com.squareup.ui.MainActivityBackHandler
import com.squareup.ui.SoftInputPresenter
import com.squareup.ui.buyer.InBuyerFlow
import com.squareup.ui.permissions.PermissionDeniedScreen
import com.squareup.ui.systempermissions.EnableDeviceSettingsScreen
import com.squareup.ui.systempermissions.SystemPermissionRevokedScreen
import com.squareup.ui.systempermissions.SystemPermissionsPresenter
import com.squareup.ui.tender.RequiresPayment
import com.squareup.util.isAnnotated
import com.squareup.util.rx2.Observables
import com.squareup.util.rx2.gateBy
import com.squareup.util.toV2Observable
import com.squareup.widgets.glass.GlassConfirmController
import com.squareup.widgets.warning.WarningIds
import com.squareup.x2.MaybeX2SellerScreenRunner
import dagger.Lazy
import io.reactivex.Observable
import shadow.com.squareup.mortar.subscribeWith
import shadow.com.squareup.workflow.SoftInputMode
import shadow.flow.Direction
import shadow.flow.Flow
import shadow.flow.History
import shadow.flow.Traversal
import shadow.flow.TraversalCallback
import shadow.flow.path.Path
import shadow.mortar.MortarScope
import shadow.mortar.Scoped
import shadow.mortar.bundler.BundleService
import shadow.timber.log.Timber
import javax.inject.Inject

/**
 * Container presenter for the main activity.
 */
@SingleInMainActivity
class MainActivityContainer @Inject constructor(
  private val activityBackHandler: MainActivityBackHandler,
  @ForMainActivity lazyRegistrar: Lazy<Scoped>,
  lazyX2ScreenRunner: Lazy<MaybeX2SellerScreenRunner>,
  private val transaction: Transaction,
  val emvSwipePassthroughEnabler: EmvSwipePassthroughEnabler,
  private val features: Features,
  private val glassConfirmController: GlassConfirmController,
  private val jailKeeper: JailKeeper,
  private val transactionMetrics: TransactionMetrics,
  lazyIntentParser: Lazy<IntentParser>,
  private val lazyApplets: Lazy<Applets>,
  private val passcodeEmployeeManagement: PasscodeEmployeeManagement,
  private val permissionGatekeeper: PermissionGatekeeper,
  private val apiTransactionController: ApiTransactionController,
  private val systemPermissionsPresenter: SystemPermissionsPresenter,
  private val screenNavigationLogger: ScreenNavigationLogger,
  private val navigationListener: NavigationListener,
  private val softInputPresenter: SoftInputPresenter,
  private val home: Home,
  private val deepLinkHelper: DeepLinkHelper,
  lazyLockScreenMonitor: Lazy<LockScreenMonitor>,
  private val rootViewSetup: RootViewSetup,
  private val unsyncedOpenTicketsSpinner: UnsyncedOpenTicketsSpinner,
  private val salesReportDetailLevelHolder: SalesReportDetailLevelHolder,
  lazyRedirectPipelineDecorator: Lazy<RedirectPipelineDecorator>,
  private val additionalContainerLayerSetup: AdditionalContainerLayerSetup
) : ContainerPresenter<MainActivityScope.View>({
  // Back presses reach activityBackHandler only while the runner's isHodor is false; otherwise
  // this lambda drops them.
  if (!lazyX2ScreenRunner.get().isHodor) {
    activityBackHandler.onMainActivityBackPressed(it)
  }
}) {
  /**
   * Lets other code modify the redirect pipeline before the missing payment check is added.
   */
  interface RedirectPipelineDecorator {
    /**
     * Gets the live list after the inherited redirect steps are added and before the
     * missing-payment step is appended, so any edit it makes runs ahead of that final check.
     */
    fun updatePipeline(pipeline: MutableList<RedirectStep>)
  }

  override fun getAdditionalContainerLayerSetup(): AdditionalContainerLayerSetup {
    return additionalContainerLayerSetup
  }

  // These delegates call Lazy.get() on first read, so none of these dependencies is built at
  // injection time.
  private val registrar: Scoped by lazyRegistrar
  private val x2ScreenRunner: MaybeX2SellerScreenRunner by lazyX2ScreenRunner
  private val intentParser: IntentParser by lazyIntentParser
  private val lockScreenMonitor: LockScreenMonitor by lazyLockScreenMonitor
  private val redirectPipelineDecorator: RedirectPipelineDecorator by lazyRedirectPipelineDecorator

  // True only between onLoad and dropView of the held view. It starts false so that gateBy keeps
  // deep links back until a view exists.
  private val hasView = BehaviorRelay.createDefault(false)

  // The next reset reads this and then replaces it with the home default. It is lateinit, and
  // onEnterScope fills it only if an intent has not set it already.
  private lateinit var startHistoryFactory: HistoryFactory
  // Holds the destination of the traversal being dispatched, set before that traversal completes.
  // It has no initial value, so any value!! read before the first dispatch throws.
  private val nextHistory = BehaviorRelay.create<History>()

  /**
   * Emits the destination [History] of each traversal as it completes.
   */
  val traversalCompleting = BehaviorRelay.create<History>()

  override fun getFlow() = super.getFlow()

  // Passes null as the current history, so the start factory builds the first stack with no
  // earlier history.
  override fun getDefaultHistory(): History {
    return nextHistoryToShowWhileResetting(null)
  }

  override fun onEnterScope(scope: MortarScope) {
    super.onEnterScope(scope)
    // Keeps a factory already set by onActivityCreate instead of overwriting it with the home
    // default.
    if (!this::startHistoryFactory.isInitialized) {
      setStartHistoryFactoryToDefault()
    }
    scope.register(registrar)

    // Deep-link paths wait until hasView is true, a path equal to the one before it is dropped,
    // and each remaining path is handled as a VIEW intent.
    deepLinkHelper.deepLinkPath()
        .toV2Observable()
        .compose(gateBy(hasView))
        .distinctUntilChanged()
        .subscribeWith(scope) { onNewBranchLink(it) }

    // Logs the top screen of each completed traversal, tagged with this scope's class name.
    screenNavigationLogger.init(scope,
        asPosContainer().topOfTraversalCompleting(),
        MainActivityScope::class.java.simpleName
    )
  }

  override fun onLoad(savedInstanceState: Bundle?) {
    // The cast throws if the view is not a RootView. Root setup runs before super.onLoad, and
    // hasView turns true only after super.onLoad returns.
    val rootView = view as RootView
    rootViewSetup.setUpRootView(rootView)

    super.onLoad(savedInstanceState)
    hasView.accept(true)
    unsyncedOpenTicketsSpinner.setUpSpinner(rootView)
  }

  override fun dropView(view: MainActivityScope.View) {
    // Only dropping the view this presenter currently holds clears hasView; dropping a stale view
    // leaves the flag as it is.
    if (view === getView()) {
      hasView.accept(false)
    }
    super.dropView(view)
  }

  override fun extractBundleService(view: MainActivityScope.View): BundleService {
    // Reads the bundle service from the held view's context, not from the view passed in.
    return BundleService.getBundleService((getView() as MainActivityScope.View).context)
  }

  override fun initialDetailScreenForAnnotation(annotation: Master): Path {
    val appletClass = annotation.applet
    // Takes the first loaded applet of the annotation's class and returns its initialDetailScreen.
    // It throws if no applet matches or if that screen is null.
    val applet = lazyApplets.get().getApplets().filterIsInstance(appletClass.java).firstOrNull() as? Applet
    return applet?.initialDetailScreen
        ?: throw IllegalStateException("Unknown applet type " + appletClass)
  }

  /**
   * Gives other objects in the pos scope a restricted vocabulary of capabilities.
   */
  fun asPosContainer() = object : PosContainer {
    override fun goBackPastWorkflow(runnerServiceName: String) {
      // Pops while the top key is a workflow key with this runner service name, so the stack ends
      // on the first screen below that workflow.
      Flows.goBackWhile(requireFlow()) {
        it is WorkflowTreeKey && it.runnerServiceName == runnerServiceName
      }
    }

    override fun onActivityCreate(intent: Intent) = this@MainActivityContainer.onActivityCreate(
        intent)

    override fun onActivityNewIntent(intent: Intent) =
      this@MainActivityContainer.onActivityNewIntent(intent)

    override fun onActivityFinish() = this@MainActivityContainer.onActivityFinish()

    // Returns the relay itself, so callers can watch the flag change over time as well as read it
    // now.
    override fun hasViewNow() = hasView

    override fun nextHistory(): Observable<History> {
      // Consecutive dispatches to equal histories emit only once.
      return this@MainActivityContainer.nextHistory.distinctUntilChanged()
    }

    override fun traversalByVisibleScreens(): Observable<Collection<ContainerTreeKey>> {
      // combineLatest emits nothing until both relays have a value, then recomputes whenever
      // either of them emits. Here nextHistory is the raw relay, without the distinctUntilChanged
      // filter.
      return Observables.combineLatest(traversalCompleting, nextHistory).map { (top, next) ->
        topScreensByLayer(top, next)
      }
    }

    override fun topOfTraversalCompleting(): Observable<ContainerTreeKey> {
      return traversalCompleting.map { it.top<ContainerTreeKey>() }
    }

    override fun onBackPressed() = this@MainActivityContainer.onBackPressed()

    override fun resetHistory(temporaryStartHistory: HistoryFactory, direction: Direction) {
      return this@MainActivityContainer.resetHistory(temporaryStartHistory, direction)
    }

    override fun resetHistory() {
      return this@MainActivityContainer.resetHistory()
    }

    override fun pushStack(newTop: List<ContainerTreeKey>) = Flows.pushStack(requireFlow(), newTop)

    override fun goBackPast(vararg screenTypes: Class<*>) = Flows.goBackPast(requireFlow(),
        *screenTypes)

    override fun currentPathIncludes(pathType: Class<*>): Boolean =
      this@MainActivityContainer.currentPathIncludes(pathType)
  }

  /**
   * @see asPosContainer
   */
  internal fun resetHistory() {
    // Replaces the whole stack, passing the history being dispatched to the factory as the current
    // history.
    requireFlow().setHistory(
        nextHistoryToShowWhileResetting(nextHistory.value),
        Direction.REPLACE
    )
  }

  private fun nextHistoryToShowWhileResetting(currentHistory: History?): History {
    // The order of checks decides priority. For example, if jail is not skipped the jail screen
    // wins even when a lock screen or a permission request is pending.
    if (!shouldSkipJail()) {
      return History.single(jailKeeper.jailScreen)
    }

    // When the feature is enabled, the device-permission checks are skipped entirely.
    if (!features.isEnabled(Features.Feature.IGNORE_SYSTEM_PERMISSIONS)) {
      val primaryPerms = MainActivityPrimaryPermissions.PRIMARY_SYSTEM_PERMISSIONS
      if (systemPermissionsPresenter.hasNeverAsked(*primaryPerms)) {
        return History.single(EnableDeviceSettingsScreen.INSTANCE)
      } else if (systemPermissionsPresenter.getFirstDenied(*primaryPerms) != null) {
        return History.single(SystemPermissionRevokedScreen.INSTANCE)
      }
    }

    // Reads the factory's history and permission set before resetting it, so a temporary factory
    // applies to exactly one reset.
    val defaultHistory = startHistoryFactory.createHistory(home, currentHistory)
    val sha = startHistoryFactory.permissions
    setStartHistoryFactoryToDefault()

    if (lockScreenMonitor.showLockScreen()) {
      // Stack the lock screen on top; when that's dismissed, we'll move on the
      // history path we just determined.
      return defaultHistory.buildUpon()
          .push(lockScreenMonitor.employeeLockScreenKey!!)
          .build()
    }

    // When the factory requires permissions and the employee holds none of them, defaultHistory is
    // deferred. On success the gatekeeper grants the pinned employee access and replaces the stack
    // with defaultHistory; on failure the stack stays as it is.
    if (sha != null && !permissionGatekeeper.hasAnyPermission(sha)) {
      permissionGatekeeper.runWhenAnyAccessGranted(sha,
          object : PermissionGatekeeper.When() {
            override fun success() {
              salesReportDetailLevelHolder.grantPermissionToPinnedEmployee(authorizedEmployeeToken)
              requireFlow().setHistory(defaultHistory, Direction.REPLACE)
            }

            override fun failure() {
            }
          })

      // While permission is pending, the history being dispatched is kept. If there is none yet,
      // the freshly restored default factory is used, and it must not require permissions itself.
      if (nextHistory.hasValue()) {
        return nextHistory.value!!
      } else if (startHistoryFactory.permissions != null) {
        throw IllegalStateException("Default startHistoryFactory must not require permissions")
      }
      return startHistoryFactory.createHistory(home, currentHistory)
    }

    return defaultHistory
  }

  override fun buildRedirectPipeline(): List<RedirectStep> {
    // A step that returns null lets the traversal continue unchanged. Any other result redirects
    // the traversal and ends processing for it.
    return mutableListOf<RedirectStep>().apply {
      // Ensure that we bind hooks to screen changes before any redirects run.
      add(RedirectStep { traversal ->
        navigationListener.onDispatch(traversal)
        null
      })
      add(RedirectStep { traversal ->
        transactionMetrics.onScreenChange(traversal.destination.top<ContainerTreeKey>())
        null
      })
      addAll(super.buildRedirectPipeline())
      // Give the decorator a chance to meddle with the pipeline.
      redirectPipelineDecorator.updatePipeline(this)
      // Once all the redirects are run, check that there's a valid payment.
      add(RedirectStep { traversal -> resetForMissingPayment(traversal) })
    }.toList()
  }

  override fun buildDispatchPipeline(pipeline: MutableList<DispatchStep>) {
    // Runs first, so a traversal leaving an API transaction is aborted before any view work
    // starts.
    pipeline.add(DispatchStep { traversal, _ ->
      apiTransactionController.abortOnEscapeFromApiTransaction(traversal)
    })
    pipeline.add(DispatchStep { traversal, callback ->
      val fromTreeKey = traversal.origin.top<ContainerTreeKey>()
      val toTreeKey = traversal.destination.top<ContainerTreeKey>()
      // Non-null only when the move from the origin's top key to the destination's top key, in
      // this direction, enters full screen.
      val enteringFullScreen = view?.takeIf {
        ContainerSpots.isEnteringFullScreen(
            fromTreeKey,
            toTreeKey,
            traversal.direction
        )
      }

      enteringFullScreen?.startEnterFullScreen()

      // On completion, the full-screen transition finishes before the callback is passed on, and
      // swipe passthrough is refreshed for the new top key afterwards.
      return@DispatchStep DispatchStep.Result.wrap("MainActivityScope: transition cleanup",
          object : TraversalCallback {
            override fun onTraversalCompleted() {
              enteringFullScreen?.finishEnterFullScreen()
              callback.onTraversalCompleted()
              emvSwipePassthroughEnabler.refreshSwipePassthrough(toTreeKey)
            }
          })
    })
    // Prepares the keyboard with RESIZE for the destination's top screen before the inherited
    // steps run.
    pipeline.add(DispatchStep { traversal, _ ->
      softInputPresenter.prepKeyboardForScreen(
          traversal.destination.top(),
          SoftInputMode.RESIZE
      )
      DispatchStep.Result.go()
    })

    // Added before the inherited steps, so nextHistory and currentPathIncludes already reflect the
    // destination while those steps run.
    pipeline.add(DispatchStep { traversal, _ ->
      // The traversal has not completed yet; this is just the next place it will go.
      nextHistory.accept(traversal.destination)
      DispatchStep.Result.go()
    })

    super.buildDispatchPipeline(pipeline)

    // This wrapping step comes last, so traversalCompleting emits the destination on completion
    // before passing completion on.
    pipeline.add(DispatchStep { traversal, callback ->
      DispatchStep.Result.wrap("MainActivityScope: traversalCompleting", object : TraversalCallback {
        override fun onTraversalCompleted() {
          traversalCompleting.accept(traversal.destination)
          callback.onTraversalCompleted()
        }
      })
    })
  }

  internal fun resetHistory(
    temporaryStartHistory: HistoryFactory?,
    direction: Direction
  ) {
    // A null factory keeps whatever factory is already set, which is usually the home default.
    if (temporaryStartHistory != null) {
      startHistoryFactory = temporaryStartHistory
    }

    val history = nextHistoryToShowWhileResetting(nextHistory.value)
    requireFlow().setHistory(history, direction)
  }

  private fun onNewBranchLink(path: String) {
    // Branch links go through the same path as any new VIEW intent.
    Timber.d("Got branch link: %s", path)
    onActivityNewIntent(Intent(Intent.ACTION_VIEW, Uri.parse(path)))
  }

  internal fun onActivityNewIntent(intent: Intent) {
    // When the runner's isBranReady is false and a bill payment is in progress, the intent is
    // dropped and only a warning is shown.
    if (!x2ScreenRunner.isBranReady && transaction.hasBillPayment()) {
      requireFlow().set(
          WarningDialogScreen(
              WarningIds(R.string.complete_payment_in_progress_title,
                  R.string.complete_payment_in_progress_message)))
    } else {
      if (intentParser.isGoBackIntent(intent)) {
        requireFlow().goBack()
      } else {
        onActivityCreate(intent)

        // onActivityCreate has just set the factory from the intent, so this call builds that
        // intent's history, or jail or a permission screen, and uses the factory up.
        val history = nextHistoryToShowWhileResetting(nextHistory.value)
        val top = history.top<Any>()

        // If the app is already running, act on the new history immediately.
        if (x2ScreenRunner.isBranReady) {
          // If the top of the new history belongs to home, reset the history
          // stack instead of replacing it.
          if (home.contains(top, history)) {

            // If this deep link tries to renavigate home, the PDS should actually be dismissed.
            if (currentPathIncludes(PermissionDeniedScreen::class.java)) {
              permissionGatekeeper.dismiss(false)
            }

            // The factory was used up above, so this reset rebuilds the stack from the home
            // default.
            resetHistory()
          } else {
            // Set the flow directly to obtain the REPLACE directive.
            requireFlow().setHistory(
                history,
                Direction.REPLACE
            )
          }
        } else {
          // Not ready yet: replace the current history with the one for this intent.
          requireFlow().setHistory(
              history,
              Direction.REPLACE
          )
        }

        // Clear the current employee unless passcodes are unlocked.
        if (!passcodeEmployeeManagement.isUnlocked) {
          passcodeEmployeeManagement.clearCurrentEmployee()
        }
      }
    }
  }

  override fun onBackPressed() {
    // If a glass confirmation is showing, it is cancelled and the back press goes no further.
    if (!glassConfirmController.maybeCancelAndRemoveGlass()) {
      super.onBackPressed()
    }
  }

  @Deprecated("")
  internal fun currentPathIncludes(pathType: Class<*>): Boolean {
    // Checks the top of the history being dispatched, not the last completed one, and throws if
    // nothing has been dispatched yet.
    return nextHistory.value!!.top<ContainerTreeKey>().isInScopeOf(pathType)
  }

  fun requireFlow(): Flow {
    return checkNotNull(getFlow()) { "shadow.flow" }
  }

  internal fun onActivityCreate(intent: Intent) {
    // A non-null parse result replaces the factory; otherwise the factory is reset to the home
    // default.
    val lsf = intentParser.parseIntent(intent)
    if (lsf != null) {
      startHistoryFactory = lsf
      return
    }

    setStartHistoryFactoryToDefault()
  }

  private fun setStartHistoryFactoryToDefault() {
    // The default requires no permissions, so it never takes the deferred-permission branch.
    startHistoryFactory = object : HistoryFactory {
      override val permissions: Set<Permission>? = null

      override fun createHistory(
        home: Home,
        currentHistory: History?
      ): History = home.getHomeHistory(currentHistory)
    }
  }

  private fun shouldSkipJail(): Boolean {
    // FAILED always means the jail screen is shown; no sync is tried.
    val state = jailKeeper.state
    if (state == JailKeeper.State.FAILED) {
      return false
    }

    // Skip jail if already ready or a foreground sync gets us there; then sync in the background.
    val noJailRequired =
      state == JailKeeper.State.READY || jailKeeper.foregroundSync() == JailKeeper.State.READY
    if (noJailRequired) {
      jailKeeper.backgroundSync()
    }
    return noJailRequired
  }

  /**
   * If an [InBuyerFlow] screen or a [RequiresPayment] screen appears anywhere on the
   * [Traversal.getDestination] stack of [Traversal] while there is no payment and no receipt
   * for the last payment, redirect to the home history.
   */
  private fun resetForMissingPayment(traversal: Traversal): RedirectStep.Result? {
    // Checks every frame on the destination stack, not only the top. For example, a destination of
    // home plus a buyer-flow screen, with no payment and no receipt, is redirected.
    val destinationContainsPayment = traversal.destination.framesFromBottom<ContainerTreeKey>()
        .any { it.isInScopeOf(InBuyerFlow::class.java) ||
            it.isAnnotated(RequiresPayment::class.java)
        }

    // If the transaction doesn't have a payment and had none previously, reset to home.
    return if (destinationContainsPayment && !transaction.hasPayment() && !transaction.hasReceiptForLastPayment()) {
      // Builds the reset history from the traversal's origin, and this consumes any pending start
      // factory, the same as any other reset.
      RedirectStep.Result("Missing payment, redirect home.",
          Command.setHistory(nextHistoryToShowWhileResetting(traversal.origin), Direction.REPLACE))
    } else null
  }

  override fun onExitScope() = Unit

}
