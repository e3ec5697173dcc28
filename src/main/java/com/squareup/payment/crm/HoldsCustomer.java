package com.squareup.payment.crm;

import com.squareup.protos.client.bills.Cart;
import com.squareup.protos.client.rolodex.Contact;

import java.util.List;

import kotlin.Unit;

import rx.Observable;

/** An object that holds customer info. */
public interface HoldsCustomer {
  /** Returns true if this object is holding a customer. */
  boolean hasCustomer();

  /** Returns this object's customer id. */
  String getCustomerId();

  /** Returns details of this object's customer. */
  Contact getCustomerContact();

  /** Returns buyer info of this object's customer. */
  Cart.FeatureDetails.BuyerInfo getCustomerSummary();

  /** Returns instrument details of this object's customer. */
  List<Cart.FeatureDetails.InstrumentDetails> getCustomerInstrumentDetails();

  /**
   * Sets details of a customer.
   *
   * @param contact contact details
   * @param customerSummary buyer info
   * @param instruments instrument details
   */
  void setCustomer(Contact contact, Cart.FeatureDetails.BuyerInfo customerSummary,
      List<Cart.FeatureDetails.InstrumentDetails> instruments);

  /** Fired when the customer changes. */
  Observable<Unit> onCustomerChanged();
}
