/*
 * Declares a loader of Event values keyed by String, built on AbstractLoader with the main
 * scheduler and thread enforcer; subclasses implement setContactToken to choose whose events load.
 */
package com.squareup.crm

import com.squareup.connectivity.ConnectivityMonitor
import com.squareup.datafetch.AbstractLoader
import com.squareup.protos.client.rolodex.Event
import com.squareup.thread.Main
import com.squareup.thread.enforcer.ThreadEnforcer
import io.reactivex.Scheduler
import javax.inject.Scope
import kotlin.annotation.AnnotationRetention.RUNTIME

/**
 * An abstract loader of [Event]s.
 */
abstract class RolodexEventLoader constructor(
  connectivityMonitor: ConnectivityMonitor,
  @Main mainScheduler: Scheduler,
  @Main threadEnforcer: ThreadEnforcer
) : AbstractLoader<String, Event>(
    connectivityMonitor,
    mainScheduler,
    threadEnforcer
) {
  abstract fun setContactToken(value: String)

  /**
   * Scope annotation under which RolodexLoaders binds one shared instance of this loader.
   */
  @Scope
  @Retention(RUNTIME)
  annotation class SharedScope
}
