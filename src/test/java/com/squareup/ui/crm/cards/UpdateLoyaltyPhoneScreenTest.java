/*
 * Writes an update-loyalty-phone screen into a Parcel and reads it back. It then checks that the
 * parent CRM scope survives the round trip with the same parent instance, the same type, an equal
 * contact, a null transfer source and the read-only flag.
 */
package com.squareup.ui.crm.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.squareup.protos.client.rolodex.Contact;
import com.squareup.ui.crm.flow.CrmScope;
import com.squareup.ui.crm.flow.CrmScopeType;
import com.squareup.ui.main.MainActivityScope;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A CRM screen kept in the history comes back under its CRM scope, with the scope's customer. */
@RunWith(RobolectricTestRunner.class)
public class UpdateLoyaltyPhoneScreenTest {
  @Test public void screenParcelsWithItsCrmScope() {
    Contact ada = new Contact.Builder().contact_token("c1").display_name("Ada").build();
    CrmScope scope = new CrmScope(MainActivityScope.INSTANCE,
        CrmScopeType.VIEW_CUSTOMER_PROFILE_IN_APPLET, ada, null, true, null, null, null);

    Parcel parcel = Parcel.obtain();
    parcel.writeParcelable(new UpdateLoyaltyPhoneScreen(scope), 0);
    // Rewinds the parcel so readParcelable reads what writeParcelable wrote; recycle then hands
    // the parcel back.
    parcel.setDataPosition(0);
    UpdateLoyaltyPhoneScreen read =
        parcel.readParcelable(UpdateLoyaltyPhoneScreen.class.getClassLoader());
    parcel.recycle();

    CrmScope readScope = (CrmScope) read.getParentKey();
    // assertSame, not assertEquals: the parent key must come back as the singleton itself, not an
    // equal copy.
    assertSame(MainActivityScope.INSTANCE, readScope.getParentKey());
    assertEquals(CrmScopeType.VIEW_CUSTOMER_PROFILE_IN_APPLET, readScope.type);
    assertEquals(ada, readScope.contact);
    assertNull(readScope.maybeSourceContactToTransferFrom);
    assertTrue(readScope.readOnly);
  }
}
