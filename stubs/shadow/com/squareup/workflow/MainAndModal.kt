// Stand-in for the payment SDK maker's MainAndModal of its legacy workflow module (not served): the two
// layers a legacy rendering can fill, a main screen and a modal above it.
package shadow.com.squareup.workflow

enum class MainAndModal {
  MAIN,
  MODAL;

  companion object {
    /** A main screen with no modal. */
    fun <T : Any> onlyScreen(main: T): Map<MainAndModal, T> = mapOf(MAIN to main)

    /** A main screen with a modal above it. */
    fun <T : Any> stack(main: T, modal: T): Map<MainAndModal, T> = mapOf(MAIN to main, MODAL to modal)

    /** A modal alone, over whatever main screen is already shown. */
    fun <T : Any> partial(modal: T): Map<MainAndModal, T> = mapOf(MODAL to modal)
  }
}
