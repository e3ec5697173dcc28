/*
 * RxJava consumer that splits each event and tutorial pair and calls the event's sendToTutorial
 * with that tutorial.
 */
package com.squareup.tutorialv2

import io.reactivex.functions.Consumer

internal object SendToTutorialConsumer : Consumer<Pair<RealTutorialCore.TutorialEvent, Tutorial>> {
  override fun accept(pair: Pair<RealTutorialCore.TutorialEvent, Tutorial>) {
    val (event, tutorial) = pair
    event.sendToTutorial(tutorial)
  }
}
