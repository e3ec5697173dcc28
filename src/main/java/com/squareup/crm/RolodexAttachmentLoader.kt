/*
 * Declares a loader of Attachment values keyed by String, built on AbstractLoader with the main
 * scheduler and thread enforcer; subclasses implement setContactToken to choose whose attachments
 * load.
 */
package com.squareup.crm

import com.squareup.connectivity.ConnectivityMonitor
import com.squareup.datafetch.AbstractLoader
import com.squareup.protos.client.rolodex.Attachment
import com.squareup.thread.Main
import com.squareup.thread.enforcer.ThreadEnforcer
import io.reactivex.Scheduler
import javax.inject.Scope
import kotlin.annotation.AnnotationRetention.RUNTIME

abstract class RolodexAttachmentLoader constructor(
  connectivityMonitor: ConnectivityMonitor,
  @Main mainScheduler: Scheduler,
  @Main threadEnforcer: ThreadEnforcer
) : AbstractLoader<String, Attachment>(
    connectivityMonitor,
    mainScheduler,
    threadEnforcer
) {
  abstract fun setContactToken(value: String)

  /**
   * Scope annotation that RolodexLoaders uses to bind one shared instance of this loader.
   */
  @Scope
  @Retention(RUNTIME)
  annotation class SharedScope
}
