/*
 * Alert dialog for the buyer flow that tells the buyer their loyalty status was sent to a phone
 * number. The key belongs to the parent BuyerScope and can be saved to and restored from a Parcel
 * through CREATOR. Factory builds the dialog from the context's BuyerScopeComponent, so it needs a
 * context inside that scope.
 */
package com.squareup.ui.buyer.loyalty

import android.app.Dialog
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.squareup.container.ContainerTreeKey
import com.squareup.container.layer.DialogScreen
import com.squareup.dagger.Components
import com.squareup.phrase.Phrase
import com.squareup.sdk.reader.api.R
import com.squareup.ui.buyer.BuyerScope
import com.squareup.ui.buyer.BuyerScopeComponent
import com.squareup.ui.buyer.PaymentExempt
import com.squareup.ui.main.InBuyerScope
import com.squareup.widgets.dialog.ThemedAlertDialog
import io.reactivex.Single
import shadow.com.squareup.workflow.DialogFactory

@DialogScreen(LoyaltyStatusSentDialog.Factory::class)
class LoyaltyStatusSentDialog(parent: BuyerScope) : InBuyerScope(parent), PaymentExempt {

  override fun doWriteToParcel(
    parcel: Parcel,
    flags: Int
  ) {
    super.doWriteToParcel(parcel, flags)
    // Writes the parent path after the superclass data; CREATOR reads this same parcelable back to
    // rebuild the dialog.
    parcel.writeParcelable(buyerPath, flags)
  }

  class Factory : DialogFactory {
    override fun create(context: Context): Single<out Dialog> {
      // Fails unless the context can supply a BuyerScopeComponent.
      val scopeRunner = Components.component(context, BuyerScopeComponent::class.java).scopeRunner()

      // Fills the "phone" placeholder of the string resource with the runner's validSmsNumber.
      val messageBuilder =
        Phrase.from(context, R.string.loyalty_status_sent_to_phone)
            .put("phone", scopeRunner.validSmsNumber)
            .format()
            .toString()

      // Already-built dialog with a single OK button and no click handler.
      return Single.just(
        ThemedAlertDialog.Builder(context)
            .setMessage(messageBuilder)
            .setPositiveButton(R.string.ok)
            .create())
    }
  }

  companion object {
    /**
     * Exposed as a static field so Android's Parcelable machinery can find it on this class.
     */
    @JvmField
    val CREATOR = ContainerTreeKey.PathCreator.fromParcel { parcel ->
      val buyerPath = parcel.readParcelable<BuyerScope>(BuyerScope::class.java.classLoader)
      LoyaltyStatusSentDialog(buyerPath)
    } as Parcelable.Creator<LoyaltyStatusSentDialog?>
  }
}
