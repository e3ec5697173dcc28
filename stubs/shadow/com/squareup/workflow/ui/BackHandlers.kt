// Stand-in for the workflow UI library's back handling (see HandlesBack.kt): the form that takes the view first.
package shadow.com.squareup.workflow.ui

import android.view.View

fun setBackHandler(view: View, handler: () -> Unit) = view.setBackHandler(handler)
