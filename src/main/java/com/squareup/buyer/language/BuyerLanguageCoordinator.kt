/*
 * Runs the buyer language picker view. It binds an up button and four language rows, and hides the
 * status bar while the view is attached. Tapping a row stores that locale as the buyer override
 * and navigates back, and the up button only navigates back. The English row chooses a regional
 * English locale from the device country.
 */
package com.squareup.buyer.language

import android.view.View
import android.widget.TextView
import com.squareup.debounce.DebouncedOnClickListener
import com.squareup.locale.LocaleFormatter
import com.squareup.sdk.reader.api.R
import com.squareup.statusbar.event.StatusBarEventManager
import com.squareup.util.Locales
import io.reactivex.subjects.PublishSubject
import java.util.Locale
import javax.inject.Inject
import shadow.com.squareup.coordinators.Coordinator
import shadow.flow.Flow

class BuyerLanguageCoordinator @Inject constructor(
  private val flow: Flow,
  private val buyerLocaleOverride: BuyerLocaleOverride,
  private val statusBarEventManager: StatusBarEventManager
) : Coordinator() {

  /**
   * Never emits items. Only its completion matters, because completion ends the fullscreen mode
   * requested in attach.
   */
  private val enterFullscreenModeUntil: PublishSubject<Unit> = PublishSubject.create()

  private lateinit var upGlyph: View
  private lateinit var selectEnglish: TextView
  private lateinit var selectFrench: TextView
  private lateinit var selectSpanish: TextView
  private lateinit var selectJapanese: TextView

  override fun attach(view: View) {
    // Must run before any listener is set, because the lateinit view fields throw until they are
    // assigned.
    bindViews(view)
    upGlyph.setOnClickListener(object : DebouncedOnClickListener() {
      override fun doClick(
        view: View
      ) {
        flow.goBack()
      }
    })
    val hideStatusBarCompletable = enterFullscreenModeUntil.ignoreElements()
    statusBarEventManager.enterFullscreenMode(hideStatusBarCompletable)

    configureTextView(selectEnglish, localEnglish())
    configureTextView(selectFrench, Locale.CANADA_FRENCH)
    configureTextView(selectSpanish, Locales.US_SPANISH)
    configureTextView(selectJapanese, Locale.JAPANESE)
  }

  override fun detach(view: View) {
    // Completing the subject here ends the ignoreElements completable, which lets the status bar
    // return.
    enterFullscreenModeUntil.onComplete()
    super.detach(view)
  }

  /**
   * Example: device country "CA" gives Locale.CANADA. A country outside the four listed falls back
   * to Locale.ENGLISH, which has no country.
   */
  private fun localEnglish(): Locale {
    val country = buyerLocaleOverride.deviceLocale.country

    return when (country) {
      Locale.US.country -> Locale.US
      Locale.CANADA.country -> Locale.CANADA
      Locale.UK.country -> Locale.UK
      Locales.AUSTRALIA.country -> Locales.AUSTRALIA
      else -> Locale.ENGLISH
    }
  }

  private fun configureTextView(
    textView: TextView,
    locale: Locale
  ) {
    // The row label is the language name as LocaleFormatter renders it for that same locale.
    val localeFormatter = LocaleFormatter(locale)
    textView.text = localeFormatter.displayLanguage()
    textView.setOnClickListener(object : DebouncedOnClickListener() {
      override fun doClick(view: View) {
        localeSelected(locale)
      }
    })
  }

  private fun localeSelected(locale: Locale) {
    buyerLocaleOverride.updateLocale(locale)
    flow.goBack()
  }

  private fun bindViews(view: View) {
    upGlyph = view.findViewById(R.id.buyer_actionbar_up_glyph)
    selectEnglish = view.findViewById(R.id.buyer_select_canada_english)
    selectFrench = view.findViewById(R.id.buyer_select_canada_french)
    selectSpanish = view.findViewById(R.id.buyer_select_spanish)
    selectJapanese = view.findViewById(R.id.buyer_select_japanese)
  }
}
