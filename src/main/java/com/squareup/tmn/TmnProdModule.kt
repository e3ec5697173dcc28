package com.squareup.tmn

import dagger.Binds
import dagger.Module

/** Release builds wait the production delays between e-money steps. */
@Module
abstract class TmnProdModule {
  @Binds abstract fun bindMiryoWorkerDelayer(delayer: ProdMiryoWorkerDelayer): MiryoWorkerDelayer
}
