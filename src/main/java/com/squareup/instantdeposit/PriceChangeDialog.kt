/*
 * Defines a dialog screen key that shows a price change notice over a parent RegisterTreeKey and
 * tells a runner when the dialog closes. The Factory named in @DialogScreen gets ParentComponent
 * from the context and builds an alert with a title, a message and an okay button. Its dismiss
 * listener calls Runner.onPriceChangeDismissed. writeToParcel writes the parent key after the
 * superclass data, and CREATOR reads it back, so the two must stay in step.
 */
package com.squareup.instantdeposit

import android.app.Dialog
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.squareup.container.ContainerTreeKey
import com.squareup.container.layer.DialogScreen
import com.squareup.dagger.Components
import com.squareup.sdk.reader.api.R
import com.squareup.ui.main.RegisterTreeKey
import com.squareup.widgets.dialog.ThemedAlertDialog
import io.reactivex.Single
import shadow.com.squareup.workflow.DialogFactory

@DialogScreen(PriceChangeDialog.Factory::class)
class PriceChangeDialog(val parentKey: RegisterTreeKey) : RegisterTreeKey() {

  override fun writeToParcel(
    parcel: Parcel,
    flags: Int
  ) {
    super.writeToParcel(parcel, flags)
    // CREATOR reads this key back using the RegisterTreeKey class loader.
    parcel.writeParcelable(parentKey, flags)
  }

  interface ParentComponent {
    fun priceChangeDialogRunner(): Runner
  }

  interface Runner {
    fun onPriceChangeDismissed()
  }

  class Factory : DialogFactory {
    override fun create(context: Context): Single<out Dialog> {
      val parentComponent = Components.component(context, ParentComponent::class.java)
      val runner = parentComponent.priceChangeDialogRunner()
      val priceChangeDialog: Dialog = ThemedAlertDialog.Builder(context)
          .setTitle(R.string.price_change_title)
          .setMessage(R.string.price_change_message)
          .setPositiveButton(R.string.okay)
          .setOnDismissListener {
            // The runner is notified from the dismiss listener, not from a positive-button
            // callback, since setPositiveButton gets no handler.
            runner.onPriceChangeDismissed()
          }
          .create()
      // The dialog is already built, so Single.just emits it at once.
      return Single.just(priceChangeDialog)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<PriceChangeDialog> = object : ContainerTreeKey.PathCreator<PriceChangeDialog>() {
      override fun doCreateFromParcel(
        source: Parcel
      ): PriceChangeDialog {
        // The !! throws if the parcel holds a null parent key.
        return PriceChangeDialog(source.readParcelable(RegisterTreeKey::class.java.classLoader)!!)
      }

      override fun newArray(size: Int): Array<PriceChangeDialog?> {
        return arrayOfNulls(size)
      }
    }
  }
}
