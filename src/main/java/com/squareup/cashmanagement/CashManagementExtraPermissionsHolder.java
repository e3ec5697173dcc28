package com.squareup.cashmanagement;

/** Holds the extra permissions an employee was granted to end a cash drawer shift. */
public class CashManagementExtraPermissionsHolder {
}
