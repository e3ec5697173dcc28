/*
 * Row view that shows a loyalty reward tier as a points amount and a one-line tier description.
 * Callers set both texts with setRewardData and may then apply one color to both.
 */
package com.squareup.ui.buyer.loyalty

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.LinearLayout
import com.squareup.sdk.reader.api.R
import com.squareup.util.findById
import com.squareup.widgets.MessageView

class RewardTierView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

  /**
   * Lazy lookups, so these children are found on first use and must already be inflated by then.
   */
  private val pointsAmount: MessageView by lazy { findById<MessageView>(R.id.points_amount) }
  private val tierDescription: MessageView by lazy { findById<MessageView>(R.id.tier_desc) }

  fun setRewardData(pointsText: String,
    tierText: String): RewardTierView {
    pointsAmount.text = pointsText
    tierDescription.text = tierText

    // Keep the tier description on a single line, ellipsized at the end
    tierDescription.textView.setSingleLine()
    tierDescription.textView.ellipsize = TextUtils.TruncateAt.END

    // Returns the same view so the caller can chain further calls.
    return this
  }

  fun setTextColor(textColor: Int) {
    pointsAmount.setTextColor(textColor)
    tierDescription.setTextColor(textColor)
  }
}
