/*
 * Defines the container the main activity hands its lifecycle, back presses and navigation to,
 * exposing history and traversal as Observables along with calls that push, reset or unwind the
 * history. Its companion resolves theme attributes into drawables, turning color values into a
 * ColorDrawable and resource references into a loaded drawable.
 */
package com.squareup.ui.main

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.TypedValue

import com.squareup.container.ContainerTreeKey
import com.squareup.sdk.reader.api.R

import io.reactivex.Observable

import shadow.flow.Direction
import shadow.flow.History

interface PosContainer {
  fun onActivityCreate(intent: Intent)
  fun onActivityFinish()
  fun onActivityNewIntent(intent: Intent)
  fun onBackPressed()
  fun topOfTraversalCompleting(): Observable<ContainerTreeKey>
  fun traversalByVisibleScreens(): Observable<Collection<ContainerTreeKey>>
  fun nextHistory(): Observable<History>
  fun hasViewNow(): Observable<Boolean>
  fun pushStack(newTop: List<ContainerTreeKey>)
  fun resetHistory()
  fun resetHistory(temporaryStartHistory: HistoryFactory, direction: Direction)
  fun goBackPast(vararg screenTypes: Class<*>)
  @Deprecated("There is no good reason to ask \"what is showing right now.\"")
  fun currentPathIncludes(pathType: Class<out Any>): Boolean
  fun goBackPastWorkflow(runnerServiceName: String)

  companion object {
    // A resourceId of 0 means the attribute resolved to no resource, so getThemeDrawable returns
    // null.
    private const val NULL_DRAWABLE = 0

    fun getThemeCardBackgroundDrawable(context: Context): Drawable? {
      return getThemeDrawable(context, R.attr.marinCardBackground)
    }

    fun getThemeWindowBackgroundDrawable(context: Context): Drawable? {
      return getThemeDrawable(context, R.attr.marinWindowBackground)
    }

    private fun getThemeDrawable(
      context: Context,
      themeAttr: Int
    ): Drawable? {
      // Passing true to resolveAttribute follows references, so typedValue holds the final color
      // or resource.
      val typedValue = TypedValue()
      context.theme
          .resolveAttribute(themeAttr, typedValue, true)

      // Attributes can refer to colors _and_ drawables which makes resolution complicated.
      return if (typedValue.type < TypedValue.TYPE_FIRST_COLOR_INT ||
          typedValue.type > TypedValue.TYPE_LAST_COLOR_INT
      ) {
        // A type outside the color range is treated as a drawable reference: a nonzero resourceId
        // is loaded, and 0 gives null.
        if (typedValue.resourceId != NULL_DRAWABLE) context.resources.getDrawable(typedValue.resourceId) else null
      } else {
        // For color types, data holds the packed color int, which is wrapped directly.
        ColorDrawable(typedValue.data)
      }
    }
  }
}
