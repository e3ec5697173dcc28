package com.squareup.server.sdk

import dagger.Module

/** Release builds redeem authorization codes on the server. */
@Module(includes = [ReaderSdkAuthorizationServiceCommonModule::class])
abstract class ReaderSdkAuthorizationServiceReleaseModule
