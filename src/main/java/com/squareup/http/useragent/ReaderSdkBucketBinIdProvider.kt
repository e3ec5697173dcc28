package com.squareup.http.useragent

/** The Reader SDK's bucket bin id that the User-Agent reports, or null when it has none. */
interface ReaderSdkBucketBinIdProvider {
  val bucketBinId: String?
}
