package com.squareup.ui.dsl

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * Default layout manager factory for [Recycler.Factory]: creates a [LinearLayoutManager].
 */
val LinearLayout: (Context) -> LinearLayoutManager
  get() = {
    LinearLayoutManager(it)
  }
