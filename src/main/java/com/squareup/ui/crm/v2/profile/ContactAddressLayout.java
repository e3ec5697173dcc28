package com.squareup.ui.crm.v2.profile;

import android.content.Context;
import android.util.AttributeSet;

import com.squareup.address.AddressLayout;
import com.squareup.sdk.reader.api.R;

/** The address fields of a customer being created or edited. */
public class ContactAddressLayout extends AddressLayout {
  public ContactAddressLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override protected int layoutResId() {
    return R.layout.crm_v2_contact_address_layout;
  }
}
