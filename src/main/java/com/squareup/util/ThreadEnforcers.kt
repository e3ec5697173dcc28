/*
 * Builds a ThreadEnforcer that reads the provider's thread on every check.
 */
@file:JvmName("ThreadEnforcers")

package com.squareup.util

import javax.inject.Provider

fun enforcerForThread(threadProvider: Provider<Thread>): ThreadEnforcer {
  return ThreadEnforcer(threadProvider::get)
}
