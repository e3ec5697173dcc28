package com.squareup.container

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.squareup.container.spot.HasSpot
import com.squareup.container.spot.Spot
import com.squareup.container.spot.Spots
import shadow.com.squareup.workflow.ScreenHint
import shadow.com.squareup.workflow.Snapshot
import shadow.com.squareup.workflow.legacy.Screen
import shadow.mortar.MortarScope

/**
 * [WorkflowTreeKey] whose [Screen] is shown as a view built by the runner
 * registered under [runnerServiceName].
 */
abstract class WorkflowLayoutKey(runnerServiceName: String, key: ContainerTreeKey?,
  screenKey: Screen.Key<*, *>, snapshot: Snapshot,
  props: Any, hint: ScreenHint, persistent: Boolean
) : WorkflowTreeKey(
        runnerServiceName, key, screenKey, snapshot, props, hint, persistent
), HasSpot {

  /**
   * With no spot in the hint, the key falls back to RIGHT_STABLE_ACTION_BAR.
   */
  override fun getSpot(context: Context): Spot = hint.spot ?: Spots.RIGHT_STABLE_ACTION_BAR

  /**
   * Asks the runner registered under [runnerServiceName] to build the view.
   */
  fun buildView(contextForNewView: Context, containerView: ViewGroup): View {
    // The context passed here must belong to a Mortar scope that holds the runner, or the lookup
    // fails.
    return getRunner(contextForNewView).buildView(this, contextForNewView, containerView)
  }

  // The runner that's registered with
  // the service.
  private fun getRunner(context: Context): AbstractPosWorkflowRunner<*, *, *> {
    // The cast fixes the generic type that getService returns.
    @Suppress("RedundantCast")
    return MortarScope.getScope(context).getService(runnerServiceName)
      as AbstractPosWorkflowRunner<*, *, *>
  }
}
