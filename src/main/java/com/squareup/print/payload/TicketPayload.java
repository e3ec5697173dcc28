/*
 * Holds the preformatted text of a printed order ticket, including date, time, employee, covers,
 * note, device name and labels, plus item blocks, and renders it through a thermal bitmap renderer
 * or an impact text renderer. The nested Factory turns an order, an order snapshot or a list of
 * voided items into these strings, choosing the timestamp and grouping items into blocks by dining
 * option when that feature is on. The only mutable state is isManualReprint, which the Factory
 * sets after construction and which is ORed into the caller's reprint flag at render time. A
 * non-null voidLabel marks the ticket as a void ticket for both analytics methods.
 */
package com.squareup.print.payload;

import android.graphics.Bitmap;

import com.squareup.analytics.RegisterActionName;
import com.squareup.checkout.DiningOption;
import com.squareup.itemsorter.ItemSorter;
import com.squareup.payment.OrderSnapshot;
import com.squareup.permissions.Employee;
import com.squareup.permissions.EmployeeManagement;
import com.squareup.print.PrintableOrder;
import com.squareup.print.PrintableOrderItem;
import com.squareup.print.PrintablePayload;
import com.squareup.print.PrintablePaymentOrder;
import com.squareup.print.ReceiptFormatter;
import com.squareup.print.ThermalBitmapBuilder;
import com.squareup.print.TicketImpactRenderer;
import com.squareup.print.TicketThermalRenderer;
import com.squareup.print.sections.TicketItemBlockSection;
import com.squareup.print.sections.TicketItemSection;
import com.squareup.print.text.ImpactTextBuilder;
import com.squareup.sdk.reader.api.R;
import com.squareup.settings.LocalSetting;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;
import com.squareup.tickets.OpenTicket;
import com.squareup.util.Res;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import javax.inject.Inject;
import javax.inject.Provider;

public class TicketPayload extends PrintablePayload {

  public final String ticketName;
  public final String date;
  public final String time;
  public final String employeeFirstName;
  public final String covers;
  public final List<TicketItemBlockSection> items;
  public final String note;
  public final String deviceName;
  public final String reprintLabel;
  public final String voidLabel;
  public final String receiptNumbers;
  public final String printerStation;

  /**
   * Not part of equals or hashCode, so two payloads that differ only in this flag compare equal
   * and hash alike.
   */
  boolean isManualReprint;

  public TicketPayload(String ticketName, String date, String time, String employeeFirstName,
      String covers, List<TicketItemBlockSection> items, String note, String deviceName,
      String reprintLabel, String voidLabel, String receiptNumbers, String printerStation) {
    this.ticketName = ticketName;
    this.date = date;
    this.time = time;
    this.employeeFirstName = employeeFirstName;
    this.covers = covers;
    this.items = items;
    this.note = note;
    this.deviceName = deviceName;
    this.reprintLabel = reprintLabel;
    this.voidLabel = voidLabel;
    this.receiptNumbers = receiptNumbers;
    this.printerStation = printerStation;
    // Starts false; the Factory's fromOrder methods overwrite it with setManualReprint after
    // building the payload.
    this.isManualReprint = false;
  }

  public boolean isVoidTicket() {
    // Void-ness depends only on voidLabel being non-null; forOrderTicket fills voidLabel only when
    // isVoid is true, which fromVoidItems always passes.
    return voidLabel != null;
  }

  public void setManualReprint(boolean manualReprint) {
    isManualReprint = manualReprint;
  }

  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    TicketPayload that = (TicketPayload) o;

    // Compares all twelve public fields null-safely, where two nulls count as equal; the same
    // twelve fields feed hashCode, keeping the two consistent.
    if (date != null ? !date.equals(that.date) : that.date != null) return false;
    if (deviceName != null ? !deviceName.equals(that.deviceName) : that.deviceName != null) {
      return false;
    }
    if (items != null ? !items.equals(that.items) : that.items != null) return false;
    if (note != null ? !note.equals(that.note) : that.note != null) return false;
    if (reprintLabel != null ? !reprintLabel.equals(that.reprintLabel) : that.reprintLabel != null) {
      return false;
    }
    if (ticketName != null ? !ticketName.equals(that.ticketName) : that.ticketName != null) {
      return false;
    }
    if (time != null ? !time.equals(that.time) : that.time != null) return false;
    if (employeeFirstName != null ? !employeeFirstName.equals(that.employeeFirstName)
        : that.employeeFirstName != null) {
      return false;
    }
    if (!Objects.equals(receiptNumbers, that.receiptNumbers)) return false;
    if (!Objects.equals(voidLabel, that.voidLabel)) return false;
    if (!Objects.equals(covers, that.covers)) return false;
    if (!Objects.equals(printerStation, that.printerStation)) return false;

    return true;
  }

  @Override public int hashCode() {
    // Standard 31-multiplier hash over the twelve public fields with null as 0; the field order
    // differs from equals, which is harmless because only the set of fields must match.
    int result = ticketName != null ? ticketName.hashCode() : 0;
    result = 31 * result + (date != null ? date.hashCode() : 0);
    result = 31 * result + (time != null ? time.hashCode() : 0);
    result = 31 * result + (employeeFirstName != null ? employeeFirstName.hashCode() : 0);
    result = 31 * result + (items != null ? items.hashCode() : 0);
    result = 31 * result + (note != null ? note.hashCode() : 0);
    result = 31 * result + (deviceName != null ? deviceName.hashCode() : 0);
    result = 31 * result + (reprintLabel != null ? reprintLabel.hashCode() : 0);
    result = 31 * result + (receiptNumbers != null ? receiptNumbers.hashCode() : 0);
    result = 31 * result + (printerStation != null ? printerStation.hashCode() : 0);
    result = 31 * result + (voidLabel != null ? voidLabel.hashCode() : 0);
    result = 31 * result + (covers != null ? covers.hashCode() : 0);
    return result;
  }

  @Override public Bitmap renderBitmap(ThermalBitmapBuilder builder, boolean isReprint) {
    // Either flag forces reprint rendering: a manually reprinted payload renders as a reprint even
    // when the caller passes false. A new renderer is created per call.
    return new TicketThermalRenderer(builder).renderBitmap(this, isManualReprint || isReprint);
  }

  @Override public String renderText(ImpactTextBuilder builder, boolean isReprint) {
    return new TicketImpactRenderer(builder).renderText(this, isManualReprint || isReprint);
  }

  @Override public String getAnalyticsPrintJobType() {
    // The string form pairs with getAnalyticsName below; both choose between the void and regular
    // variants from the same voidLabel check.
    return isVoidTicket() ? "void_ticket" : "ticket";
  }

  @Override public RegisterActionName getAnalyticsName() {
    return isVoidTicket() ? RegisterActionName.PRINT_VOID_TICKET_PAPER
        : RegisterActionName.PRINT_TICKET_PAPER;
  }

  public static class Factory {

    /**
     * Every dependency below is used only while building a payload; the Factory keeps no
     * per-ticket state, so one instance can build many payloads.
     */
    private final ReceiptFormatter formatter;
    private final LocalSetting<String> deviceNameSetting;
    private final Features features;
    private final Provider<Locale> localeProvider;
    private final EmployeeManagement employeeManagement;
    private final AccountStatusSettings settings;
    private Res res;

    @Inject public Factory(ReceiptFormatter formatter, LocalSetting<String> deviceNameSetting,
        Features features, Provider<Locale> localeProvider, EmployeeManagement employeeManagement,
        AccountStatusSettings settings, Res res) {
      this.formatter = formatter;
      this.deviceNameSetting = deviceNameSetting;
      this.features = features;
      this.localeProvider = localeProvider;
      this.employeeManagement = employeeManagement;
      this.settings = settings;
      this.res = res;
    }

    public TicketPayload fromOrder(OrderSnapshot snapshot, String ticketName,
        List<PrintableOrderItem> items, boolean isManualReprint) {
      // Wraps the snapshot in a PrintablePaymentOrder and has no printer station to pass, so
      // payloads built this way always carry a null printerStation.
      TicketPayload payload =
          forPrintableOrder(new PrintablePaymentOrder(snapshot), isManualReprint, ticketName, items,
              null);
      // Needed because forPrintableOrder uses the flag only to pick the timestamp, while the
      // constructor always starts the payload with false.
      payload.setManualReprint(isManualReprint);
      return payload;
    }

    public TicketPayload fromOrder(PrintableOrder order, String ticketName,
        List<PrintableOrderItem> items, boolean isManualReprint, String printerStation) {
      TicketPayload payload =
          forPrintableOrder(order, isManualReprint, ticketName, items, printerStation);
      payload.setManualReprint(isManualReprint);
      return payload;
    }

    /**
     * Void tickets take employee name, covers, note and name straight from the open ticket instead
     * of looking the employee up by token, use the caller's date, and are never marked as manual
     * reprints.
     */
    public TicketPayload fromVoidItems(List<PrintableOrderItem> items, OpenTicket ticket, Date date,
        DiningOption diningOption, String printerStation, List<String> receiptNumbers) {
      return forOrderTicket(date, ticket.getEmployeeFirstName(),
          coverCountToString(ticket.getEnabledSeatCount()), ticket.getNote(), ticket.getName(),
          items, true, diningOption, printerStation, receiptNumbers);
    }

    private TicketPayload forPrintableOrder(PrintableOrder order, boolean isManualReprint,
        String ticketName, List<PrintableOrderItem> items, String printerStation) {
      // A manual reprint shows the order's reprint timestamp; every other print shows the order's
      // own timestamp.
      Date date = isManualReprint ? order.getTimestampForReprint() : order.getTimestamp();
      return forOrderTicket(date, getEmployeeFirstName(order),
          coverCountToString(order.getEnabledSeatCount()), order.getOpenTicketNote(), ticketName,
          items, false, order.getDiningOption(res), printerStation, order.getReceiptNumbers());
    }

    public TicketPayload forOrderTicket(Date date, String employeeFirstName, String covers,
        String note, String ticketName, List<PrintableOrderItem> items, boolean isVoid,
        DiningOption diningOption, String printerStation, List<String> receiptNumbers) {
      // May yield null, so the payload can carry no device name.
      String deviceName = formatter.deviceNameOrNull(deviceNameSetting.get());
      // Filled in whether or not this print is a reprint; the reprint decision reaches the
      // renderers separately through the flag passed at render time.
      String reprintLabel = formatter.reprint();
      String dateString = formatter.getDateDetailString(date);
      String timeString = formatter.getTimeDetailStringWithSeconds(date);
      String voidLabel = isVoid ? formatter.voidLabel() : null;
      String receiptNumber = formatter.receiptNumber(receiptNumbers);
      List<TicketItemBlockSection> ticketItemSections;
      // Items are split into per-dining-option blocks only when the DINING_OPTIONS feature is on
      // and a dining option is given; otherwise they all go into one block with no dining option
      // heading.
      if (features.isEnabled(Features.Feature.DINING_OPTIONS) && diningOption != null) {
        ticketItemSections = createDiningOptionsItemSections(items, diningOption);
      } else {
        ticketItemSections = createItemSection(items);
      }
      return new TicketPayload(ticketName, dateString, timeString, employeeFirstName, covers,
          ticketItemSections, note, deviceName, reprintLabel, voidLabel, receiptNumber,
          printerStation);
    }

    private List<TicketItemBlockSection> createItemSection(List<PrintableOrderItem> items) {
      // An empty item list yields no blocks at all rather than one empty block.
      if (items.isEmpty()) {
        return Collections.emptyList();
      }
      List<TicketItemSection> itemSections = new ArrayList<>();
      for (PrintableOrderItem item : items) {
        // The locale is read from the provider for each item, so every section uses the locale
        // current at build time.
        itemSections.add(
            TicketItemSection.fromOrderItem(formatter, localeProvider.get(), item, false, res,
                features.isEnabled(Features.Feature.CAN_SEE_SEATING),
                item.getSelectedDiningOption()));
      }
      // The single block has a null dining option name, which is the difference between this path
      // and the grouped path below.
      return Collections.singletonList(new TicketItemBlockSection(itemSections, null));
    }

    private List<TicketItemBlockSection> createDiningOptionsItemSections(
        List<PrintableOrderItem> items, DiningOption diningOption) {
      if (items.isEmpty()) {
        return Collections.emptyList();
      }
      // The given dining option is handed to ItemSorter along with the items and locale; each
      // group it returns becomes one block.
      List<ItemSorter.DiningOptionGroup<PrintableOrderItem, DiningOption>> itemGroupsByDiningOption =
          ItemSorter.groupItemsByDiningOption(items, diningOption, localeProvider.get());
      List<TicketItemBlockSection> itemBlockSections = new ArrayList<>();
      for (ItemSorter.DiningOptionGroup<PrintableOrderItem, DiningOption> itemGroup : itemGroupsByDiningOption) {
        List<TicketItemSection> ticketItemsToSection = new ArrayList<>();
        for (PrintableOrderItem item : itemGroup.getItems()) {
          ticketItemsToSection.add(
              TicketItemSection.fromOrderItem(formatter, localeProvider.get(), item, false, res,
                  features.isEnabled(Features.Feature.CAN_SEE_SEATING),
                  itemGroup.getDiningOption()));
        }

        // The block heading comes from the first item's section, so this relies on every group
        // holding at least one item; an empty group would make get(0) throw
        // IndexOutOfBoundsException.
        itemBlockSections.add(
            new TicketItemBlockSection(ticketItemsToSection,
                ticketItemsToSection.get(0).diningOptionName));
      }

      return itemBlockSections;
    }

    private String getEmployeeFirstName(PrintableOrder order) {
      return getEmployeeFirstNameByToken(order.getEmployeeToken());
    }

    private String getEmployeeFirstName(OrderSnapshot snapshot) {
      return getEmployeeFirstNameByToken(snapshot.getEmployeeToken());
    }

    private String getEmployeeFirstNameByToken(String employeeToken) {
      // An unknown token or one with no matching employee yields a null first name instead of an
      // error.
      Employee employee = employeeManagement.getEmployeeByToken(employeeToken);
      return employee == null ? null : employee.firstName;
    }

    private String coverCountToString(int coverCount) {
      // Returns null unless the account has a restaurant subscription and the count is positive; a
      // count of 1 uses the singular phrase and any count above 1 the plural, for example 3 fills
      // the plural phrase with count 3, while 0 or a negative count gives null.
      return settings.getSubscriptions().hasRestaurantSubscription() && coverCount > 0 ? res.phrase(
          coverCount > 1 ? R.string.cover_count_plural : R.string.cover_count_singular)
          .put("count", coverCount)
          .format()
          .toString() : null;
    }
  }
}
