/*
 * Models the installments flow's screen states as a sealed hierarchy and converts each state to
 * and from a workflow Snapshot. Every state carries a string token, and only ShowingQRCodeLoaded
 * also holds QR code bytes. toSnapshot writes the subclass's JVM name, then the token, then the QR
 * bytes when present. fromSnapshot reads the same fields in the same order, so the two methods
 * must change together.
 */
package com.squareup.checkoutflow.installments

import java.util.UUID
import shadow.com.squareup.workflow.Snapshot
import shadow.com.squareup.workflow.readByteStringWithLength
import shadow.com.squareup.workflow.readUtf8WithLength
import shadow.com.squareup.workflow.writeByteStringWithLength
import shadow.com.squareup.workflow.writeUtf8WithLength
import shadow.okio.Buffer
import shadow.okio.BufferedSink
import shadow.okio.BufferedSource
import shadow.okio.ByteString

sealed class InstallmentsState {
  /**
   * Each subclass defaults this to a fresh random UUID string, so two instances built without a
   * token are unequal under data class equality; a snapshot round trip keeps the token.
   */
  abstract val token: String

  data class ShowingInstallmentsOptions(override val token: String = UUID.randomUUID().toString()) :
    InstallmentsState()

  data class ShowingInstallmentsLinkOptions(override val token: String = UUID.randomUUID().toString()) :
    InstallmentsState()

  data class ShowingQRCodeLoading(override val token: String = UUID.randomUUID().toString()) :
    InstallmentsState()

  data class ShowingQRCodeLoaded(
    override val token: String = UUID.randomUUID().toString(),
    val qrCode: ByteString
  ) : InstallmentsState()

  data class ShowingQRCodeError(override val token: String = UUID.randomUUID().toString()) :
    InstallmentsState()

  data class ShowingSmsInput(override val token: String = UUID.randomUUID().toString()) :
    InstallmentsState()

  data class ShowingSmsSent(override val token: String = UUID.randomUUID().toString()) :
    InstallmentsState()

  fun toSnapshot(): Snapshot {
    return Snapshot.write {
      // The nested class's binary name, such as one ending in InstallmentsState$ShowingSmsSent, is
      // the type tag, so renaming or moving a subclass makes snapshots written earlier unreadable.
      it.writeUtf8WithLength(this::class.java.name)
      it.writeUtf8WithLength(token)
      // This field is written after the token, and fromSnapshot must read it in that position.
      if (this is ShowingQRCodeLoaded) {
        it.writeByteStringWithLength(qrCode)
      }
    }
  }

  companion object {
    fun fromSnapshot(byteString: ByteString): InstallmentsState {
      val source = Buffer().write(byteString)
      // A name that matches no subclass makes this throw IllegalStateException instead of
      // returning a default state.
      return when (val name = source.readUtf8WithLength()) {
        ShowingInstallmentsOptions::class.java.name -> ShowingInstallmentsOptions(
          source.readUtf8WithLength()
        )
        ShowingInstallmentsLinkOptions::class.java.name ->
          ShowingInstallmentsLinkOptions(source.readUtf8WithLength())
        ShowingQRCodeLoading::class.java.name -> ShowingQRCodeLoading(source.readUtf8WithLength())
        ShowingQRCodeLoaded::class.java.name -> ShowingQRCodeLoaded(
          source.readUtf8WithLength(),
          source.readByteStringWithLength()
        )
        ShowingQRCodeError::class.java.name -> ShowingQRCodeError(source.readUtf8WithLength())
        ShowingSmsInput::class.java.name -> ShowingSmsInput(source.readUtf8WithLength())
        ShowingSmsSent::class.java.name -> ShowingSmsSent(source.readUtf8WithLength())
        else -> throw IllegalStateException("Unknown state $name")
      }
    }
  }
}
