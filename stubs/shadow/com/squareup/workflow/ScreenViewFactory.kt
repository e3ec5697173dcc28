// Stand-in for the UI framework's older screen view factory (vendor addition to the workflow library, which
// no registry serves): the same members as WorkflowViewFactory, which its implementations use.
package shadow.com.squareup.workflow

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import io.reactivex.Observable
import io.reactivex.Single
import shadow.com.squareup.workflow.legacy.Screen

interface ScreenViewFactory {
  val keys: Set<Screen.Key<Any, Any>>

  fun getHintForKey(screenKey: Screen.Key<*, *>): ScreenHint?

  fun buildView(
    screenKey: Screen.Key<*, *>,
    screens: Observable<Screen<*, *>>,
    container: ViewGroup,
    contextForNewView: Context
  ): View?

  fun buildDialog(
    screenKey: Screen.Key<*, *>,
    screens: Observable<Screen<*, *>>,
    contextForNewDialog: Context
  ): Single<out Dialog>?
}
