// Stand-in for the UI framework's view factory of legacy workflow screens (vendor addition to the workflow
// library, which no registry serves): the members its implementations and callers use.
package shadow.com.squareup.workflow

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import io.reactivex.Observable
import io.reactivex.Single
import shadow.com.squareup.workflow.legacy.Screen

/** Builds the view or the dialog of the screens whose keys it knows, and says how each is shown. */
interface WorkflowViewFactory {
  val keys: Set<Screen.Key<Any, Any>>

  /** The hint of a known key, or null for a key this factory does not know. */
  fun getHintForKey(screenKey: Screen.Key<*, *>): ScreenHint?

  /** A view for [screenKey], fed by [screens]; null when this factory does not build it. */
  fun buildView(
    screenKey: Screen.Key<*, *>,
    screens: Observable<Screen<*, *>>,
    container: ViewGroup,
    contextForNewView: Context
  ): View?

  /** A dialog for [screenKey], fed by [screens]; null when this factory does not build it. */
  fun buildDialog(
    screenKey: Screen.Key<*, *>,
    screens: Observable<Screen<*, *>>,
    contextForNewDialog: Context
  ): Single<out Dialog>?

  enum class Orientation { UNLOCKED, PORTRAIT, SENSOR_PORTRAIT, LANDSCAPE, SENSOR_LANDSCAPE }

  enum class ViewType { LAYOUT, DIALOG }
}
