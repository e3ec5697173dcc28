/*
 * Declares the card screen for adjusting a customer's loyalty points. It names its layout, grows
 * over the previous spot, and gets its coordinator from the screen's own Dagger subcomponent. The
 * nested Runner interface is the contract that coordinator works against. It exposes the current
 * points, the adjustment type, the entered amount as an Observable, and a loading state of
 * NOT_SAVED_YET, LOADING or ERROR. The screen is kept across parcelling by writing its parent CRM
 * path and rebuilding itself from that path in CREATOR.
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
import com.squareup.dagger.SingleIn
import com.squareup.loyalty.LoyaltyServiceHelper
import com.squareup.sdk.reader.api.R
import com.squareup.ui.ErrorsBarPresenter
import com.squareup.ui.ErrorsBarView
import com.squareup.ui.WithComponent
import com.squareup.ui.crm.flow.InCrmScope
import com.squareup.ui.main.RegisterTreeKey
import dagger.Subcomponent
import rx.Observable
import shadow.com.squareup.coordinators.Coordinator
import shadow.com.squareup.coordinators.CoordinatorProvider

@WithComponent(AdjustPointsScreen.Component::class)
@CardScreen
class AdjustPointsScreen(crmPath: RegisterTreeKey) : InCrmScope(crmPath), LayoutScreen, HasSpot,
    CoordinatorProvider {
  override fun screenLayout(): Int = R.layout.crm_adjust_points
  override fun getSpot(context: Context): Spot = Spots.GROW_OVER

  /**
   * Resolves the coordinator through the Component found from the view, so its dependencies come
   * from the subcomponent scoped to AdjustPointsScreen.
   */
  override fun provideCoordinator(view: View): Coordinator {
    return Components.component(view, Component::class.java).adjustPointsCoordinator()
  }

  @SingleIn(AdjustPointsScreen::class)
  @ErrorsBarPresenter.SharedScope
  @Subcomponent
  interface Component : ErrorsBarView.Component {
    fun adjustPointsCoordinator(): AdjustPointsCoordinator
  }

  interface Runner {
    val loyaltyStatusPoints: Int
    val adjustmentType: ViewLoyaltyBalanceScreen.Runner.AdjustmentType
    fun setAdjustReason(reason: LoyaltyServiceHelper.AdjustPointsReason)

    fun canGoNegative(): Boolean
    fun shouldShowSmsDisclaimer(): Boolean

    fun enterAdjustment(amount: Int)
    fun currentAdjustment(): Observable<Int>

    fun adjustPointsLoadingState(): Observable<AdjustPointsLoadingState>
    fun saveAdjustmentAmount()

    fun closeAdjustPointsScreen()
  }

  enum class AdjustPointsLoadingState {
    NOT_SAVED_YET,
    LOADING,
    ERROR
  }

  /**
   * The crmPath written here is what CREATOR reads back to rebuild the screen, so a change on one
   * side must be matched on the other.
   */
  override fun doWriteToParcel(
    dest: Parcel,
    flags: Int
  ) {
    super.doWriteToParcel(dest, flags)
    dest.writeParcelable(crmPath, flags)
  }

  /**
   * readParcelable uses RegisterTreeKey's class loader so the key class can be found, and the !!
   * makes a null path fail with NullPointerException on restore.
   */
  companion object {
    @JvmField val CREATOR: Parcelable.Creator<AdjustPointsScreen> =
      ContainerTreeKey.PathCreator.fromParcel { parcel ->
        AdjustPointsScreen(parcel.readParcelable(RegisterTreeKey::class.java.classLoader)!!)
      }
  }
}
