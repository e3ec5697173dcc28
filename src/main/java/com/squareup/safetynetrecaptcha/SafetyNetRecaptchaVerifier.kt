package com.squareup.safetynetrecaptcha

import io.reactivex.Single

/** Asks the user to pass a reCAPTCHA for the site key [apiKey]; the token proves it to the server. */
interface SafetyNetRecaptchaVerifier {
  fun verifyWithRecaptcha(apiKey: String): Single<CaptchaResult>
}
