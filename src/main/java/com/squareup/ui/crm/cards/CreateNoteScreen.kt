/*
 * Defines the card for writing a customer note and the Runner it needs. The screen parcels only
 * crmPath, which CREATOR reads back. It grows over the current screen and gets its coordinator
 * from its own Component, found through the view. Runner supplies the contact and the chosen
 * reminder, and it closes the card, passing an updated contact after a save.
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
import com.squareup.dagger.Components
import com.squareup.protos.client.rolodex.Contact
import com.squareup.protos.client.rolodex.Reminder
import com.squareup.sdk.reader.api.R
import com.squareup.ui.WithComponent
import com.squareup.ui.crm.flow.InCrmScope
import com.squareup.ui.main.RegisterTreeKey
import dagger.Subcomponent
import shadow.com.squareup.coordinators.Coordinator
import shadow.com.squareup.coordinators.CoordinatorProvider

/** The card that writes a new note on the customer ([CreateNoteCoordinator]). */
@WithComponent(CreateNoteScreen.Component::class)
@CardScreen
class CreateNoteScreen(crmPath: RegisterTreeKey) : InCrmScope(crmPath), LayoutScreen,
    HasSpot, CoordinatorProvider {
  override fun screenLayout(): Int = R.layout.crm_create_note
  override fun getSpot(context: Context): Spot = Spots.GROW_OVER

  /**
   * Asks the component found from the view for a coordinator each time one is needed.
   */
  override fun provideCoordinator(view: View): Coordinator =
    Components.component(view, Component::class.java).coordinator()

  @Subcomponent
  interface Component {
    fun coordinator(): CreateNoteCoordinator
  }

  interface Runner {
    fun getContactForCreateNoteScreen(): Contact
    fun closeCreateNoteScreen()

    /** The note is saved: the profile shows the contact with it. */
    fun closeCreateNoteScreen(updated: Contact)
    /**
     * Null means no reminder was chosen; the coordinator passes the value straight to createNote.
     */
    fun getReminder(): Reminder?
    fun showReminderScreen(reminder: Reminder?)
  }

  override fun doWriteToParcel(
    dest: Parcel,
    flags: Int
  ) {
    super.doWriteToParcel(dest, flags)
    dest.writeParcelable(crmPath, flags)
  }

  companion object {
    /**
     * The crmPath read back is asserted non-null with !!, so a parcel that lacks it throws here.
     */
    @JvmField val CREATOR: Parcelable.Creator<CreateNoteScreen> =
      ContainerTreeKey.PathCreator.fromParcel { parcel ->
        CreateNoteScreen(parcel.readParcelable(RegisterTreeKey::class.java.classLoader)!!)
      }
  }
}
