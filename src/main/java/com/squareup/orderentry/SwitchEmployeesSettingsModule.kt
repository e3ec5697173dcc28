/*
 * Dagger module supplying two settings backed by the logged-in SharedPreferences: a Gson-backed
 * string set and an enum tooltip status, kept apart only by their keys.
 */
package com.squareup.orderentry

import android.content.SharedPreferences
import com.squareup.dagger.LoggedInScope
import com.squareup.dagger.SingleIn
import com.squareup.settings.EnumLocalSetting
import com.squareup.settings.LocalSetting
import com.squareup.settings.LoggedInSettings
import com.squareup.settings.StringSetLocalSetting
import com.squareup.ui.permissions.SwitchEmployeesTooltipEnabled
import dagger.Module
import dagger.Provides
import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention.RUNTIME
import shadow.com.google.gson.Gson

@Module
object SwitchEmployeesSettingsModule {
  /**
   * Qualifier that tells this string set binding apart from any other StringSetLocalSetting.
   */
  @Qualifier
  @Retention(RUNTIME)
  annotation class SwitchEmployeesSeen

  /**
   * Scoped to LoggedInScope, so one instance is shared across the logged-in session.
   */
  @JvmStatic
  @Provides
  @SingleIn(LoggedInScope::class)
  @SwitchEmployeesSeen
  fun provideSwitchEmployeesSetting(
    @LoggedInSettings preferences: SharedPreferences,
    gson: Gson
  ): StringSetLocalSetting {
    return StringSetLocalSetting(preferences, SWITCH_EMPLOYEES_SEEN, gson)
  }

  /**
   * Unscoped, so each injection builds a new EnumLocalSetting over the same key.
   */
  @JvmStatic
  @Provides
  fun provideSwitchEmployeesTooltipStatus(
    @LoggedInSettings preferences: SharedPreferences
  ): LocalSetting<SwitchEmployeesTooltipEnabled> =
    EnumLocalSetting(
        preferences,
        SWITCH_EMPLOYEES_TOOL_TIP_STATUS,
        SwitchEmployeesTooltipEnabled::class.java
    )

  /**
   * Changing a key orphans values already saved under the old one.
   */
  private const val SWITCH_EMPLOYEES_SEEN = "switch-employees-seen"
  private const val SWITCH_EMPLOYEES_TOOL_TIP_STATUS = "switch-employees-tooltip-status"
}
