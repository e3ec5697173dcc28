/*
 * Describes an onboarding banner's button as a single Kind, whose string resource ids are resolved
 * against Android Resources into call-to-action text, a subtitle and an optional URL. NONE marks
 * an absent button, and its text ids are 0, which is not a valid resource id for getString.
 */
package com.squareup.onboarding

import android.content.res.Resources
import androidx.annotation.StringRes

import com.squareup.sdk.reader.api.R

data class BannerButton(
  val kind: Kind
) {

  /**
   * Computed once at construction, which is fine because kind is a val.
   */
  val isPresent: Boolean = kind != Kind.NONE

  fun callToAction(resources: Resources): String {
    return resources.getString(kind.callToAction)
  }

  fun subtitle(resources: Resources): String {
    return resources.getString(kind.subtitle)
  }

  /**
   * Null for any kind without a url id. Of the kinds listed, only LINK_BANK_ACCOUNT_ON_WEB has
   * one.
   */
  fun url(resources: Resources): String? {
    return kind.url?.let { resources.getString(it) }
  }

  enum class Kind(
    @StringRes internal val callToAction: Int,
    @StringRes internal val subtitle: Int,
    @StringRes internal val url: Int?
  ) {
    NONE(
        0, 0, null
    ),

    ACTIVATE_ACCOUNT(
        R.string.activation_account_title,
        R.string.activation_call_to_action_no_free_reader,
        null
    ),

    FINALIZE_ACCOUNT_SETUP(
        R.string.finalize_account_setup,
        R.string.world_finish_account_subtitle,
        null
    ),

    LINK_BANK_ACCOUNT_IN_APP(
        R.string.add_bank_account,
        R.string.bank_call_to_action,
        null
    ),

    LINK_BANK_ACCOUNT_ON_WEB(
        R.string.add_bank_account,
        R.string.bank_call_to_action,
        R.string.link_bank_account_url
    );
  }
}
