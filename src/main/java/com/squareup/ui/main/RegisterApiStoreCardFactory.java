package com.squareup.ui.main;

import androidx.annotation.Nullable;

import com.squareup.permissions.Permission;
import com.squareup.protos.client.rolodex.Contact;
import com.squareup.ui.crm.cards.CustomerSaveCardScreen;
import com.squareup.ui.crm.flow.CrmScope;
import com.squareup.ui.crm.flow.CrmScopeType;

import java.util.Set;

import shadow.flow.History;

/**
 * The history a Reader SDK store card request opens at: the save card screen for the customer the
 * request names, over home when there is one.
 */
public final class RegisterApiStoreCardFactory implements HistoryFactory {
  private final Contact contact;

  public RegisterApiStoreCardFactory(Contact contact) {
    this.contact = contact;
  }

  @Override public History createHistory(@Nullable Home home, @Nullable History currentHistory) {
    History.Builder builder =
        home == null ? History.emptyBuilder() : HomeKt.buildUpon(home, currentHistory);
    CrmScope crmScope = new CrmScope(MainActivityScope.INSTANCE,
        CrmScopeType.SAVE_CARD_POST_TRANSACTION, contact, null, false, null, null, null);
    return builder.push(new CustomerSaveCardScreen(crmScope)).build();
  }

  @Override public Set<Permission> getPermissions() {
    return null;
  }
}
