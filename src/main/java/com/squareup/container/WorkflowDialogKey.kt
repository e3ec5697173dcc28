/*
 * Describes a workflow screen shown as a dialog that its runner builds, not as a view. The key is
 * never persistent, and reparent keeps that.
 */
package com.squareup.container

import android.app.Dialog
import android.content.Context
import com.squareup.container.layer.WorkflowDialogScreen
import io.reactivex.Single
import shadow.com.squareup.workflow.ScreenHint
import shadow.com.squareup.workflow.Snapshot
import shadow.com.squareup.workflow.legacy.Screen
import shadow.mortar.MortarScope

/**
 * [WorkflowTreeKey] whose [Screen] is shown as a [Dialog] built by its runner
 * instead of a view.
 */
@WorkflowDialogScreen class WorkflowDialogKey(
  runnerServiceName: String,
  key: ContainerTreeKey?,
  screenKey: Screen.Key<*, *>,
  snapshot: Snapshot,
  props: Any,
  hint: ScreenHint
) : WorkflowTreeKey(runnerServiceName, key, screenKey, snapshot, props, hint, false) {

  /**
   * Finds the runner in the context's Mortar scope under runnerServiceName and hands it this key.
   * The result is a Single that may emit a null Dialog.
   */
  fun buildDialog(contextForNewDialog: Context): Single<out Dialog?> {
    return MortarScope.getScope(contextForNewDialog)
        .getService<AbstractPosWorkflowRunner<*, *, *>>(runnerServiceName)
        .buildDialog(this, contextForNewDialog)
  }

  /**
   * The constructor passes false for persistence, so the copy stays non-persistent as well.
   */
  override fun reparent(newParent: ContainerTreeKey): WorkflowDialogKey {
    return WorkflowDialogKey(runnerServiceName, newParent, screenKey, snapshot, props, hint)
  }
}
