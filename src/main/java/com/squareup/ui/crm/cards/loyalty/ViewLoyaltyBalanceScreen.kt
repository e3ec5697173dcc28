/*
 * Declares the loyalty balance card in the customer flow: its layout, its spot, the coordinator
 * that runs it and the Runner that coordinator calls. provideCoordinator takes
 * ViewLoyaltyBalanceCoordinator from the Component found through the view. The Runner supplies the
 * points balance, the close action and the move to adjusting points. The screen is parcelled as
 * its parent path only.
 */
package com.squareup.ui.crm.cards.loyalty

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import com.squareup.container.ContainerTreeKey
import com.squareup.container.LayoutScreen
import com.squareup.container.layer.CardScreen
import com.squareup.container.spot.HasSpot
import com.squareup.container.spot.Spot
import com.squareup.container.spot.Spots
import com.squareup.dagger.Components
import com.squareup.sdk.reader.api.R
import com.squareup.ui.WithComponent
import com.squareup.ui.crm.flow.InCrmScope
import com.squareup.ui.main.RegisterTreeKey
import dagger.Subcomponent
import shadow.com.squareup.coordinators.Coordinator
import shadow.com.squareup.coordinators.CoordinatorProvider

/**
 * The card that starts a loyalty points adjustment: the customer's balance, and whether to add or
 * remove points, which leads to the [AdjustPointsScreen].
 */
@WithComponent(ViewLoyaltyBalanceScreen.Component::class)
@CardScreen
class ViewLoyaltyBalanceScreen(crmPath: RegisterTreeKey) : InCrmScope(crmPath), LayoutScreen,
    HasSpot, CoordinatorProvider {
  override fun screenLayout(): Int = R.layout.crm_view_loyalty_balance
  override fun getSpot(context: Context): Spot = Spots.GROW_OVER

  /**
   * The Component is looked up from the view on each call, so the view must sit in a scope that
   * holds this Component.
   */
  override fun provideCoordinator(view: View): Coordinator =
    Components.component(view, Component::class.java).viewLoyaltyBalanceCoordinator()

  @Subcomponent
  interface Component {
    fun viewLoyaltyBalanceCoordinator(): ViewLoyaltyBalanceCoordinator
  }

  interface Runner {
    val loyaltyStatusPoints: Int
    fun closeViewLoyaltyBalanceScreen()
    fun goToAdjustPointsScreen(adjustmentType: AdjustmentType)

    /** Whether the points adjustment adds points to the balance or removes them from it. */
    enum class AdjustmentType {
      ADD_POINTS,
      REMOVE_POINTS
    }
  }

  override fun doWriteToParcel(
    dest: Parcel,
    flags: Int
  ) {
    super.doWriteToParcel(dest, flags)
    dest.writeParcelable(crmPath, flags)
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<ViewLoyaltyBalanceScreen> =
      ContainerTreeKey.PathCreator.fromParcel { parcel ->
        ViewLoyaltyBalanceScreen(parcel.readParcelable(RegisterTreeKey::class.java.classLoader)!!)
      }
  }
}
