/*
 * Stores a list of protobuf messages in a preference as one hex string, using a list adapter built
 * around the per-message adapter for both directions.
 */
package com.squareup.settings

import com.f2prateek.rx.preferences2.Preference
import com.squareup.util.ListProtoAdapter

import shadow.com.squareup.wire.ProtoAdapter
import shadow.okio.ByteString.Companion.decodeHex
import shadow.okio.ByteString.Companion.toByteString

/**
 * Using hex encoding allows us to stash protobufs in SharedPreferences.
 */
class ProtoListPreferenceConverter<M : Any>(
  adapter: ProtoAdapter<M>
) : Preference.Converter<List<M>> {
  private val listAdapter = ListProtoAdapter(adapter)

  constructor(messageClass: Class<M>) : this(ProtoAdapter.get(messageClass))

  override fun deserialize(serialized: String): List<M> {
    // The hex text is turned back into bytes, which the list adapter then decodes; serialize runs
    // the same steps in reverse.
    return listAdapter.decode(serialized.decodeHex().toByteArray())
  }

  override fun serialize(value: List<M>): String {
    return listAdapter.encode(value).toByteString().hex()
  }
}
