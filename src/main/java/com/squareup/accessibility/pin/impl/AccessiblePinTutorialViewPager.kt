package com.squareup.accessibility.pin.impl

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

/**
 * The pages of the accessible PIN tutorial, shown beside a PIN pad. The scopes that show a PIN
 * pad (payment, refund) inject it through their [Component].
 */
class AccessiblePinTutorialViewPager(
  context: Context,
  attrs: AttributeSet?
) : ViewPager(context, attrs) {

  /** A PIN pad's scope component injects the view pager. */
  interface Component {
    fun inject(view: AccessiblePinTutorialViewPager)
  }
}
