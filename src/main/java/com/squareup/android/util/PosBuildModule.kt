/*
 * Binds RealPosBuild as PosBuild and republishes its version name and version code as qualified
 * String and Int bindings. Consumers can then inject those values without depending on PosBuild.
 */
package com.squareup.android.util

import com.squareup.util.PosBuild
import com.squareup.util.PosSdkVersionCode
import com.squareup.util.PosSdkVersionName
import dagger.Binds
import dagger.Module
import dagger.Provides

@Module
abstract class PosBuildModule {
  @Binds
  abstract fun bindPosBuild(realPosBuild: RealPosBuild): PosBuild

  /**
   * The provider methods live in a companion object that is also a module, so they are static
   * alongside the abstract binding.
   */
  @Module
  companion object {
    /** @see [PosBuild.getRegisterVersionName] */
    @Provides
    @PosSdkVersionName
    @JvmStatic
    fun registerVersionName(posBuild: PosBuild): String {
      return posBuild.registerVersionName
    }

    /** @see [PosBuild.getRegisterVersionCode] */
    @Provides
    @PosSdkVersionCode
    @JvmStatic
    fun registerVersionCode(posBuild: PosBuild): Int {
      return posBuild.registerVersionCode
    }
  }
}
