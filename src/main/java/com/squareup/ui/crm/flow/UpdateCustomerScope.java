/*
 * Defines the key for the create-or-edit customer scope and how it is kept across saved state. The
 * constructor stores the caller's key and the flow's options. doWriteToParcel writes them in a
 * fixed order, and CREATOR reads them back in that same order. register hands the scope's runner,
 * taken from the Component, to the bundle service. Component lists what the screens and dialogs
 * under this scope can obtain.
 */
package com.squareup.ui.crm.flow;

import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.container.ContainerTreeKey;
import com.squareup.container.RegistersInScope;
import com.squareup.dagger.Components;
import com.squareup.protos.client.rolodex.Contact;
import com.squareup.ui.WithComponent;
import com.squareup.ui.addressbook.PickAddressBookContactScreen;
import com.squareup.ui.crm.cards.ChooseGroupsScreen;
import com.squareup.ui.crm.cards.CreateGroupScreen;
import com.squareup.ui.crm.v2.ChooseDateAttributeDialogScreen;
import com.squareup.ui.crm.v2.UpdateCustomerScreenV2;
import com.squareup.ui.crm.v2.flow.UpdateCustomerScopeRunner;
import com.squareup.ui.crm.v2.profile.ChooseEnumAttributeScreenV2;
import com.squareup.ui.main.RegisterTreeKey;
import com.squareup.ui.permissions.SystemPermissionDialog;
import com.squareup.ui.systempermissions.SystemPermissionsPresenter;
import com.squareup.updatecustomerapi.UpdateCustomerFlow;
import com.squareup.util.ProtoParcels;

import shadow.mortar.MortarScope;
import shadow.mortar.bundler.BundleService;

/**
 * The scope of creating or editing a customer ({@link UpdateCustomerScreenV2} and its dialogs),
 * opened under the key it was started from; the result goes out on {@link UpdateCustomerFlow}
 * under {@link #updateCustomerResultKey}.
 */
@WithComponent(UpdateCustomerScope.Component.class)
public class UpdateCustomerScope extends RegisterTreeKey implements RegistersInScope {
  /**
   * The read order must mirror doWriteToParcel after its super call: parent key, result key, type,
   * validation type, optional CRM scope type, then base contact. Changing one side without the
   * other misreads the parcel. Enums are stored by name, so renaming a constant makes valueOf
   * throw on state saved under the old name.
   */
  public static final Parcelable.Creator<UpdateCustomerScope> CREATOR =
      ContainerTreeKey.PathCreator.fromParcel(parcel -> {
        RegisterTreeKey parentKey = parcel.readParcelable(UpdateCustomerScope.class.getClassLoader());
        UpdateCustomerFlow.UpdateCustomerResultKey resultKey =
            UpdateCustomerFlow.UpdateCustomerResultKey.valueOf(parcel.readString());
        UpdateCustomerFlow.Type type = UpdateCustomerFlow.Type.valueOf(parcel.readString());
        UpdateCustomerFlow.ContactValidationType validationType =
            UpdateCustomerFlow.ContactValidationType.valueOf(parcel.readString());
        // A null string means no scope type was written, and it maps back to null. Passing null to
        // valueOf would throw instead.
        String crmScopeType = parcel.readString();
        Contact baseContact = ProtoParcels.readProtoMessage(parcel, Contact.class);
        return new UpdateCustomerScope(parentKey, resultKey, type, validationType,
            crmScopeType == null ? null : CrmScopeType.valueOf(crmScopeType), baseContact);
      });

  private final RegisterTreeKey parentKey;
  public final UpdateCustomerFlow.UpdateCustomerResultKey updateCustomerResultKey;
  public final UpdateCustomerFlow.Type type;
  public final UpdateCustomerFlow.ContactValidationType contactValidationType;
  /** Where the customer is created or edited from; null in the Customers applet. */
  public final CrmScopeType crmScopeType;
  /** The contact the screen starts from. */
  public final Contact baseContact;

  public UpdateCustomerScope(RegisterTreeKey parentKey,
      UpdateCustomerFlow.UpdateCustomerResultKey updateCustomerResultKey,
      UpdateCustomerFlow.Type type, UpdateCustomerFlow.ContactValidationType contactValidationType,
      CrmScopeType crmScopeType, Contact baseContact) {
    this.parentKey = parentKey;
    this.updateCustomerResultKey = updateCustomerResultKey;
    this.type = type;
    this.contactValidationType = contactValidationType;
    this.crmScopeType = crmScopeType;
    this.baseContact = baseContact;
  }

  /**
   * The scope hangs under whichever key it was opened from, as given to the constructor.
   */
  @Override public RegisterTreeKey getParentKey() {
    return parentKey;
  }

  /**
   * The runner comes from this scope's component, and registering it with the bundle service ties
   * its saved state to the scope's.
   */
  @Override public void register(MortarScope scope) {
    BundleService.getBundleService(scope)
        .register(Components.component(scope, Component.class).runner());
  }

  @Override protected void doWriteToParcel(Parcel dest, int flags) {
    super.doWriteToParcel(dest, flags);
    dest.writeParcelable(parentKey, flags);
    // Calling name() on a null enum throws, so the result key, type and validation type must be
    // set. Only crmScopeType is written null-safely.
    dest.writeString(updateCustomerResultKey.name());
    dest.writeString(type.name());
    dest.writeString(contactValidationType.name());
    dest.writeString(crmScopeType == null ? null : crmScopeType.name());
    // The base contact is written last as a proto message, which is why CREATOR reads it last.
    ProtoParcels.writeProtoMessage(dest, baseContact);
  }

  /**
   * The screens and dialogs of this scope get their subcomponents from here. runner() is also what
   * register uses.
   */
  public interface Component {
    void inject(SystemPermissionDialog dialog);

    SystemPermissionsPresenter systemPermissionsPresenter();

    ChooseDateAttributeDialogScreen.Component chooseDateAttributeDialogScreen();

    ChooseEnumAttributeScreenV2.Component chooseEnumAttributeScreenV2();

    ChooseGroupsScreen.Component chooseGroupsScreen();

    CreateGroupScreen.Component createGroupScreen();

    UpdateCustomerScreenV2.Component updateCustomerScreenV2();

    PickAddressBookContactScreen.Component pickAddressBookContactScreen();

    UpdateCustomerScopeRunner runner();
  }
}
