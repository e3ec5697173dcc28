/*
 * Draws the expiring-points card. On attach, the up button and back both close the card through
 * the runner. Then it subscribes to the runner's screen data and redraws the card on each
 * emission: it toggles the spinner, rebuilds one text row per deadline, and sets the message line.
 * The subscription is kept in a field so that detach can end it.
 */
package com.squareup.ui.crm.v2.profile

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.squareup.crm.RolodexProtoHelper
import com.squareup.glyph.GlyphTypeface
import com.squareup.loyalty.PointsTermsFormatter
import com.squareup.marin.widgets.ActionBarView
import com.squareup.sdk.reader.api.R
import com.squareup.text.LongForm
import com.squareup.util.setVisibleOrGone
import com.squareup.util.findById
import java.text.DateFormat
import javax.inject.Inject
import rx.Subscription
import shadow.com.squareup.coordinators.Coordinator
import shadow.com.squareup.workflow.ui.setBackHandler

/** Lists "N points expire on (date)" for each upcoming deadline, then the policy's line. */
class ExpiringPointsCoordinator @Inject constructor(
  private val runner: ExpiringPointsScreen.Runner,
  private val formatter: PointsTermsFormatter,
  @LongForm private val dateFormat: DateFormat
) : Coordinator() {
  /**
   * Set by attach and ended by detach. It is null before the first attach.
   */
  private var subscription: Subscription? = null

  override fun attach(view: View) {
    ActionBarView.findIn(view).apply {
      setUpButtonGlyphAndText(
          GlyphTypeface.Glyph.BACK_ARROW,
          formatter.plural(R.string.crm_loyalty_program_section_view_expiring_points)
      )
      showUpButton { runner.closeExpiringPointsScreen() }
    }
    view.setBackHandler { runner.closeExpiringPointsScreen() }

    val progress = view.findById<View>(R.id.crm_expiring_points_progress)
    val rows = view.findById<LinearLayout>(R.id.crm_expiring_points_rows)
    val message = view.findById<TextView>(R.id.crm_expiring_points_message)
    subscription = runner.expiringPointsScreenData()
        .subscribe { data ->
          progress.setVisibleOrGone(data.isLoading)
          // Rows are cleared first, so each emission replaces the list instead of adding to it. A
          // loading or error emission has no deadlines, so it leaves the list empty.
          rows.removeAllViews()
          for (deadline in data.deadlines) {
            val row = TextView(view.context)
            // A deadline whose points are null is shown as zero points.
            row.text = view.resources.getString(
                R.string.crm_loyalty_program_section_expiring_points_row,
                formatter.points(deadline.points ?: 0L),
                RolodexProtoHelper.formatExpiringDeadline(deadline, dateFormat)
            )
            rows.addView(row)
          }
          // An error wins over the message. An error emission carries an empty message, so only
          // the error text shows.
          message.text = data.errorMessage ?: data.message
        }
  }

  override fun detach(view: View) {
    // Stops further emissions from writing to views that are no longer attached.
    subscription?.unsubscribe()
    super.detach(view)
  }
}
