package com.squareup.tutorialv2

/** Offers one tutorial to the tutorial core; an app lists its creators in its main activity's graph. */
interface TutorialCreator
