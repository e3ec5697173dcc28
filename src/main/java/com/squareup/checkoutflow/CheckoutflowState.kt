/*
 * Models checkout as a sealed state that wraps a child workflow and prefixes each child snapshot
 * with the state's class name. This prefix lets the factory later rebuild the matching state. The
 * factory builds a tender payment state either from a fresh configuration or from such a snapshot.
 * When restoring, it reads the name back and passes the remaining bytes to the tender payment
 * starter.
 */
package com.squareup.checkoutflow

import com.squareup.checkoutflow.CheckoutflowStarter.CheckoutflowConfig
import com.squareup.container.ContainerLayering
import com.squareup.tenderpayment.TenderPaymentResult
import com.squareup.tenderpayment.TenderPaymentScreenWorkflowStarter
import java.io.IOException
import javax.inject.Inject
import kotlin.reflect.jvm.jvmName
import shadow.com.squareup.workflow.ScreenState
import shadow.com.squareup.workflow.Snapshot
import shadow.com.squareup.workflow.readUtf8WithLength
import shadow.com.squareup.workflow.writeUtf8WithLength
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacy.Workflow
import shadow.com.squareup.workflow.legacy.mapState
import shadow.okio.Buffer

sealed class CheckoutflowState<R>(
  workflow: Workflow<ScreenState<Map<out ContainerLayering, Screen<*, *>>>, *, R>
) {

  // Each child snapshot is prefixed with this state's type so it can be restored
  val workflow: Workflow<ScreenState<Map<out ContainerLayering, Screen<*, *>>>, *, R> =
    workflow.mapState { ScreenState(it.screen, fromSnapshots(snapshot(), it.snapshot)) }

    /**
     * Writes only the runtime subclass name, length-prefixed, which fromSnapshot later reads back
     * as the state type.
     */
    fun snapshot(): Snapshot {
        return Snapshot.write { sink ->
            sink.writeUtf8WithLength(this::class.jvmName)
        }
    }

    class TenderPayment constructor(
            workflow: Workflow<ScreenState<Map<out ContainerLayering, Screen<*, *>>>, *, TenderPaymentResult>
    ) : CheckoutflowState<TenderPaymentResult>(workflow) {

    }

  class StateFactory @Inject constructor(
    private val tenderPaymentStarter: TenderPaymentScreenWorkflowStarter
  ) {

    fun createTenderPayment(args: CheckoutflowConfig): TenderPayment {
      return TenderPayment(
          tenderPaymentStarter.start(args.tenderConfig)
      )
    }

    @Throws(IOException::class)
    fun fromSnapshot(snapshot: Snapshot): CheckoutflowState<*> {
      // The name is read first, so the rest of the buffer is exactly the child snapshot bytes that
      // were appended after it.
      val source = Buffer().write(snapshot.bytes)
      val stateType = source.readUtf8WithLength()
      val innerSnapshot = Snapshot.of(source.readByteString())
      // Only the tender payment class name is recognised; any other name fails with
      // IllegalArgumentException.
      return when (stateType) {
        TenderPayment::class.jvmName -> TenderPayment(
            tenderPaymentStarter.start(innerSnapshot)
        )
        else -> throw IllegalArgumentException("Serialization for this type is not supported: $stateType")
      }
    }
  }
}
