package com.squareup.ui.buyer.storeandforward

import com.squareup.analytics.StoreAndForwardAnalytics
import com.squareup.payment.OfflineModeMonitor
import com.squareup.permissions.Permission
import com.squareup.permissions.PermissionGatekeeper
import com.squareup.settings.server.AccountStatusSettings
import com.squareup.ui.buyer.storeandforward.StoreAndForwardQuickEnable.Event
import com.squareup.ui.buyer.storeandforward.StoreAndForwardQuickEnable.Event.CancelPayment
import com.squareup.ui.buyer.storeandforward.StoreAndForwardQuickEnable.Event.EnableOfflinePayments
import com.squareup.ui.buyer.workflow.BuyerWorkflowResult.StoreAndForwardQuickEnableResult
import javax.inject.Inject
import shadow.com.squareup.workflow.RenderContext
import shadow.com.squareup.workflow.StatelessWorkflow
import shadow.com.squareup.workflow.WorkflowAction
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacy.WorkflowInput

/**
 * The offline-mode quick enable card of the buyer flow (shown when a payment could not reach the
 * server): turning offline payments on needs the seller's permission to change that setting; it
 * then turns the setting on and enters offline mode. Cancel ends it without a change. Written
 * from its callers (no source).
 */
class StoreAndForwardQuickEnableWorkflow @Inject constructor(
  @Suppress("UNUSED_PARAMETER") storeAndForwardAnalytics: StoreAndForwardAnalytics,
  private val settings: AccountStatusSettings,
  private val offlineModeMonitor: OfflineModeMonitor,
  private val permissionGatekeeper: PermissionGatekeeper
) : StatelessWorkflow<Unit, StoreAndForwardQuickEnableResult, Screen<Unit, Event>>() {
  override fun render(
    props: Unit,
    context: RenderContext<Nothing, StoreAndForwardQuickEnableResult>
  ): Screen<Unit, Event> {
    val sink = context.makeActionSink<WorkflowAction<Nothing, StoreAndForwardQuickEnableResult>>()
    return StoreAndForwardQuickEnableScreen(WorkflowInput { event ->
      when (event) {
        CancelPayment -> sink.send(WorkflowAction { StoreAndForwardQuickEnableResult.Cancel })
        EnableOfflinePayments -> permissionGatekeeper.runWhenAccessGranted(
            Permission.CHANGE_OFFLINE_MODE_SETTING, object : PermissionGatekeeper.When() {
          override fun success() {
            settings.storeAndForwardSettings.setEnabled(true)
            offlineModeMonitor.enterOfflineMode()
            sink.send(WorkflowAction { StoreAndForwardQuickEnableResult.Enable })
          }
        })
      }
    })
  }
}
