/*
 * Fills the all-appointments card for one Type. It sets the action bar title and back arrow, then
 * builds a list of appointment rows that is rebuilt each time the runner's past or upcoming stream
 * emits. Tapping a row asks the runner for that appointment's detail, and up and system back both
 * close the card. The one Subscription taken in attach is released in detach. The Factory supplies
 * the runner and Res, so callers pass only the Type.
 */
package com.squareup.ui.crm.cards

import android.view.View
import android.widget.LinearLayout
import com.squareup.glyph.GlyphTypeface
import com.squareup.marin.widgets.ActionBarView
import com.squareup.sdk.reader.api.R
import com.squareup.ui.crm.cards.AllAppointmentsScreen.Type
import com.squareup.ui.crm.rows.AppointmentRow
import com.squareup.util.Res
import com.squareup.util.findById
import javax.inject.Inject
import rx.Subscription
import shadow.com.squareup.coordinators.Coordinator
import shadow.com.squareup.workflow.ui.setBackHandler

/** A row an appointment of the chosen kind, as the appointments app renders them. */
class AllAppointmentsCoordinator(
  private val runner: AllAppointmentsScreen.Runner,
  private val res: Res,
  private val type: Type
) : Coordinator() {
  /**
   * Set in attach and released in detach; it is null before the first attach.
   */
  private var subscription: Subscription? = null

  override fun attach(view: View) {
    ActionBarView.findIn(view).apply {
      setUpButtonGlyphAndText(
          GlyphTypeface.Glyph.BACK_ARROW,
          res.getString(
              if (type == Type.PAST) R.string.crm_appointments_past_title
              else R.string.crm_appointments_upcoming_title
          )
      )
      showUpButton { runner.closeAllAppointmentsScreen() }
    }
    view.setBackHandler { runner.closeAllAppointmentsScreen() }

    val rows = view.findById<LinearLayout>(R.id.crm_all_appointments_rows)
    val appointments =
      if (type == Type.PAST) runner.pastAppointments() else runner.upcomingAppointments()
    // Each emission clears the rows first. A list of three after a list of five leaves three rows,
    // and an empty list leaves none.
    subscription = appointments.subscribe { list ->
      rows.removeAllViews()
      for (appointment in list) {
        val row = AppointmentRow.inflateAppointmentRow(rows)
        row.setViewData(appointment)
        // The listener captures the appointment its row was built from, so a tap sends that row's
        // id and occurrence start.
        row.setOnClickListener {
          runner.showAppointmentDetail(appointment.appointmentId, appointment.occurrenceStart)
        }
        rows.addView(row)
      }
    }
  }

  override fun detach(view: View) {
    subscription?.unsubscribe()
    super.detach(view)
  }

  class Factory @Inject constructor(
    private val runner: AllAppointmentsScreen.Runner,
    private val res: Res
  ) {
    fun create(type: Type) = AllAppointmentsCoordinator(runner, res, type)
  }
}
