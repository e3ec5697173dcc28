package com.squareup.ui.login

/** The sign-in screens, bottom first; the last one is shown. Immutable: changes make a new stack. */
data class AuthenticatorStack(val screens: List<AuthenticatorScreen>) : Iterable<AuthenticatorScreen> {
  val top: AuthenticatorScreen? get() = screens.lastOrNull()

  fun size() = screens.size

  fun pop() = AuthenticatorStack(screens.dropLast(1))

  operator fun plus(screen: AuthenticatorScreen) = AuthenticatorStack(screens + screen)

  override fun iterator() = screens.iterator()

  companion object {
    @JvmField val EMPTY = AuthenticatorStack(emptyList())
  }
}
