/*
 * Names the card that lists a customer's past or upcoming appointments, and records which of the
 * two it shows. Its coordinator comes from the CustomerProfileComponent's factory, created with
 * this screen's type. The Runner is what that coordinator reads lists from and calls to navigate.
 * The screen writes its CRM path and then its type name to a Parcel, and CREATOR reads them back
 * in the same order.
 */
package com.squareup.ui.crm.cards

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
import com.squareup.crm.viewcustomerconfiguration.api.CrmAppointmentsViewModel.CrmAppointmentsSectionViewModel.CrmAppointmentRowViewModel
import com.squareup.dagger.Components
import com.squareup.sdk.reader.api.R
import com.squareup.ui.crm.flow.CrmScope
import com.squareup.ui.crm.flow.InCrmScope
import com.squareup.ui.main.RegisterTreeKey
import org.threeten.bp.Instant
import rx.Observable
import shadow.com.squareup.coordinators.Coordinator
import shadow.com.squareup.coordinators.CoordinatorProvider

/**
 * The card with all of the customer's past or all of their upcoming appointments
 * ([AllAppointmentsCoordinator]); an appointment opens it in the appointments app.
 */
@CardScreen
class AllAppointmentsScreen(
  crmPath: RegisterTreeKey,
  @JvmField val type: Type
) : InCrmScope(crmPath), LayoutScreen, HasSpot, CoordinatorProvider {
  /**
   * Stored in a parcel by name, so renaming a constant makes valueOf throw
   * IllegalArgumentException when it reads a parcel written under the old name.
   */
  enum class Type {
    PAST,
    UPCOMING
  }

  override fun screenLayout(): Int = R.layout.crm_all_appointments
  override fun getSpot(context: Context): Spot = Spots.GROW_OVER

  override fun provideCoordinator(view: View): Coordinator =
    Components.component(view, CrmScope.CustomerProfileComponent::class.java)
        .allAppointmentsCoordinatorFactory()
        .create(type)

  /**
   * The coordinator subscribes to only the stream that matches the screen's type, and uses the
   * other two methods for the row tap and for closing.
   */
  interface Runner {
    fun pastAppointments(): Observable<List<CrmAppointmentRowViewModel>>
    fun upcomingAppointments(): Observable<List<CrmAppointmentRowViewModel>>
    fun showAppointmentDetail(appointmentId: String, occurrenceStart: Instant)
    fun closeAllAppointmentsScreen()
  }

  override fun doWriteToParcel(
    dest: Parcel,
    flags: Int
  ) {
    super.doWriteToParcel(dest, flags)
    dest.writeParcelable(crmPath, flags)
    // Written after crmPath to match the order in which CREATOR reads.
    dest.writeString(type.name)
  }

  companion object {
    /**
     * The !! makes a missing path or type name throw NullPointerException instead of building a
     * screen with nulls.
     */
    @JvmField val CREATOR: Parcelable.Creator<AllAppointmentsScreen> =
      ContainerTreeKey.PathCreator.fromParcel { parcel ->
        AllAppointmentsScreen(
            parcel.readParcelable(RegisterTreeKey::class.java.classLoader)!!,
            Type.valueOf(parcel.readString()!!)
        )
      }
  }
}
