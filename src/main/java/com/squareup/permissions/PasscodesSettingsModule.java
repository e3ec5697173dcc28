/*
 * Binds two boolean settings backed by SharedPreferences, and each carries its own qualifier so
 * the two LocalSetting<Boolean> bindings stay apart.
 */
package com.squareup.permissions;

import android.content.SharedPreferences;

import com.squareup.settings.BooleanLocalSetting;
import com.squareup.settings.LocalSetting;

import dagger.Provides;

@dagger.Module
public class PasscodesSettingsModule {
  /**
   * Each key is passed with the SharedPreferences to its BooleanLocalSetting, so the two keys must
   * stay distinct.
   */
  private static final String BACKING_OUT_SALE = "require_passcode_when_backing_out_of_sale";
  private static final String AFTER_LOG_OUT = "require_passcode_after_log_out";

  @PasscodesSettings.BackingOutOfSaleSetting @Provides
  static LocalSetting<Boolean> provideBackingOutOfSaleSetting(
      SharedPreferences sharedPreferences) {
    // The third argument is the only other difference between the two settings: true here, false
    // for the after-log-out setting.
    return new BooleanLocalSetting(sharedPreferences, BACKING_OUT_SALE, true);
  }

  @PasscodesSettings.AfterLogOutSetting @Provides
  static LocalSetting<Boolean> provideAfterLogOutSetting(
      SharedPreferences sharedPreferences) {
    return new BooleanLocalSetting(sharedPreferences, AFTER_LOG_OUT, false);
  }
}
