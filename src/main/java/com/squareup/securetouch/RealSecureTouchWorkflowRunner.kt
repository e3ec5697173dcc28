/*
 * Runs the secure touch workflow inside its own Mortar scope. SecureTouchWorkflowScope registers
 * the runner, which it takes from the parent component. SecureTouchBootstrapScreen then finds that
 * runner, sets its props from the input and calls ensureWorkflow. On entering the scope, the
 * runner pushes workflow screens onto the container and may clear a contactless tender. It also
 * holds fullscreen mode for the scope's lifetime and forwards workflow results to
 * SecureTouchWorkflowResultRunner.
 */
package com.squareup.securetouch

import com.squareup.container.BootstrapTreeKey
import com.squareup.container.ContainerTreeKey
import com.squareup.container.DynamicPropsWorkflowV2Runner
import com.squareup.container.MaybePersistent
import com.squareup.container.layer.CardOverSheetScreen
import com.squareup.dagger.Components
import com.squareup.payment.TenderInEdit
import com.squareup.payment.Transaction
import com.squareup.statusbar.event.StatusBarEventManager
import com.squareup.ui.main.PosContainer
import com.squareup.ui.main.RegisterTreeKey
import javax.inject.Inject
import shadow.com.squareup.mortar.completeOnExit
import shadow.com.squareup.mortar.disposeOnExit
import shadow.mortar.MortarScope

/**
 * Runs SecureTouchWorkflow.
 */
class RealSecureTouchWorkflowRunner @Inject internal constructor(
  private val container: PosContainer,
  private val secureTouchWorkflowResultRunner: SecureTouchWorkflowResultRunner,
  private val tenderInEdit: TenderInEdit,
  private val statusBarEventManager: StatusBarEventManager,
  private val transaction: Transaction,
  override val workflow: RealSecureTouchWorkflow,
  viewFactory: SecureTouchViewFactory,
  analyticsFactory: SecureTouchAnalyticsLogger.Factory
) : DynamicPropsWorkflowV2Runner<SecureTouchInput, SecureTouchResult>(
  SecureTouchWorkflowRunner.NAME, container.nextHistory(), viewFactory
), SecureTouchWorkflowRunner {

  /**
   * The logger is created once per runner, and each onInput call logs a start through it.
   */
  private val analytics = analyticsFactory.create()

  private fun onInput(secureTouchInput: SecureTouchInput) {
    // doRegister calls this before ensureWorkflow, so props already hold this input when the
    // workflow is ensured.
    props = secureTouchInput

    analytics.logStart(secureTouchInput.pinEntryState)
  }

  override fun onEnterScope(newScope: MortarScope) {
    super.onEnterScope(newScope)
    // Each screen update is pushed onto the container's stack until the scope exits.
    onUpdateScreens().subscribe(container::pushStack).disposeOnExit(newScope)
    // Clears a contactless smart card tender that has no tip, unless the bill is split.
    if (tenderInEdit.isEditingTender) {
      // requireSmartCardTender is reached only while a tender is being edited.
      val builder = tenderInEdit.requireSmartCardTender()
      if (builder.isContactless) {
        if (tenderInEdit.asAcceptsTips().tip == null
            && !transaction.hasSplitTenderBillPayment()
        ) {
          tenderInEdit.clearSmartCardTender()
        }
      }
    }
    // Fullscreen mode lasts until the scope exits, which completes this completable.
    statusBarEventManager.enterFullscreenMode(newScope.completeOnExit())

    // Results go to the result runner only while this scope is alive.
    onResult()
        .subscribe(secureTouchWorkflowResultRunner::onResult)
        .disposeOnExit(newScope)
  }

  /**
   * Scope that registers the [SecureTouchWorkflowRunner] from the parent component.
   */
  class SecureTouchWorkflowScope constructor(
    private val parentScope: RegisterTreeKey
  ) : ContainerTreeKey(), MaybePersistent {

    override fun getParentKey() = parentScope

    override fun buildScope(
      parentScope: MortarScope
    ): MortarScope.Builder {
      return super.buildScope(parentScope)
          .apply {
            // Registers the runner taken from the parent scope's component as a service here,
            // which is where SecureTouchWorkflowRunner.get finds it in doRegister.
            Components.component(parentScope, ParentComponent::class.java)
                .secureTouchWorkflowRunner()
                .registerServices(this)
          }
    }

    interface ParentComponent {
      fun secureTouchWorkflowRunner(): SecureTouchWorkflowRunner
    }
  }

  @CardOverSheetScreen
  class SecureTouchBootstrapScreen(
    private val parentScope: RegisterTreeKey,
    private val secureTouchInput: SecureTouchInput
  ) : BootstrapTreeKey() {
    /**
     * Each bootstrap screen builds a new SecureTouchWorkflowScope around the same parent key.
     */
    override fun getParentKey() = SecureTouchWorkflowScope(parentScope)

    /**
     * The cast to RealSecureTouchWorkflowRunner is needed to reach its private onInput, and any
     * other registered implementation throws ClassCastException.
     */
    override fun doRegister(scope: MortarScope) {
      (SecureTouchWorkflowRunner.get(scope) as RealSecureTouchWorkflowRunner)
          .apply {
            onInput(secureTouchInput)
            ensureWorkflow()
          }
    }
  }
}
