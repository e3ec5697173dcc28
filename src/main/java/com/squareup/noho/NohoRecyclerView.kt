package com.squareup.noho

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/** The recycler view that [NohoInflaterFactory] puts in place of a plain one in noho layouts. */
open class NohoRecyclerView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null
) : RecyclerView(context, attrs)
