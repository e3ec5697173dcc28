/*
 * Answers which open-ticket features are on by combining feature flags, device type, employee
 * management, void settings and the open tickets and predefined tickets settings, and stores a few
 * local count limits. Most checks start from isOpenTicketsEnabled, so with open tickets off and
 * saved-carts mode off, swipe, dip-tap, split, bulk, merge, move and transfer are all off too. The
 * open tickets and predefined tickets setters write locally, push a predefined tickets value to
 * onPredefinedTicketsEnabled subscribers and log analytics. The home screen setter only writes and
 * logs, and the count setters only store.
 */
package com.squareup.tickets;

import com.jakewharton.rxrelay.PublishRelay;
import com.squareup.analytics.Analytics;
import com.squareup.log.tickets.TicketSettingChanged;
import com.squareup.permissions.EmployeeManagement;
import com.squareup.server.account.protos.AccountStatusResponse;
import com.squareup.server.account.protos.OpenTickets;
import com.squareup.settings.LocalSetting;
import com.squareup.settings.server.Features;
import com.squareup.tickets.voidcomp.VoidCompSettings;
import com.squareup.util.Device;

import javax.inject.Inject;
import javax.inject.Provider;

import rx.Observable;

public class RealOpenTicketsSettings implements OpenTicketsSettings {

  private final Analytics analytics;
  private final Device device;
  private final VoidCompSettings voidCompSettings;
  private final Provider<AccountStatusResponse> accountStatusProvider;
  private final EmployeeManagement employeeManagement;
  private final Features features;
  private final LocalSetting<Integer> defaultTicketTemplateCount;
  private final LocalSetting<Integer> maxTicketGroupCount;
  private final LocalSetting<Integer> maxTicketTemplatesPerGroup;
  private final OpenTicketsAsHomeScreenSetting openTicketsAsHomeScreenEnabled;
  private final Provider<Boolean> openTicketsAsSavedCarts;
  private final PredefinedTicketsEnabledSetting predefinedTicketsEnabled;
  private final OpenTicketEnabledSetting openTicketEnabledSetting;

  /**
   * Emits predefined tickets values only to subscribers present when a setter runs. A PublishRelay
   * keeps no last value, so a late subscriber has to read isPredefinedTicketsEnabled itself.
   */
  private final PublishRelay<Boolean> onPredefinedTicketsEnabled = PublishRelay.create();

  /**
   * Fallbacks handed to LocalSetting.get. The template count always uses 10, while the two
   * maximums use 100 only when the account status carries no value of its own.
   */
  private static final int DEAULT_TICKET_TEMPLATE_COUNT = 10;
  private static final int MAX_TICKET_GROUP_COUNT = 100;
  private static final int MAX_TICKET_TEMPLATES_PER_GROUP_COUNT = 100;

  @Inject
  RealOpenTicketsSettings(Analytics analytics,
      Device device,
      VoidCompSettings voidCompSettings,
      Provider<AccountStatusResponse> accountStatusProvider,
      EmployeeManagement employeeManagement,
      Features features,
      OpenTicketEnabledSetting openTicketEnabledSetting,
      PredefinedTicketsEnabledSetting predefinedTicketsEnabled,
      OpenTicketsAsHomeScreenSetting openTicketsAsHomeScreenEnabled,
      Provider<Boolean> openTicketsAsSavedCarts,
      LocalSetting<Integer> defaultTicketTemplateCount,
      LocalSetting<Integer> maxTicketGroupCount,
      LocalSetting<Integer> maxTicketTemplatesPerGroup) {
    this.analytics = analytics;
    this.device = device;
    this.accountStatusProvider = accountStatusProvider;
    this.employeeManagement = employeeManagement;
    this.features = features;
    this.voidCompSettings = voidCompSettings;
    this.openTicketsAsHomeScreenEnabled = openTicketsAsHomeScreenEnabled;
    this.openTicketsAsSavedCarts = openTicketsAsSavedCarts;
    this.openTicketEnabledSetting = openTicketEnabledSetting;
    this.predefinedTicketsEnabled = predefinedTicketsEnabled;
    this.defaultTicketTemplateCount = defaultTicketTemplateCount;
    this.maxTicketGroupCount = maxTicketGroupCount;
    this.maxTicketTemplatesPerGroup = maxTicketTemplatesPerGroup;
  }

  @Override public boolean isOpenTicketsAllowed() {
    return openTicketEnabledSetting.isAllowedWhenUsingLocal();
  }

  /**
   * Saved-carts mode counts as open tickets enabled whatever the stored setting says, and the
   * setting is not read in that case.
   */
  @Override public boolean isOpenTicketsEnabled() {
    return isSavedCartsMode() || openTicketEnabledSetting.getValue();
  }

  @Override public boolean isOpenTicketsEmployeeFilteringEnabled() {
    return isOpenTicketsEnabled()
        && features.isEnabled(Features.Feature.OPEN_TICKETS_EMPLOYEE_FILTERING)
        && employeeManagement.isEldmEnabled();
  }

  @Override public boolean isSwipeToCreateTicketAllowed() {
    return isOpenTicketsEnabled() && features.isEnabled(Features.Feature.OPEN_TICKETS_SWIPE_TO_CREATE);
  }

  @Override public boolean isDipTapToCreateTicketAllowed() {
    return isOpenTicketsEnabled() && features.isEnabled(Features.Feature.OPEN_TICKETS_DIP_TAP_TO_CREATE);
  }

  @Override public boolean isSplitTicketsAllowed() {
    return isOpenTicketsEnabled() && features.isEnabled(Features.Feature.SPLIT_TICKET) && device.isTablet();
  }

  /**
   * Bulk delete and bulk void share the same flag and tablet check and split on the void setting,
   * so at most one of the two is allowed at a time.
   */
  @Override public boolean isBulkDeleteAllowed() {
    return isOpenTicketsEnabled() && features.isEnabled(Features.Feature.OPEN_TICKETS_BULK_DELETE)
        && device.isTablet() && !voidCompSettings.isVoidEnabled();
  }

  @Override public boolean isBulkVoidAllowed() {
    return isOpenTicketsEnabled() && features.isEnabled(Features.Feature.OPEN_TICKETS_BULK_DELETE)
        && device.isTablet() && voidCompSettings.isVoidEnabled();
  }

  /**
   * Merge and move share a flag and a tablet check and split on predefined tickets. Without
   * predefined tickets merge is offered, with them move is offered, never both.
   */
  @Override public boolean isMergeTicketsAllowed() {
    return isOpenTicketsEnabled() && features.isEnabled(Features.Feature.OPEN_TICKETS_MERGE)
        && !isPredefinedTicketsEnabled() && device.isTablet();
  }

  @Override public boolean isMoveTicketsAllowed() {
    return isOpenTicketsEnabled() && features.isEnabled(Features.Feature.OPEN_TICKETS_MERGE)
        && isPredefinedTicketsEnabled() && device.isTablet();
  }

  /**
   * Employee filtering already requires open tickets, its own flag and employee management.
   * Transfer adds the transfer flag and a tablet on top of that.
   */
  @Override public boolean isTicketTransferAllowed() {
    return isOpenTicketsEmployeeFilteringEnabled()
        && features.isEnabled(Features.Feature.OPEN_TICKETS_TRANSFER)
        && device.isTablet()
        && employeeManagement.isEldmEnabled();
  }

  @Override public boolean shouldShowOptInBetaWarning() {
    return features.isEnabled(Features.Feature.OPEN_TICKETS_SHOW_BETA_OPT_IN);
  }

  @Override public boolean isUsingDeviceProfiles() {
    return features.isEnabled(Features.Feature.DEVICE_SETTINGS);
  }

  @Override public boolean isSavedCartsMode() {
    return openTicketsAsSavedCarts.get();
  }

  /**
   * The predefined value is read back after the write rather than passed in. Subscribers get
   * whatever it resolves to with open tickets in its new state.
   */
  @Override public void setEnabled(boolean enabled) {
    openTicketEnabledSetting.setValueLocally(enabled);
    onPredefinedTicketsEnabled.call(isPredefinedTicketsEnabled());
    analytics.logEvent(TicketSettingChanged.openTicketsEnabled(enabled));
  }

  @Override public boolean isPredefinedTicketsAllowed() {
    return predefinedTicketsEnabled.isAllowedWhenUsingLocal();
  }

  @Override public boolean isPredefinedTicketsEnabled() {
    return predefinedTicketsEnabled.getValue();
  }

  /**
   * Unlike setEnabled, this emits the requested value as given, without reading the setting back.
   */
  @Override public void setPredefinedTicketsEnabled(boolean enabled) {
    predefinedTicketsEnabled.setValueLocally(enabled);
    onPredefinedTicketsEnabled.call(enabled);
    analytics.logEvent(TicketSettingChanged.predefinedTicketsEnabled(enabled));
  }

  @Override public boolean isOpenTicketsAsHomeScreenEnabled() {
    return openTicketsAsHomeScreenEnabled.getValue();
  }

  @Override public void setOpenTicketsAsHomeScreenEnabled(boolean enabled) {
    openTicketsAsHomeScreenEnabled.setValueLocally(enabled);
    analytics.logEvent(TicketSettingChanged.openTicketsAsHomeScreenEnabled(enabled));
  }

  @Override public int getDefaultTicketTemplateCount() {
    return defaultTicketTemplateCount.get(DEAULT_TICKET_TEMPLATE_COUNT);
  }

  @Override public void setDefaultTicketTemplateCount(int count) {
    defaultTicketTemplateCount.set(count);
  }

  /**
   * When both the open_tickets message and its ticket_groups_max are set, the server's value
   * replaces 100 as the default passed to the local setting. For example, a server max of 50 makes
   * the call maxTicketGroupCount.get(50), and a missing message makes it get(100).
   */
  @Override public int getMaxTicketGroupCount() {
    OpenTickets openTickets = accountStatusProvider.get().open_tickets;
    if (openTickets != null && openTickets.ticket_groups_max != null) {
      return maxTicketGroupCount.get(openTickets.ticket_groups_max);
    }
    return maxTicketGroupCount.get(MAX_TICKET_GROUP_COUNT);
  }

  @Override public void setMaxTicketGroupCount(int count) {
    maxTicketGroupCount.set(count);
  }

  /**
   * Same fallback rule as the group count, using ticket_templates_per_group_max and 100.
   */
  @Override public int getMaxTicketTemplatesPerGroup() {
    OpenTickets openTickets = accountStatusProvider.get().open_tickets;
    if (openTickets != null && openTickets.ticket_templates_per_group_max != null) {
      return maxTicketTemplatesPerGroup.get(openTickets.ticket_templates_per_group_max);
    }
    return maxTicketTemplatesPerGroup.get(MAX_TICKET_TEMPLATES_PER_GROUP_COUNT);
  }

  @Override public void setMaxTicketTemplatesPerGroup(int count) {
    maxTicketTemplatesPerGroup.set(count);
  }

  /**
   * Returns the relay itself typed as an Observable, so callers can subscribe but cannot emit
   * through this method's return type.
   */
  @Override public Observable<Boolean> onPredefinedTicketsEnabled() {
    return onPredefinedTicketsEnabled;
  }
}
