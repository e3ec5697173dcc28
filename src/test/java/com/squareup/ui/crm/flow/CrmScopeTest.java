/*
 * Checks which component CrmScope.ComponentFactory picks for a CRM scope from the Mortar scopes
 * above it. buyerScope builds a root scope offering the API card-on-file parent component, and a
 * child buyer scope offering the order-entry parent component, both as proxies. The order-entry
 * proxy returns an add-in-transaction component for addCustomerToSaleTicket and a
 * view-in-transaction one for every other method. The type of the result therefore shows which
 * path the factory took.
 */
package com.squareup.ui.crm.flow;

import static org.junit.Assert.assertTrue;

import com.squareup.dagger.Components;
import com.squareup.payment.crm.HoldsCustomer;
import com.squareup.protos.client.rolodex.Contact;
import com.squareup.ui.main.CrmScopeApiCardOnFileParentComponent;
import com.squareup.ui.main.MainActivityScope;
import java.lang.reflect.Proxy;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import shadow.mortar.MortarScope;

/**
 * A CRM scope gets its component from the scope it opens under: the sale's component when it is
 * opened for a sale, the API's card on file one when an API request opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class CrmScopeTest {
  /**
   * Every method on the proxy returns the given answer, whatever its name or arguments.
   */
  private static <T> T proxy(Class<T> type, Object answer) {
    return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
        (p, method, args) -> answer));
  }

  /** The buyer's scope under the main activity's: each makes the CRM components it has. */
  private static MortarScope buyerScope() {
    MortarScope.Builder main = MortarScope.buildRootScope();
    // The root's parent component answers every method with a card-on-file bootstrap component
    // proxy.
    Components.addAsScopeService(main, proxy(CrmScopeApiCardOnFileParentComponent.class,
        proxy(CrmScope.ApiCardOnFileBootstrapComponent.class, null)));
    MortarScope.Builder buyer = main.build("main").buildChild();
    Components.addAsScopeService(buyer, (CrmScope.ParentOrderEntryComponent) Proxy.newProxyInstance(
        CrmScope.class.getClassLoader(), new Class<?>[] {CrmScope.ParentOrderEntryComponent.class},
        (p, method, args) -> method.getName().equals("addCustomerToSaleTicket")
            ? proxy(CrmScope.AddInTransC.class, null) : proxy(CrmScope.ViewInTransC.class, null)));
    return buyer.build("buyer");
  }

  /**
   * Only the type, contact and sale vary; the parent key is always the main activity scope and
   * read-only is always false.
   */
  private static Object component(MortarScope parent, CrmScopeType type, Contact contact,
      HoldsCustomer sale) {
    return new CrmScope.ComponentFactory().create(parent,
        new CrmScope(MainActivityScope.INSTANCE, type, contact, null, false, sale, null, null));
  }

  @Test public void aScopeOpenedForASaleGetsTheSalesComponent() {
    MortarScope buyer = buyerScope();
    HoldsCustomer payment = proxy(HoldsCustomer.class, null);
    Contact ann = new Contact.Builder().contact_token("c1").build();

    // With a sale held, adding a customer and saving a card both give the component from
    // addCustomerToSaleTicket, while viewing an added customer gives the other one.
    assertTrue(component(buyer, CrmScopeType.ADD_CUSTOMER_TO_SALE_POST_TRANSACTION, null, payment)
        instanceof CrmScope.AddInTransC);
    assertTrue(component(buyer, CrmScopeType.SAVE_CARD_POST_TRANSACTION, ann, payment)
        instanceof CrmScope.AddInTransC);
    assertTrue(component(buyer, CrmScopeType.VIEW_CUSTOMER_ADDED_TO_SALE_POST_TRANSACTION, ann,
        payment) instanceof CrmScope.ViewInTransC);
  }

  @Test public void anApiRequestsScopeGetsTheCardOnFileComponent() {
    Contact ann = new Contact.Builder().contact_token("c1").build();
    // With no sale, the factory returns the card-on-file component from the root, even though the
    // buyer scope also offers the order-entry component.
    assertTrue(component(buyerScope(), CrmScopeType.SAVE_CARD_POST_TRANSACTION, ann, null)
        instanceof CrmScope.ApiCardOnFileBootstrapComponent);
  }
}
