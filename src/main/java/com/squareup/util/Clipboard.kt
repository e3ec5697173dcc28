package com.squareup.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

interface Clipboard {
  /**
   * Labels the given [text] with [label], then copies it into the device's clipboard.
   */
  fun copyPlainText(
    context: Context,
    label: CharSequence? = null,
    text: CharSequence
  ): Unit {
    (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
        .setPrimaryClip(ClipData.newPlainText(label, text))
  }

  /**
   * The companion is itself the default implementation, so Clipboard can be used directly as an
   * instance.
   */
  companion object RealClipboard : Clipboard
}
