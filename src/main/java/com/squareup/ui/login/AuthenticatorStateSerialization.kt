/*
 * Converts the authenticator state to and from a byte stream, using okio sinks and sources and the
 * workflow read and write helpers. The writer stores the world flag, the session token, the units
 * and then the screen stack, and the reader must consume them in that same order because nothing
 * in the stream marks the fields. Each screen is encoded into its own byte string that starts with
 * its class name, and the reader uses that name to pick the constructor. Warning screens are
 * dropped on write, so a restored stack can be shorter than the one that was saved.
 */
package com.squareup.ui.login

import com.squareup.protos.multipass.common.TwoFactorDetails
import com.squareup.protos.multipass.mobile.Alert
import com.squareup.protos.register.api.Unit as SqUnit

import java.util.ArrayList

import shadow.com.squareup.wire.ProtoAdapter
import shadow.com.squareup.workflow.readBooleanFromInt
import shadow.com.squareup.workflow.readByteStringWithLength
import shadow.com.squareup.workflow.readEnumByOrdinal
import shadow.com.squareup.workflow.readProtoWithLength
import shadow.com.squareup.workflow.readProtosWithLength
import shadow.com.squareup.workflow.readUtf8WithLength
import shadow.com.squareup.workflow.writeBooleanAsInt
import shadow.com.squareup.workflow.writeByteStringWithLength
import shadow.com.squareup.workflow.writeEnumByOrdinal
import shadow.com.squareup.workflow.writeProtoWithLength
import shadow.com.squareup.workflow.writeProtosWithLength
import shadow.com.squareup.workflow.writeUtf8WithLength
import shadow.okio.Buffer
import shadow.okio.BufferedSink
import shadow.okio.BufferedSource
import shadow.okio.ByteString

/**
 * The order of these four writes is the stream format: readAuthenticatorState reads them in the
 * same order, so adding or moving a field means changing both functions together. The token's
 * underlying secret value is what gets written.
 */
internal fun BufferedSink.writeAuthenticatorState(state: AuthenticatorState) {
  writeBooleanAsInt(state.isWorldEnabled)
  writeUtf8WithLength(state.temporarySessionToken.secretValue)
  writeUnitsAndMerchants(state.unitsAndMerchants)
  writeAuthenticatorStack(state.screens)
}

/**
 * Kotlin evaluates named arguments in the order they appear, so the reads below consume the stream
 * in the order that writeAuthenticatorState produced it.
 */
internal fun BufferedSource.readAuthenticatorState(): AuthenticatorState {
  return AuthenticatorState(
    isWorldEnabled = readBooleanFromInt(),
    temporarySessionToken = SecretString(readUtf8WithLength()),
    unitsAndMerchants = readUnitsAndMerchants(),
    screens = readAuthenticatorStack()
  )
}

/**
 * Only the unit list is persisted, and readUnitsAndMerchants rebuilds the whole UnitsAndMerchants
 * from that list alone.
 */
private fun BufferedSink.writeUnitsAndMerchants(unitsAndMerchants: UnitsAndMerchants) {
  writeProtosWithLength(unitsAndMerchants.units)
}

private fun BufferedSource.readUnitsAndMerchants(): UnitsAndMerchants {
  return UnitsAndMerchants(
    units = readProtosWithLength(SqUnit.ADAPTER)
  )
}

/**
 * The count is taken after filtering, so it matches the byte strings actually written. For
 * example, a stack of EmailPassword, ShowWarning and PickUnit writes a count of 2 followed by two
 * byte strings.
 */
private fun BufferedSink.writeAuthenticatorStack(stack: AuthenticatorStack) {
  // ShowWarning screens encode as null, so mapNotNull removes them here.
  val screens = stack.mapNotNull { writeAuthenticatorScreen(it) }
  writeInt(screens.size)
  screens.forEach(this::writeByteStringWithLength)
}

private fun BufferedSource.readAuthenticatorStack(): AuthenticatorStack {
  val count = readInt()
  val result = ArrayList<AuthenticatorScreen>(count)
  // Each screen is parsed from its own fresh Buffer. A screen's parse therefore cannot run past
  // its own bytes into the next screen, and any bytes it leaves unread are discarded.
  for (i in 0..< count) {
    result += Buffer().write(readByteStringWithLength())
        .readAuthenticatorScreen()
  }
  return AuthenticatorStack(result)
}

/**
 * Returns the screen's bytes headed by its class name, or null for screens that are not persisted.
 */
private fun writeAuthenticatorScreen(result: AuthenticatorScreen): ByteString? {
  return Buffer().apply {
    // Because the JVM class name is the tag, renaming or moving a screen class makes earlier saved
    // bytes fall into the reader's else branch.
    writeUtf8WithLength(result::class.java.name)
    // The return null in the ShowWarning branch exits writeAuthenticatorScreen itself, because
    // apply is inline, so readByteString is skipped for that screen.
    when (result) {
      is AuthenticatorScreen.EmailPassword -> {
        writeBooleanAsInt(result.showingLandingScreenAsStartScreen)
        writeBooleanAsInt(result.supportsDeviceCodeLogin)
        // A null email is written as an empty string. The reader maps any blank string back to
        // null, so a blank email also comes back as null.
        writeUtf8WithLength(result.email.orEmpty())
      }
      is AuthenticatorScreen.ForgotPassword -> {
        writeUtf8WithLength(result.emailForPrefill.orEmpty())
      }
      is AuthenticatorScreen.ForgotPasswordFailed -> {
        writeUtf8WithLength(result.title)
        writeUtf8WithLength(result.body)
      }
      is AuthenticatorScreen.PickUnit -> {
        writeUtf8WithLength(result.merchantToken)
      }
      is AuthenticatorScreen.PickMerchant -> {
        // No args.
      }
      is AuthenticatorScreen.DeviceCode -> {
        // No args.
      }
      is AuthenticatorScreen.ProvidedDeviceCodeAuth -> {
        // No args.
      }
      is AuthenticatorScreen.ShowWarning -> {
        // Warnings are not persisted.
        return null
      }
      is AuthenticatorScreen.ShowLoginAlert -> writeProtoWithLength(result.alert)
      is AuthenticatorScreen.PickTwoFactorMethod -> {
        // The size prefix tells the reader how many ordinals to read before it reaches the
        // canSkipEnroll flag.
        writeInt(result.methods.size)
        // Each enum is stored by ordinal, so reordering the constants of TwoFactorDetailsMethod
        // changes what previously saved data decodes to.
        result.methods.forEach { writeEnumByOrdinal(it) }
        writeBooleanAsInt(result.canSkipEnroll)
      }
      is AuthenticatorScreen.PickSms ->
        writeProtosWithLength(result.smsTwoFactorDetails)
      is AuthenticatorScreen.EnrollSms ->
        writeBooleanAsInt(result.canSkipEnroll)
      is AuthenticatorScreen.EnrollGoogleAuthQr ->
        writeProtoWithLength(result.twoFactorDetails)
      is AuthenticatorScreen.EnrollGoogleAuthCode ->
        writeProtoWithLength(result.twoFactorDetails)
      is AuthenticatorScreen.VerifyCodeSms -> {
        // These three writes must keep the order used by the VerifyCodeSms branch of
        // readAuthenticatorScreen.
        writeEnumByOrdinal(result.login)
        writeProtoWithLength(result.smsTwoFactorDetails)
        writeBooleanAsInt(result.resendCodeLinkEnabled)
      }
      is AuthenticatorScreen.VerifyCodeGoogleAuth -> {
        writeEnumByOrdinal(result.login)
        writeProtoWithLength(result.googleAuthTwoFactorDetails)
        writeProtosWithLength(result.allTwoFactorDetails)
      }
    }
  }.readByteString()
}

private fun BufferedSource.readAuthenticatorScreen(): AuthenticatorScreen {
  // The class name written by writeAuthenticatorScreen selects the branch, and the remaining reads
  // follow that screen's write order.
  val className = readUtf8WithLength()
  return when (className) {
    AuthenticatorScreen.EmailPassword::class.java.name -> {
      AuthenticatorScreen.EmailPassword(
          showingLandingScreenAsStartScreen = readBooleanFromInt(),
          supportsDeviceCodeLogin = readBooleanFromInt(),
          email = readUtf8WithLength().ifBlank { null }
      )
    }
    AuthenticatorScreen.DeviceCode::class.java.name -> {
      AuthenticatorScreen.DeviceCode()
    }
    AuthenticatorScreen.ProvidedDeviceCodeAuth::class.java.name -> {
      // ProvidedDeviceCodeAuth is referenced without a constructor call, unlike DeviceCode and
      // PickMerchant, which are built fresh.
      AuthenticatorScreen.ProvidedDeviceCodeAuth
    }
    AuthenticatorScreen.ForgotPassword::class.java.name -> {
      AuthenticatorScreen.ForgotPassword(
          emailForPrefill = readUtf8WithLength().ifBlank { null }
      )
    }
    AuthenticatorScreen.ForgotPasswordFailed::class.java.name -> {
      AuthenticatorScreen.ForgotPasswordFailed(
          title = readUtf8WithLength(),
          body = readUtf8WithLength()
      )
    }
    AuthenticatorScreen.PickUnit::class.java.name -> {
      AuthenticatorScreen.PickUnit(merchantToken = readUtf8WithLength())
    }
    AuthenticatorScreen.PickMerchant::class.java.name -> {
      AuthenticatorScreen.PickMerchant()
    }
    AuthenticatorScreen.ShowLoginAlert::class.java.name -> {
      // ProtoAdapter.get looks up the generated Wire adapter for the Alert class.
      AuthenticatorScreen.ShowLoginAlert(alert = readProtoWithLength(ProtoAdapter.get(Alert::class.java)))
    }
    AuthenticatorScreen.PickTwoFactorMethod::class.java.name -> {
      // Reads the count first, then that many ordinals, and only then the flag, mirroring the
      // writer.
      val methods = readInt().let { count ->
        (0..< count).map {
          readEnumByOrdinal<TwoFactorDetailsMethod>()
        }
      }
      AuthenticatorScreen.PickTwoFactorMethod(
        methods = methods,
        canSkipEnroll = readBooleanFromInt(),
      )
    }
    AuthenticatorScreen.PickSms::class.java.name -> {
      AuthenticatorScreen.PickSms(
        smsTwoFactorDetails = readProtosWithLength(ProtoAdapter.get(TwoFactorDetails::class.java))
      )
    }
    AuthenticatorScreen.EnrollSms::class.java.name -> {
      AuthenticatorScreen.EnrollSms(
        canSkipEnroll = readBooleanFromInt()
      )
    }
    AuthenticatorScreen.EnrollGoogleAuthQr::class.java.name -> {
      AuthenticatorScreen.EnrollGoogleAuthQr(
        twoFactorDetails = readProtoWithLength(ProtoAdapter.get(TwoFactorDetails::class.java))
      )
    }
    AuthenticatorScreen.EnrollGoogleAuthCode::class.java.name -> {
      AuthenticatorScreen.EnrollGoogleAuthCode(
        twoFactorDetails = readProtoWithLength(ProtoAdapter.get(TwoFactorDetails::class.java))
      )
    }
    AuthenticatorScreen.VerifyCodeSms::class.java.name -> {
      AuthenticatorScreen.VerifyCodeSms(
        login = readEnumByOrdinal(),
        smsTwoFactorDetails = readProtoWithLength(ProtoAdapter.get(TwoFactorDetails::class.java)),
        resendCodeLinkEnabled = readBooleanFromInt()
      )
    }
    AuthenticatorScreen.VerifyCodeGoogleAuth::class.java.name -> {
      AuthenticatorScreen.VerifyCodeGoogleAuth(
        login = readEnumByOrdinal(),
        googleAuthTwoFactorDetails = readProtoWithLength(ProtoAdapter.get(TwoFactorDetails::class.java)),
        allTwoFactorDetails = readProtosWithLength(ProtoAdapter.get(TwoFactorDetails::class.java))
      )
    }
    else -> {
      // This branch is reached for any name with no match here, such as a screen class whose name
      // changed after its data was saved.
      throw IllegalArgumentException("Expected a valid AuthenticatorScreen class name, got $className")
    }
  }
}
