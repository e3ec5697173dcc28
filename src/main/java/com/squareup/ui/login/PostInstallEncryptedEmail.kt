package com.squareup.ui.login

import com.squareup.protos.client.multipass.DecryptEmailResponse
import io.reactivex.Maybe

/**
 * The e-mail address a referral link brought with the install, encrypted; once decrypted it fills
 * in the sign-in screen.
 */
interface PostInstallEncryptedEmail {
  fun getEncryptedEmail(): String?

  fun clearEncryptedEmail()

  /** The decrypted address, when the server decrypts it to a valid e-mail address. */
  fun decryptEmail(encryptedEmail: String): Maybe<DecryptEmailResponse>
}

/** What the referral stored at install, kept in a local setting. */
data class PostInstallEncryptedEmailFromReferral(val encryptedEmail: String?)
