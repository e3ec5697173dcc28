package com.squareup.container

import shadow.flow.Traversal
import shadow.mortar.MortarScope

/**
 * Bootstraps a [BlockingBootstrapTreeKey] at the top of the history in [workflowScope] and
 * replaces it with the [WaitForBootstrap] screen. Once another screen is on top, the
 * [WaitForBootstrap] screens are filtered out of the history.
 */
fun executeAndPopBlockingBootstrapTreeKey(
  workflowScope: MortarScope
): RedirectStep {
  return object : RedirectStep {
    override fun maybeRedirect(traversal: Traversal): RedirectStep.Result? {
      // Only the top frame is inspected; a blocking key lower in the history trips the check below
      // instead.
      when (val key = traversal.destination.top<Any>()) {
        is BlockingBootstrapTreeKey -> {
          // Bootstrap runs synchronously before the history is rewritten, so the key is never
          // shown.
          workflowScope.bootstrap(key as ContainerTreeKey)
          val redirected = traversal.destination.buildUpon()
              .apply {
                pop()
                push(WaitForBootstrap)
              }
              .build()
          return RedirectStep.Result(
              "Invoked and popped $key",
              Command.setHistory(redirected, traversal.direction)
          )
        }

        is WaitForBootstrap -> {
          // Still waiting for the bootstrap, nothing to redirect.
        }

        else -> {
          // Everything done, remove the WaitForBootstrap (only needed while blocking).
          val cleaned = traversal.destination.buildUpon()
              .clear()
              .addAll(traversal.destination.framesFromBottom<Any>().filter {
                // A blocking key should always have been swapped for WaitForBootstrap while on
                // top, so finding one here fails loudly.
                check(it !is BlockingBootstrapTreeKey) {
                  "BlockingBootstrapTreeKey must not be in the back stack: ${traversal.destination}"
                }
                it !is WaitForBootstrap
              })
              .build()

          // Redirect only when something was removed; returning a result every time would redirect
          // forever.
          if (cleaned.size() < traversal.destination.size()) {
            return RedirectStep.Result(
                "Filtered WaitForBootstrap screens",
                Command.setHistory(cleaned, traversal.direction)
            )
          }
        }
      }

      // Null lets the traversal proceed as requested.
      return null
    }
  }
}
