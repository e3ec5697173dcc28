/*
 * Maps a TutorialAndPriority to its nullable tutorial, with the same body as AsTutorialFirst.
 */
package com.squareup.tutorialv2

internal object AsTutorialSecond : Function1<TutorialAndPriority, Tutorial?> {
  override fun invoke(tuple: TutorialAndPriority): Tutorial? {
    return tuple.asTutorial()
  }
}
