package com.squareup.ui.crm.v2.profile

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
import com.squareup.protos.client.loyalty.GetExpiringPointsStatusResponse.ExpiringPointsDeadline
import com.squareup.sdk.reader.api.R
import com.squareup.ui.WithComponent
import com.squareup.ui.ErrorsBarView
import com.squareup.ui.crm.flow.InCrmScope
import com.squareup.ui.main.RegisterTreeKey
import dagger.Subcomponent
import rx.Observable
import shadow.com.squareup.coordinators.Coordinator
import shadow.com.squareup.coordinators.CoordinatorProvider

/**
 * The card that lists when the customer's loyalty points expire, under the program's expiration
 * policy ([ExpiringPointsCoordinator]).
 */
@WithComponent(ExpiringPointsScreen.Component::class)
@CardScreen
class ExpiringPointsScreen(crmPath: RegisterTreeKey) : InCrmScope(crmPath), LayoutScreen,
    HasSpot, CoordinatorProvider {
  override fun screenLayout(): Int = R.layout.crm_expiring_points
  override fun getSpot(context: Context): Spot = Spots.GROW_OVER

  override fun provideCoordinator(view: View): Coordinator =
    Components.component(view, Component::class.java).coordinator()

  @Subcomponent
  interface Component : ErrorsBarView.Component {
    fun runner(): Runner
    fun coordinator(): ExpiringPointsCoordinator
  }

  interface Runner {
    /** Starts with [ScreenData.forLoading], then the deadlines or an error. */
    fun expiringPointsScreenData(): Observable<ScreenData>
    fun closeExpiringPointsScreen()
  }

  /**
   * What the card shows: the upcoming deadlines with a line below them (the policy, or that no
   * points expire), a spinner while loading, or an error message.
   */
  data class ScreenData(
    val deadlines: List<ExpiringPointsDeadline>,
    val message: String,
    val isLoading: Boolean,
    val errorMessage: String?
  ) {
    companion object {
      @JvmStatic fun forLoading() = ScreenData(emptyList(), "", true, null)
      @JvmStatic fun forError(errorMessage: String) = ScreenData(emptyList(), "", false, errorMessage)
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
    @JvmField val CREATOR: Parcelable.Creator<ExpiringPointsScreen> =
      ContainerTreeKey.PathCreator.fromParcel { parcel ->
        ExpiringPointsScreen(parcel.readParcelable(RegisterTreeKey::class.java.classLoader)!!)
      }
  }
}
