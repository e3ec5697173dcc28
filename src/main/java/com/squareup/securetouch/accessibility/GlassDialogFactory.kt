/*
 * Turns the first screen of the stream into a GlassDialog themed with no background and no dim.
 * The screen's content is never read; its arrival only sets when the dialog is made.
 */
package com.squareup.securetouch.accessibility

import android.app.Dialog
import android.content.Context
import com.squareup.dialog.GlassDialog
import com.squareup.sdk.reader.api.R
import io.reactivex.Observable
import io.reactivex.Single
import shadow.com.squareup.workflow.DialogFactory
import shadow.com.squareup.workflow.legacy.Screen

/** Shows [GlassDialogScreen]: a see-through dialog that can't be cancelled. */
class GlassDialogFactory(
  private val screens: Observable<Screen<*, *>>
) : DialogFactory {
  /**
   * If the stream completes empty, the Single fails with NoSuchElementException.
   */
  override fun create(context: Context): Single<Dialog> =
    screens.firstOrError()
        .map {
          GlassDialog(context, R.style.Theme_Noho_Dialog_NoBackground_NoDim)
              .apply { setCancelable(false) }
        }
}
