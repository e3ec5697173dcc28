/*
 * Builds a FrameLayout from a layout resource that holds a sample card preview and an action
 * button. Init fills the preview with a sample name and signature. Callers attach the button's
 * click handler later through onPrimaryActionClickListener.
 */
package com.squareup.balance.core.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.squareup.balance.core.views.cardpreview.SquareCardPreview
import com.squareup.util.onClickDebounced
import com.squareup.noho.NohoButton
import com.squareup.sdk.reader.api.R

/**
 * Sample card preview with a primary action button.
 */
class SquareCardForUpsell @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
  private val actionButton: NohoButton

  init {
    // Inflates the layout into this view, so the lookups below find its children; they must run
    // after this call.
    inflate(context, R.layout.square_card_for_upsell, this)
    findViewById<SquareCardPreview>(R.id.square_card_upsell_preview).also {
      // Reads the name through the preview's resources, so the text follows the current locale.
      it.setName(it.resources.getString(R.string.square_card_upsell_sample_name))
      it.setSignature(R.drawable.square_card_sample_signature)
    }
    // Stored in a field because the click handler is attached after construction, not during init.
    actionButton = findViewById(R.id.square_card_primary_action_button)
  }

  fun onPrimaryActionClickListener(listener: () -> Unit) {
    // Goes through onClickDebounced rather than setOnClickListener, so the listener runs under
    // that helper's tap filtering.
    actionButton.onClickDebounced {
      listener()
    }
  }
}
