/*
 * Combines payment-flow views into one compound workflow view factory, mapping each payment screen
 * key to a layout with a coordinator or runner, or to a dialog factory. The constructor joins the
 * injected view factories, the select-tender factory and an anonymous factory of local bindings,
 * then spreads them into the parent's vararg constructor. The primary select-method screen uses a
 * custom vertical-slide spot, and the two split-tender layouts use Spots.RIGHT. Three query
 * methods tell callers whether a screen key belongs to the select-method or buyer-checkout
 * workflow.
 */
package com.squareup.tenderpayment

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import com.squareup.ForMainActivity
import com.squareup.buyercheckout.BuyerCart
import com.squareup.buyercheckout.BuyerCartCoordinator
import com.squareup.buyercheckout.BuyerCheckoutScreenKeys
import com.squareup.buyercheckout.PaymentPrompt
import com.squareup.buyercheckout.PaymentPromptCoordinator
import com.squareup.cancelsplit.CancelSplitTenderTransactionDialog
import com.squareup.cancelsplit.CancelSplitTenderTransactionDialogFactory
import com.squareup.checkoutflow.selecttender.SelectTenderViewFactory
import com.squareup.container.spot.Spot
import com.squareup.container.spot.Spots
import com.squareup.sdk.reader.api.R
import com.squareup.tenderpayment.sellercashreceived.SoloSellerCashReceivedLayoutRunner
import com.squareup.tenderpayment.sellercashreceived.SoloSellerCashReceivedScreen
import com.squareup.tenderpayment.separatetender.CancelStagedTenderDialogFactory
import com.squareup.tenderpayment.separatetender.SeparateCustomEvenCoordinator
import com.squareup.tenderpayment.separatetender.SeparateTender
import com.squareup.tenderpayment.separatetender.SeparateTenderCoordinator
import javax.inject.Inject
import shadow.com.squareup.workflow.AbstractWorkflowViewFactory
import shadow.com.squareup.workflow.CompoundWorkflowViewFactory
import shadow.com.squareup.workflow.ScreenHint
import shadow.com.squareup.workflow.SoftInputMode
import shadow.com.squareup.workflow.WorkflowViewFactory
import shadow.com.squareup.workflow.legacy.Screen

/**
 * Kotlin's Set-plus-Iterable gives an insertion-ordered set: the injected factories come first,
 * then the select-tender factory, then the local bindings. An element already in the injected set
 * is not added twice. Both select-method keys share selectMethodFactory::build, so the coordinator
 * builder must handle either key.
 */
class RealPaymentViewFactory @Inject constructor(
  selectMethodFactory: SelectMethodCoordinator.Factory,
  soloSellerCashReceivedLayoutRunnerFactory: SoloSellerCashReceivedLayoutRunner.Factory,
  buyerCartFactory: BuyerCartCoordinator.Factory,
  paymentPromptCoordinator: PaymentPromptCoordinator.Factory,
  separateTenderFactory: SeparateTenderCoordinator.Factory,
  separateCustomEvenFactory: SeparateCustomEvenCoordinator.Factory,
  @ForMainActivity viewFactories: Set<@JvmSuppressWildcards WorkflowViewFactory>,
  private val selectTenderViewFactory: SelectTenderViewFactory
) : CompoundWorkflowViewFactory(
    *(viewFactories + listOf(
        selectTenderViewFactory,
        object : AbstractWorkflowViewFactory(
            bindLayout(
                SelectMethodScreenKeys.PRIMARY,
                layoutId = R.layout.payment_type_layout,
                hint = ScreenHint(
                    phoneSoftInputMode = SoftInputMode.HIDDEN,
                    spot = DismissAndShowSpot.INSTANCE
                ),
                coordinatorForScreens = selectMethodFactory::build
            ),
            bindLayout(
                SelectMethodScreenKeys.SECONDARY,
                layoutId = R.layout.payment_type_more_layout,
                coordinatorForScreens = selectMethodFactory::build
            ),
            bindDialog(
                ConfirmChargeCardOnFileDialog.KEY,
                dialogForScreen = ::ConfirmChargeCardOnFileDialogFactory
            ),
            bindDialog(
                CancelSplitTenderTransactionDialog.KEY,
                dialogForScreen = ::CancelSplitTenderTransactionDialogFactory
            ),
            bindDialog(
                ConfirmCollectCashDialog.KEY,
                dialogForScreen = ::ConfirmCollectCashDialogFactory
            ),
            bindDialog(
                SplitTenderWarningDialog.KEY,
                dialogForScreen = ::SplitTenderWarningDialogFactory
            ),
            bindLayout(
                BuyerCart.KEY,
                layoutId = R.layout.buyer_cart_layout,
                coordinatorForScreens = buyerCartFactory::build
            ),
            bindLayout(
                PaymentPrompt.KEY,
                layoutId = R.layout.payment_prompt_layout,
                coordinatorForScreens = paymentPromptCoordinator::build
            ),
            bindLayout(
                SoloSellerCashReceivedScreen::class,
                layoutId = R.layout.seller_cash_received_layout,
                runnerConstructor = soloSellerCashReceivedLayoutRunnerFactory::create
            ),
            bindLayout(
                SeparateTender.KEY,
                layoutId = R.layout.split_tender_amount_layout,
                hint = ScreenHint(spot = Spots.RIGHT),
                coordinatorForScreens = separateTenderFactory::create
            ),
            bindLayout(
                SeparateTender.EVEN_SPLIT_KEY,
                layoutId = R.layout.split_tender_custom_even_split_layout,
                hint = ScreenHint(spot = Spots.RIGHT),
                coordinatorForScreens = separateCustomEvenFactory::build
            ),
            bindDialog(
                SeparateTender.CONFIRMING_CANCEL_SPLIT_KEY,
                dialogForScreen = ::CancelStagedTenderDialogFactory
            )
        ) {})
        ).toTypedArray()
), PaymentViewFactory {

  /**
   * Slides the incoming view up from the bottom and the outgoing view down; going back is not
   * animated.
   */
  private class DismissAndShowSpot private constructor() : Spot(true) {
    /**
     * Moves the outgoing view down by its own height so it ends below its original position. For a
     * view 800 px tall, translationY animates from 0 to 800. The height is read when the animator
     * is built, so an unmeasured view with height 0 does not move.
     */
    override fun forwardOutgoingAnimation(
      animatorSet: AnimatorSet,
      hostContainer: ViewGroup,
      incomingView: View,
      outgoingView: View
    ) {
      animatorSet.play(
          ObjectAnimator.ofFloat(
              outgoingView,
              View.TRANSLATION_Y,
              0f,
              outgoingView.height.toFloat()
          )
              .apply { duration = durationForView(outgoingView) }
      )
    }

    /**
     * Mirrors the outgoing animation in the other direction. For an incoming view 800 px tall,
     * translationY runs from 800 to 0, so the view rises from below into place.
     */
    override fun forwardIncomingAnimation(
      animatorSet: AnimatorSet,
      hostContainer: ViewGroup,
      incomingView: View,
      outgoingView: View
    ) {
      animatorSet.play(
          ObjectAnimator.ofFloat(
              incomingView,
              View.TRANSLATION_Y,
              incomingView.height.toFloat(),
              0f
          )
              .apply { duration = durationForView(incomingView) }
      )
    }

    /**
     * Adds nothing to the animator set, so on a backward transition the incoming view receives no
     * animation from this spot.
     */
    override fun backwardIncomingAnimation(
      animatorSet: AnimatorSet,
      hostContainer: ViewGroup,
      incomingView: View,
      outgoingView: View
    ) {
    }

    /**
     * Also adds nothing, so on a backward transition the outgoing view likewise receives no
     * animation from this spot.
     */
    override fun backwardOutgoingAnimation(
      animatorSet: AnimatorSet,
      hostContainer: ViewGroup,
      incomingView: View,
      outgoingView: View
    ) {
    }

    /**
     * Both forward animations take their length from the platform's short animation time resource,
     * in milliseconds. The value is read from each view's own resources, so the two animations
     * normally last the same time.
     */
    fun durationForView(view: View) =
      view.resources.getInteger(android.R.integer.config_shortAnimTime).toLong()

    companion object {
      // The private constructor makes this the only instance. Screen hints refer to it directly,
      // and the parcel creator returns it.
      val INSTANCE = DismissAndShowSpot()

      // Marked @JvmField so it is a real static field named CREATOR, which Android needs to find
      // in order to unparcel the spot.
      @JvmField val CREATOR: Parcelable.Creator<DismissAndShowSpot> = Spot.forSpotSingleton(INSTANCE)
    }
  }

  // Forwards the check to SelectMethodScreenKeys. It does not consult the select-tender factory,
  // unlike isInSelectMethodWorkflow.
  override fun matchesSelectMethodKey(screenKey: Screen.Key<*, *>): Boolean {
    return SelectMethodScreenKeys.matchesSelectMethodScreenKey(screenKey)
  }

  // Counts a key as part of the select-method workflow if either the key helper or the
  // select-tender factory claims it. The select-tender check runs only when the first check
  // returns false.
  override fun isInSelectMethodWorkflow(screenKey: Screen.Key<*, *>) =
    SelectMethodScreenKeys.isInSelectMethodWorkflow(screenKey) ||
        selectTenderViewFactory.isInScreen(screenKey)

  // Uses only BuyerCheckoutScreenKeys. The BuyerCart and PaymentPrompt bindings above do not
  // affect the answer.
  override fun isInBuyerCheckoutWorkflow(screenKey: Screen.Key<*, *>): Boolean {
    return BuyerCheckoutScreenKeys.isInBuyerCheckoutWorkflow(screenKey)
  }
}
