/*
 * Reified helpers that create either converter from the type argument alone, passing its class to
 * the secondary constructors.
 */
@file:JvmName("ProtoPreferenceConverterKt")

package com.squareup.settings

inline fun <reified M : Any> protoPreferenceAdapter(): ProtoPreferenceConverter<M> {
  return ProtoPreferenceConverter(M::class.java)
}

inline fun <reified M : Any> protoListPreferenceAdapter(): ProtoListPreferenceConverter<M> {
  return ProtoListPreferenceConverter(M::class.java)
}
