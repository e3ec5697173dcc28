/*
 * Builds views and asynchronous dialogs for arbitrary keys, and canRender lets a caller check a
 * key before requesting either.
 */
package com.squareup.container

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import io.reactivex.Single

interface ViewFactory {
  fun viewForKey(
    key: Any,
    contextForNewView: Context,
    containerView: ViewGroup
  ): View

  fun dialogForKey(
    key: Any,
    contextForNewDialog: Context
  ): Single<out Dialog>

  fun canRender(key: Any): Boolean
}
