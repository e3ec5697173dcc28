// Stand-in for the UI framework's dialog factory (vendor addition to the workflow library, which no registry
// serves): the one member its implementations give.
package shadow.com.squareup.workflow

import android.app.Dialog
import android.content.Context
import io.reactivex.Single

interface DialogFactory {
  fun create(context: Context): Single<out Dialog>
}
