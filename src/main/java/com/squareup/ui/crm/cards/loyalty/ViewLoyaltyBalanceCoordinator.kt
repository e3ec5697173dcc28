/*
 * Binds the loyalty balance card's view to its runner. attach sets up the action bar and back
 * handling, shows the current points balance, and wires the add and remove buttons. Each button
 * sends the runner to the adjust points screen with its own AdjustmentType. Every label is built
 * through the PointsTermsFormatter.
 */
package com.squareup.ui.crm.cards.loyalty

import android.view.View
import android.widget.TextView
import com.squareup.glyph.GlyphTypeface
import com.squareup.loyalty.PointsTermsFormatter
import com.squareup.marin.widgets.ActionBarView
import com.squareup.sdk.reader.api.R
import com.squareup.ui.crm.cards.loyalty.ViewLoyaltyBalanceScreen.Runner.AdjustmentType.ADD_POINTS
import com.squareup.ui.crm.cards.loyalty.ViewLoyaltyBalanceScreen.Runner.AdjustmentType.REMOVE_POINTS
import com.squareup.util.Res
import com.squareup.util.findById
import javax.inject.Inject
import shadow.com.squareup.coordinators.Coordinator
import shadow.com.squareup.workflow.ui.setBackHandler

/** Shows the customer's points balance and leads to adding or removing points. */
class ViewLoyaltyBalanceCoordinator @Inject constructor(
  private val runner: ViewLoyaltyBalanceScreen.Runner,
  private val res: Res,
  private val formatter: PointsTermsFormatter
) : Coordinator() {
  override fun attach(view: View) {
    ActionBarView.findIn(view).apply {
      setUpButtonGlyphAndText(GlyphTypeface.Glyph.X, formatter.plural(R.string.crm_adjust_points_title))
      // The up button and the back handler both call closeViewLoyaltyBalanceScreen, so either way
      // out leaves through the runner.
      showUpButton { runner.closeViewLoyaltyBalanceScreen() }
    }
    view.setBackHandler { runner.closeViewLoyaltyBalanceScreen() }

    // The balance is read once, when attach runs. A later change in the runner's points does not
    // show until the view is attached again.
    view.findById<TextView>(R.id.crm_loyalty_balance).text =
      formatter.points(runner.loyaltyStatusPoints, R.string.crm_points_current_unadjusted_balance)
    view.findById<TextView>(R.id.crm_loyalty_add_points).apply {
      text = formatter.plural(R.string.crm_points_add)
      setOnClickListener { runner.goToAdjustPointsScreen(ADD_POINTS) }
    }
    view.findById<TextView>(R.id.crm_loyalty_remove_points).apply {
      text = formatter.plural(R.string.crm_points_remove)
      setOnClickListener { runner.goToAdjustPointsScreen(REMOVE_POINTS) }
    }
  }
}
