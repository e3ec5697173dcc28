/*
 * Declares accessors for six logged-in dependencies: user token, transaction, currency code,
 * passcode employee management, jail keeper and rolodex service helper.
 */
package com.squareup.api;

import com.squareup.crm.RolodexServiceHelper;
import com.squareup.jailkeeper.JailKeeper;
import com.squareup.payment.Transaction;
import com.squareup.permissions.PasscodeEmployeeManagement;
import com.squareup.protos.common.CurrencyCode;

public interface ApiValidationLoggedInComponent {
  String userToken();
  Transaction transaction();
  CurrencyCode currencyCode();
  PasscodeEmployeeManagement passcodeEmployeeManagement();
  JailKeeper jailKeeper();
  RolodexServiceHelper rolodexServiceHelper();
}
