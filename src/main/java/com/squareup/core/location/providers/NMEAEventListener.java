/*
 * Validates NMEA sentences by checksum and turns the time and date fields of RMC sentences into a
 * UTC Calendar handed to the listener. onNmeaMessage runs the thread check and then parse; parse
 * checks the checksum and sentence tag, and parseGPRMC extracts the fields. Any exception along
 * the way is logged and dropped, so bad input never reaches the caller.
 */
package com.squareup.core.location.providers;

import com.squareup.thread.enforcer.ThreadEnforcer;

import java.util.Arrays;
import java.util.Calendar;
import java.util.TimeZone;

import shadow.timber.log.Timber;

/**
 * A parser for GPS sideband NMEA messages.
 */
public class NMEAEventListener {

  /**
   * Only sentences whose first comma-separated field equals this tag are parsed for a date.
   */
  public static final String NMEA_TYPE = "$GPRMC";
  private final Listener listener;
  private final ThreadEnforcer mainThreadEnforcer;

  public interface Listener {
    void gotNMEADate(Calendar nmeaTime);
  }

  public NMEAEventListener(Listener listener, ThreadEnforcer mainThreadEnforcer) {
    this.listener = listener;
    this.mainThreadEnforcer = mainThreadEnforcer;
  }

  public void onNmeaMessage(String nmea, long timestamp) {
    // The enforcer's forbid check runs before any parsing.
    mainThreadEnforcer.forbid();
    parse(nmea);
  }

  private void parse(String nmea) {
    try {
      if (!isValid(nmea)) return;
      String[] nmeaParts = nmea.split(",");
      if (NMEA_TYPE.equals(nmeaParts[0])) {
        parseGPRMC(nmeaParts);
      }
    } catch (Exception e) {
      Timber.d(e, "Unable to parse nmea string %s", nmea);
    }
  }

  private void parseGPRMC(String[] nmeaParts) {
    try {
      // The time is at index 1 and the date at index 9, so at least ten fields are needed.
      if (nmeaParts.length > 9) {
        String time = nmeaParts[1];
        String date = nmeaParts[9];

        if (time.length() > 1 && date.length() > 1) {
          int hour = Integer.parseInt(time.substring(0, 2));
          int minute = Integer.parseInt(time.substring(2, 4));
          // The time field is hhmmss with optional fractions; "123519.00" gives hour 12, minute 35
          // and second 19, while a bare "123519" takes everything from index 4.
          int second =
              time.length() > 6 ? Integer.parseInt(time.substring(4, 6)) : Integer.parseInt(
                  time.substring(4));

          int day = Integer.parseInt(date.substring(0, 2));
          int month = Integer.parseInt(date.substring(2, 4));
          // Calendar months start at 0, so the two-digit month is lowered by one, e.g. "01"
          // becomes 0.
          if (month > 0)
            month--;
          int year = Integer.parseInt(date.substring(4)) + 2000; //may be out of bounds for ages
          Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
          // Milliseconds are cleared so they do not keep the value from the current instant.
          calendar.set(year, month, day, hour, minute, second);
          calendar.set(Calendar.MILLISECOND, 0);

          if (listener != null) listener.gotNMEADate(calendar);
        }
      }
    } catch (Exception e) {
      Timber.d(e, "Unable to parse date from nmeaParts %s", Arrays.toString(nmeaParts));
    }
  }

  private boolean isValid(String nmea) {
    // Line endings are stripped first so they do not end up in the checksum text after '*'.
    nmea = nmea.replace("\r", "");
    nmea = nmea.replace("\n", "");
    String msg = nmea.substring(0, nmea.length());
    String cksum = msg.substring(msg.indexOf("*") + 1);
    // The computed sum is lowercase hex, so the comparison ignores case to accept uppercase digits
    // in the sentence.
    return cksum.equalsIgnoreCase(getChecksum(nmea));
  }

  /**
   * XORs each character after the leading '$' up to the '*'; for "$AB*03", 'A' (0x41) XOR 'B'
   * (0x42) is 0x03, formatted as "03".
   */
  private String getChecksum(String theOne) {
    Character checksumchar;
    Integer checksum = 0;
    for (int i = 0; i < theOne.length(); i++) {
      checksumchar = theOne.charAt(i);
      if (checksumchar == '$') continue;
      if (checksumchar == '*') break;
      // The first character is taken as is, which gives the same value as XOR with the starting 0.
      if (checksum == 0) {
        checksum = (int) checksumchar.charValue();
        continue;
      }
      checksum = checksum ^ checksumchar;
    }
    // NMEA checksums are always two hex digits.
    return String.format("%02x", checksum);
  }
}
