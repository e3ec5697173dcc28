// Stand-in for the workflow UI library's back handling of the version the code was written for (no served
// version has it): a view that handles back itself, or a handler set on a view.
package shadow.com.squareup.workflow.ui

import android.view.View
import java.util.WeakHashMap

interface HandlesBack {
  /** True when back was handled here. */
  fun onBackPressed(): Boolean

  object Helper {
    private val handlers = WeakHashMap<View, () -> Boolean>()

    /** [handler] runs on back for [view] and handles it; null takes the handler away. */
    @JvmStatic fun setBackHandler(view: View, handler: Runnable?) {
      if (handler == null) handlers.remove(view) else handlers[view] = { handler.run(); true }
    }

    /** [handler] runs on back for [view] and says whether it handled it. */
    @JvmStatic fun setConditionalBackHandler(view: View, handler: () -> Boolean) {
      handlers[view] = handler
    }

    /** Back for [view]: the view itself when it handles back, else the handler set on it; false when neither. */
    @JvmStatic fun onBackPressed(view: View): Boolean =
      (view as? HandlesBack)?.onBackPressed() ?: handlers[view]?.invoke() ?: false
  }
}

/** [handler] runs on back for this view and handles it; null takes the handler away. */
fun View.setBackHandler(handler: (() -> Unit)?) =
  HandlesBack.Helper.setBackHandler(this, handler?.let { Runnable { it() } })
