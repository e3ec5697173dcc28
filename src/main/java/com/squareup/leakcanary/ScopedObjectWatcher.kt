package com.squareup.leakcanary

import shadow.leakcanary.AppWatcher
import shadow.leakcanary.ObjectWatcher
import shadow.mortar.MortarScope
import shadow.mortar.Scoped

/**
 * Watches objects for leaks once the scope they are registered with exits.
 *
 * Install by invoking [addService] during initial [MortarScope.Builder] configuration.
 * Use [watchForLeaks] on arbitrary scopes.
 */
class ScopedObjectWatcher private constructor(
  private val objectWatcher: ObjectWatcher
) {

  /**
   * Nothing is watched until the scope exits, so a ref stays strongly held by the scope until
   * then.
   */
  fun watch(
    scope: MortarScope,
    ref: Any
  ) {
    scope.register(object : Scoped {
      override fun onEnterScope(scope: MortarScope) {
      }

      override fun onExitScope() {
        // The description names the ref's class and the scope, so a leak report shows where it
        // came from.
        objectWatcher.watch(ref, "${ref::class.java.name} in ${scope.name}")
      }
    })
  }

  companion object {
    private val SERVICE_NAME = ScopedObjectWatcher::class.java.name

    /**
     * Registers a [ScopedObjectWatcher] service on [builder], using [AppWatcher.objectWatcher].
     */
    @JvmStatic fun addService(builder: MortarScope.Builder) {
      // The watcher has to be registered on the builder before the scope is built, or the lookup
      // in watchForLeaks finds no service.
      builder.withService(SERVICE_NAME, ScopedObjectWatcher(AppWatcher.objectWatcher))
    }

    /**
     * Bundles [ref] with [ScopedObjectWatcher], and registers it with [scope]. Will complain
     * during (default) [Scoped.onExitScope].
     */
    @JvmStatic fun watchForLeaks(scope: MortarScope, ref: Any) {
      // Looks the service up by the class-name key used in addService, so it only works on scopes
      // built from a builder that called addService.
      scope.getService<ScopedObjectWatcher>(SERVICE_NAME).watch(scope, ref)
    }
  }
}
