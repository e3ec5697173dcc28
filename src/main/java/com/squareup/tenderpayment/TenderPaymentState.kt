/*
 * Tracks which child checkout workflow a tender payment is running and lets that state be saved
 * and restored. Each subclass of TenderPaymentState holds one child workflow whose screens are
 * already mapped to layered screens and whose results are mapped to TenderPaymentResult.
 * subWorkflow wraps every snapshot the child emits with the TenderPaymentConfig, a class-name tag
 * and, for a tender option, its input and key. The nested Factory starts each kind of child
 * workflow. Its startFromSnapshot reads a wrapped snapshot back in the same field order to rebuild
 * the matching state, so any change to the write order must be made on both sides.
 */
package com.squareup.tenderpayment

import com.squareup.buyercheckout.BuyerCheckoutScreenWorkflowStarter
import com.squareup.buyercheckout.BuyerCheckoutSettings
import com.squareup.checkoutflow.selecttender.SelectTenderInput
import com.squareup.checkoutflow.selecttender.SelectTenderResult
import com.squareup.checkoutflow.selecttender.SelectTenderWorkflow
import com.squareup.checkoutflow.selecttender.tenderoption.TenderOption
import com.squareup.checkoutflow.selecttender.tenderoption.TenderOptionInput
import com.squareup.checkoutflow.selecttender.tenderoption.TenderOptionMap
import com.squareup.checkoutflow.selecttender.tenderoption.TenderOptionResult
import com.squareup.container.PosLayering
import com.squareup.container.toPosLayer
import com.squareup.container.toSnapshot
import com.squareup.money.MoneyMath
import com.squareup.payment.tender.BaseTender
import com.squareup.protos.client.devicesettings.TenderSettings
import com.squareup.protos.common.Money
import com.squareup.settings.server.Features
import com.squareup.tenderpayment.sellercashreceived.SellerCashReceivedState
import com.squareup.tenderpayment.sellercashreceived.SoloSellerCashReceivedReactor
import com.squareup.tenderpayment.sellercashreceived.SoloSellerCashReceivedRenderer
import com.squareup.tenderpayment.separatetender.SeparateTenderReactor
import com.squareup.tenderpayment.separatetender.SeparateTenderRenderer
import com.squareup.tenderpayment.separatetender.SeparateTenderResult
import com.squareup.tenderpayment.separatetender.SeparateTenderState
import com.squareup.util.Main
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlin.reflect.jvm.jvmName
import shadow.com.squareup.workflow.ScreenState
import shadow.com.squareup.workflow.Snapshot
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacy.WorkflowPool
import shadow.com.squareup.workflow.legacy.mapResult
import shadow.com.squareup.workflow.legacy.mapState
import shadow.com.squareup.workflow.legacyintegration.LegacyState
import shadow.com.squareup.workflow.legacyintegration.createLegacyLauncher
import shadow.com.squareup.workflow.rx1.Workflow
import shadow.com.squareup.workflow.rx1.mapState
import shadow.com.squareup.workflow.rx1.toRx1Workflow
import shadow.com.squareup.workflow.readBooleanFromInt
import shadow.com.squareup.workflow.readProtoWithLength
import shadow.com.squareup.workflow.readUtf8WithLength
import shadow.com.squareup.workflow.writeBooleanAsInt
import shadow.com.squareup.workflow.writeProtoWithLength
import shadow.com.squareup.workflow.writeUtf8WithLength
import shadow.okio.Buffer

/**
 * Wraps the child workflow state in a way that can include [TenderPaymentConfig] in its snapshot.
 */
sealed class TenderPaymentState(
        workflow: Workflow<ScreenState<Map<PosLayering, Screen<*, *>>>, *, TenderPaymentResult>
) {
  /**
   * Each subclass supplies this as a constructor property. wrapDelegateSnapshot writes it at the
   * head of every snapshot so that a restore can rebuild it before it picks a child workflow.
   */
  abstract val tenderPaymentConfig: TenderPaymentConfig

  /**
   * The child workflow with its screens passed through unchanged and only the snapshot replaced by
   * the wrapped form. tenderPaymentConfig is read inside the lambda each time a state is mapped,
   * not while this base initializer runs.
   */
  val subWorkflow: Workflow<ScreenState<Map<PosLayering, Screen<*, *>>>, *, TenderPaymentResult> =
    workflow.mapState { screenState ->
      screenState.copy(snapshot = wrapDelegateSnapshot(screenState.snapshot))
    }

  /**
   * Wraps a delegate snapshot with information about which [TenderPaymentState] it came from.
   */
  private fun wrapDelegateSnapshot(workflowSnapshot: Snapshot) = Snapshot.write { bufferedSink ->
    val tenderPaymentState = this@TenderPaymentState
    // Layout of the wrapped snapshot: a Long length, then the config bytes, then the
    // length-prefixed class-name tag, then the tender option fields if any, then the delegate
    // bytes. startFromSnapshot reads the fields in exactly this order.
    val tenderPaymentConfigSnapshot = tenderPaymentState.tenderPaymentConfig.toSnapshot()
    // The length prefix lets startFromSnapshot read exactly the config bytes and stop at the tag.
    // The size is taken before the bytes are read out.
    bufferedSink.writeLong(tenderPaymentConfigSnapshot.size)
    bufferedSink.write(tenderPaymentConfigSnapshot.readByteArray())
    // The JVM class name is the tag that startFromSnapshot compares against. Renaming or moving a
    // subclass makes snapshots written under the old name fail with IllegalArgumentException.
    bufferedSink.writeUtf8WithLength(tenderPaymentState::class.jvmName)
    // Only a tender option state writes these extra fields. Its delegate workflow cannot be
    // relaunched without the input and the key that selects it from the TenderOptionMap.
    if (tenderPaymentState is InTenderOption) {
      val tenderOptionInputSnapshot = tenderPaymentState.tenderOptionInput.toSnapshot().bytes
      // The Int byte count is widened to a Long to match the readLong in startFromSnapshot.
      bufferedSink.writeLong(tenderOptionInputSnapshot.size.toLong())
      bufferedSink.write(tenderOptionInputSnapshot)
      bufferedSink.writeUtf8WithLength(tenderPaymentState.tenderOptionKey.key)
    }
    // The delegate bytes go last and carry no length, because every restore branch reads them with
    // readByteString, which takes whatever remains in the buffer.
    bufferedSink.write(workflowSnapshot.bytes)
  }

  /**
   * State for choosing a payment method. It may hold either the select-method workflow or the
   * select-tender workflow, depending on a feature flag.
   */
  class InSelectMethod(
      workflow: Workflow<ScreenState<Map<PosLayering, Screen<*, *>>>, *, TenderPaymentResult>,
      override val tenderPaymentConfig: TenderPaymentConfig
  ) : TenderPaymentState(workflow)

  /**
   * State for a single tender option. The input and key are kept only so wrapDelegateSnapshot can
   * store them for a restore.
   */
  class InTenderOption(
      workflow: Workflow<ScreenState<Map<PosLayering, Screen<*, *>>>, *, TenderPaymentResult>,
      val tenderOptionInput: TenderOptionInput,
      val tenderOptionKey: TenderOption.TenderOptionKey,
      override val tenderPaymentConfig: TenderPaymentConfig
  ) : TenderPaymentState(workflow)

  /**
   * State for the seller's quick-cash sheet. It is built only through startSellerQuickCash.
   */
  class InSellerQuickCash(
      workflow: Workflow<ScreenState<Map<PosLayering, Screen<*, *>>>, *, TenderPaymentResult>,
      override val tenderPaymentConfig: TenderPaymentConfig
  ) : TenderPaymentState(workflow)

  /**
   * The child returns only SeparateTenderPaymentResult, which the base accepts because it is a
   * subtype of TenderPaymentResult.
   */
  class InSeparateTender(
      workflow: Workflow<ScreenState<Map<PosLayering, Screen<*, *>>>, *, TenderPaymentResult.SeparateTenderPaymentResult>,
      override val tenderPaymentConfig: TenderPaymentConfig
  ) : TenderPaymentState(workflow)

  /**
   * The buyer-checkout child emits one screen, not a layered map. Its state is lifted into the
   * CARD layer here so that it fits the base type.
   */
  class InBuyerCheckout(
      workflow: Workflow<ScreenState<Screen<*, *>>, *, TenderPaymentResult>,
      override val tenderPaymentConfig: TenderPaymentConfig
  ) : TenderPaymentState(workflow.mapState { it.toPosLayer(PosLayering.CARD) })

  /**
   * State for paying with a tender from TenderSettings for a given amount.
   */
  class InPayOther(
      workflow: Workflow<ScreenState<Map<PosLayering, Screen<*, *>>>, *, TenderPaymentResult>,
      override val tenderPaymentConfig: TenderPaymentConfig
  ) : TenderPaymentState(workflow)

  /**
   * Injectable factory for starting the actual workflow.
   */
  class Factory @Inject constructor(
    private val selectMethodWorkflowStarter: SelectMethodScreenWorkflow.Starter,
    private val buyerCheckoutWorkflowStarter: BuyerCheckoutScreenWorkflowStarter,
    private val payOtherStarter: PayOtherStarter,
    private val sellerQuickCashLauncher: SoloSellerCashReceivedReactor,
    private val sellerQuickCashRenderer: SoloSellerCashReceivedRenderer,
    private val separateTenderLauncher: SeparateTenderReactor,
    private val separateTenderRenderer: SeparateTenderRenderer,
    // Select Tender
    private val selectTenderWorkflow: SelectTenderWorkflow,
    private val features: Features,
    @Main.Immediate private val mainDispatcher: CoroutineDispatcher
  ) {

    // skipCart is passed to the buyer-checkout starter as BuyerCheckoutSettings.
    fun startBuyerCheckout(skipCart: Boolean, tenderPaymentConfig: TenderPaymentConfig) =
      InBuyerCheckout(
          workflow = buyerCheckoutWorkflowStarter.start(BuyerCheckoutSettings(skipCart)),
          tenderPaymentConfig = tenderPaymentConfig
      )

    // USE_SELECT_TENDER_WORKFLOW picks which workflow runs. The new path takes only amountDue and
    // splitTenderEnabled from startArgs, while the old path gets the whole StartArgs.
    fun startSelectMethod(
      startArgs: SelectMethodScreenWorkflow.StartArgs,
      tenderPaymentConfig: TenderPaymentConfig
    ) = if (features.isEnabled(Features.Feature.USE_SELECT_TENDER_WORKFLOW)) {
          InSelectMethod(
              workflow = selectTenderWorkflow(
                  startArgs.amountDue,
                  startArgs.splitTenderEnabled
              ),
              tenderPaymentConfig = tenderPaymentConfig
          )
        } else {
          InSelectMethod(
              workflow = selectMethodWorkflowStarter.start(startArgs),
              tenderPaymentConfig = tenderPaymentConfig
          )
        }

    fun startPayOther(
      tender: TenderSettings.Tender,
      amount: Money,
      tenderPaymentConfig: TenderPaymentConfig
    ) = InPayOther(
        workflow = payOtherStarter.start(tender, amount),
        tenderPaymentConfig = tenderPaymentConfig
    )

    // Every quick-cash launch gets a fresh WorkflowPool. The renderer receives both the workflow
    // and that pool so its screens can send events back to the running reactor.
    fun startSellerQuickCash(
      tenderAmount: Money,
      amountReceived: Money,
      tenderPaymentConfig: TenderPaymentConfig
    ): InSellerQuickCash {
      val scope = WorkflowPool()
      val workflow = sellerQuickCashLauncher.launch(
          SellerCashReceivedState(tenderAmount, amountReceived),
          scope
      )
      // The screen goes on the SHEET layer. The snapshot is the reactor state's own snapshot,
      // which startFromSnapshot decodes with SellerCashReceivedState.start.
      return InSellerQuickCash(
          workflow = workflow
              .mapState { state ->
                ScreenState(sellerQuickCashRenderer.render(state, workflow, scope), state.toSnapshot())
                    .toPosLayer(PosLayering.SHEET)
              }
              .mapResult {
                // Whatever result the quick-cash reactor produces, the payment returns to method
                // selection.
                TenderPaymentResult.RestartSelectMethod
              }
              .toRx1Workflow(),
          tenderPaymentConfig = tenderPaymentConfig
      )
    }

    // Builds a fresh SeparateTenderState from the bill figures and then shares the launch path
    // with a restore.
    fun startSeparateTenders(
      amountDue: Money,
      billAmount: Money,
      billAmountRemaining: Money,
      maxSplits: Long,
      completedTenders: List<BaseTender>,
      tenderPaymentConfig: TenderPaymentConfig
    ): InSeparateTender {
      // The remaining bill minus the amount due now. For example, 10.00 remaining and 4.00 due
      // gives 6.00.
      val currentMax = MoneyMath.subtract(billAmountRemaining, amountDue)
      val state = SeparateTenderState(
          currentMax,
          maxSplits,
          amountDue,
          billAmount,
          billAmountRemaining,
          completedTenders,
          emptyList()
      )
      // The private overload takes a ready-made state, so startFromSnapshot can pass one decoded
      // from a snapshot.
      return startSeparateTenders(state, tenderPaymentConfig)
    }

    // Like quick cash, this uses its own WorkflowPool and hands the renderer the workflow and
    // pool. Each result is wrapped by handleSeparateTenderResult.
    private fun startSeparateTenders(
      startingState: SeparateTenderState,
      tenderPaymentConfig: TenderPaymentConfig
    ): InSeparateTender {
      val scope = WorkflowPool()
      val workflow = separateTenderLauncher.launch(startingState, scope)
      return InSeparateTender(
          workflow = workflow
              .mapState { state ->
                separateTenderRenderer.render(state, workflow, scope)
                    .let { ScreenState(it, state.toSnapshot()) }
              }
              .mapResult { handleSeparateTenderResult(it) }
              .toRx1Workflow(),
          tenderPaymentConfig = tenderPaymentConfig
      )
    }

    // A null snapshot starts the select-tender workflow fresh, and a non-null one resumes it. Each
    // emitted state must carry both a snapshot and a rendering, or the !! below throws.
    private fun selectTenderWorkflow(
      amountDue: Money,
      splitTenderEnabled: Boolean,
      snapshot: Snapshot? = null
    ): Workflow<ScreenState<Map<PosLayering, Screen<*, *>>>, *, TenderPaymentResult> {
      // The coroutine-based SelectTenderWorkflow is adapted to the legacy launcher on the
      // immediate main dispatcher and then converted to an rx1 Workflow by toRx1Workflow.
      return createLegacyLauncher(
            selectTenderWorkflow,
            mainDispatcher
      ).launch(
            LegacyState(SelectTenderInput(amountDue, splitTenderEnabled), snapshot = snapshot),
            WorkflowPool()
        )
        .mapState { state ->
          // The input is written before the workflow's own snapshot, so startFromSnapshot can
          // start the screen again with it.
          val inputAndSnapshot = Snapshot.write { sink ->
            sink.writeProtoWithLength(state.input.amountDue)
            sink.writeBooleanAsInt(state.input.splitTenderEnabled)
            sink.write(state.snapshot!!.bytes)
          }
          // The rendering is placed on the CARD layer, and the snapshot is the input-prefixed one
          // built above, not the child's own.
          state.rendering!!.toPosLayer(PosLayering.CARD).let { ScreenState(it, inputAndSnapshot) }
        }
        .mapResult {
          // The when must cover every SelectTenderResult. Going back cancels the bill payment, and
          // choosing split tender moves to separate tenders.
          when (it) {
            is SelectTenderResult.BackSelected ->
              TenderPaymentResult.CanceledBillPayment

            is SelectTenderResult.SplitTenderSelected ->
              TenderPaymentResult.ShowSeparateTenders
          }
        }
        .toRx1Workflow()
    }

    // Each separate-tender result is carried as it is, with its cancelled tenders.
    private fun handleSeparateTenderResult(result: SeparateTenderResult): TenderPaymentResult.SeparateTenderPaymentResult =
      TenderPaymentResult.SeparateTenderPaymentResult(result)

    // The option's workflow is looked up in tenderOptionMap by key and launched with the input and
    // an optional snapshot to resume from. Its rendering and snapshot pass through unchanged, and
    // each must be non-null.
    fun startTenderOptionSelected(
      tenderPaymentConfig: TenderPaymentConfig,
      tenderOptionInput: TenderOptionInput,
      tenderOptionKey: TenderOption.TenderOptionKey,
      tenderOptionMap: TenderOptionMap,
      snapshot: Snapshot? = null
    ) =
      InTenderOption(
          workflow = createLegacyLauncher(
              tenderOptionMap.getTenderOption(tenderOptionKey).workflow,
              mainDispatcher
          )
              .launch(
                  LegacyState(tenderOptionInput, snapshot = snapshot),
                  WorkflowPool()
              )
              .mapState { ScreenState(it.rendering!!, it.snapshot!!) }
              .mapResult {
                // Maps every TenderOptionResult to a payment result. A cancel returns to method
                // selection, and the two legacy results carry their card screen data or e-money
                // brand along.
                when (it) {
                  TenderOptionResult.Canceled -> TenderPaymentResult.ShowSelectMethod
                  TenderOptionResult.DoNothing -> TenderPaymentResult.DoNothing
                  TenderOptionResult.Finished.Successful -> TenderPaymentResult.SuccessfullyComplete
                  TenderOptionResult.Finished.Unsuccessful -> TenderPaymentResult.UnsuccessfullyComplete
                  is TenderOptionResult.Legacy.ManualCardEntry -> TenderPaymentResult.PayCard(it.screenData)
                  is TenderOptionResult.Legacy.EmoneyBrandSelection -> TenderPaymentResult.EmoneyBrandSelected(it.brand)
                }
              }
              .toRx1Workflow(),
          tenderOptionInput = tenderOptionInput,
          tenderOptionKey = tenderOptionKey,
          tenderPaymentConfig = tenderPaymentConfig
      )

    // Reverses wrapDelegateSnapshot. It reads the length-prefixed config, then the class tag, and
    // then fields that depend on the tag. A truncated or foreign buffer can end in an IOException
    // from the reads.
    @Throws(IOException::class)
    fun startFromSnapshot(
      snapshot: Snapshot,
      tenderOptionMap: TenderOptionMap
    ): TenderPaymentState {
      val bufferedSource = Buffer().write(snapshot.bytes)
      val tenderPaymentConfigSnapshotLength = bufferedSource.readLong()
      val tenderPaymentConfigSnapshotBuffer = Buffer()
      // Copies exactly the prefixed number of bytes, so the config parse cannot run into the tag
      // that follows.
      bufferedSource.read(
          tenderPaymentConfigSnapshotBuffer,
          tenderPaymentConfigSnapshotLength
      )
      val tenderPaymentConfig = TenderPaymentConfig.fromBuffer(tenderPaymentConfigSnapshotBuffer)
      // An unknown tag ends in IllegalArgumentException.
      return when (bufferedSource.readUtf8WithLength()) {
        // The flag must read the same here as it did when the snapshot was written. Otherwise the
        // delegate bytes are parsed in the wrong format.
        InSelectMethod::class.jvmName -> {
          val delegateSnapshot = Snapshot.of(bufferedSource.readByteString())
          // As in startSelectMethod, the feature decides which workflow wrote the snapshot.
          InSelectMethod(
              workflow = if (features.isEnabled(Features.Feature.USE_SELECT_TENDER_WORKFLOW)) {
                // Reads the amount due, the split flag and the child snapshot in the order that
                // selectTenderWorkflow's mapState wrote them.
                val source = Buffer().write(delegateSnapshot.bytes)
                selectTenderWorkflow(
                    source.readProtoWithLength(Money.ADAPTER),
                    source.readBooleanFromInt(),
                    Snapshot.of(source.readByteString())
                )
              } else {
                selectMethodWorkflowStarter.start(delegateSnapshot)
              },
              tenderPaymentConfig = tenderPaymentConfig
          )
        }
        InBuyerCheckout::class.jvmName -> {
          val delegateSnapshot = Snapshot.of(bufferedSource.readByteString())
          InBuyerCheckout(
              workflow = buyerCheckoutWorkflowStarter.start(delegateSnapshot),
              tenderPaymentConfig = tenderPaymentConfig
          )
        }
        InPayOther::class.jvmName -> {
          val delegateSnapshot = Snapshot.of(bufferedSource.readByteString())
          InPayOther(
              workflow = payOtherStarter.start(delegateSnapshot),
              tenderPaymentConfig = tenderPaymentConfig
          )
        }
        // Only the tender amount and the cash received are taken from the saved state.
        // startSellerQuickCash then relaunches with a new pool, as on a first start.
        InSellerQuickCash::class.jvmName -> {
          val sellerQuickCashState =
            SellerCashReceivedState.start(Snapshot.of(bufferedSource.readByteString()))
          startSellerQuickCash(
              tenderAmount = sellerQuickCashState.tenderAmount,
              amountReceived = sellerQuickCashState.cashReceived,
              tenderPaymentConfig = tenderPaymentConfig
          )
        }
        // Unlike quick cash, the whole decoded SeparateTenderState is resumed through the private
        // overload.
        InSeparateTender::class.jvmName -> {
          val separateTenderSnapshot = Snapshot.of(bufferedSource.readByteString())
          startSeparateTenders(
              startingState = SeparateTenderState.start(separateTenderSnapshot),
              tenderPaymentConfig = tenderPaymentConfig
          )
        }
        // Reads the input length, the input, the key and then the delegate, matching the
        // InTenderOption branch of wrapDelegateSnapshot.
        InTenderOption::class.jvmName -> {
          val tenderOptionInputSnapshotLength = bufferedSource.readLong()
          val tenderOptionInputSnapshotBuffer = Buffer()
          bufferedSource.read(
              tenderOptionInputSnapshotBuffer,
              tenderOptionInputSnapshotLength
          )
          val tenderOptionInput = TenderOptionInput.fromBuffer(tenderOptionInputSnapshotBuffer)
          val tenderOptionKey =
            TenderOption.TenderOptionKey(bufferedSource.readUtf8WithLength())
          val delegateSnapshot = Snapshot.of(bufferedSource.readByteString())
          // The key must still be present in tenderOptionMap for the option's workflow to be found
          // and resumed from the delegate snapshot.
          startTenderOptionSelected(
              tenderPaymentConfig = tenderPaymentConfig,
              tenderOptionInput = tenderOptionInput,
              tenderOptionKey = tenderOptionKey,
              tenderOptionMap = tenderOptionMap,
              snapshot = delegateSnapshot
          )
        }
        else -> throw IllegalArgumentException()
      }
    }
  }
}
