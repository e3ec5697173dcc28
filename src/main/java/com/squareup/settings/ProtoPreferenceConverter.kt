/*
 * Converts a single protobuf message to and from a hex string so that a preference can hold it,
 * using the message's ProtoAdapter.
 */
package com.squareup.settings

import com.f2prateek.rx.preferences2.Preference

import shadow.com.squareup.wire.ProtoAdapter
import shadow.okio.ByteString.Companion.decodeHex
import shadow.okio.ByteString.Companion.toByteString

/**
 * Using hex encoding allows us to stash protobufs in SharedPreferences.
 */
class ProtoPreferenceConverter<M : Any>(
  private val adapter: ProtoAdapter<M>
) : Preference.Converter<M> {
  /**
   * Looks up the adapter for the message class, so callers need only supply the class.
   */
  constructor(messageClass: Class<M>) : this(ProtoAdapter.get(messageClass))

  override fun deserialize(serialized: String): M {
    return adapter.decode(serialized.decodeHex().toByteArray())
  }

  override fun serialize(value: M): String {
    return adapter.encode(value).toByteString().hex()
  }
}
