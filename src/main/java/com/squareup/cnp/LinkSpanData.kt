package com.squareup.cnp

import android.os.Parcel

/**
 * A message with a link in it, kept as resource ids so that it can be formatted for any context
 * and carried in a parcel: the pattern with the key of the link, the link's url and text, and an
 * optional value put into the pattern under its own key.
 */
class LinkSpanData(
  val patternData: PatternData,
  val putData: PutData?
) {
  class PatternData(
    val patternId: Int,
    val linkKey: String,
    val urlId: Int,
    val linkTextId: Int
  )

  class PutData(
    val key: String,
    val value: CharSequence
  )

  fun serialize(dest: Parcel) {
    dest.writeInt(patternData.patternId)
    dest.writeString(patternData.linkKey)
    dest.writeInt(patternData.urlId)
    dest.writeInt(patternData.linkTextId)
    dest.writeInt(if (putData != null) 1 else 0)
    if (putData != null) {
      dest.writeString(putData.key)
      dest.writeString(putData.value.toString())
    }
  }

  companion object {
    /** Reads what [serialize] wrote, in the same order. */
    @JvmStatic
    fun deserialize(source: Parcel): LinkSpanData {
      val patternData = PatternData(
          source.readInt(), source.readString()!!, source.readInt(), source.readInt()
      )
      val putData = if (source.readInt() == 1) {
        PutData(source.readString()!!, source.readString()!!)
      } else null
      return LinkSpanData(patternData, putData)
    }
  }
}
