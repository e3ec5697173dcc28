/*
 * Res gives callers an interface for Android resource and asset lookups, and RealRes forwards each
 * call to one Resources instance. Colors, color state lists and drawables go through
 * ResourcesCompat with no theme. Where ResourcesCompat can return null, the null becomes an
 * exception, so every method returns a non-null value.
 */
package com.squareup.util

import android.content.res.AssetManager
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.annotation.ArrayRes
import androidx.annotation.BoolRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.IntegerRes
import androidx.annotation.Px
import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat
import com.squareup.phrase.Phrase

/**
 * Mirrors parts of [android.content.res.Resources] and
 * [android.content.res.AssetManager]. Provides [resources] and [assets]
 * escape hatches.
 */
interface Res {
  val resources: Resources

  val assets: AssetManager

  /**
   * Setting values on the returned [Phrase] will have no effect on the
   * next call.
   */
  fun phrase(@StringRes patternResourceId: Int): Phrase

  fun getString(@StringRes id: Int): String

  fun getText(@StringRes id: Int): CharSequence

  @ColorInt
  fun getColor(@ColorRes id: Int): Int

  fun getColorStateList(@ColorRes id: Int): ColorStateList

  fun getBoolean(@BoolRes id: Int): Boolean

  fun getDimension(@DimenRes id: Int): Float

  @Px fun getDimensionPixelSize(@DimenRes id: Int): Int

  fun getStringArray(@ArrayRes id: Int): Array<String>

  fun getInteger(@IntegerRes id: Int): Int

  fun getDrawable(@DrawableRes id: Int): Drawable

  /**
   * Trivial implementation of [Res] that delegates to [Resources].
   */
  class RealRes(override val resources: Resources) : Res {
    /**
     * Read once when RealRes is built, then reused for every access to assets.
     */
    override val assets = resources.assets

    override fun phrase(@StringRes patternResourceId: Int) =
      Phrase.from(resources, patternResourceId)

    override fun getString(@StringRes id: Int) = resources.getString(id)

    override fun getText(@StringRes id: Int): CharSequence = resources.getText(id)

    @ColorInt
    override fun getColor(@ColorRes id: Int) = ResourcesCompat.getColor(resources, id, null)

    override fun getColorStateList(@ColorRes id: Int): ColorStateList {
      // requireNotNull throws IllegalArgumentException when ResourcesCompat returns null, rather
      // than passing null to the caller.
      return requireNotNull(ResourcesCompat.getColorStateList(resources, id, null))
    }

    override fun getBoolean(@BoolRes id: Int): Boolean {
      return resources.getBoolean(id)
    }

    override fun getDimension(@DimenRes id: Int): Float {
      // Gives the dimension already scaled to pixels as an unrounded float, e.g. 1.5 for 1dp at
      // 1.5 density.
      return resources.getDimension(id)
    }

    @Px override fun getDimensionPixelSize(@DimenRes id: Int): Int {
      // Rounds to whole pixels, but any non-zero size comes out as at least 1 pixel, so 0.3px
      // becomes 1.
      return resources.getDimensionPixelSize(id)
    }

    override fun getStringArray(@ArrayRes id: Int): Array<String> {
      return resources.getStringArray(id)
    }

    override fun getInteger(@IntegerRes id: Int): Int = resources.getInteger(id)

    /**
     * Same null check as getColorStateList.
     */
    override fun getDrawable(@DrawableRes id: Int) =
      requireNotNull(ResourcesCompat.getDrawable(resources, id, null))
  }
}
