package com.squareup.util

import androidx.annotation.AnyRes

/**
 * True when [resId] has the form of a resource id: aapt gives every resource a package byte at
 * the top, so 0 and small numbers are never ids.
 */
fun isResourceValid(@AnyRes resId: Int): Boolean = (resId ushr 24) != 0
