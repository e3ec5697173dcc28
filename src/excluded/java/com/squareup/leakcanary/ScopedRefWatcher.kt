/*
 * Registers objects with a LeakCanary RefWatcher when a mortar scope is exited, so anything still
 * reachable after the scope ends gets reported. addService must put the watcher into a scope's
 * builder before watchForLeaks looks it up by this class's name.
 */
package com.squareup.leakcanary

import shadow.leakcanary.LeakSentry
import shadow.leakcanary.RefWatcher
import shadow.mortar.MortarScope
import shadow.mortar.Scoped

/**
 * Services for [LeakCanary] watching inside mortar scopes.
 */
class ScopedRefWatcher private constructor(private val refWatcher: RefWatcher) {

  fun watch(
    scope: MortarScope,
    ref: Any
  ) {
    scope.register(object : Scoped {
      override fun onEnterScope(scope: MortarScope) {
      }

      // Watching starts only at exit, when the ref is expected to become unreachable.
      override fun onExitScope() {
        // The key reads like "Foo in root" for a Foo in a scope named root.
        refWatcher.watch(ref, ref.javaClass.name + " in " + scope.name)
      }
    })
  }

  companion object {
    private val SERVICE_NAME = ScopedRefWatcher::class.java.name

    @JvmStatic fun addService(builder: MortarScope.Builder) {
      val watcher = ScopedRefWatcher(LeakSentry.refWatcher)
      builder.withService(SERVICE_NAME, watcher)
    }

    @JvmStatic fun watchForLeaks(
      scope: MortarScope,
      ref: Any
    ) {
      (scope.getService<Any>(SERVICE_NAME) as ScopedRefWatcher).watch(scope, ref)
    }
  }
}
