// Stand-in for the UI framework's soft keyboard modes (vendor addition to the workflow library, which no
// registry serves): the modes the screens name, each with the window flags it asks for.
package shadow.com.squareup.workflow

import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
import android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
import android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
import android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED

enum class SoftInputMode(val flags: Int) {
  UNSPECIFIED(SOFT_INPUT_STATE_UNSPECIFIED),
  RESIZE(SOFT_INPUT_ADJUST_RESIZE),
  PAN(SOFT_INPUT_ADJUST_PAN),
  HIDDEN(SOFT_INPUT_STATE_ALWAYS_HIDDEN or SOFT_INPUT_ADJUST_PAN),
  ALWAYS_SHOW_RESIZE(SOFT_INPUT_STATE_ALWAYS_VISIBLE or SOFT_INPUT_ADJUST_RESIZE)
}
