// Stand-in for the UI framework's screen state (vendor addition to the workflow library, which no registry
// serves): what a legacy workflow shows, with the snapshot that restores it.
package shadow.com.squareup.workflow

data class ScreenState<out S>(
  val screen: S,
  val snapshot: Snapshot
)
