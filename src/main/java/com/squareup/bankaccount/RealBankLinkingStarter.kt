/*
 * Works out which bank-linking path applies and launches it. variant() combines the bank account
 * state, the onboarding type and, for legacy native onboarding, the account status settings into a
 * stream of variants. maybeStartBankLinking takes the first variant from that stream and passes it
 * to startBankLinking, which starts native activation, opens the browser or does nothing. The
 * Mortar scope held between onEnterScope and onExitScope bounds that one-shot subscription, so a
 * call made outside a scope starts nothing.
 */
package com.squareup.bankaccount

import com.squareup.dagger.SingleInMainActivity
import com.squareup.onboarding.OnboardingStarter
import com.squareup.onboarding.OnboardingType
import com.squareup.sdk.reader.api.R
import com.squareup.settings.server.AccountStatusSettings
import com.squareup.util.BrowserLauncher
import com.squareup.util.Res
import com.squareup.util.toV1Observable
import com.squareup.util.toV2Observable
import com.squareup.util.unsubscribeOnExit
import io.reactivex.BackpressureStrategy
import javax.inject.Inject
import rx.Observable
import shadow.mortar.MortarScope

@SingleInMainActivity
class RealBankLinkingStarter @Inject constructor(
  private val settings: AccountStatusSettings,
  private val onboardingType: OnboardingType,
  private val onboardingStarter: OnboardingStarter,
  private val bankAccountSettings: BankAccountSettings,
  private val res: Res,
  private val browserLauncher: BrowserLauncher
) : BankLinkingStarter {
  /**
   * Non-null only between onEnterScope and onExitScope; maybeStartBankLinking needs it to tie its
   * subscription to the scope's lifetime.
   */
  private var scope: MortarScope? = null

  override fun onEnterScope(scope: MortarScope) {
    this.scope = scope
  }

  override fun onExitScope() {
    scope = null
  }

  /**
   * Computing the bank linking variant requires an [OnboardingType] observable.
   *
   * See [AccountStatusSettings.bankLinkingVariant] for details.
   */
  override fun variant(): Observable<BankLinkingStarter.Variant> {
    // switchMap drops the inner onboarding subscription whenever bank account state emits again,
    // so only the latest state decides the variant; when showLinkBankAccount is false, NONE is
    // emitted without consulting the onboarding type at all.
    return bankAccountSettings.state()
        .switchMap { state: BankAccountSettings.State ->
          if (!state.showLinkBankAccount) io.reactivex.Observable.just(BankLinkingStarter.Variant.NONE)
          else onboardingType.variant().toV2Observable()
              .switchMap { onboardingVariant: OnboardingType.Variant ->
                when (onboardingVariant) {
                  OnboardingType.Variant.SERVER_DRIVEN -> io.reactivex.Observable.just(
                      BankLinkingStarter.Variant.NATIVE
                  )
                  OnboardingType.Variant.WEB -> io.reactivex.Observable.just(BankLinkingStarter.Variant.WEB)
                  // Only this branch consults account status settings, and it waits for them to
                  // become available before emitting.
                  OnboardingType.Variant.LEGACY_NATIVE -> settings.bankLinkingVariant()
                }
              }
        }
        .toV1Observable(BackpressureStrategy.LATEST)
  }

  override fun maybeStartBankLinking() {
    // Without an entered scope there is nothing to bind the subscription to, so the call is
    // silently ignored.
    scope?.let {
      // first() takes a single decision so later state changes cannot relaunch linking; leaving
      // the scope before a value arrives unsubscribes and nothing is launched.
      variant()
          .first()
          .subscribe(this::startBankLinking)
          .unsubscribeOnExit(it)
    }
  }

  private fun startBankLinking(variant: BankLinkingStarter.Variant) {
    when (variant) {
      BankLinkingStarter.Variant.NONE -> {}
      BankLinkingStarter.Variant.NATIVE -> onboardingStarter.startActivation(
          OnboardingStarter.OnboardingParams(
              OnboardingStarter.ActivationLaunchMode.RESTART
          )
      )
      BankLinkingStarter.Variant.WEB ->
        browserLauncher.launchBrowser(res.getString(R.string.link_bank_account_url))
    }
  }

  /**
   * Variant used for legacy native onboarding, read from the onboarding settings once they
   * are available.
   */
  private fun AccountStatusSettings.bankLinkingVariant(): io.reactivex.Observable<BankLinkingStarter.Variant> {
    // The when order matters: the after-activation check wins, so showBankLinkingAfterActivation
    // false with hasInAppBankLinking true still gives NONE; only when both are true is NATIVE
    // chosen.
    return settingsAvailable()
        .map {
          when {
            !onboardingSettings.showBankLinkingAfterActivation() ->
              BankLinkingStarter.Variant.NONE
            onboardingSettings.hasInAppBankLinking() ->
              BankLinkingStarter.Variant.NATIVE
            else -> BankLinkingStarter.Variant.WEB
          }
        }
  }
}
