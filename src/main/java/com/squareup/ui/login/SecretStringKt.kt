/*
 * Wraps any CharSequence as a SecretString through its toString value.
 */
package com.squareup.ui.login

fun CharSequence.toSecretString(): SecretString {
  return SecretString(toString())
}
