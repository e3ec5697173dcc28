/*
 * Holds a ticket's id, name, optional note and template flag, sorts by name, and round-trips
 * through a Parcel in a fixed field order; companion helpers map lists to ids or names.
 */
package com.squareup.ui.ticket

import android.os.Parcel
import android.os.Parcelable
import com.squareup.util.Booleans

data class TicketInfo(
  val id: String,
  val name: String,
  val note: String?,
  val isTemplate: Boolean
) : Comparable<TicketInfo>, Parcelable {
  /**
   * Only names are compared, so distinct tickets with equal names compare as 0 even though equals
   * is false.
   */
  override fun compareTo(other: TicketInfo): Int {
    return name.compareTo(other.name)
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(
    dest: Parcel,
    flags: Int
  ) {
    // Write order must match the reads in createFromParcel; the flag goes as a single byte.
    dest.writeString(id)
    dest.writeString(name)
    dest.writeString(note)
    dest.writeByte(Booleans.toByte(isTemplate))
  }

  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<TicketInfo> = object : Parcelable.Creator<TicketInfo> {
      override fun createFromParcel(source: Parcel): TicketInfo {
        // The !! throws if the parcel holds null for id or name.
        val id = source.readString()!!
        val name = source.readString()!!
        val note = source.readString()
        val isTemplate = Booleans.toBoolean(source.readByte())

        return TicketInfo(id, name, note, isTemplate)
      }

      override fun newArray(size: Int): Array<TicketInfo?> {
        return arrayOfNulls(size)
      }
    }

    @JvmStatic
    fun extractIds(ticketsInfo: List<TicketInfo>): List<String> {
      return ticketsInfo.map { it.id }
    }

    @JvmStatic
    fun extractNames(ticketsInfo: List<TicketInfo>): List<String> {
      return ticketsInfo.map { it.name }
    }
  }
}
