// Stand-in for the workflow UI library's LayoutRunner of the version the code was written for (served
// versions take a ViewEnvironment instead of ContainerHints): shows each rendering in its view.
package shadow.com.squareup.workflow.ui

interface LayoutRunner<RenderingT : Any> {
  fun showRendering(rendering: RenderingT, containerHints: ContainerHints)
}
