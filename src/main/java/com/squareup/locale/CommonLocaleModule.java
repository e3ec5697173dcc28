package com.squareup.locale;

import dagger.Binds;
import dagger.Module;

/** The app's notice of locale changes. */
@Module
public abstract class CommonLocaleModule {
  @Binds abstract LocaleChangedNotifier bindLocaleChangedNotifier(
      RealLocaleChangedNotifier notifier);
}
