// Stand-in for the payment SDK's editable text glue for workflows (its own workflow module, not served): a
// rendering's text field value, and the EditText side that shows it and sends the user's edits back.
package shadow.com.squareup.workflow.text

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import java.util.WeakHashMap
import shadow.com.squareup.workflow.RenderContext
import shadow.com.squareup.workflow.WorkflowAction

/** The value of the text field named [key], and where its edits go. */
class WorkflowEditableText internal constructor(
  val key: String,
  val text: String,
  internal val onTextChanged: (String) -> Unit
)

/** The field [key] showing [text]; each edit is applied to the workflow as the action [onTextChanged] makes. */
fun <S, O : Any> RenderContext<S, in O>.renderEditText(
  text: String,
  key: String,
  onTextChanged: (String) -> WorkflowAction<S, O>
): WorkflowEditableText {
  val sink = makeActionSink<WorkflowAction<S, O>>()
  return WorkflowEditableText(key, text) { sink.send(onTextChanged(it)) }
}

/**
 * Shows [text] in this view and sends the user's edits to it. A rendering that only echoes an edit this
 * view already sent leaves the view alone, so typing ahead of the workflow is not undone.
 */
fun EditText.setWorkflowText(text: WorkflowEditableText) {
  val watcher = watchers.getOrPut(this) { WorkflowTextWatcher().also { addTextChangedListener(it) } }
  watcher.bind(this, text)
}

private val watchers = WeakHashMap<EditText, WorkflowTextWatcher>()

private class WorkflowTextWatcher : TextWatcher {
  private var target: WorkflowEditableText? = null
  private var updating = false
  private val sent = ArrayDeque<String>()

  fun bind(view: EditText, text: WorkflowEditableText) {
    if (target?.key != text.key) sent.clear()
    target = text
    val echoed = sent.indexOf(text.text)
    if (echoed >= 0) {
      repeat(echoed + 1) { sent.removeFirst() }
      return
    }
    if (view.text.toString() == text.text) return
    updating = true
    try {
      view.setText(text.text)
      view.setSelection(text.text.length)
    } finally {
      updating = false
    }
  }

  override fun afterTextChanged(s: Editable) {
    if (updating) return
    val current = target ?: return
    val value = s.toString()
    sent.addLast(value)
    current.onTextChanged(value)
  }

  override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

  override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
}
