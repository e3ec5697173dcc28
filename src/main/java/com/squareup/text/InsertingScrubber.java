package com.squareup.text;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import javax.inject.Qualifier;

/** Cleans typed text into the form a field accepts, knowing the text it had before the edit. */
public interface InsertingScrubber {
  String scrub(String previous, String input);

  /** Qualifies the scrubber that formats a phone number as it is typed. */
  @Qualifier @Retention(RetentionPolicy.RUNTIME) @interface PhoneNumber {
  }
}
