/*
 * Models the main POS state as a sealed set of states, each holding a sub-workflow, and turns them
 * into snapshots and back. Each state wraps its sub-workflow so that every screen state it emits
 * carries a combined snapshot: first the state's own length-prefixed class name, then the child's
 * bytes. Factory.startFromSnapshot reads that layout back and rebuilds an InCheckoutWorkflow by
 * restarting the checkout flow from the child bytes.
 */
package com.squareup.ui.main

import com.squareup.checkoutflow.CheckoutResult
import com.squareup.checkoutflow.CheckoutflowStarter
import com.squareup.checkoutflow.CheckoutflowStarter.CheckoutflowConfig
import com.squareup.container.ContainerLayering
import com.squareup.container.NullWorkflow
import com.squareup.dagger.getValue
import dagger.Lazy
import javax.inject.Inject
import kotlin.reflect.jvm.jvmName
import shadow.com.squareup.workflow.ScreenState
import shadow.com.squareup.workflow.Snapshot
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacy.Workflow
import shadow.com.squareup.workflow.legacy.mapState
import shadow.com.squareup.workflow.readUtf8WithLength
import shadow.com.squareup.workflow.writeUtf8WithLength
import shadow.okio.Buffer

sealed class PosMainState<O> constructor(
  subWorkflow: Workflow<ScreenState<Map<ContainerLayering, Screen<*, *>>>, *, O>
) {
  /**
   * For Starting the outer part is Snapshot.EMPTY, so its combined snapshot holds only the child's
   * bytes.
   */
  val subWorkflow = subWorkflow.mapState { state ->
    state.withSnapshot(fromSnapshots(if (this is Starting) Snapshot.EMPTY else snapshot(), state.snapshot))
  }

  object Starting : PosMainState<Nothing>(NullWorkflow())

  class InCheckoutWorkflow internal constructor(
    subWorkflow: Workflow<ScreenState<Map<ContainerLayering, Screen<*, *>>>, *, CheckoutResult>
  ) : PosMainState<CheckoutResult>(subWorkflow)

  class Factory @Inject constructor(checkoutflowStarterLazy: Lazy<CheckoutflowStarter>) {
    private val checkoutflowStarter by checkoutflowStarterLazy

    fun startCheckout(
      config: CheckoutflowConfig
    ): InCheckoutWorkflow {
      return InCheckoutWorkflow(checkoutflowStarter.start(config))
    }

    /**
     * The first field must be InCheckoutWorkflow's JVM class name. Any other name throws
     * IllegalArgumentException, including input whose name was never written, as with Starting.
     */
    fun startFromSnapshot(snapshot: Snapshot): PosMainState<*> {
      val okioBuffer = Buffer()
      okioBuffer.write(snapshot.bytes())
      val stateType = okioBuffer.readUtf8WithLength()
      val childSnapshot = Snapshot.of(okioBuffer.readByteString())
      return when (stateType) {
        InCheckoutWorkflow::class.jvmName -> InCheckoutWorkflow(
            checkoutflowStarter.start(childSnapshot)
        )
        else -> throw IllegalArgumentException()
      }
    }
  }

  fun snapshot(): Snapshot = Snapshot.write { it.writeUtf8WithLength(this::class.jvmName) }
}

/**
 * Joins the bytes with no separators. Reading them back works only because the first part is
 * length-prefixed and the child takes all remaining bytes.
 */
private fun fromSnapshots(vararg snapshots: Snapshot): Snapshot =
    Snapshot.write { sink -> snapshots.forEach { sink.write(it.bytes()) } }
