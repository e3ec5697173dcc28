/*
 * Declares a stream of Locale values for code that follows the current locale.
 */
package com.squareup.locale

import io.reactivex.Observable
import java.util.Locale

interface LocaleChangedNotifier {
  val locale: Observable<Locale>
}
