// Stand-in for the legacy workflow library's WorkflowInput (not served in the version the code was written
// for): where a screen sends its events.
package shadow.com.squareup.workflow.legacy

fun interface WorkflowInput<in E> {
  fun sendEvent(event: E)

  companion object {
    /** An input that drops every event, for screens whose events go elsewhere. */
    fun <E> disabled(): WorkflowInput<E> = WorkflowInput { }
  }
}
