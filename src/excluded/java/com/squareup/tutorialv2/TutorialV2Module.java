/*
 * Binds TutorialCore to RealTutorialCore, so injecting the interface yields the real core.
 */
package com.squareup.tutorialv2;

import dagger.Binds;

@dagger.Module
public abstract class TutorialV2Module {

  @Binds abstract TutorialCore provideTutorialCore(RealTutorialCore core);
}
