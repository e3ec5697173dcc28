package com.squareup.server.address

import dagger.Module

/** Release builds look postal codes up on the server. */
@Module(includes = [AddressServiceCommonModule::class])
abstract class AddressServiceReleaseModule
