/*
 * Defines the buyer checkout states and converts them to and from workflow snapshots. Each
 * snapshot starts with the state's JVM class name. The state's fields follow: one int-encoded
 * boolean for Starting, or the two BuyerCheckoutStateData booleans for the cart, prompt and
 * tipping states. InTipping also appends the tip workflow's own snapshot bytes, prefixed with
 * their length. fromSnapshot reads these fields back in the same order, keyed on the class name.
 */
package com.squareup.buyercheckout

import com.squareup.eventstream.v1.EventStreamEvent
import com.squareup.tenderpayment.TenderPaymentResult
import com.squareup.ui.buyer.tip.TipResult
import com.squareup.ui.buyer.tip.TipWorkflow
import shadow.com.squareup.workflow.Snapshot
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacy.WorkflowPool
import shadow.com.squareup.workflow.legacyintegration.LegacyState
import shadow.com.squareup.workflow.readBooleanFromInt
import shadow.com.squareup.workflow.readByteStringWithLength
import shadow.com.squareup.workflow.readUtf8WithLength
import shadow.com.squareup.workflow.writeBooleanAsInt
import shadow.com.squareup.workflow.writeByteStringWithLength
import shadow.com.squareup.workflow.writeUtf8WithLength
import shadow.okio.Buffer
import shadow.okio.BufferedSink
import shadow.okio.BufferedSource
import shadow.okio.ByteString

sealed class BuyerCheckoutState {
  /** First state in the machine. */
  data class Starting(val skipCart: Boolean) : BuyerCheckoutState()

  data class Stopping(val result: TenderPaymentResult) : BuyerCheckoutState()
  data class InBuyerCart(val data: BuyerCheckoutStateData) : BuyerCheckoutState()
  data class InPaymentPrompt(val data: BuyerCheckoutStateData) : BuyerCheckoutState()
  data class StartTipping(val data: BuyerCheckoutStateData) : BuyerCheckoutState()
  /**
   * The default handle starts a new tip workflow; restoring from a snapshot passes the saved tip
   * state instead.
   */
  data class InTipping(
    val data: BuyerCheckoutStateData,
    val tipWorkflowHandle: WorkflowPool.Handle<LegacyState<Unit, Screen<*, *>>, Unit, TipResult> =
      TipWorkflow.legacyHandle()
  ) : BuyerCheckoutState()

  /**
   * Holds the state the cancel was requested from and the state to move to. The optional log event
   * is not part of any snapshot.
   */
  data class WaitingForCancelPermission(
    val fromState: BuyerCheckoutState,
    val toState: BuyerCheckoutState,
    val log: EventStreamEvent? = null
  ) : BuyerCheckoutState()

  fun toSnapshot(): Snapshot = snapshotState(this)

  data class BuyerCheckoutStateData(
    val inOfflineMode: Boolean,
    val showBuyerLanguageButton: Boolean
  ) {
    /**
     * Field order here must match fromSnapshot below, because the booleans are read back
     * positionally with no tags.
     */
    fun writeToSnapshot(sink: BufferedSink): BufferedSink {
      sink.writeBooleanAsInt(inOfflineMode)
      sink.writeBooleanAsInt(showBuyerLanguageButton)
      return sink
    }

    companion object {
      fun fromSnapshot(source: BufferedSource) =
        BuyerCheckoutStateData(
          source.readBooleanFromInt(),
          source.readBooleanFromInt()
        )
    }
  }

  companion object {
    fun startingState(settings: BuyerCheckoutSettings): BuyerCheckoutState =
      Starting(settings.skipCart)

    private fun snapshotState(state: BuyerCheckoutState): Snapshot {
      // A pending cancel is not persisted. For example, WaitingForCancelPermission(InBuyerCart(d),
      // x) snapshots exactly like InBuyerCart(d). Restoring therefore lands on the state the
      // cancel was requested from.
      if (state is WaitingForCancelPermission) {
        return snapshotState(state.fromState)
      }
      return Snapshot.write { sink ->
        sink.writeUtf8WithLength(state::class.java.name)
        when (state) {
          is Starting -> sink.writeBooleanAsInt(state.skipCart)
          is InBuyerCart -> state.data.writeToSnapshot(sink)
          is InPaymentPrompt -> state.data.writeToSnapshot(sink)
          is StartTipping -> state.data.writeToSnapshot(sink)
          is InTipping -> {
            state.data.writeToSnapshot(sink)
            @Suppress("UNCHECKED_CAST")
            val snapshot = state.tipWorkflowHandle.state.snapshot!!
            sink.writeByteStringWithLength(snapshot.bytes)
          }
          is Stopping,
          is WaitingForCancelPermission -> throw IllegalStateException()
        }
      }
    }

    @Suppress("UNCHECKED_CAST")
    fun fromSnapshot(bytes: ByteString): BuyerCheckoutState {
      // The bytes are copied into a buffer so each read below consumes the next field in sequence.
      val source = Buffer().apply { write(bytes) }
      // Any unrecognised name throws IllegalArgumentException, including the name Stopping.
      return when (val className = source.readUtf8WithLength()) {
        Starting::class.java.name ->
          Starting(source.readBooleanFromInt())
        InBuyerCart::class.java.name ->
          InBuyerCart(BuyerCheckoutStateData.fromSnapshot(source))
        InPaymentPrompt::class.java.name ->
          InPaymentPrompt(BuyerCheckoutStateData.fromSnapshot(source))
        StartTipping::class.java.name ->
          StartTipping(BuyerCheckoutStateData.fromSnapshot(source))
        InTipping::class.java.name ->
          InTipping(
            BuyerCheckoutStateData.fromSnapshot(source),
            TipWorkflow.legacyHandle(Snapshot.of(source.readByteStringWithLength()))
          )
        // Expects two length-prefixed nested snapshots, for the from and to states, and decodes
        // each one recursively.
        WaitingForCancelPermission::class.java.name ->
          WaitingForCancelPermission(
            fromSnapshot(source.readByteStringWithLength()),
            fromSnapshot(source.readByteStringWithLength())
          )
        else -> throw IllegalArgumentException("Invalid class name: $className")
      }
    }
  }
}
