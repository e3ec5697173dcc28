package com.squareup.print;

import android.graphics.Bitmap;

import com.squareup.util.Strings;

import io.reactivex.Single;

import java.util.Locale;
import java.util.Objects;

/**
 * A generic interface to all printers, both drawer and external.
 *
 * There are different ways we communicate with different printers. This
 * class tries to hide the differences between different types of
 * printers.
 */
public abstract class HardwarePrinter {

  private static final int SUFFIX_LENGTH = 3;

  private final String id;
  private final HardwarePrinter.HardwareInfo hardwareInfo;
  private final PrinterInfo printerInfo;

  protected HardwarePrinter(
      String manufacturer,
      String modelName,
      ConnectionType connectionType,
      boolean supportsRasterMode,
      boolean supportsTextMode,
      String uniqueAttribute,
      PrinterInfo printerInfo) {
    this.hardwareInfo =
        new HardwareInfo(
            manufacturer,
            modelName,
            connectionType,
            supportsRasterMode,
            supportsTextMode,
            uniqueAttribute);
    this.printerInfo = printerInfo;
    // The id is computed once from the hardware info; the fields behind it are final, so it cannot
    // drift.
    this.id = hardwareInfo.getId();
  }

  /** Unique ID for this printer, useful for figuring out which printer to use. */
  public String getId() {
    return id;
  }

  /** Returns the hardware information for this printer */
  public HardwareInfo getHardwareInfo() {
    return hardwareInfo;
  }

  /** Used to reset the printer state when a new printer is connected.*/
  public Single<PrintJob.PrintAttempt.Result> resetPrinterAndGetStatus() {
    // Default for printers that have no reset support; callers must only use it on subclasses that
    // override it.
    throw new IllegalStateException(
        "resetPrinterAndGetStatus() has not been implemented for this printer");
  }

  /** Basic details about this printer. */
  public PrinterInfo getPrinterInfo() {
    return printerInfo;
  }

  /**
   * Opens the cash drawer connected to this printer or actual hardware printer. This does not print.
   */
  public abstract void performOpenCashDrawer();

  public abstract TextFormatter getTextFormatter();

  protected abstract PrintJob.PrintAttempt performPrint(String content);

  protected abstract PrintJob.PrintAttempt performPrint(Bitmap bitmap);

  @Override public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof HardwarePrinter)) {
      return false;
    }
    HardwarePrinter other = (HardwarePrinter) obj;
    // The id is derived from the hardware info, so two printers with equal hardware info always
    // have equal ids.
    return Objects.equals(getHardwareInfo(), other.getHardwareInfo())
        && Objects.equals(getId(), other.getId());
  }

  @Override public int hashCode() {
    return Objects.hash(getHardwareInfo(), getId());
  }

  /** A class representing the hardware information of a printer. */
  public static class HardwareInfo {

    static final String UNKNOWN_PRINTER = "Unknown Printer";

    /**
     * Sentinel with every field null or false; its getId() is UNKNOWN_PRINTER because required
     * fields are missing.
     */
    static final HardwareInfo NO_PRINTER =
        new HardwareInfo(null, null, null, false, false, null);

    public final String manufacturer;
    public final String model;
    public final ConnectionType connectionType;
    public final boolean supportsRasterMode;
    public final boolean supportsTextMode;
    public final String uniqueAttribute;

    public HardwareInfo(String manufacturer,
        String model,
        ConnectionType connectionType,
        boolean supportsRasterMode,
        boolean supportsTextMode,
        String uniqueAttribute) {
      this.manufacturer = manufacturer;
      this.model = model;
      this.connectionType = connectionType;
      this.supportsRasterMode = supportsRasterMode;
      this.supportsTextMode = supportsTextMode;
      this.uniqueAttribute = uniqueAttribute;
    }

    @Override public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      }
      if (!(obj instanceof HardwarePrinter.HardwareInfo)) {
        return false;
      }
      HardwarePrinter.HardwareInfo other = (HardwarePrinter.HardwareInfo) obj;
      return !(supportsRasterMode != other.supportsRasterMode
          || supportsTextMode != other.supportsTextMode
          || !Objects.equals(manufacturer, other.manufacturer)
          || !Objects.equals(model, other.model)
          || connectionType != other.connectionType
          || !Objects.equals(uniqueAttribute, other.uniqueAttribute));
    }

    @Override public int hashCode() {
      return Objects.hash(
          manufacturer, model, connectionType, supportsRasterMode, supportsTextMode, uniqueAttribute);
    }

    /** Returns a human-readable printer name for use in analytics. */
    public String getAnalyticsName() {
      // Null fields print as "null", e.g. a null connection type gives "null-Acme-T1".
      return connectionTypeName() + '-' + manufacturer + '-' + model;
    }

    /** Returns a human-readable printer name for use in display. */
    public String getDisplayableModelName() {
      String printerSuffix = getShortSuffix();

      // Example: manufacturer "Acme", model "T1", unique attribute "00:11:22:AB:CD:EF" gives "Acme
      // T1 DEF".
      String hardwarePrinterName = manufacturer + ' ' + model;
      if (!Strings.isBlank(printerSuffix)) {
        hardwarePrinterName += ' ' + printerSuffix.toUpperCase(Locale.US);
      }
      return hardwarePrinterName;
    }

    /**
     * Returns the hardware printer's unique ID.
     * This is the most reliable identifier to hang on to.
     *
     * If the device's all required fields are not available, then the unique ID will be
     * {@link #UNKNOWN_PRINTER}.
     *
     * If the device does not have a unique attribute then we use the
     * {@code connectionType}, {@code manufacturer} and {@code model} to identify
     * the printer.  NB: This means that two printers that push the same model/manufacturer
     * combination will be treated as the same printer.
     */
    public String getId() {
      // Printers lacking required fields all share UNKNOWN_PRINTER and so collide as one id.
      if (!hasAllRequiredFields()) {
        return UNKNOWN_PRINTER;
      }

      // If this hardware info does not have a unique attribute (like a mac address), we will use a
      // non-unique ID instead.
      if (!hasUniqueAttribute()) {
        return getNonUniqueId();
      }

      // Example: "BLUETOOTH-Acme-T1-00:11:22:AB:CD:EF"; the non-unique id is this without the last
      // segment.
      return connectionTypeName() + '-' + manufacturer + '-' + model + '-' + uniqueAttribute;
    }

    /** Returns whether the printer has a unique attribute. */
    public boolean hasUniqueAttribute() {
      return !Strings.isBlank(uniqueAttribute);
    }

    /** Returns a non-unique ID for this printer. This is not preferred, but it can be used when printers do not provide a unique ID. */
    public String getNonUniqueId() {
      return connectionTypeName() + '-' + manufacturer + '-' + model;
    }

    /**
     * Returns the last three characters of {@link #uniqueAttribute} with colons removed.
     * If {@link #uniqueAttribute} is not set, then will return null.
     */
    String getShortSuffix() {
      if (hasUniqueAttribute()) {
        String printerSuffix = Strings.trim(uniqueAttribute);
        // Values shorter than three characters are returned trimmed but with colons kept.
        if (printerSuffix.length() >= SUFFIX_LENGTH) {
          // Colons are removed before slicing, so "AB:CD" yields "BCD" rather than ":CD".
          printerSuffix = printerSuffix.replaceAll(":", "");
          int startIndex = printerSuffix.length() - SUFFIX_LENGTH;
          // Reached when removing colons leaves fewer than three characters, e.g. "A:B" becomes
          // "AB" and is kept whole.
          if (startIndex < 0) {
            startIndex = 0;
          }
          printerSuffix = printerSuffix.substring(startIndex, printerSuffix.length());
        }
        return printerSuffix;
      }
      return null;
    }

    /**
     * Returns whether the hardware info's required fields have been set.
     * For USB and internal printers the required fields are {@code manufacturer},
     * {@code model} and {@code connectionType}.  Other printers also need
     * {@code uniqueAttribute}.
     */
    boolean hasAllRequiredFields() {
      boolean hasAttributes =
          !Strings.isBlank(manufacturer) && !Strings.isBlank(model) && connectionType != null;

      // Only USB, INTERNAL and FAKE_INTERNAL may lack a unique attribute; a null connection type
      // already fails above.
      if (connectionType != ConnectionType.USB
          && connectionType != ConnectionType.INTERNAL
          && connectionType != ConnectionType.FAKE_INTERNAL) {
        hasAttributes &= hasUniqueAttribute();
      }

      return hasAttributes;
    }

    /** Lets us know if we currently care about this printer or not. */
    boolean isSupported() {
      // A printer that supports neither raster nor text mode is never tracked as available.
      return supportsRasterMode || supportsTextMode;
    }

    /** Returns the connection type's name as a String */
    String connectionTypeName() {
      // Returns null rather than throwing, so ids built from it contain the text "null".
      return connectionType != null ? connectionType.name() : null;
    }
  }

  /** A class representing basic information about a specific printer. */
  public static class PrinterInfo {
    /** How many dots of content can be printed on a single line (also known as printhead width). */
    public final int dotsPerLine;
    /** How many vertical dots are printed on each inch of paper. */
    public final int dotsPerInch;

    public PrinterInfo(int dotsPerLine, int dotsPerInch) {
      this.dotsPerLine = dotsPerLine;
      this.dotsPerInch = dotsPerInch;
    }
  }
}
