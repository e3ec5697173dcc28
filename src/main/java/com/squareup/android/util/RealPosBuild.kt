/*
 * Reads build metadata once, at construction. String resources supply the git SHA and labels, and
 * BuildConfig supplies the version code.
 */
package com.squareup.android.util

import android.app.Application
import com.squareup.android.util.impl.BuildConfig
import com.squareup.sdk.reader.api.R
import com.squareup.util.PosBuild
import javax.inject.Inject

class RealPosBuild @Inject constructor(context: Application) : PosBuild {
  override val gitSha: String = context.getString(R.string.git_sha)
  override val rikerVersion: String = context.getString(R.string.riker_version)
  override val sdkSuffix: String = context.getString(R.string.sdk_suffix)
  override val registerVersionCode = BuildConfig.REGISTER_VERSION_CODE

  /**
   * The version name joins a fixed prefix with a suffix taken from a resource.
   */
  override val registerVersionName: String = "5.30" + context.getString(R.string.version_name_suffix)
}
