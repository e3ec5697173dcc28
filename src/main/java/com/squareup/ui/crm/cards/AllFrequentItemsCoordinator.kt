/*
 * Fills the all frequent items card once, on attach. It sets a back-arrow action bar with the
 * frequent items title and feeds the section view the contact's whole frequent_items list. The
 * contact is read from the runner only at attach time, so later changes show only after the view
 * attaches again. Up and system back both close the card through the runner.
 */
package com.squareup.ui.crm.cards

import android.view.View
import com.squareup.glyph.GlyphTypeface
import com.squareup.marin.widgets.ActionBarView
import com.squareup.sdk.reader.api.R
import com.squareup.ui.crm.v2.profile.FrequentItemsSectionView
import com.squareup.util.Res
import com.squareup.util.findById
import javax.inject.Inject
import shadow.com.squareup.coordinators.Coordinator
import shadow.com.squareup.workflow.ui.setBackHandler

/** The profile's frequent items section with every item and no "view all". */
class AllFrequentItemsCoordinator @Inject constructor(
  private val runner: AllFrequentItemsScreen.Runner,
  private val res: Res
) : Coordinator() {
  override fun attach(view: View) {
    ActionBarView.findIn(view).apply {
      setUpButtonGlyphAndText(
          GlyphTypeface.Glyph.BACK_ARROW, res.getString(R.string.crm_frequent_items_all_title)
      )
      showUpButton { runner.closeAllFrequentItemsScreen() }
    }
    view.setBackHandler { runner.closeAllFrequentItemsScreen() }
    view.findById<FrequentItemsSectionView>(R.id.crm_all_frequent_items_section)
        .setViewData(
            FrequentItemsSectionView.ViewData(
                false, runner.getContactForAllFrequentItemsScreen().frequent_items
            )
        )
  }
}
