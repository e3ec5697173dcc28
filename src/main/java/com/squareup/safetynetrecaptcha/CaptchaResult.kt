package com.squareup.safetynetrecaptcha

/** The outcome of a reCAPTCHA check. */
sealed class CaptchaResult {
  data class Success(val token: String) : CaptchaResult()
  object NetworkError : CaptchaResult()
  object Error : CaptchaResult()
}
