package com.squareup.container

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import io.reactivex.Single
import shadow.mortar.MortarScope

/**
 * Builds the views and dialogs of [WorkflowTreeKey]s through the runner that shows them, found in
 * the new view's scope under the key's runner service name.
 */
class WorkflowRunnerViewFactory : ContainerViewFactory {
  override fun canRender(key: Any): Boolean = key is WorkflowTreeKey

  override fun viewForKey(
    key: Any,
    contextForNewView: Context,
    containerView: ViewGroup
  ): View = runnerFor(key, contextForNewView)
      .buildView(key as WorkflowTreeKey, contextForNewView, containerView)

  override fun dialogForKey(
    key: Any,
    contextForNewDialog: Context
  ): Single<out Dialog> = runnerFor(key, contextForNewDialog)
      .buildDialog(key as WorkflowTreeKey, contextForNewDialog)

  private fun runnerFor(
    key: Any,
    context: Context
  ): AbstractPosWorkflowRunner<*, *, *> =
    MortarScope.getScope(context)
        .getWorkflowRunner((key as WorkflowTreeKey).runnerServiceName)
}
