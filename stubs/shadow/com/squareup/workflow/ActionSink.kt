// Stand-in for the workflow library's `RenderContext.actionSink` (the served workflow-core lacks it):
// the render context's sink for actions.
package shadow.com.squareup.workflow

val <S, O : Any> RenderContext<S, in O>.actionSink: Sink<WorkflowAction<S, O>>
  get() = makeActionSink()
