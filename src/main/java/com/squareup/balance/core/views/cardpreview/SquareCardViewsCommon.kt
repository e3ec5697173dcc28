/*
 * Alpha targets and timing shared by card preview views, which fade between an enabled look and a
 * dimmed disabled look.
 */
package com.squareup.balance.core.views.cardpreview

import android.content.Context
import android.view.View
import android.view.animation.DecelerateInterpolator
import kotlin.math.roundToLong

const val DISABLED_ALPHA = 0.4f
const val ENABLED_ALPHA = 1f

internal fun View.fadeCardPreview(
  alpha: Float,
  animate: Boolean
) = animate().alpha(alpha)
    .setInterpolator(DecelerateInterpolator())
    .setDuration(if (animate) context.cardPreviewAnimDuration else 0L)
    .start()

/**
 * One and a half times the platform's long animation time, rounded; a 500 ms long time gives 750
 * ms.
 */
internal val Context.cardPreviewAnimDuration: Long
  get() = (resources.getInteger(android.R.integer.config_longAnimTime) * 1.5).roundToLong()
