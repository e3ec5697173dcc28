/*
 * Publishes the system locale as one app-scoped Observable. It emits the current value first, then
 * reads the locale again each time a locale-changed broadcast arrives, with that read done on the
 * main scheduler.
 */
package com.squareup.locale

import android.app.Application
import android.content.Intent.ACTION_LOCALE_CHANGED
import android.content.res.Resources
import android.os.Build
import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import com.squareup.thread.Main
import com.squareup.util.rx2.registerForIntents
import io.reactivex.Observable
import io.reactivex.Scheduler
import java.util.Locale
import javax.inject.Inject

@SingleIn(AppScope::class)
class RealLocaleChangedNotifier @Inject constructor(
  context: Application,
  @Main private val mainScheduler: Scheduler
) : LocaleChangedNotifier {

  /**
   * The startWith argument is evaluated once, when this object is built, so every subscriber first
   * receives the locale from construction time, not from subscription time.
   */
  override val locale: Observable<Locale> =
      context.registerForIntents(ACTION_LOCALE_CHANGED)
          .observeOn(mainScheduler)
          .map { currentSystemLocale() }
          .startWith(currentSystemLocale())

  private fun currentSystemLocale(): Locale {
    // Configuration.locales is only available from API 24 on.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      // Takes the first entry of the system locale list, read from the system configuration rather
      // than the app's resources.
      Resources.getSystem().configuration.locales.get(0)
    } else {
      Resources.getSystem().configuration.locale
    }
  }
}
