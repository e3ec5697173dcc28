/*
 * Turns card reader battery state into user feedback: toasts with a per-model icon and text,
 * warning screens set on Flow, or reader-issue requests. initialize subscribes two streams to
 * CardReaderHub, both cancelled when the Mortar scope exits. One shows a BatteryLevelWarningScreen
 * when a discharging R12 or T2 reader falls across 20, 10 or 5 percent; the other toasts when any
 * reader starts charging.
 */
package com.squareup.cardreader.dipper;

import com.squareup.cardreader.BatteryLevel;
import com.squareup.cardreader.CardReaderHub;
import com.squareup.cardreader.CardReaderId;
import com.squareup.cardreader.CardReaderInfo;
import com.squareup.cardreader.lcr.CrsBatteryMode;
import com.squareup.cardreader.ui.api.ReaderIssueScreenRequest;
import com.squareup.cardreader.ui.api.ReaderWarningParameters;
import com.squareup.cardreader.ui.api.ReaderWarningType;
import com.squareup.protos.client.bills.CardData;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.cardreader.BatteryLevelToaster;
import com.squareup.ui.main.errors.ConcreteWarningScreens;
import com.squareup.util.MortarScopesRx1;
import com.squareup.util.Res;

import dagger.Lazy;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;

import shadow.flow.Flow;
import shadow.mortar.MortarScope;

public class ReaderBatteryStatusHandler {
  /**
   * Smallest rise, in percentage points, that filterBatteryNoiseIncrease accepts as a real
   * increase; smaller rises keep the previous level.
   */
  private static final int BATTERY_NOISE_THRESHOLD = 5;
  /**
   * Checked lowest first, and the loop stops at the first one crossed, so a drop from 25 to 8
   * passes 10 and shows one screen with 8, not two.
   */
  private final int[] lowBatteryAlertThresholds = {5, 10, 20};
  private final BatteryLevelToaster batteryToaster;
  private final Res res;
  /**
   * R6 readers: audio-reader icons and the chip-reader text.
   */
  private final HudBatteryHelper r6Helper = new HudBatteryHelper() {
    @Override int getCharging() {
      return R.drawable.icon_audio_reader_charging_battery_120;
    }

    @Override int getFullBattery() {
      return R.drawable.icon_audio_reader_full_battery_120;
    }

    @Override int getHighBattery() {
      return R.drawable.icon_audio_reader_high_battery_120;
    }

    @Override int getMidBattery() {
      return R.drawable.icon_audio_reader_mid_battery_120;
    }

    @Override int getLowBattery() {
      return R.drawable.icon_audio_reader_low_battery_120;
    }

    @Override ReaderWarningType getErrorScreenType() {
      return ReaderWarningType.R6_LOW_BATTERY;
    }

    @Override public CharSequence getBatteryNormalText() {
      return res.getString(R.string.hud_chip_reader_connected);
    }
  };

  /**
   * R12 readers: R12 icons and the contactless-chip text, with R12_LOW_BATTERY as the warning
   * screen.
   */
  private final HudBatteryHelper r12Helper = new HudBatteryHelper() {
    @Override int getCharging() {
      return R.drawable.icon_r12_reader_charging_battery_120;
    }

    @Override int getFullBattery() {
      return R.drawable.icon_r12_reader_full_battery_120;
    }

    @Override int getHighBattery() {
      return R.drawable.icon_r12_reader_high_battery_120;
    }

    @Override int getMidBattery() {
      return R.drawable.icon_r12_reader_mid_battery_120;
    }

    @Override int getLowBattery() {
      return R.drawable.icon_r12_reader_low_battery_120;
    }

    @Override ReaderWarningType getErrorScreenType() {
      return ReaderWarningType.R12_LOW_BATTERY;
    }

    @Override public CharSequence getBatteryNormalText() {
      return res.getString(R.string.hud_contactless_chip_reader_connected);
    }
  };
  private final ReaderIssueScreenRequestSink readerIssueScreenRequestSink;
  private final Lazy<Flow> flow;
  /**
   * Per-reader toggle for the CRITICAL case: true means the warning screen was shown last time, so
   * the next call toasts instead. Entries are never removed.
   */
  private Map<CardReaderId, Boolean> haveShownLowBatteryScreen;
  private final CardReaderHub cardReaderHub;

  @Inject public ReaderBatteryStatusHandler(
      BatteryLevelToaster batteryToaster,
      Res res,
      ReaderIssueScreenRequestSink readerIssueScreenRequestSink,
      Lazy<Flow> flow,
      CardReaderHub cardReaderHub
  ) {
    this.batteryToaster = batteryToaster;
    this.readerIssueScreenRequestSink = readerIssueScreenRequestSink;
    this.flow = flow;
    this.res = res;
    this.haveShownLowBatteryScreen = new LinkedHashMap<>();
    this.cardReaderHub = cardReaderHub;
  }

  /**
   * Each call adds two more subscriptions, so call it once per scope; both end when that scope
   * exits.
   */
  public void initialize(MortarScope scope) {
    MortarScopesRx1.unsubscribeOnExit(scope, subscribeCardReaderLowBatteryInfo());
    MortarScopesRx1.unsubscribeOnExit(scope, subscribeCardReaderChargingInfo());
  }

  public boolean toastBatteryLevelIfLow(CardReaderInfo cardReaderInfo) {
    // The && skips toastBatteryLevel entirely and returns false when the battery is not low.
    return BatteryLevel.isBatteryLow(cardReaderInfo) && toastBatteryLevel(cardReaderInfo);
  }

  /**
   * Returns true when a screen was shown or the toaster reports success, and false for readers
   * without a battery. getHelper runs before the level is checked, so a battery reader that is
   * neither R6 nor R12 throws even for DEAD.
   */
  public boolean toastBatteryLevel(CardReaderInfo cardReaderInfo) {
    if (!cardReaderInfo.hasBattery()) {
      return false;
    }

    BatteryLevel batteryLevel = BatteryLevel.forCardReaderInfo(cardReaderInfo);
    HudBatteryHelper batteryHelper = getHelper(cardReaderInfo);

    CharSequence text = null;
    String subtext = null;
    int iconId = 0;

    switch (batteryLevel) {
      case DEAD:
        // A dead battery gets a full-screen warning through Flow instead of a toast.
        flow.get().set(ConcreteWarningScreens.DeadReaderBattery.INSTANCE);
        return true;
      // Example for one reader at CRITICAL: the first call shows the warning screen and stores
      // true, the second toasts the low icon and text and stores false, and the third shows the
      // screen again.
      case CRITICAL:
        CardReaderId cardReaderId = cardReaderInfo.getCardReaderId();
        if (!haveShownLowBatteryScreen.containsKey(cardReaderId)) {
          haveShownLowBatteryScreen.put(cardReaderId, false);
        }

        // Alternate between showing the warning screen and toasting the low battery level.
        if (haveShownLowBatteryScreen.get(cardReaderId)) {
          haveShownLowBatteryScreen.put(cardReaderId, false);
          iconId = batteryHelper.getLowBattery();
          text = batteryHelper.getBatteryLowText();
          subtext = res.getString(R.string.hud_charge_reader_message);
        } else {
          haveShownLowBatteryScreen.put(cardReaderId, true);
          ReaderWarningParameters readerWarningParameters = new ReaderWarningParameters.Builder()
              .warningType(batteryHelper.getErrorScreenType())
              .build();

          ReaderIssueScreenRequest request = new ReaderIssueScreenRequest.ShowWarningScreen(
              readerWarningParameters);
          readerIssueScreenRequestSink.requestReaderIssueScreen(request);

          return true;
        }
        break;
      case CHARGING:
        iconId = batteryHelper.getCharging();
        text = batteryHelper.getChargingText();
        break;
      case FULL:
        iconId = batteryHelper.getFullBattery();
        text = batteryHelper.getBatteryNormalText();
        break;
      case HIGH:
        iconId = batteryHelper.getHighBattery();
        text = batteryHelper.getBatteryNormalText();
        break;
      case MID:
        iconId = batteryHelper.getMidBattery();
        text = batteryHelper.getBatteryNormalText();
        break;
      case LOW:
        iconId = batteryHelper.getLowBattery();
        text = batteryHelper.getBatteryLowText();
        subtext = res.getString(R.string.hud_charge_reader_message);
        break;
      default:
        throw new IllegalStateException("Invalid BatteryLevel: " + batteryLevel);
    }

    // Reached for every level except DEAD and the screen branch of CRITICAL; subtext is null
    // except for LOW and the toast branch of CRITICAL.
    return batteryToaster.toast(text, subtext, iconId);
  }

  private abstract class HudBatteryHelper {
    abstract int getCharging();

    abstract int getFullBattery();

    abstract int getHighBattery();

    abstract int getMidBattery();

    abstract int getLowBattery();

    abstract ReaderWarningType getErrorScreenType();

    public abstract CharSequence getBatteryNormalText();

    public CharSequence getBatteryLowText() {
      return res.getString(R.string.hud_charge_reader_low_title);
    }

    public CharSequence getBatteryDeadText() {
      return res.getString(R.string.hud_charge_reader_dead_title);
    }

    public CharSequence getChargingText() {
      return res.getString(R.string.hud_charge_reader_charging_title);
    }
  }

  /**
   * Readers are grouped by id, so each one gets its own distinctUntilChanged and scan state.
   * Because scan starts at 0, the first reading can never cross a threshold.
   */
  private Subscription subscribeCardReaderLowBatteryInfo() {
    return cardReaderHub.cardReaderInfos()
        .flatMap(infos -> Observable.from(infos))
        .filter(readerInfo ->
            readerInfo.getReaderType() == CardData.ReaderType.R12
                || readerInfo.getReaderType() == CardData.ReaderType.T2)
        .filter(readerInfo ->
            readerInfo.getBatteryMode() == CrsBatteryMode.CRS_BATTERY_MODE_DISCHARGING ||
              readerInfo.getBatteryMode() == CrsBatteryMode.CRS_BATTERY_MODE_LOW_CRITICAL)
        .groupBy(CardReaderInfo::getCardReaderId)
        // flatMap() works here by converting each "inner Observable" into its
        // *values*, then funneling those values into a single Observable of the same type.
        .flatMap(cardReaderIdBatteryLevelEvents -> cardReaderIdBatteryLevelEvents.map(
            cardReaderInfo -> cardReaderInfo.getBatteryPercentage())
            .distinctUntilChanged()
            .scan(0, (oldBatteryPercentage, newBatteryPercentage) -> {
              for (int threshold : lowBatteryAlertThresholds) {
                // A threshold fires only when the stored previous level was above it and the new
                // one is at or below it: 12 then 9 fires at 10, and 9 then 8 fires nothing.
                if (oldBatteryPercentage > threshold && newBatteryPercentage <= threshold) {
                  flow.get().set(new BatteryLevelWarningScreen(newBatteryPercentage));
                  break;
                }
              }
              // The return value becomes the next old level, so small upward jitter cannot lift
              // the level back over a threshold and re-arm the same warning.
              return filterBatteryNoiseIncrease(oldBatteryPercentage, newBatteryPercentage);
            }))
        .subscribe();
  }

  /**
   * Pairs a reader snapshot with its charging flag so scan can compare consecutive states.
   */
  private static class Holder {
    private final CardReaderInfo cardReaderInfo;
    private final boolean isCharging;

    private Holder(CardReaderInfo cardReaderInfo, boolean isCharging) {
      this.cardReaderInfo = cardReaderInfo;
      this.isCharging = isCharging;
    }

    /**
     * Reads isBatteryCharging from the snapshot, so cardReaderInfo must not be null here; the seed
     * uses the two-argument form instead.
     */
    private Holder(CardReaderInfo cardReaderInfo) {
      this(cardReaderInfo, cardReaderInfo.isBatteryCharging());
    }
  }

  /**
   * Toasts once per change from not charging to charging, per reader. The seed Holder(null, false)
   * means a reader that is already charging on its first event is toasted; the sequence charging,
   * charging, not charging, charging toasts twice.
   */
  private Subscription subscribeCardReaderChargingInfo() {
    return cardReaderHub.cardReaderInfos()
        .flatMap(infos -> Observable.from(infos))
        .groupBy(CardReaderInfo::getCardReaderId)
        // flatMap() works here by converting each "inner Observable" into its
        // *values*, then funneling those values into a single Observable of the same type.
        .flatMap(cardReaderIdBatteryLevelEvents -> cardReaderIdBatteryLevelEvents.map(
            cardReaderInfo -> new Holder(cardReaderInfo))
            .scan(new Holder(null, false), (oldHolder, newHolder) -> {
              if (newHolder.isCharging && !oldHolder.isCharging) {
                toastBatteryLevel(newHolder.cardReaderInfo);
              }
              return newHolder;
            }))
        .subscribe();
  }

  private HudBatteryHelper getHelper(CardReaderInfo cardReaderInfo) {
    switch (cardReaderInfo.getReaderType()) {
      case R6:
        return r6Helper;
      case R12:
        return r12Helper;
      default:
        throw new IllegalStateException("Unknown type: " + cardReaderInfo.getReaderType());
    }
  }

  /**
   * Drops, and rises of at least 5, pass through; smaller rises are held. Example: 12 to 14
   * returns 12, 12 to 17 returns 17, 12 to 3 returns 3.
   */
  private static int filterBatteryNoiseIncrease(int previousLevel, int currentLevel) {
    if (currentLevel <= previousLevel || currentLevel - previousLevel >= BATTERY_NOISE_THRESHOLD) {
      return currentLevel;
    }

    return previousLevel;
  }
}
