/*
 * Declares the language picker as a card-layer screen. It supplies the layout, and gets its
 * coordinator from a Dagger subcomponent found through the view's context. A parent component must
 * expose that subcomponent for the lookup to succeed.
 */
package com.squareup.buyer.language

import android.os.Parcelable
import android.view.View
import com.squareup.container.ContainerTreeKey
import com.squareup.container.LayoutScreen
import com.squareup.container.layer.CardScreen
import com.squareup.dagger.Components
import com.squareup.dagger.SingleIn
import com.squareup.sdk.reader.api.R
import com.squareup.ui.WithComponent
import com.squareup.ui.buyer.PaymentExempt
import com.squareup.ui.main.InMainActivityScope
import dagger.Subcomponent
import shadow.com.squareup.coordinators.Coordinator
import shadow.com.squareup.coordinators.CoordinatorProvider

@CardScreen
@WithComponent(BuyerLanguageScreen.Component::class)
class BuyerLanguageScreen : InMainActivityScope(), LayoutScreen, CoordinatorProvider,
  PaymentExempt {

  override fun screenLayout(): Int = R.layout.buyer_language_select_view

  override fun provideCoordinator(view: View): Coordinator {
    // With the SingleIn scope, each call on the same component returns one shared coordinator
    // instance.
    return Components.component(view.context, Component::class.java)
      .buyerLanguageCoordinator()
  }

  @SingleIn(BuyerLanguageScreen::class)
  @Subcomponent
  interface Component {
    fun buyerLanguageCoordinator(): BuyerLanguageCoordinator
  }

  interface ParentComponent {
    fun buyerLanguageScreenComponent(): Component
  }

  companion object {
    /**
     * Each parcel yields a new instance, because the screen holds no fields to restore.
     */
    @JvmField val CREATOR: Parcelable.Creator<BuyerLanguageScreen> =
      ContainerTreeKey.PathCreator.fromParcel { BuyerLanguageScreen() }
  }
}
