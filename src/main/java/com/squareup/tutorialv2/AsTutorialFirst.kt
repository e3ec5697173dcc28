/*
 * Plain function object that maps a TutorialAndPriority to its tutorial, which can be null.
 */
package com.squareup.tutorialv2

internal object AsTutorialFirst : Function1<TutorialAndPriority, Tutorial?> {
  override fun invoke(tuple: TutorialAndPriority): Tutorial? {
    return tuple.asTutorial()
  }
}
