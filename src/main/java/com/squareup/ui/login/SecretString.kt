package com.squareup.ui.login

import android.os.Parcel
import android.os.Parcelable

/**
 * Wrapper for passwords, session tokens, and other "secret strings" whose value is hidden
 * from [toString] and never written to a parcel.
 */
class SecretString(val secretValue: String) : Parcelable {
  /**
   * An empty value prints as an empty string, so blank fields stay visibly blank while real values
   * stay hidden.
   */
  override fun toString() = if (secretValue.isEmpty()) "" else "<secret string>"

  override fun equals(other: Any?): Boolean {
    // Equality and the hash use the secret value, so two wrappers of the same text are equal.
    return other === this || (other is SecretString && secretValue == other.secretValue)
  }

  override fun hashCode() = secretValue.hashCode()

  override fun describeContents() = 0

  override fun writeToParcel(
    dest: Parcel,
    flags: Int
  ) {
    // Intentionally writes nothing, so the secret value never gets parceled.
  }

  companion object {
    /**
     * Shared instance that is returned whenever a parcel is read.
     */
    val EMPTY = "".toSecretString()

    @JvmField val CREATOR = object : Parcelable.Creator<SecretString> {
      // Nothing was written to the parcel, so an empty SecretString is restored.
      override fun createFromParcel(`in`: Parcel) = EMPTY

      override fun newArray(size: Int): Array<SecretString?> = arrayOfNulls(size)
    }
  }
}
