package com.squareup.util

import android.content.Context
import android.content.res.Resources
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import androidx.annotation.StringRes
import com.squareup.resources.TextModel

/**
 * Holds some arbitrary [CharSequence] - either a string resource
 * id, or some text.
 *
 * This class should be used in favor of direct [CharSequence]
 * or [StringRes] - especially if serialization is involved.
 */
@Deprecated("Use com.squareup.resources", ReplaceWith("TextModel", "com.squareup.resources.TextModel"))
sealed class ViewString : TextModel<CharSequence> {
  /** Holds a string resource. */
  @Deprecated(
    "Use com.squareup.resources instead.",
    ReplaceWith("ResourceString", "com.squareup.resources.ResourceString")
  )
  /**
   * Both subclasses are Parcelables, and each must expose a static CREATOR for Android to unparcel
   * it.
   */
  data class ResourceString(
    @StringRes val resId: Int
  ) : ViewString() {

    init {
      // Construction fails for an invalid id, so a bad id cannot be written to a parcel or read
      // back.
      require(isResourceValid(resId)) { "A valid string resource is required." }
    }

    override fun getString(res: Resources): CharSequence = res.getString(resId)

    override fun describeContents(): Int = 0

    override fun writeToParcel(
      dest: Parcel,
      flags: Int
    ) = dest.writeInt(resId)

    class Creator : Parcelable.Creator<ResourceString> {
      // Reading back goes through the constructor, so a bad id in the parcel fails the same
      // validity check.
      override fun createFromParcel(source: Parcel): ResourceString = ResourceString(source.readInt())

      override fun newArray(size: Int): Array<ResourceString?> = arrayOfNulls(size)
    }

    companion object {
      @JvmField val CREATOR = Creator()
    }
  }

  /** Holds a string, outside of a resource. */
  @Deprecated(
    "Use com.squareup.resources instead.",
    ReplaceWith("FixedString", "com.squareup.resources.FixedString")
  )
  data class TextString(
    val text: CharSequence
  ) : ViewString() {

    init {
      // Empty or whitespace-only text fails here, both when constructed and when read back from a
      // parcel.
      require(text.isNotBlank()) { "A non-blank string is required." }
    }

    override fun getString(res: Resources): CharSequence = text

    override fun describeContents(): Int = 0

    override fun writeToParcel(
      dest: Parcel,
      flags: Int
    ) = TextUtils.writeToParcel(text, dest, 0)

    class Creator : Parcelable.Creator<TextString> {
      override fun createFromParcel(source: Parcel): TextString =
        TextString(TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(source))

      override fun newArray(size: Int): Array<TextString?> = arrayOfNulls(size)
    }

    companion object {
      @JvmField val CREATOR = Creator()
    }
  }

  /**
   * Any Context works; only its resources are used.
   */
  override fun evaluate(context: Context): CharSequence = getString(context.resources)

  /** Returns the [CharSequence] that this instance wraps, using [res] to resolve resources. */
  abstract fun getString(res: Resources): CharSequence
}
