package com.squareup.server.employees;

/** Body of the set-passcode call: the permission role whose shared passcode is set. */
public class SetPasscodeRequest {
  public final String role_token;
  public final String passcode;

  private SetPasscodeRequest(String roleToken, String passcode) {
    this.role_token = roleToken;
    this.passcode = passcode;
  }

  public static SetPasscodeRequest createSetRolePasscodeRequest(String roleToken,
      String passcode) {
    return new SetPasscodeRequest(roleToken, passcode);
  }
}
