/*
 * Backs the screens that create or edit a customer contact, holding the contact being edited and
 * the busy and error state those screens show. onEnterScope reads the scope key to seed the edit
 * type, the validation rule, the starting contact and the result key. It then subscribes to the
 * group chooser, the date chooser and X2 buyer input, each of which replaces the held contact.
 * Screen callbacks edit the contact in place; saveContact validates it, upserts it through the
 * rolodex service while toggling busy and error, and on success emits a result through
 * UpdateCustomerFlow that pops the update screen from history. Contact, busy, error, enum
 * attribute and unique key survive process loss through the Bundler onSave and onLoad pair.
 */
package com.squareup.ui.crm.v2.flow;

import android.net.Uri;
import android.os.Bundle;

import com.jakewharton.rxrelay2.PublishRelay;
import com.squareup.analytics.Analytics;
import com.squareup.analytics.RegisterActionName;
import com.squareup.container.Flows;
import com.squareup.container.Histories;
import com.squareup.crm.RolodexGroupLoader;
import com.squareup.crm.RolodexServiceHelper;
import com.squareup.crm.events.CrmEvent;
import com.squareup.crm.RolodexProtoHelper;
import com.squareup.crm.util.RolodexContactHelper;
import com.squareup.protos.client.rolodex.AttributeSchema;
import com.squareup.protos.client.rolodex.Contact;
import com.squareup.protos.client.rolodex.UpsertContactResponse;
import com.squareup.receiving.ReceivedResponse;
import com.squareup.register.tutorial.InvoiceTutorialRunner;
import com.squareup.sdk.reader.api.R;
import com.squareup.settings.server.Features;
import com.squareup.systempermissions.SystemPermission;
import com.squareup.text.Emails;
import com.squareup.text.PhoneNumberHelper;
import com.squareup.thread.Main;
import com.squareup.thread.enforcer.ThreadEnforcer;
import com.squareup.ui.addressbook.PickAddressBookContactScreen;
import com.squareup.ui.crm.MaybeContactAddressBookEnabled;
import com.squareup.ui.crm.flow.ChooseGroupsFlow;
import com.squareup.ui.crm.flow.CrmScopeType;
import com.squareup.ui.crm.flow.UpdateCustomerScope;
import com.squareup.ui.crm.rows.EditDateAttributeRow;
import com.squareup.ui.crm.rows.EnumAttribute;
import com.squareup.ui.crm.v2.CrmDynamicEvent;
import com.squareup.ui.crm.v2.UpdateCustomerScreenV2;
import com.squareup.ui.crm.v2.profile.ChooseEnumAttributeScreenV2;
import com.squareup.ui.main.RegisterTreeKey;
import com.squareup.ui.permissions.RequestContactsPermissionDialogScreen;
import com.squareup.ui.systempermissions.SystemPermissionsPresenter;
import com.squareup.updatecustomerapi.UpdateCustomerFlow;
import com.squareup.util.MortarScopesRx1;
import com.squareup.util.Preconditions;
import com.squareup.util.Protos;
import com.squareup.util.ProtosPure;
import com.squareup.util.Res;
import com.squareup.util.Strings;
import com.squareup.x2.MaybeX2SellerScreenRunner;
import com.squareup.x2.customers.CustomerInfoWithState;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.subjects.BehaviorSubject;

import java.util.UUID;

import javax.inject.Inject;

import kotlin.Unit;

import shadow.com.squareup.mortar.MortarScopes;
import shadow.flow.Direction;
import shadow.flow.Flow;
import shadow.mortar.MortarScope;
import shadow.mortar.bundler.Bundler;

/**
 * Runs the screens of the UpdateCustomerFlow. Contains the common behaviour between creating and
 * editing a customer.
 */
public class UpdateCustomerScopeRunner implements
        Bundler,
        SystemPermissionsPresenter.PermissionListener,
        UpdateCustomerScreenV2.Runner,
        ChooseEnumAttributeScreenV2.Runner,
        PickAddressBookContactScreen.Runner {

    /**
     * Request code used when asking for the contacts permission. onGranted ignores codes 1 and 2,
     * so this value passes its filter and opens the address book picker.
     */
    private static final int PERMISSION_REQUEST_CODE = 100;
    private final Flow flow;
    private final Features features;
    private final SystemPermissionsPresenter permissionsPresenter;
    private final Analytics analytics;
    private final RolodexServiceHelper rolodex;
    private final MaybeX2SellerScreenRunner x2SellerScreenRunner;
    private final ChooseGroupsFlow chooseGroupsFlow;
    private final ChooseDateAttributeFlow updateDateFlow;
    private final Res res;
    private final UpdateCustomerFlow updateCustomerFlow;
    private final InvoiceTutorialRunner invoiceTutorialRunner;
    private final MaybeContactAddressBookEnabled maybeContactAddressBook;
    private final RolodexGroupLoader rolodexGroupLoader;
    private final PhoneNumberHelper phoneNumberHelper;
    private final @Main ThreadEnforcer threadEnforcer;
    /**
     * Key of the enclosing scope, read in onEnterScope and passed to every screen this runner
     * pushes, so those screens resolve this same runner.
     */
    private UpdateCustomerScope updateCustomerScope;
    private UpdateCustomerFlow.Type type;
    private UpdateCustomerFlow.ContactValidationType contactValidationType;
    /**
     * The contact under edit. It is replaced as a whole on each change rather than mutated, then
     * saved in onSave and sent by saveContact.
     */
    private Contact contact;
    /**
     * Starts as an empty disposable so saveContact and onExitScope can dispose it before any
     * upsert has been started.
     */
    private Disposable updateContactDisposable = Disposables.empty();
    /**
     * Built once in onEnterScope; getScreenData returns null if called before the scope is
     * entered.
     */
    private Observable<UpdateCustomerScreenV2.ScreenData> updateCustomerScreenData;
    private UpdateCustomerFlow.UpdateCustomerResultKey updateCustomerResultKey;
    // A unique identifier for this create or edit attempt, sent along with every upsert of the
    // contact and kept across saved state.
    private UUID uniqueKey = UUID.randomUUID();

    // Relay that emits when a contact attribute is changed in a dialog screen.
    private final PublishRelay<Unit> contactChangedByDialogScreen = PublishRelay.create();

    /**
     * The context in which the customer is being created or edited. Some behavior depends on it.
     */
    private CrmScopeType crmScopeType;
    /**
     * Path name put on edit-contact analytics events. It is derived from crmScopeType in
     * onEnterScope, or a fixed applet name when there is no scope type.
     */
    private String analyticsPathName;

    /**
     * The enum attribute being chosen. showChooseEnumAttributeScreen sets it, the choose screen
     * reads it, and closeChooseEnumAttributeScreen applies it and clears it.
     */
    private EnumAttribute enumAttribute;

    // The current content of the busy view, keep track of it during rotations.
    private BehaviorSubject<Boolean> busy = BehaviorSubject.createDefault(false);

    // The current content of the error view, keep track of it during rotations.
    private BehaviorSubject<String> errorString = BehaviorSubject.createDefault("");

    /**
     * Only stores the injected dependencies; the per-flow state is set up in onEnterScope.
     */
    @Inject
    public UpdateCustomerScopeRunner(
            Flow flow,
            Features features,
            SystemPermissionsPresenter permissionsPresenter,
            Analytics analytics,
            RolodexServiceHelper rolodex,
            MaybeX2SellerScreenRunner x2SellerScreenRunner,
            ChooseGroupsFlow chooseGroupsFlow,
            ChooseDateAttributeFlow updateDateFlow,
            Res res,
            UpdateCustomerFlow updateCustomerFlow,
            InvoiceTutorialRunner invoiceTutorialRunner,
            MaybeContactAddressBookEnabled maybeContactAddressBook,
            RolodexGroupLoader rolodexGroupLoader,
            PhoneNumberHelper phoneNumberHelper,
            @Main ThreadEnforcer threadEnforcer) {
        this.flow = flow;
        this.features = features;
        this.permissionsPresenter = permissionsPresenter;
        this.analytics = analytics;
        this.rolodex = rolodex;
        this.x2SellerScreenRunner = x2SellerScreenRunner;
        this.chooseGroupsFlow = chooseGroupsFlow;
        this.updateDateFlow = updateDateFlow;
        this.res = res;
        this.updateCustomerFlow = updateCustomerFlow;
        this.invoiceTutorialRunner = invoiceTutorialRunner;
        this.maybeContactAddressBook = maybeContactAddressBook;
        this.rolodexGroupLoader = rolodexGroupLoader;
        this.phoneNumberHelper = phoneNumberHelper;
        this.threadEnforcer = threadEnforcer;
    }

    @Override
    public void onEnterScope(MortarScope scope) {
        // The scope's key must be an UpdateCustomerScope; any other key type makes this cast
        // throw.
        updateCustomerScope = (UpdateCustomerScope) RegisterTreeKey.get(scope);

        type = updateCustomerScope.type;
        contactValidationType = updateCustomerScope.contactValidationType;
        crmScopeType = updateCustomerScope.crmScopeType;
        contact = updateCustomerScope.baseContact;
        updateCustomerResultKey = updateCustomerScope.updateCustomerResultKey;

        if (crmScopeType != null) {
            if (crmScopeType == CrmScopeType.X2_ADD_CUSTOMER_TO_SALE_POST_TRANSACTION) {
                // For the X2 post-transaction path, the starting contact is handed to the X2
                // runner before any editing begins.
                x2SellerScreenRunner.saveCustomerContact(contact);
            }
            analyticsPathName = CrmDynamicEvent.getUpdateCustomerAnalyticsPathType(crmScopeType);
        } else {
            analyticsPathName = "Customers Applet";
        }

        // maybeRegister ties the group loader to this scope's lifecycle without registering it
        // twice; member counts are switched off.
        MortarScopes.maybeRegister(scope, rolodexGroupLoader);
        rolodexGroupLoader.setIncludeCounts(false);

        // The listener is only added when the address book button shows, and onExitScope runs the
        // same check before removing it.
        if (shouldShowAddressBookButton()) {
            permissionsPresenter.addPermissionListener(this);
        }

        // A result from the group chooser replaces the contact and logs a "Group" edit event; the
        // subscription ends when the scope exits.
        MortarScopesRx1.unsubscribeOnExit(scope,
                chooseGroupsFlow.onResult()
                        .subscribe(contact -> {
                            onContactUpdated(contact);
                            analytics.logEvent(CrmDynamicEvent.createEditContactEvent(
                                    analyticsPathName,
                                    type,
                                    "Group"));
                        }));

        // The date chooser is only subscribed while custom attributes are enabled. Its result also
        // fires contactChangedByDialogScreen, so observers learn that the contact changed outside
        // the main screen.
        if (features.isEnabled(Features.Feature.CRM_CUSTOM_ATTRIBUTES)) {
            MortarScopesRx1.unsubscribeOnExit(scope,
                    updateDateFlow.onResult()
                            .subscribe(contact -> {
                                onContactUpdated(contact);
                                contactChangedByDialogScreen.accept(Unit.INSTANCE);
                            }));
        }

        // Contact details entered by the buyer on the X2 display are merged into the current
        // contact. The update screen then replaces the top of history so it is rebuilt with the
        // merged data.
        MortarScopes.disposeOnExit(scope, x2SellerScreenRunner.onBuyerContactEntered()
                .subscribe(state -> {
                    onContactUpdated(state.updateContact(contact));
                    Flows.replaceTop(flow, new UpdateCustomerScreenV2(updateCustomerScope),
                            Direction.FORWARD);
                }));

        // combineLatest emits only after every source has emitted. busy and errorString have
        // defaults, and the X2 stream gets startWith(false), so screen data is available at once.
        // The next two flags are the negation of busy: busy=true, error "", X2 false gives
        // ScreenData(true, false, false, false, "").
        updateCustomerScreenData =
                Observable.combineLatest(busy.distinctUntilChanged(),
                        errorString.distinctUntilChanged(),
                        x2SellerScreenRunner.onCanDisplayDetailsToBuyer()
                                .startWith(false)
                                .distinctUntilChanged(),
                        (isBusy, errString, showX2Buttons) ->
                                new UpdateCustomerScreenV2.ScreenData(isBusy,
                                        !isBusy,
                                        !isBusy,
                                        showX2Buttons,
                                        errString));

        // Tells the X2 runner that the flow has started, with state CREATING for CREATE and
        // EDITING for any other type.
        x2SellerScreenRunner.onCreateOrEditCustomer(
                updateCustomerScope,
                contact,
                type == UpdateCustomerFlow.Type.CREATE
                        ? CustomerInfoWithState.State.CREATING
                        : CustomerInfoWithState.State.EDITING);
    }

    /**
     * The class name is the bundle key, so saved state is stored under one entry per runner class.
     */
    @Override public String getMortarBundleKey() {
        return getClass().getName();
    }

    @Override
    public void onExitScope() {
        if (shouldShowAddressBookButton()) {
            permissionsPresenter.removePermissionListener(this);
        }
        // Cancels any upsert still in flight so its callbacks do not touch state after the scope
        // is gone.
        updateContactDisposable.dispose();
    }

    @Override
    public Contact getContact() {
        return contact;
    }

    @Override
    public Observable<Unit> contactChangedByDialogScreen() {
        return contactChangedByDialogScreen;
    }

    @Override
    public Observable<UpdateCustomerScreenV2.ScreenData> getScreenData() {
        return updateCustomerScreenData;
    }

    @Override
    public void onContactUpdated(Contact contact) {
        this.contact = contact;
        // Only the invoice scope reports to the tutorial. A null validation error id means the
        // contact now passes validation.
        if (crmScopeType == CrmScopeType.ADD_CUSTOMER_TO_INVOICE) {
            invoiceTutorialRunner.invoiceCustomerUpdated(
                    isValidCustomer(this.contact, contactValidationType) == null);
        }
    }

    @Override
    public void showChooseGroupsScreen() {
        chooseGroupsFlow.showFirstScreen(updateCustomerScope, contact);
    }

    @Override
    public void showChooseCustomDateAttributeScreen(final EditDateAttributeRow.DateAttribute attribute) {
        // Throws IllegalStateException when custom attributes are disabled, since the date flow is
        // only subscribed in that case.
        Preconditions.checkState(features.isEnabled(Features.Feature.CRM_CUSTOM_ATTRIBUTES));
        updateDateFlow.showFirstScreen(updateCustomerScope, contact, attribute);
    }

    @Override
    public void showChooseEnumAttributeScreen(EnumAttribute enumAttribute) {
        Preconditions.checkState(features.isEnabled(Features.Feature.CRM_CUSTOM_ATTRIBUTES));
        // Kept here so the choose screen can read it through getEnumAttribute and the close call
        // can write it back.
        this.enumAttribute = enumAttribute;
        flow.set(new ChooseEnumAttributeScreenV2(updateCustomerScope));
    }

    @Override
    public EnumAttribute getEnumAttribute() {
        return enumAttribute;
    }

    @Override
    public void closeChooseEnumAttributeScreen(AttributeSchema.Attribute attribute) {
        // Writes the chosen attribute under the definition key at the stored index. This needs
        // enumAttribute to have been set by showChooseEnumAttributeScreen or restored by onLoad.
        this.contact =
                RolodexProtoHelper.updateAttributeForContact(contact, enumAttribute.definition.key,
                        attribute, enumAttribute.index);
        this.enumAttribute = null;
        Flows.goBackFrom(flow, ChooseEnumAttributeScreenV2.class);
    }

    @Override
    public void X2displayCustomerDetailsOnBran(CustomerInfoWithState.State state) {
        x2SellerScreenRunner.displayCustomerDetails(contact);
    }

    @Override
    public void closeUpdateCustomerScreen() {
        analytics.logEvent(CrmDynamicEvent.createEditContactEvent(
                analyticsPathName,
                type,
                "Close"));
        // A null contact in the result signals that the flow closed without saving.
        complete(null);
    }

    @Override
    public void saveContact() {
        // Validation runs before any request. On failure the message is shown, busy is cleared and
        // nothing is sent.
        final Integer validationErrorId = isValidCustomer(contact, contactValidationType);
        if (validationErrorId != null) {
            errorString.onNext(res.getString(validationErrorId));
            busy.onNext(false);
            return;
        }

        // Disposes any earlier upsert so that only the latest save reports back.
        updateContactDisposable.dispose();
        // uniqueKey stays the same for every save of this attempt, including retries after an
        // error, so repeated upserts carry the same key.
        updateContactDisposable = rolodex.upsertContact(contact, uniqueKey)

                //noinspection CheckReturnValue
                .doOnSubscribe(disposable -> {
                    // On subscribe the callbacks are confined to the main thread, the old error is
                    // cleared and the busy view is shown.
                    threadEnforcer.confine();
                    errorString.onNext("");
                    busy.onNext(true);
                })

                //noinspection CheckReturnValue
                .doOnTerminate(() -> {
                    // Runs on both success and error, so the busy view is cleared either way.
                    threadEnforcer.confine();
                    busy.onNext(false);
                })

                //noinspection CheckReturnValue
                .subscribe(failure -> {
                    // handle splits the result: a successful response goes to onSavingResponse,
                    // and a failure picks an error message.
                    failure.handle(response -> {
                        threadEnforcer.confine();
                        onSavingResponse(response);
                    }, failure1 -> {

                        ReceivedResponse received = failure1.getReceived();

                        // A rejection that carries a body shows the server's localized status
                        // title. Every other failure shows the generic saving error.
                        if (received instanceof ReceivedResponse.Okay.Rejected) {
                            UpsertContactResponse response =
                                    (UpsertContactResponse) ((ReceivedResponse.Okay.Rejected) received).getResponse();
                            errorString.onNext(response.status.localized_title);

                        } else {
                            errorString.onNext(res.getString(R.string.crm_contact_saving_error));
                        }
                    });
                });
    }

    @Override
    public String analyticsPathName() {
        return analyticsPathName;
    }

    @Override
    public UpdateCustomerFlow.Type getType() {
        return type;
    }

    @Override
    public String getTitle() {
        return type == UpdateCustomerFlow.Type.CREATE
                ? res.getString(R.string.crm_create_new_customer_title)
                : RolodexContactHelper.getFullName(contact, res);
    }

    /**
     * Logs analytics according to create or edit and the scope type, then finishes the flow or
     * shows the server message.
     */
    private void onSavingResponse(UpsertContactResponse response) {
        if (type == UpdateCustomerFlow.Type.CREATE) {
            if (crmScopeType == CrmScopeType.ADD_CUSTOMER_TO_APPOINTMENT) {
                analytics.logAction(RegisterActionName.APPOINTMENT_CREATE_CUSTOMER);
            } else if (crmScopeType == CrmScopeType.ADD_CUSTOMER_TO_INVOICE
                    || crmScopeType == CrmScopeType.CREATE_CUSTOMER_FOR_INVOICE) {
                analytics.logAction(RegisterActionName.INVOICE_CREATE_CUSTOMER);
            } else {
                analytics.logAction(RegisterActionName.CRM_CREATE_CONTACT);
                analytics.logEvent(new CrmEvent(RegisterActionName.CRM_CREATE_CONTACT));
            }
        } else {
            analytics.logAction(RegisterActionName.CRM_EDIT_CONTACT_SAVED);
            analytics.logEvent(new CrmEvent(RegisterActionName.CRM_EDIT_CONTACT_SAVED));
            analytics.logEvent(CrmDynamicEvent.createEditContactEvent(
                    analyticsPathName,
                    type,
                    "Save"));
        }

        // A response can succeed without a contact. In that case the flow stays open and shows the
        // status title instead of completing.
        if (response.contact != null) {
            complete(response.contact);
        } else {
            busy.onNext(false);
            errorString.onNext(response.status.localized_title);
        }
    }

    // PickAddressBookContactScreen.Runner methods \/ \/ \/

    @Override
    public void closePickAddressBookContactScreen() {
        Flows.goBackFrom(flow, PickAddressBookContactScreen.class);
    }

    @Override
    public void closePickAddressBookContactScreen(
            String name,
            String email,
            String phone,
            Uri img) {

        // Only a non-blank name, a valid email and a valid phone overwrite the contact; any other
        // picked value leaves the existing field unchanged.
        if (!Strings.isBlank(name)) {
            contact = RolodexProtoHelper.setName(contact, name);
        }

        if (Emails.isValid(email)) {
            contact = RolodexContactHelper.withEmail(contact, email);
        }

        if (phoneNumberHelper.isValid(phone)) {
            contact = RolodexProtoHelper.setPhone(contact, phone);
        }

        Flows.goBackFrom(flow, PickAddressBookContactScreen.class);
    }

    // PickAddressBookContactScreen.Runner methods /\ /\ /\

    private void complete(Contact contact) {
        // Emits the result with a history transform that pops UpdateCustomerScreenV2 entries from
        // the top, so the receiver's history no longer holds the update screen.
        x2SellerScreenRunner.goBackInCustomerFlow();
        updateCustomerFlow.emitResult(new UpdateCustomerFlow.Result(type, contact,
                updateCustomerResultKey, builder -> {
            Histories.popWhile(builder, UpdateCustomerScreenV2.class);
            return builder;
        }));
    }

    // Returns the string id of the validation error, or null if the contact is valid.
    private static Integer isValidCustomer(
            Contact contact,
            UpdateCustomerFlow.ContactValidationType type) {

        // The checks run in order and the first failure wins. With REQUIRE_FIRST_LAST_EMAIL, given
        // name "Ann" and a blank surname report the last-name error even if the email is also
        // invalid. REQUIRE_AT_LEAST_ONE_FIELD only needs a profile, and any other type passes.
        switch (type) {
            case REQUIRE_FIRST_LAST_EMAIL:
                if (contact.profile == null) {
                    return R.string.crm_add_customer_first_name_validation_error;
                }
                if (Strings.isBlank(contact.profile.given_name)) {
                    return R.string.crm_add_customer_first_name_validation_error;
                }
                if (Strings.isBlank(contact.profile.surname)) {
                    return R.string.crm_add_customer_last_name_validation_error;
                }
                if (Strings.isBlank(contact.profile.email_address)
                        || !Emails.isValid(contact.profile.email_address)) {
                    return R.string.crm_add_customer_email_address_validation_error;
                }
                break;
            case REQUIRE_AT_LEAST_ONE_FIELD:
                if (contact.profile == null) {
                    return R.string.crm_add_customer_first_name_validation_error;
                }
                break;
            default:
                break;
        }
        return null;
    }

    @Override
    public boolean shouldShowAddressBookButton() {
        // Shown only when creating a customer and the address book feature is enabled.
        return type == UpdateCustomerFlow.Type.CREATE && maybeContactAddressBook.isEnabled();
    }

    @Override
    public void addressBookClicked() {
        // With IGNORE_SYSTEM_PERMISSIONS enabled, the permission status is skipped and the picker
        // opens directly.
        if (!features.isEnabled(Features.Feature.IGNORE_SYSTEM_PERMISSIONS)) {

            final SystemPermissionsPresenter.Status status = permissionsPresenter
                    .getStatus(SystemPermission.CONTACTS);

            switch (status) {
                case NEVER_ASKED:
                    // The system prompt is shown; if the user grants it, onGranted opens the
                    // picker.
                    permissionsPresenter.requestPermission(
                            PERMISSION_REQUEST_CODE,
                            SystemPermission.CONTACTS);
                    break;
                // After a denial, a dialog screen explains the request instead of prompting the
                // system again.
                case DENIED:
                case ALWAYS_DENIED:
                    flow.set(new RequestContactsPermissionDialogScreen(updateCustomerScope));
                    break;
                case GRANTED:
                    flow.set(new PickAddressBookContactScreen(updateCustomerScope));
                    break;
                default:
                    // Any status not listed above throws, naming that status.
                    throw new IllegalStateException(
                            "Unknown permission status: " + status.name());
            }
        } else {
            flow.set(new PickAddressBookContactScreen(updateCustomerScope));
        }
    }

    @Override
    public void onGranted(int requestCode, SystemPermission permission) {
        // Opens the picker for a contacts grant unless the request code is 1 or 2;
        // PERMISSION_REQUEST_CODE is neither.
        if (permission == SystemPermission.CONTACTS &&
                requestCode != 2 &&
                requestCode != 1) {
            flow.set(new PickAddressBookContactScreen(updateCustomerScope));
        }
    }

    /**
     * A denial changes nothing, so the user stays on the update screen.
     */
    @Override
    public void onDenied(int requestCode, SystemPermission permission) {
    }

    @Override public void onLoad(Bundle savedInstanceState) {
        // A null bundle means nothing was saved, so the values from onEnterScope stay.
        if (savedInstanceState == null) return;

        contact = Protos.loadProto(Contact.ADAPTER, savedInstanceState, "contact");
        // Busy stays on only if it was saved on and this subject is still on. A fresh subject
        // defaults to false, so a saved true with a current false gives false and the spinner does
        // not hang.
        busy.onNext(savedInstanceState.getBoolean("busy") && busy.getValue());
        errorString.onNext(savedInstanceState.getString("errorString"));
        enumAttribute = EnumAttribute.load(savedInstanceState, "enumAttribute");
        // Restoring the key makes a save after restore reuse the same key as the saves before it.
        uniqueKey = UUID.fromString(savedInstanceState.getString("uniqueKey"));
    }

    @Override public void onSave(Bundle outState) {
        // encodeOrNull puts null in the bundle when there is no contact.
        outState.putByteArray("contact", ProtosPure.encodeOrNull(contact));
        outState.putBoolean("busy", busy.getValue());
        outState.putString("errorString", errorString.getValue());
        EnumAttribute.save(enumAttribute, outState, "enumAttribute");
        outState.putString("uniqueKey", uniqueKey.toString());
    }
}
