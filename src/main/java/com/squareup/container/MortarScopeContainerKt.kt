@file:JvmName("MortarScopeContainerKt")

package com.squareup.container

import shadow.flow.Traversal
import shadow.mortar.MortarScope
import shadow.mortar.ScopeSpy
import shadow.timber.log.Timber

/**
 * Returns a [RedirectStep] that, when the top of the destination history is a [BootstrapTreeKey],
 * bootstraps its scopes under [workflowScope] and prunes it from the history.
 */
fun executeAndPruneBootstrapTreeKey(workflowScope: MortarScope) = object : RedirectStep {
  override fun maybeRedirect(traversal: Traversal): RedirectStep.Result? {
    // Returning null means this step does not apply, so the traversal continues unredirected.
    val key = traversal.destination.top<Any>() as? BootstrapTreeKey ?: return null
    workflowScope.bootstrap(key)

    // Popping the bootstrap key leaves the key beneath it as the new top; an empty result would
    // give setHistory nothing to show, so it fails fast instead.
    val redirectedHistory = traversal.destination.buildUpon()
        .apply { pop() }
        .also {
          check(!it.isEmpty) { "Uh oh. I didn't think this ever happened." }
        }
        .build()

    return RedirectStep.Result(
        "Invoked and pruned $key", Command.setHistory(redirectedHistory, traversal.direction)
    )
  }
}

/**
 * Destroys this scope, which must have no children, and then each ancestor in turn that is
 * left without children, stopping at the first one that is destroyed or still has children.
 */
fun MortarScope.destroyAndReapEmptyAncestors() {
  var current = this
  while (true) {
    // Only leaf scopes are reaped; a scope with children throws rather than orphaning them.
    require(!current.hasChildren()) {
      "Don't know how to deal with a screen with child scope(s) ($current)."
    }

    current.destroy()
    Timber.d("Destroyed scope: %s", current.name)

    // The walk stops at a destroyed parent, whose state can't be queried further, or at one still
    // holding other children, which must stay alive.
    if (current.parent.isDestroyed || current.parent.hasChildren()) return
    current = current.parent
  }
}

private val MortarScope.parent: MortarScope
  get() = ScopeSpy.parentScope(this)

private fun MortarScope.hasChildren() = ScopeSpy.hasChildren(this)

private fun MortarScope.hasChild(name: String) = findChild(name) != null

/**
 * Finds the scope for [key], building any missing scopes, or throws if it can't be found.
 * See [scopeForKeyOrNull].
 */
fun MortarScope.scopeForKey(key: ContainerTreeKey): MortarScope {
  return checkNotNull(scopeForKeyOrNull(key)) {
    "Scope for $key should not self destruct."
  }
}

/**
 * Builds the scopes leading up to [key], and checks that the scope for [key] itself
 * self-destructs.
 */
fun MortarScope.bootstrap(key: ContainerTreeKey) {
  val scope = scopeForKeyOrNull(key)
  // A bootstrap key only runs setup in buildScope; a scope that survives means the key was not
  // meant for bootstrapping.
  check(scope == null) { "Bootstrap scope $scope was expected to self destruct." }
}

/**
 * Finds the scope for [key] under this scope, or returns null if it can't be found.
 * If [startScopes] is true, calls [ContainerTreeKey.buildScope] to create any missing scopes
 * leading up to the [key]'s scope.
 */
fun MortarScope.scopeForKeyOrNull(
  key: ContainerTreeKey,
  startScopes: Boolean = true
): MortarScope? {
  // Only ContainerTreeKey elements name scopes, so other elements in the path are skipped; an
  // empty result makes first() throw.
  return scopeForPathOrNull(key.elements.filterIsInstance<ContainerTreeKey>(), startScopes)
}

private tailrec fun MortarScope.scopeForPathOrNull(
  path: List<ContainerTreeKey>,
  startScopes: Boolean
): MortarScope? {
  val key = path.first()

  // A scope is built only when absent, so an existing child is reused rather than replaced.
  if (startScopes && !hasChild(key.name)) {
    Timber.d("Building scope %s from %s", key.name, name)
    key.buildScope(this).build(key.name)
  }

  Timber.v("Finding scope %s in %s", key.name, name)
  // Null here means the freshly built scope destroyed itself during build, or startScopes was
  // false and the child was never created.
  val newParent = findChild(key.name) ?: return null
  /* If there's only one element left, we've reached the end. */
  return if (path.size == 1) newParent
  else newParent.scopeForPathOrNull(path.subList(1, path.size), startScopes)
}
