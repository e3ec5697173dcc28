package com.squareup.ui.crm.v2.profile;

import android.app.Application;
import android.net.Uri;

import com.squareup.ui.crm.annotations.EmailAppAvailable;
import com.squareup.ui.crm.annotations.MapAppAvailable;
import com.squareup.ui.crm.annotations.PhoneAppAvailable;
import com.squareup.util.Intents;

import dagger.Module;
import dagger.Provides;

/**
 * Whether the device has apps for the links of the profile's personal information rows: e-mail
 * addresses, phone numbers and addresses are shown as links only when one can open them.
 */
@Module
public class PersonalInformationSectionModuleV2 {
  @Provides @EmailAppAvailable
  public static boolean providesEmailAppAvailable(Application application) {
    return Intents.hasLinkableAppToUri(application, Uri.parse("mailto:"));
  }

  @Provides @PhoneAppAvailable
  public static boolean providesPhoneAppAvailable(Application application) {
    return Intents.hasLinkableAppToUri(application, Uri.parse("tel:"));
  }

  @Provides @MapAppAvailable
  public static boolean providesMapAppAvailable(Application application) {
    return Intents.hasLinkableAppToUri(application, Uri.parse("geo:"));
  }
}
