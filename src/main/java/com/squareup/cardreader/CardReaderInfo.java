/*
 * Holds the changing state of one card reader. Its identity (id, connection type, address, name)
 * is fixed at construction, and other values are filled in as the reader reports them: comms
 * status, capabilities, secure session, battery, firmware and payment state. Most package-private
 * setters call onChange, which passes this object to the single registered Callback. Some setters,
 * such as setConnected, setReaderType and setTamperStatus, update without notifying. Many
 * capability checks depend on the ReaderType given to setReaderType, so their answers change once
 * it is known. toProto and updateWithProto copy a subset of the state to and from
 * ReaderProtos.CardReaderInfo, and equality depends only on the CardReaderId.
 */
package com.squareup.cardreader;

import com.squareup.CountryCode;
import com.squareup.cardreader.lcr.CrCardreaderType;
import com.squareup.cardreader.lcr.CrCommsVersionResult;
import com.squareup.cardreader.lcr.CrFirmwareAsset;
import com.squareup.cardreader.lcr.CrTamperStatus;
import com.squareup.cardreader.lcr.CrsBatteryMode;
import com.squareup.cardreader.lcr.CrsCapability;
import com.squareup.cardreader.protos.ReaderProtos;
import com.squareup.cardreader.protos.ReaderProtos.ReaderFeatureFlags;
import com.squareup.protos.client.bills.CardData.ReaderType;
import com.squareup.protos.client.tarkin.AssetUpdateRequest.CommsProtocolVersion;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static com.squareup.util.Preconditions.checkState;
import static java.util.Collections.emptyList;

/**
 * State of a single card reader, reported to its {@link Callback} whenever it changes.
 */
public class CardReaderInfo {
  public static final String AUDIO_READER_ADDRESS = null;
  /**
   * Sentinel for paymentAmountAuthorized. isInPayment tests strictly greater than this, so an
   * authorized amount of 0 still counts as being in a payment.
   */
  private static final long NOT_IN_A_PAYMENT = -1;
  /**
   * Shared empty array used whenever no asset versions are known. The constructor and
   * setFirmwareAssetVersionInfos both fall back to it, so getFirmwareAssetVersionInfos never
   * returns null.
   */
  private static FirmwareAssetVersionInfo[] UNSET_FW_VERSIONS = new FirmwareAssetVersionInfo[0];

  /**
   * Percentages at or below which isBatteryDead reports a dead battery for the matching reader
   * type.
   */
  private static final int R6_DEAD_BATTERY_LEVEL = 10;
  private static final int R12_DEAD_BATTERY_LEVEL = 5;
  private static final int T2_DEAD_BATTERY_LEVEL = 5;

  /**
   * Criteria for whether firmware update will require user interaction (i.e. blocking or not)
   */
  public static boolean readerRequiresBlockingFirmwareUpdateScreen(ReaderType readerType) {
    // Every other type, including UNKNOWN, gets false.
    return readerType == ReaderType.R12
        || readerType == ReaderType.T2;
  }

  /**
   * toProto maps these by name() into the proto ConnectionType, so each constant needs a proto
   * constant with the same name.
   */
  public enum ConnectionType {
    UNKNOWN,
    AUDIO,
    BLE,
    BLUETOOTH,
    RPC
  }

  /**
   * Converted by name() in both directions by toProto and updateWithProto, so these names must
   * match the proto SecureSessionState constants.
   */
  public enum SecureSessionState {
    /**
     * Secure sessions process has not yet been executed.
     * The state of secure session is unknown.
     */
    INVALID,
    /**
     * The secure session process has terminated with an error
     * and must be restarted.
     */
    ABORTED,
    /**
     * A valid secure session exists and may be used to send
     * secure messages.
     */
    VALID,
    /**
     * The reader was denied a secure session.
     */
    DENIED
  }

  /**
   * The only field compared by equals, hashCode and hasSameId.
   */
  private final CardReaderId cardReaderId;
  private final ConnectionType connectionType;
  private final String address;
  private final String readerName;

  /**
   * Non-null only for BLE connections; the bleMtuUpdated and bleConnectionIntervalUpdated paths
   * depend on it.
   */
  private final BleConnectionRate bleRate;

  /**
   * Starts as UNKNOWN, for which every supports* check except supportsNfcTimeouts, and also
   * isSmartReader, returns false until setReaderType is called.
   */
  private ReaderType readerType;
  /**
   * Used only by supportsFelicaCards; it stays null until setLcrReaderType runs.
   */
  private CrCardreaderType lcrReaderType;
  private CrCommsVersionResult commsStatus;
  private boolean capabilitiesSupported;
  private List<CrsCapability> capabilityList;
  private CrTamperStatus tamperStatus;
  private SecureSessionState secureSessionState;
  private boolean cardPresence;
  /**
   * Holds NOT_IN_A_PAYMENT (-1) outside a payment and the authorized amount during one.
   */
  private long paymentAmountAuthorized;
  private String hardwareSerialNumber;
  /**
   * The installed firmware version as a string.
   */
  private String firmwareVersion;
  /**
   * Stays -1 until reported, which keeps isSystemInfoAcquired false.
   */
  private int chargeCycleCount;
  private CardReaderBatteryInfo batteryInfo;
  private FirmwareAssetVersionInfo[] firmwareAssetVersionInfos;
  /**
   * Derived by setFirmwareAssetVersionInfos, not set directly.
   */
  private String ptsFwVersion;
  private boolean firmwareUpdateInProgress;
  /**
   * Together with serverRequiresFirmwareUpdate, makes isFirmwareUpdateBlocking true if either one
   * is set.
   */
  private boolean readerRequiresFirmwareUpdate;
  private boolean serverRequiresFirmwareUpdate;
  private boolean connected;
  private Callback callback;
  private CountryCode tmsCountryCode;
  /**
   * Starts true; it is only consulted for readers where supportsTmsCountryCodeCheck is true.
   */
  private boolean hasValidTmsCountryCode;
  private boolean cardPresenceRequired;
  private ReaderEventLogger.CommsRate commsRate;
  private CommsProtocolVersion lcrVersion;
  private CommsProtocolVersion readerVersion;
  private boolean timedOutDuringInit;

  /**
   * No callback is registered yet, so the onChange inside resetFirmwareUpdateState has nobody to
   * notify here.
   */
  public CardReaderInfo(CardReaderId cardReaderId, ConnectionType connectionType, String address,
      String readerName) {
    firmwareAssetVersionInfos = UNSET_FW_VERSIONS;
    hasValidTmsCountryCode = true;
    tmsCountryCode = null;
    cardPresenceRequired = true;

    this.cardReaderId = cardReaderId;
    this.connectionType = connectionType;
    this.address = address;
    this.readerName = readerName;
    // Only BLE readers get a rate holder, so getBleRate returns null for every other connection
    // type.
    this.bleRate = (connectionType == ConnectionType.BLE) ? new BleConnectionRate() : null;
    readerType = ReaderType.UNKNOWN;
    commsStatus = null;
    capabilitiesSupported = false;
    capabilityList = emptyList();
    tamperStatus = null;
    secureSessionState = SecureSessionState.INVALID;
    cardPresence = false;
    paymentAmountAuthorized = NOT_IN_A_PAYMENT;
    hardwareSerialNumber = null;
    firmwareVersion = null;
    chargeCycleCount = -1;
    batteryInfo = CardReaderBatteryInfo.EMPTY_INFO;
    resetFirmwareUpdateState();
  }

  public boolean hasSameId(CardReaderInfo otherCardReaderInfo) {
    return cardReaderId.equals(otherCardReaderInfo.getCardReaderId());
  }

  public boolean isSmartReader() {
    return readerType == ReaderType.R6
        || readerType == ReaderType.R12
        || readerType == ReaderType.X2
        || readerType == ReaderType.T2;
  }

  public boolean hasBattery() {
    return readerType == ReaderType.R6 || readerType == ReaderType.R12;
  }

  public CardReaderId getCardReaderId() {
    return cardReaderId;
  }

  public ConnectionType getConnectionType() {
    return connectionType;
  }

  public String getAddress() {
    return address;
  }

  public String getReaderName() {
    return readerName;
  }

  public boolean isAudio() {
    return connectionType == ConnectionType.AUDIO;
  }

  public boolean isWireless() {
    // AUDIO, RPC and UNKNOWN connections count as not wireless.
    return connectionType == ConnectionType.BLE || connectionType == ConnectionType.BLUETOOTH;
  }

  public boolean isBLE() {
    return connectionType == ConnectionType.BLE;
  }

  public boolean isConnected() {
    return connected;
  }

  /**
   * Does not notify the callback, so a changed flag reaches the callback only with the next
   * notifying setter.
   */
  void setConnected(boolean connected) {
    this.connected = connected;
  }

  /**
   * Communications status of the reader.
   * <p>
   * This will not be present for a reader that is attached but not yet connected.
   */
  public CrCommsVersionResult getCommsStatus() {
    return commsStatus;
  }

  void setCommsStatus(CrCommsVersionResult commsStatus) {
    this.commsStatus = commsStatus;
    onChange();
  }

  public CrCardreaderType getLcrReaderType() {
    return lcrReaderType;
  }

  public ReaderType getReaderType() {
    return readerType;
  }

  /**
   * The list is stored as given; getCapabilities wraps it in an unmodifiable view, so later
   * changes made through the caller's list still show through.
   */
  void setCapabilities(boolean capabilitiesSupported, List<CrsCapability> capabilityList) {
    this.capabilitiesSupported = capabilitiesSupported;
    this.capabilityList = capabilityList;
    onChange();
  }

  public boolean isCapabilitiesSupported() {
    return capabilitiesSupported;
  }

  public List<CrsCapability> getCapabilities() {
    return Collections.unmodifiableList(capabilityList);
  }

  void setLcrReaderType(CrCardreaderType lcrReaderType) {
    this.lcrReaderType = lcrReaderType;
  }

  /**
   * Does not notify, but it changes the answers of the supports* checks, isBatteryDead and
   * supportsTmsCountryCodeCheck.
   */
  public void setReaderType(ReaderType readerType) {
    this.readerType = readerType;
  }

  /** Does the reader support taps? */
  public boolean supportsTaps() {
    return readerType == ReaderType.R12
        || readerType == ReaderType.X2
        || readerType == ReaderType.T2;
  }

  /** Does the reader support firmware features flags? */
  public boolean supportsFeatureFlags() {
    return readerType == ReaderType.R12
        || readerType == ReaderType.X2
        || readerType == ReaderType.T2;
  }

  /** Does the reader support EMV-style chip card? */
  public boolean supportsDips() {
    return readerType == ReaderType.R6
        || readerType == ReaderType.R12
        || readerType == ReaderType.X2
        || readerType == ReaderType.T2;
  }

  /** Does the reader support swipes? */
  public boolean supportsSwipes() {
    // Audio readers count as supporting swipes whatever their readerType.
    return isAudio() || readerType == ReaderType.X2 || readerType == ReaderType.T2;
  }

  /** Does the reader support FeliCa cards? */
  public boolean supportsFelicaCards() {
    // Decided from the lcr reader type rather than readerType, so it stays false until
    // setLcrReaderType has been called.
    return lcrReaderType == CrCardreaderType.CR_CARDREADER_READER_TYPE_R12C
        || lcrReaderType == CrCardreaderType.CR_CARDREADER_READER_TYPE_T2B;
  }

  /** Should failed swipes default to the swipe-straight tip? */
  public boolean failedSwipesDefaultToSwipeStraight() {
    // Every type except X2 and T2, including UNKNOWN, defaults to true.
    switch (readerType) {
      case X2:
      case T2:
        return false;
      default:
        return true;
    }
  }

  /**
   * @return whether firmware update for this type of reader requires blocking UI
   */
  public boolean requiresBlockingFirmwareUpdateScreen() {
    return readerRequiresBlockingFirmwareUpdateScreen(readerType);
  }

  public boolean isSquareDeviceCardReader() {
    return readerType == ReaderType.X2 || readerType == ReaderType.T2;
  }

  public boolean isSquareTerminal() {
    return readerType == ReaderType.T2;
  }

  public boolean supportsFirmwareUpdateFromSquidImage() {
    return readerType == ReaderType.X2 || readerType == ReaderType.T2;
  }

  public boolean requiresTalkBackWarning() {
    return readerType != ReaderType.T2;
  }

  public boolean supportsNfcTimeouts() {
    // UNKNOWN counts as supporting timeouts; only X2 is excluded.
    return readerType != ReaderType.X2;
  }

  public ReaderEventLogger.CommsRate getCommsRate() {
    return commsRate;
  }

  void setCommsRate(ReaderEventLogger.CommsRate commsRate) {
    this.commsRate = commsRate;
  }

  public BleConnectionRate getBleRate() {
    return bleRate;
  }

  /**
   * Callers must only use this on BLE readers, because bleRate is null otherwise.
   */
  void bleMtuUpdated(int mtuSize) {
    bleRate.mtuSize = mtuSize;
    onChange();
  }

  void bleConnectionIntervalUpdated(int connectionInterval) {
    bleRate.connectionInterval = connectionInterval;
    onChange();
  }

  void setLcrVersion(CommsProtocolVersion lcrVersion) {
    this.lcrVersion = lcrVersion;
  }

  public CommsProtocolVersion getLcrVersion() {
    return lcrVersion;
  }

  void setReaderVersion(CommsProtocolVersion readerVersion) {
    this.readerVersion = readerVersion;
  }

  public CommsProtocolVersion getReaderVersion() {
    return readerVersion;
  }

  public boolean isTimedOutDuringInit() {
    return timedOutDuringInit;
  }

  void setTimedOutDuringInit(boolean timedOutDuringInit) {
    this.timedOutDuringInit = timedOutDuringInit;
  }

  public CrTamperStatus getTamperStatus() {
    return tamperStatus;
  }

  public boolean isTamperStatusNormal() {
    // A null status, meaning none has been reported yet, counts as not normal.
    return tamperStatus == CrTamperStatus.CR_TAMPER_STATUS_NORMAL;
  }

  void setTamperStatus(CrTamperStatus tamperStatus) {
    this.tamperStatus = tamperStatus;
  }

  public boolean isBatteryDead() {
    Integer currentPercentage = batteryInfo.getPercentage();
    CrsBatteryMode batteryMode = batteryInfo.getBatteryMode();
    // An unknown percentage returns false before the type switch, so even unsupported reader types
    // do not throw.
    if (currentPercentage == null) {
      return false; // Unsure
    }

    // For example, R12 at 4% while discharging is dead, but the same reading while charging, or
    // with no battery mode, is not. R6 at exactly 10% is dead because the test is inclusive.
    switch (readerType) {
      case T2:
        return currentPercentage <= T2_DEAD_BATTERY_LEVEL;
      case R6:
        return currentPercentage <= R6_DEAD_BATTERY_LEVEL;
      case R12:
        return batteryMode != null
            && batteryMode != CrsBatteryMode.CRS_BATTERY_MODE_CHARGING
            && currentPercentage <= R12_DEAD_BATTERY_LEVEL;
    }

    // Reached only with a known percentage on a reader type other than T2, R6 or R12, such as X2
    // or UNKNOWN.
    throw new IllegalArgumentException("Unable to query battery morbidity on reader type "
        + readerType);
  }

  public int getBatteryPercentage() {
    Integer percentage = batteryInfo.getPercentage();
    // Returns -1 when the battery info has no percentage.
    return percentage == null ? -1 : percentage;
  }

  public CrsBatteryMode getBatteryMode() {
    return batteryInfo.getBatteryMode();
  }

  public boolean isBatteryCharging() {
    final CrsBatteryMode batteryMode = getBatteryMode();
    return batteryMode != null && batteryMode == CrsBatteryMode.CRS_BATTERY_MODE_CHARGING;
  }

  public CardReaderBatteryInfo getBatteryInfo() {
    return batteryInfo;
  }

  /**
   * A null argument is replaced with EMPTY_INFO, so the battery getters can always dereference
   * batteryInfo.
   */
  void setBatteryInfo(CardReaderBatteryInfo batteryInfo) {
    this.batteryInfo = batteryInfo;
    if (this.batteryInfo == null) {
      this.batteryInfo = CardReaderBatteryInfo.EMPTY_INFO;
    }
    onChange();
  }

  /**
   * The installed firmware version.
   */
  @Deprecated
  public String getFirmwareVersion() {
    return firmwareVersion;
  }

  public void setFirmwareVersion(String firmwareVersion) {
    this.firmwareVersion = firmwareVersion;
    onChange();
  }

  public FirmwareAssetVersionInfo[] getFirmwareAssetVersionInfos() {
    return firmwareAssetVersionInfos;
  }

  /**
   * Return the PTS FW version derived from the latest {@link FirmwareAssetVersionInfo} returned by
   * the card reader.
   */
  public String getPtsFwVersion() {
    return ptsFwVersion;
  }

  void setFirmwareAssetVersionInfos(
      FirmwareAssetVersionInfo[] firmwareAssetVersionInfos, ReaderFeatureFlags featureFlags) {
    // Replacing null keeps the field non-null; an empty array matches no asset in the loop.
    if (firmwareAssetVersionInfos == null) {
      firmwareAssetVersionInfos = UNSET_FW_VERSIONS;
    }

    // Derive the PTS FW version from the FirmwareAssetVersionInfos
    for (FirmwareAssetVersionInfo firmwareAssetVersionInfo : firmwareAssetVersionInfos) {
      if (firmwareAssetVersionInfo.getFirmwareAsset()
              == CrFirmwareAsset.CR_FIRMWARE_UPDATE_VERSION_INFO_K21
          || firmwareAssetVersionInfo.getFirmwareAsset()
              == CrFirmwareAsset.CR_FIRMWARE_UPDATE_VERSION_INFO_K450_CPU1) {
        ptsFwVersion = firmwareAssetVersionInfo.getVersion();
        break;
      }
    }

    // Convert the FW version to the SCRP form if the feature flags require it.
    ptsFwVersion =
        SCRPFirmwareVersionHelper.convertFwVersionToSCRPIfRequired(ptsFwVersion, featureFlags);
    this.firmwareAssetVersionInfos = firmwareAssetVersionInfos;
    // Notifies only after both the derived version and the array are stored, so the callback sees
    // them consistent with each other.
    onChange();
  }

  public String getHardwareSerialNumber() {
    return hardwareSerialNumber;
  }

  void setHardwareSerialNumber(String hardwareSerialNumber) {
    this.hardwareSerialNumber = hardwareSerialNumber;
    onChange();
  }

  public int getChargeCycleCount() {
    return chargeCycleCount;
  }

  void setChargeCycleCount(int chargeCycleCount) {
    this.chargeCycleCount = chargeCycleCount;
    onChange();
  }

  public boolean hasSecureSession() {
    return secureSessionState.equals(SecureSessionState.VALID);
  }

  void setSecureSessionState(SecureSessionState secureSessionState) {
    this.secureSessionState = secureSessionState;
    onChange();
  }

  public SecureSessionState getSecureSessionState() {
    return secureSessionState;
  }

  public boolean hasValidTmsCountryCode() {
    // Readers without the check always report a valid code, whatever the stored flag holds.
    if (supportsTmsCountryCodeCheck()) {
      return hasValidTmsCountryCode;
    } else {
      // Default to true for unsupported readers.
      return true;
    }
  }

  public void setTmsCountryCodeValidState(boolean hasValidTmsCountryCode) {
    // Only T2 readers pass this check, so setReaderType has to run before this setter.
    checkState(supportsTmsCountryCodeCheck(),
        "Can only call setTmsCountryCodeValidState if supportsTmsCountryCodeCheck is true");
    this.hasValidTmsCountryCode = hasValidTmsCountryCode;
    onChange();
  }

  public boolean supportsTmsCountryCodeCheck() {
    switch (readerType) {
      case T2:
        return true;
      default:
        return false;
    }
  }

  public void setTmsCountryCode(String tmsCountryCode) {
    this.tmsCountryCode = CountryCode.parseCountryCode(tmsCountryCode);
    onChange();
  }

  public CountryCode getTmsCountryCode() {
    return tmsCountryCode;
  }

  /**
   * True if either the reader or the server has asked for an update; setFirmwareUpdatesComplete
   * clears both.
   */
  public boolean isFirmwareUpdateBlocking() {
    return readerRequiresFirmwareUpdate || serverRequiresFirmwareUpdate;
  }

  void setReaderRequiresFirmwareUpdate(boolean readerRequiresFirmwareUpdate) {
    this.readerRequiresFirmwareUpdate = readerRequiresFirmwareUpdate;
    onChange();
  }

  void setServerRequiresFirmwareUpdate(boolean serverRequiresFirmwareUpdate) {
    this.serverRequiresFirmwareUpdate = serverRequiresFirmwareUpdate;
    onChange();
  }

  public boolean isFirmwareUpdateInProgress() {
    return firmwareUpdateInProgress;
  }

  void setFirmwareUpdateInProgress(boolean firmwareUpdateInProgress) {
    this.firmwareUpdateInProgress = firmwareUpdateInProgress;
    onChange();
  }

  public void setFirmwareUpdatesComplete() {
    // resetFirmwareUpdateState already notifies, so this method fires the callback twice.
    resetFirmwareUpdateState();
    onChange();
  }

  public boolean isSystemInfoAcquired() {
    // chargeCycleCount must be 0 or more, so a reported count of 0 is accepted while the initial
    // -1 is not.
    return firmwareVersion != null && chargeCycleCount > -1 && hardwareSerialNumber != null;
  }

  public boolean isCardPresent() {
    return cardPresence;
  }

  void setCardPresence(boolean cardPresence) {
    this.cardPresence = cardPresence;
    onChange();
  }

  public boolean isInPayment() {
    return paymentAmountAuthorized > NOT_IN_A_PAYMENT;
  }

  void setIsInPayment(long paymentAmountAuthorized) {
    // Repeating the same amount is allowed. For example, 500 followed by 500 passes, while 500
    // followed by 700 throws before any state changes.
    if (this.paymentAmountAuthorized > NOT_IN_A_PAYMENT
        && this.paymentAmountAuthorized != paymentAmountAuthorized) {
      throw new IllegalStateException(
          String.format(Locale.US, "Already in a payment on this reader with a different authorized"
              + " amount! Was %d, now %d.", this.paymentAmountAuthorized, paymentAmountAuthorized));
    }
    this.paymentAmountAuthorized = paymentAmountAuthorized;
    // Each call to enter a payment makes card presence required again, undoing any earlier
    // setCardPresenceRequired(false).
    cardPresenceRequired = true;
  }

  public void setCardPresenceRequired(boolean cardPresenceRequired) {
    this.cardPresenceRequired = cardPresenceRequired;
  }

  public boolean isCardPresenceRequired() {
    return cardPresenceRequired;
  }

  /**
   * Neither notifies the callback nor changes cardPresenceRequired.
   */
  public void setNotInPayment() {
    this.paymentAmountAuthorized = NOT_IN_A_PAYMENT;
  }

  void setCallback(Callback callback) {
    // A non-null callback cannot replace another non-null one; passing null clears it, after which
    // a new one can be set.
    if (this.callback != null && callback != null) {
      throw new IllegalStateException("Cannot replace a Callback, it's already " + this.callback);
    }
    this.callback = callback;
    // Notifies at once, so a newly set callback receives the current state immediately; clearing
    // the callback notifies nobody.
    onChange();
  }

  private void onChange() {
    if (callback != null) {
      callback.onChange(this);
    }
  }

  public interface Callback {
    void onChange(CardReaderInfo cardReaderInfo);
  }

  @Override public boolean equals(Object o) {
    if (this == o) return true;
    // Demands the exact same class, so a subclass instance never equals a CardReaderInfo.
    if (o == null || getClass() != o.getClass()) return false;

    CardReaderInfo that = (CardReaderInfo) o;

    return cardReaderId.equals(that.cardReaderId);
  }

  @Override public int hashCode() {
    return cardReaderId.hashCode();
  }

  @Override public String toString() {
    return "CardReaderInfo{"
        + "cardReaderId=" + cardReaderId
        + ", connectionType=" + connectionType
        + ", address='" + address + '\''
        + ", readerName='" + readerName + '\''
        + ", readerType=" + readerType
        + '}';
  }

  private void resetFirmwareUpdateState() {
    // Clears all three firmware update flags in one chained assignment.
    serverRequiresFirmwareUpdate = readerRequiresFirmwareUpdate = firmwareUpdateInProgress = false;
    onChange();
  }

  public ReaderProtos.CardReaderInfo toProto() {
    // Battery mode is mapped by its swig value, and a null mode stays null.
    ReaderProtos.CardReaderBatteryInfo batteryInfoProto =
        new ReaderProtos.CardReaderBatteryInfo.Builder() //
            .percentage(batteryInfo.getPercentage()) //
            .current(batteryInfo.getMilliamps()) //
            .voltage(batteryInfo.getMillivolts()) //
            .temperature(batteryInfo.getCelsius()) //
            .is_critical(batteryInfo.isCritical()) //
            .battery_mode(batteryInfo.getBatteryMode() == null ? null
                : ReaderProtos.BatteryMode.fromValue(batteryInfo.getBatteryMode().swigValue())) //
            .build();

    return new ReaderProtos.CardReaderInfo.Builder() //
        .id(cardReaderId.id) //
        .connection_type(ReaderProtos.CardReaderInfo.ConnectionType.valueOf(connectionType.name()))
        .comms_status(commsStatus != null ?
            ReaderProtos.CardReaderInfo.CommsVersionResult.fromValue(commsStatus.swigValue()) :
            null) //
        .connected(connected) //
        .secure_session(
            ReaderProtos.CardReaderInfo.SecureSessionState.valueOf(secureSessionState.name())) //
        .card_presence(cardPresence) //
        .firmware_version(firmwareVersion) //
        .hardware_serial_number(hardwareSerialNumber) //
        .charge_cycle_count(chargeCycleCount) //
        .battery_info(batteryInfoProto) //
        .firmware_update_in_progress(firmwareUpdateInProgress) //
        .reader_requires_firmware_update(readerRequiresFirmwareUpdate) //
        .server_requires_firmware_update(serverRequiresFirmwareUpdate) //
        .reader_type(ReaderProtos.CardReaderInfo.ReaderType.valueOf(readerType.name())) //
        .reader_name(readerName) //
        .build();
  }

  public void updateWithProto(ReaderProtos.CardReaderInfo cardReaderInfoProto) {
    // Every setter called here except setConnected and setReaderType notifies, so the callback
    // fires several times and the earlier calls see a partly updated object.
    setCommsStatus(cardReaderInfoProto.comms_status == null ? null :
        CrCommsVersionResult.swigToEnum(cardReaderInfoProto.comms_status.getValue()));
    // The proto has to carry a secure session state, because name() is called on it.
    setSecureSessionState(
        SecureSessionState.valueOf(cardReaderInfoProto.secure_session.name()));
    setCardPresence(cardReaderInfoProto.card_presence);
    setFirmwareVersion(cardReaderInfoProto.firmware_version);
    setHardwareSerialNumber(cardReaderInfoProto.hardware_serial_number);
    setChargeCycleCount(cardReaderInfoProto.charge_cycle_count);
    setFirmwareUpdateInProgress(cardReaderInfoProto.firmware_update_in_progress);
    setReaderRequiresFirmwareUpdate(cardReaderInfoProto.reader_requires_firmware_update);
    setServerRequiresFirmwareUpdate(cardReaderInfoProto.server_requires_firmware_update);
    setConnected(cardReaderInfoProto.connected);
    // Runs before setBatteryInfo, so the final notification sees the new reader type.
    setReaderType(ReaderType.valueOf(cardReaderInfoProto.reader_type.name()));

    // Rebuilds the battery info from the nested proto; the proto must therefore carry
    // battery_info.
    CardReaderBatteryInfo batteryInfo = new CardReaderBatteryInfo.Builder()
        .setPercentage(cardReaderInfoProto.battery_info.percentage)
        .setCurrent(cardReaderInfoProto.battery_info.current)
        .setVoltage(cardReaderInfoProto.battery_info.voltage)
        .setTemperature(cardReaderInfoProto.battery_info.temperature)
        .setCritical(cardReaderInfoProto.battery_info.is_critical)
        .setBatteryMode(
            cardReaderInfoProto.battery_info.battery_mode == null ? null
                : CrsBatteryMode.swigToEnum(
                    cardReaderInfoProto.battery_info.battery_mode.getValue()))
        .build();

    setBatteryInfo(batteryInfo);
  }

  /**
   * Both values stay 0 until the outer class writes the fields directly from the BLE update
   * methods.
   */
  public static class BleConnectionRate {
    private int mtuSize;
    private int connectionInterval;

    public int getMtuSize() {
      return mtuSize;
    }

    public int getConnectionIntervalMillis() {
      // Scales the stored interval by 5/4 in integer arithmetic. For example, 24 gives 30, and 7
      // gives 35 / 4 = 8 after truncation.
      return connectionInterval * 5 / 4;
    }
  }
}
