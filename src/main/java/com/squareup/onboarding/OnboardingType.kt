package com.squareup.onboarding

import rx.Observable

/** Which kind of onboarding (activation) this seller goes through. */
interface OnboardingType {
  fun variant(): Observable<Variant>

  enum class Variant {
    /* Onboarding screens driven by the server. */
    SERVER_DRIVEN,

    /* Onboarding on the web. */
    WEB,

    /* The app's own (older) onboarding screens. */
    LEGACY_NATIVE
  }
}
