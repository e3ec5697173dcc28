/*
 * Binds the string-keyed map of saved card readers to a Gson-backed LocalSetting stored in
 * SharedPreferences under the key saved-cardreaders.
 */
package com.squareup.cardreader.dagger;

import android.content.SharedPreferences;

import com.squareup.cardreader.SavedCardReader;
import com.squareup.settings.GsonLocalSetting;
import com.squareup.settings.LocalSetting;

import dagger.Module;
import dagger.Provides;

import java.util.Map;

import shadow.com.google.gson.Gson;
import shadow.com.google.gson.reflect.TypeToken;

@Module
public class CardReaderStoreModule {
  @Provides LocalSetting<Map<String, SavedCardReader>> providePairedReaderNames(
      SharedPreferences preferences, Gson gson) {
    // The anonymous TypeToken subclass keeps the full generic Map type that Gson needs to rebuild
    // SavedCardReader values.
    return GsonLocalSetting.forType(preferences, "saved-cardreaders", gson,
        new TypeToken<Map<String, SavedCardReader>>() {
        }.getType());
  }
}
