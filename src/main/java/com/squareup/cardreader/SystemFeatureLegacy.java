/*
 * Wraps a native system-feature handle for one card reader. initialize creates the handle from the
 * reader id and stores the listener. requestSystemInfo and setReaderFeatureFlags pass the handle
 * to the native layer, so they need initialize to have run first. The on*Received overrides log
 * each value, convert raw bytes or ints into Java types, and forward them to the listener.
 * resetSystemFeature terminates and frees the handle, then clears it together with the listener,
 * so initialize may be called again afterwards.
 */
package com.squareup.cardreader;

import com.squareup.cardreader.lcr.CrSystemResult;
import com.squareup.cardreader.lcr.CrsCapability;
import com.squareup.cardreader.lcr.CrsReaderError;
import com.squareup.cardreader.lcr.SWIGTYPE_p_cr_system_t;
import com.squareup.cardreader.lcr.SystemFeatureNativeInterface;
import com.squareup.cardreader.protos.ReaderProtos;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Provider;

import shadow.timber.log.Timber;

public class SystemFeatureLegacy implements SystemFeature{

  /**
   * Interface for classes that care about the results of requesting system information (like
   * firmware version, etc)
   */
  public interface SystemFeatureListener {
    void onHardwareSerialNumberReceived(String hardwareSerialNumber);
    void onFirmwareVersionReceived(String version);
    void onChargeCycleCountReceived(int chargeCycleCount);
    void onCapabilitiesReceived(boolean listSet, List<CrsCapability> capabilityList);
    void onReaderError(CrsReaderError readerError);
  }

  /**
   * Resolved only inside initialize, so the reader id is the one current at that moment.
   */
  private final Provider<CardReaderPointer> sessionProvider;
  private final SystemFeatureNativeInterface systemFeatureNative;
  /**
   * Non-null exactly between initialize and resetSystemFeature; it also serves as the
   * "initialized" flag.
   */
  private SWIGTYPE_p_cr_system_t systemFeature;
  private SystemFeatureListener apiListener;

  public SystemFeatureLegacy(Provider<CardReaderPointer> sessionProvider,
      SystemFeatureNativeInterface systemFeatureNative) {
    this.sessionProvider = sessionProvider;
    this.systemFeatureNative = systemFeatureNative;
  }

  /**
   * Initialize the underlying native resources required to use this feature.
   */
  public void initialize(SystemFeatureListener apiListener) {
    // Guards against allocating a second native handle over a live one.
    if (systemFeature != null) {
      throw new IllegalStateException("SystemFeature is already initialized!");
    }
    if (apiListener == null) {
      throw new IllegalArgumentException("apiListener cannot be null");
    }
    this.apiListener = apiListener;
    // This object is passed in alongside the reader id, and the returned handle is kept for every
    // later native call.
    systemFeature = systemFeatureNative.system_initialize(sessionProvider.get().getId(), this);
  }

  /**
   * Reset the system feature.
   */
  public void resetSystemFeature() {
    // Skipping when the handle is null makes repeated resets harmless.
    if (systemFeature != null) {
      // Term runs before free, so the handle is shut down while it is still valid.
      systemFeatureNative.cr_system_term(systemFeature);
      systemFeatureNative.cr_system_free(systemFeature);
      // Clearing both fields lets initialize pass its already-initialized check again.
      systemFeature = null;
      apiListener = null;
    }
  }

  /** Requests system info from the reader; the result can be observed by holding on to a
   * SystemFeatureListener.
   */
  public void requestSystemInfo() {
    // Passes the handle as is, so it relies on initialize having run.
    systemFeatureNative.cr_system_read_system_info(systemFeature);
  }

  SWIGTYPE_p_cr_system_t getFeaturePointer() {
    return systemFeature;
  }

  @Override public void onHardwareSerialNumberReceived(String hardwareSerialNumber) {
    Timber.d("Hardware SN: %s", hardwareSerialNumber);
    apiListener.onHardwareSerialNumberReceived(hardwareSerialNumber);
  }

  @Override public void onFirmwareVersionReceived(String firmwareVersion) {
    Timber.d("Firmware Version: %s", firmwareVersion);
    apiListener.onFirmwareVersionReceived(firmwareVersion);
  }

  @Override public void onChargeCycleCountReceived(int chargeCycleCount) {
    Timber.d("Charge Cycle Count: %d", chargeCycleCount);
    apiListener.onChargeCycleCountReceived(chargeCycleCount);
  }

  @Override public void onCapabilitiesReceived(boolean capabilityListSet, byte[] capabilitiesBytes) {
    Timber.d("Capabilities %s", capabilityListSet ? "supported" : "unsupported");
    // Pre-sized to the byte count; unknown bytes are dropped, so the list can be shorter, e.g. one
    // known and one unknown byte yield a single entry.
    List<CrsCapability> capabilities = new ArrayList<>(capabilitiesBytes.length);
    for (byte b : capabilitiesBytes) {
      CrsCapability currentCapability = getCapabilityForByteValue(b);
      if (currentCapability == null) {
        Timber.d("Received unknown capability byte %d", b);
      } else {
        capabilities.add(currentCapability);
      }
    }
    apiListener.onCapabilitiesReceived(capabilityListSet, capabilities);
  }

  @Override public void onReaderErrorReceived(int readerErrorAsInt) {
    // Converts the native int code into the enum before forwarding it.
    CrsReaderError crsReaderError = CrsReaderError.swigToEnum(readerErrorAsInt);
    apiListener.onReaderError(crsReaderError);
  }

  /**
   * Given a particular byte value that came from the reader-native layer, determine which
   * CrsCapability this byte corresponds to.
   *
   * @param b The byte retrieved from the reader-native layer
   * @return The corresponding CrsCapability (or null if the byte doesn't correspond to any known
   *     CrsCapability)
   */
  public CrsCapability getCapabilityForByteValue(byte b) {
    // Linear scan over all enum constants comparing swig values. The byte is sign-extended, so
    // values 0x80 and above arrive as negatives such as -128.
    for (CrsCapability capability : CrsCapability.values()) {
      if (capability.swigValue() == b) {
        return capability;
      }
    }
    // Didn't find anything...
    return null;
  }

  // Feature flags values
  private static final short FEATURE_DISABLED = 0;
  /**
   * Flag values are sent to the native setter as shorts: 1 for on, 0 for off.
   */
  private static final short FEATURE_ENABLED = 1;

  // Feature flag names
  private static final String FEATURE_QUICK_CHIP = "quickchip_fw209030";
  /**
   * Each name is passed unchanged as the feature key in the native set call.
   */
  private static final String FEATURE_PINBLOCK_V2 = "pinblock_format_v2";
  private static final String FEATURE_ACCOUNT_SELECTION = "account_type_selection";
  private static final String FEATURE_SPOC_PRNG_SEED = "spoc_prng_seed";
  private static final String FEATURE_COMMON_DEBIT_SUPPORT = "common_debit_support";
  private static final String FEATURE_SONIC_BRANDING = "sonic_branding";

  // Update the reader with the supplied feature flags
  public void setReaderFeatureFlags(ReaderProtos.ReaderFeatureFlags readerFeatureFlags) {
    // Each of the six flags is sent separately; a failure is only logged, so the remaining flags
    // are still sent.
    setFeatureFlag(FEATURE_QUICK_CHIP, readerFeatureFlags.quickchip_fw209030);
    setFeatureFlag(FEATURE_PINBLOCK_V2, readerFeatureFlags.pinblock_format_v2);
    setFeatureFlag(FEATURE_ACCOUNT_SELECTION, readerFeatureFlags.account_type_selection);
    setFeatureFlag(FEATURE_SPOC_PRNG_SEED, readerFeatureFlags.spoc_prng_seed);
    setFeatureFlag(FEATURE_COMMON_DEBIT_SUPPORT, readerFeatureFlags.common_debit_support);
    setFeatureFlag(FEATURE_SONIC_BRANDING, readerFeatureFlags.sonic_branding);

    // Runs only after all six flags have been set, which marks the batch as ready to send to the
    // reader; a failure is logged, not thrown.
    CrSystemResult crSystemResult = systemFeatureNative.cr_system_mark_feature_flags_ready_to_send(systemFeature);
    if (crSystemResult != CrSystemResult.CR_SYSTEM_RESULT_SUCCESS) {
      Timber.w("cr_system_mark_feature_flags_ready_to_send failed! " + crSystemResult);
    }
  }

  /**
   * Short labels used in log output; any capability other than these four becomes "Unknown".
   */
  public static String getCapabilityShortName(CrsCapability capability) {
    switch (capability) {
      case CRS_CAPABILITY_K400_POWERUP_HINT:
        return "K400 Powerup Hint";
      case CRS_CAPABILITY_PAYMENT_PROFILING:
        return "Payment Profiling";
      case CRS_CAPABILITY_SECURESESSION_V4:
        return "SS V4";
      case CRS_CAPABILITY_SIGNED_MANIFESTS:
        return "Signed Manifests";
      default:
        return "Unknown";
    }
  }

  private void setFeatureFlag(String featureFlagName, Boolean setFlagValue) {
    // A null Boolean, such as an unset proto field, counts as disabled: null and FALSE give 0,
    // TRUE gives 1.
    short shortFlagValue = ((setFlagValue != null) && setFlagValue.booleanValue())
        ? FEATURE_ENABLED
        : FEATURE_DISABLED;
    CrSystemResult crSystemResult = systemFeatureNative.system_set_reader_feature_flag(systemFeature, featureFlagName, shortFlagValue);
    if (crSystemResult != CrSystemResult.CR_SYSTEM_RESULT_SUCCESS) {
      Timber.w("cr_system_set_reader_feature_flag failed! " + "feature = " + featureFlagName + " result = " + crSystemResult);
    }
  }
}
