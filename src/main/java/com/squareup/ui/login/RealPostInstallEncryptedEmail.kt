/*
 * Reads, clears and decrypts an encrypted email saved in a local setting from a referral.
 * decryptEmail asks the public API to decrypt it, allowing at most three seconds. A server failure
 * becomes an empty Maybe. A successful reply is emitted only if the decrypted text is a valid
 * email, and its result goes to analytics.
 */
package com.squareup.ui.login

import com.squareup.analytics.Analytics
import com.squareup.analytics.RegisterActionName
import com.squareup.protos.client.multipass.DecryptEmailRequest
import com.squareup.protos.client.multipass.DecryptEmailResponse
import com.squareup.receiving.StandardReceiver
import com.squareup.server.PublicApiService
import com.squareup.settings.LocalSetting
import com.squareup.text.Emails
import com.squareup.thread.Main
import io.reactivex.Maybe
import io.reactivex.Scheduler
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class RealPostInstallEncryptedEmail @Inject constructor(
  @Main private val mainScheduler: Scheduler,
  private val publicService: PublicApiService,
  private val postInstallEncryptedEmailSetting: LocalSetting<PostInstallEncryptedEmailFromReferral>,
  private val analytics: Analytics
) : PostInstallEncryptedEmail {

  override fun getEncryptedEmail(): String? {
    return postInstallEncryptedEmailSetting.get()?.encryptedEmail
  }

  override fun clearEncryptedEmail() {
    postInstallEncryptedEmailSetting.remove()
  }

  override fun decryptEmail(
    encryptedEmail: String
  ): Maybe<DecryptEmailResponse> {
    val request = DecryptEmailRequest.Builder()
        .encrypted_email(encryptedEmail)
        .build()

    // If no reply arrives within 3 seconds, the timeout fails the Single, and the Maybe ends with
    // that error rather than completing empty.
    return publicService.decryptEmail(request)
        .successOrFailure()
        .timeout(3, TimeUnit.SECONDS)
        .flatMapMaybe { response ->
          when (response) {
            is StandardReceiver.SuccessOrFailure.HandleSuccess -> Maybe.just(response.response)
            is StandardReceiver.SuccessOrFailure.ShowFailure -> Maybe.empty()
          }
        }
        .filter { decryptEmailResponse ->
          val validEmail = decryptEmailResponse.isValid()
          // Analytics are logged only for replies that reach this filter. Server failures,
          // timeouts and errors log nothing.
          logAnalytics(validEmail)
          validEmail
        }
        .observeOn(mainScheduler)
  }

  private fun DecryptEmailResponse.isValid(): Boolean {
    return Emails.isValid(decrypted_email)
  }

  private fun logAnalytics(validEmail: Boolean) {
    analytics.logAction(
        if (validEmail) {
          RegisterActionName.SIGN_IN_SHOWED_EMAIL
        } else {
          RegisterActionName.SIGN_IN_DECRYPT_FAIL
        }
    )
  }
}
