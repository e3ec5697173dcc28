package com.squareup.marin.widgets;

import dagger.Module;
import dagger.Provides;
import java.lang.annotation.Retention;
import javax.inject.Scope;

import static java.lang.annotation.RetentionPolicy.RUNTIME;

/** Gives a screen's presenter and its {@link MarinActionBarView} one shared action bar. */
@Module
public class MarinActionBarModule {
  @Scope @Retention(RUNTIME) public @interface SharedScope {
  }

  @Provides @SharedScope static MarinActionBar provideMarinActionBar() {
    return new MarinActionBar();
  }
}
