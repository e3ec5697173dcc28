package com.squareup.tutorialv2

/**
 * Creates a Tutorial. Each seed can be [plant]ed only once.
 *
 * @param priority The priority of the tutorial. Most tutorials will use the
 * default value, MERCHANT_STARTED.
 */
abstract class TutorialSeed internal constructor(
  val priority: Priority = Priority.MERCHANT_STARTED
) {
  /**
   * Declared from lowest to highest, so ordinal comparison ranks MERCHANT_STARTED above
   * AUTO_STARTED.
   */
  enum class Priority { LOWEST_INTERNAL, AUTO_STARTED, MERCHANT_STARTED }

  /**
   * A Tutorial Seed becomes unavailable once it is planted.
   */
  internal var isAvailable = true
    private set

  internal fun plant(): Tutorial {
    if (!isAvailable) throw IllegalStateException("This seed has already sprouted a tutorial!")
    // Marked unavailable before doCreate, so a seed whose doCreate throws still cannot be planted
    // again.
    this.isAvailable = false
    return doCreate()
  }

  /** Creates the tutorial. */
  protected abstract fun doCreate(): Tutorial

  companion object {
    /** A dummy TutorialSeed whose [isAvailable] field is always false */
    @JvmField
    internal val NONE: TutorialSeed = object : TutorialSeed(Priority.LOWEST_INTERNAL) {
      override fun doCreate(): Tutorial {
        throw IllegalStateException("Cannot create a tutorial with NONE")
      }

      override fun toString() = "NONE"

      // Runs at construction, so plant on NONE always throws before reaching doCreate.
      init {
        clearAvailable()
      }
    }

    private fun TutorialSeed.clearAvailable() {
      isAvailable = false
    }
  }
}
