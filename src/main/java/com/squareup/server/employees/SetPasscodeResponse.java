package com.squareup.server.employees;

import com.squareup.server.SimpleResponse;

/** Answer to the set-passcode call: the passcode now set, or that another one already uses it. */
public class SetPasscodeResponse extends SimpleResponse {
  private final String passcode;
  private final Boolean duplicate_passcode;

  public SetPasscodeResponse(boolean success, String passcode, Boolean duplicatePasscode) {
    super(success);
    this.passcode = passcode;
    this.duplicate_passcode = duplicatePasscode;
  }

  public String passcode() {
    return passcode;
  }

  public boolean duplicatePasscode() {
    return Boolean.TRUE.equals(duplicate_passcode);
  }
}
