/*
 * Decides where a setting's value comes from. When the DEVICE_SETTINGS feature is enabled, reads
 * come from the device profile and must be non-null, and local writes throw. Otherwise reads come
 * from local settings, or from the fixed non-null valueWhenDisabled when isAllowedWhenUsingLocal()
 * is false. Subclasses supply the four abstract hooks that do the actual reads and writes.
 */
package com.squareup.deviceprofiles;

import com.squareup.settings.server.Features;
import com.squareup.util.Preconditions;

public abstract class DeviceSettingOrLocalSetting<T> {
  private final Features features;
  private final T valueWhenDisabled;

  protected DeviceSettingOrLocalSetting(Features features, T valueWhenDisabled) {
    this.features = features;
    this.valueWhenDisabled = Preconditions.nonNull(valueWhenDisabled, "valueWhenDisabled");
  }

  protected abstract void setValueLocallyInternal(T newValue);

  protected abstract T getValueFromDeviceProfile();

  protected abstract T getValueFromLocalSettings();

  protected abstract boolean isAllowedWhenUsingLocal();

  public T getValue() {
    // The feature flag is re-read on every call and nothing is cached, so successive reads may
    // switch source.
    if (useDeviceProfile()) {
      return Preconditions.nonNull(getValueFromDeviceProfile(), "getValueFromDeviceProfile()");
    }

    return isAllowedWhenUsingLocal()
        ? getValueFromLocalSettings()
        : valueWhenDisabled;
  }

  public void setValueLocally(T newValue) {
    // Writes are refused while device profiles control the value; a null newValue is rejected
    // before the subclass hook runs.
    if (useDeviceProfile()) throw new IllegalStateException(
        "Trying to set " + getClass().getSimpleName() + "'s local status when it is being administered through device profiles");

    setValueLocallyInternal(Preconditions.nonNull(newValue, "newValue"));
  }

  public boolean useDeviceProfile() {
    return features.isEnabled(Features.Feature.DEVICE_SETTINGS);
  }
}
