package com.squareup.sdk.reader.http

import com.squareup.http.useragent.ReaderSdkBucketBinIdProvider
import com.squareup.sdk.reader.Client
import dagger.Module
import dagger.Provides

/** The Reader SDK's part of the User-Agent: the host binary's bucket bin id. */
@Module
object ReaderSdkUserAgentModule {
  @Provides fun provideReaderSdkBuckerBinId(): ReaderSdkBucketBinIdProvider =
    object : ReaderSdkBucketBinIdProvider {
      override val bucketBinId: String? = Client.BIN_ID
    }
}
