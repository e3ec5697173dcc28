/*
 * A Switch whose default style attribute is nohoSwitchStyle, falling back to the
 * Widget_Noho_Switch style resource.
 */
package com.squareup.noho

import android.content.Context
import android.util.AttributeSet
import android.widget.Switch
import com.squareup.sdk.reader.api.R

class NohoSwitch @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = R.attr.nohoSwitchStyle
) : Switch(context, attrs, defStyleAttr, R.style.Widget_Noho_Switch)
