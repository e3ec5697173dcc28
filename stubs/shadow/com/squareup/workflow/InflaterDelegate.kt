// Stand-in for the UI framework's layout inflater seam (vendor addition to the workflow library, which no
// registry serves): inflate, and the plain inflater the bindings use by default.
package shadow.com.squareup.workflow

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

interface InflaterDelegate {
  fun inflate(contextForNewView: Context, container: ViewGroup, layoutId: Int): View

  /** Inflates [layoutId] in the new view's context, laid out for [container] but not added to it. */
  object Real : InflaterDelegate {
    override fun inflate(contextForNewView: Context, container: ViewGroup, layoutId: Int): View =
      LayoutInflater.from(contextForNewView).cloneInContext(contextForNewView).inflate(layoutId, container, false)
  }
}
