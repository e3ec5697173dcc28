package com.squareup.ui.crm

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import com.jakewharton.rxrelay.BehaviorRelay
import com.squareup.container.ContainerTreeKey
import com.squareup.container.LayoutScreen
import com.squareup.container.layer.CardScreen
import com.squareup.container.spot.HasSpot
import com.squareup.container.spot.Spot
import com.squareup.container.spot.Spots
import com.squareup.crm.RolodexContactLoaderHelper
import com.squareup.dagger.Components
import com.squareup.sdk.reader.api.R
import com.squareup.ui.WithComponent
import com.squareup.ui.main.RegisterTreeKey
import dagger.Subcomponent
import rx.Observable
import shadow.com.squareup.coordinators.Coordinator
import shadow.com.squareup.coordinators.CoordinatorProvider

/**
 * The customer list of a [ChooseCustomerScope] ([ChooseCustomerCoordinator]): a search box, the
 * customers (recent ones first, or by initial), and a row that creates a customer.
 */
@WithComponent(ChooseCustomerScreen.Component::class)
@CardScreen
class ChooseCustomerScreen(
  private val scope: ChooseCustomerScope
) : RegisterTreeKey(), LayoutScreen, HasSpot, CoordinatorProvider {
  override fun getParentKey(): RegisterTreeKey = scope
  override fun screenLayout(): Int = R.layout.crm_choose_customer
  override fun getSpot(context: Context): Spot = Spots.GROW_OVER

  override fun provideCoordinator(view: View): Coordinator =
    Components.component(view, Component::class.java).coordinator()

  @Subcomponent
  interface Component {
    fun runner(): Runner
    fun coordinator(): ChooseCustomerCoordinator
  }

  interface Runner {
    /** An X when the list opens the cards, else a back arrow. */
    fun actionBarGlyphIsX(): Boolean
    fun getTitle(): String
    fun getSearchTerm(): String
    fun setSearchTerm(value: String)
    fun getCustomerListItems(): BehaviorRelay<List<BaseCustomerListItem>>
    fun getScreenLoadingState(): Observable<RolodexContactLoaderHelper.VisualState>
    fun onNearEndOfListChanged(nearEndOfList: Boolean)
    fun setContactListScrollPosition(position: Int)

    /** Where the list scrolls to: the saved position first, then the top of each new search. */
    fun getScrollPosition(): Observable<Int>
    fun showCreateCustomerScreen()
    fun cancelChooseCustomer()
  }

  override fun doWriteToParcel(
    dest: Parcel,
    flags: Int
  ) {
    super.doWriteToParcel(dest, flags)
    dest.writeParcelable(scope, flags)
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<ChooseCustomerScreen> =
      ContainerTreeKey.PathCreator.fromParcel { parcel ->
        ChooseCustomerScreen(
            parcel.readParcelable(ChooseCustomerScope::class.java.classLoader)!!
        )
      }
  }
}
