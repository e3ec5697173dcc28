/*
 * Holds one account-status reply as an immutable protocol-buffer message and converts it to and
 * from wire bytes and Android parcels. Values are gathered in the mutable Builder, and build()
 * turns them into an instance whose repeated fields go through Internal.immutableCopyOf. The
 * nested adapter reads tagged records into a Builder, writes them back in a fixed order, sizes
 * them, and produces redacted copies. Two more operations return new instances and never touch the
 * receiver: populateDefaults fills absent values and recurses into nested messages, and overlay
 * lets the set fields of a second message win. Both create their builder lazily and return the
 * receiver itself when nothing changes.
 */
package com.squareup.server.account.protos;

import android.os.Parcelable;

import java.io.IOException;
import java.util.List;

import shadow.com.squareup.wire.AndroidMessage;
import shadow.com.squareup.wire.FieldEncoding;
import shadow.com.squareup.wire.Message;
import shadow.com.squareup.wire.ProtoAdapter;
import shadow.com.squareup.wire.ProtoReader;
import shadow.com.squareup.wire.ProtoWriter;
import shadow.com.squareup.wire.WireField;
import shadow.com.squareup.wire.internal.Internal;
import shadow.com.squareup.wired.OverlaysMessage;
import shadow.com.squareup.wired.PopulatesDefaults;
import shadow.com.squareup.wired.Wired;
import shadow.okio.ByteString;

/**
 * Every singular field is a nullable reference, so null means the tag was not present when the
 * message was decoded or was never set on the builder. Each repeated field holds the list that the
 * constructor takes from the builder. PopulatesDefaults and OverlaysMessage require the
 * populateDefaults and overlay methods further down. Both of them use requireBuilder and
 * newBuilder to produce changed copies while leaving this instance as it was.
 */
public final class AccountStatusResponse extends AndroidMessage<AccountStatusResponse, AccountStatusResponse.Builder> implements PopulatesDefaults<AccountStatusResponse>, OverlaysMessage<AccountStatusResponse> {
    /**
     * This is the one codec for the type. It is assigned in the static block and handed to the
     * superclass constructor, so every instance encodes, decodes and redacts through the same
     * ProtoAdapter_AccountStatusResponse object.
     */
    public static final ProtoAdapter<AccountStatusResponse> ADAPTER;
    /**
     * Lets the message be written to and read from an Android Parcel. It is made from ADAPTER in
     * the static block, so parcelling goes through the same protobuf encoding as every other use
     * of the adapter.
     */
    public static final Parcelable.Creator<AccountStatusResponse> CREATOR;
    private static final long serialVersionUID = 0;
    public static final String DEFAULT_API_URL = "";
    public static final String DEFAULT_BANK_ACCOUNT_STATUS = "";
    public static final String DEFAULT_ERROR_MESSAGE = "";
    public static final String DEFAULT_ERROR_TITLE = "";
    public static final String DEFAULT_MESSAGE = "";
    public static final String DEFAULT_R12_GETTING_STARTED_VIDEO_URL = "";
    public static final String DEFAULT_RETURN_POLICY = "";
    public static final String DEFAULT_SERVER_TIME = "";
    /**
     * populateDefaults writes this value into success when success is null, so a message that
     * arrived without tag 1 reads as false after that call.
     */
    public static final Boolean DEFAULT_SUCCESS = Boolean.valueOf(false);
    public static final String DEFAULT_TITLE = "";
    public static final Integer DEFAULT_STORE_AND_FORWARD_PAYMENT_EXPIRATION_SECONDS = Integer.valueOf(0);
    /**
     * This field has no initializer here. The static block sets it to false once ADAPTER and
     * CREATOR exist. populateDefaults uses it to fill frozen when that field is null.
     */
    public static final Boolean DEFAULT_FROZEN;
    @WireField(adapter = "com.squareup.server.account.protos.EmployeesEntity#ADAPTER", tag = 35)
    public final EmployeesEntity employee;
    @WireField(adapter = "com.squareup.server.account.protos.FeeTypesProto#ADAPTER", tag = 17)
    public final FeeTypesProto fee_types;
    @WireField(adapter = "com.squareup.server.account.protos.MerchantRegisterSettings#ADAPTER", tag = 21)
    public final MerchantRegisterSettings merchant_register_settings;
    @WireField(adapter = "com.squareup.server.account.protos.GiftCards#ADAPTER", tag = 23)
    public final GiftCards gift_cards;
    /**
     * This field has the same StoreAndForwardKey type as store_and_forward_key but sits on tag 29
     * instead of 28. The two are separate fields, and every method below handles each of them on
     * its own.
     */
    @WireField(adapter = "com.squareup.server.account.protos.StoreAndForwardKey#ADAPTER", tag = 29)
    public final StoreAndForwardKey store_and_forward_bill_key;
    @WireField(adapter = "com.squareup.server.account.protos.Tutorial#ADAPTER", tag = 34)
    public final Tutorial tutorial;
    /**
     * A single OtherTenderType on tag 11. It is separate from the repeated other_tenders list on
     * tag 10, although both use OtherTenderType.ADAPTER.
     */
    @WireField(adapter = "com.squareup.server.account.protos.OtherTenderType#ADAPTER", tag = 11)
    public final OtherTenderType third_party_card_tender;
    @WireField(adapter = "com.squareup.server.account.protos.InstantDeposits#ADAPTER", tag = 24)
    public final InstantDeposits instant_deposits;
    @WireField(adapter = "com.squareup.server.account.protos.Preferences#ADAPTER", tag = 13)
    public final Preferences preferences;
    /**
     * Fields labelled REPEATED arrive as one record per element. For this list, each tag-22 record
     * adds one MerchantUnit, and decode appends the elements in the order they arrive.
     */
    @WireField(adapter = "com.squareup.server.account.protos.MerchantUnit#ADAPTER", label = WireField.Label.REPEATED, tag = 22)
    public final List<MerchantUnit> merchant_units;
    @WireField(adapter = "com.squareup.server.account.protos.OpenTickets#ADAPTER", tag = 37)
    public final OpenTickets open_tickets;
    @WireField(adapter = "com.squareup.server.account.protos.ProcessingFees#ADAPTER", tag = 16)
    public final ProcessingFees fees;
    @WireField(adapter = "com.squareup.server.account.protos.User#ADAPTER", tag = 6)
    public final User user;
    @WireField(adapter = "com.squareup.server.account.protos.LoyaltyProgram#ADAPTER", tag = 42)
    public final LoyaltyProgram loyalty_program;
    @WireField(adapter = "com.squareup.server.account.protos.BusinessBanking#ADAPTER", tag = 43)
    public final BusinessBanking business_banking;
    @WireField(adapter = "com.squareup.server.account.protos.Subscription#ADAPTER", label = WireField.Label.REPEATED, tag = 44)
    public final List<Subscription> subscriptions;
    @WireField(adapter = "com.squareup.server.account.protos.Limits#ADAPTER", tag = 8)
    public final Limits limits;
    @WireField(adapter = "com.squareup.server.account.protos.DeviceCredential#ADAPTER", tag = 38)
    public final DeviceCredential device_credential;
    @WireField(adapter = "com.squareup.server.account.protos.Disputes#ADAPTER", tag = 45)
    public final Disputes disputes;
    @WireField(adapter = "com.squareup.server.account.protos.Notification#ADAPTER", label = WireField.Label.REPEATED, tag = 12)
    public final List<Notification> notifications;
    @WireField(adapter = "com.squareup.server.account.protos.TaxId#ADAPTER", label = WireField.Label.REPEATED, tag = 25)
    public final List<TaxId> tax_ids;
    @WireField(adapter = "com.squareup.server.account.protos.AppointmentSettings#ADAPTER", tag = 48)
    public final AppointmentSettings appointment_settings;
    @WireField(adapter = "com.squareup.server.account.protos.InstallmentsSettings#ADAPTER", tag = 46)
    public final InstallmentsSettings installments_settings;
    @WireField(adapter = "com.squareup.server.account.protos.ProductIntent#ADAPTER", tag = 49)
    public final ProductIntent product_intent;
    @WireField(adapter = "com.squareup.server.account.protos.PrivacyFeatures#ADAPTER", tag = 50)
    public final PrivacyFeatures privacy;
    @WireField(adapter = "com.squareup.server.account.protos.Tipping#ADAPTER", tag = 33)
    public final Tipping tipping;
    @WireField(adapter = "com.squareup.server.account.protos.StoreAndForwardUserCredential#ADAPTER", tag = 31)
    public final StoreAndForwardUserCredential store_and_forward_user_credential;
    @WireField(adapter = "com.squareup.server.account.protos.StoreAndForwardKey#ADAPTER", tag = 28)
    public final StoreAndForwardKey store_and_forward_key;
    @WireField(adapter = "com.squareup.server.account.protos.FlagsAndPermissions#ADAPTER", tag = 9)
    public final FlagsAndPermissions features;
    @WireField(adapter = "com.squareup.server.account.protos.OtherTenderType#ADAPTER", label = WireField.Label.REPEATED, tag = 10)
    public final List<OtherTenderType> other_tenders;
    /**
     * Encoded with ProtoAdapter.INT32, which writes a negative number as a ten-byte varint, as
     * protobuf int32 requires. Null means the tag was absent, and populateDefaults leaves that
     * null in place.
     */
    @WireField(adapter = "shadow.com.squareup.wire.ProtoAdapter#INT32", tag = 30)
    public final Integer store_and_forward_payment_expiration_seconds;
    /**
     * Optional flag on tag 47. populateDefaults turns a null into DEFAULT_FROZEN. overlay copies
     * this field whenever the overlay sets it, so an explicit false in the overlay still replaces
     * a true here.
     */
    @WireField(adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL", tag = 47)
    public final Boolean frozen;
    @WireField(adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL", tag = 1)
    public final Boolean success;
    @WireField(adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING", tag = 27)
    public final String api_url;
    @WireField(adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    public final String title;
    @WireField(adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING", tag = 3)
    public final String message;
    @WireField(adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING", tag = 4)
    public final String error_title;
    @WireField(adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING", tag = 5)
    public final String error_message;
    @WireField(adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING", tag = 7)
    public final String return_policy;
    @WireField(adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING", tag = 14)
    public final String bank_account_status;
    @WireField(adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING", tag = 39)
    public final String r12_getting_started_video_url;
    @WireField(adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING", tag = 32)
    public final String server_time;
    /**
     * Repeated strings are not packed: each string is a separate tag-40 record. An empty list
     * writes nothing and adds nothing to encodedSize.
     */
    @WireField(adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REPEATED, tag = 40)
    public final List<String> api_url_list;
    @WireField(adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REPEATED, tag = 36)
    public final List<String> api_authorized_application_ids;
    @WireField(adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REPEATED, tag = 41)
    public final List<String> forced_offline_mode_server_urls;

    /**
     * A mutable staging area with three sources: decode fills a fresh one field by field,
     * newBuilder seeds one from an existing message, and callers can fill one through the setters.
     * build() then turns it into a new AccountStatusResponse. The fields are public, so redact and
     * the list appends in decode write them directly without going through the setters.
     */
    public static final class Builder extends Message.Builder<AccountStatusResponse, Builder> {
        public String api_url;
        /**
         * Each repeated field starts as a mutable list rather than null. decode calls add on these
         * lists without checking them first, and the constructor expects a list to pass to
         * immutableCopyOf.
         */
        public List<String> api_url_list = Internal.newMutableList();
        public AppointmentSettings appointment_settings;
        public List<String> api_authorized_application_ids = Internal.newMutableList();
        public String bank_account_status;
        public BusinessBanking business_banking;
        public DeviceCredential device_credential;
        public Disputes disputes;
        public EmployeesEntity employee;
        public String error_message;
        public String error_title;
        public FlagsAndPermissions features;
        public FeeTypesProto fee_types;
        public ProcessingFees fees;
        /**
         * Boxed Boolean, not boolean, so that "not set" (null) stays distinct from false. Both
         * overlay and toString depend on that difference.
         */
        public Boolean frozen;
        public List<String> forced_offline_mode_server_urls = Internal.newMutableList();
        public GiftCards gift_cards;
        public InstallmentsSettings installments_settings;
        public InstantDeposits instant_deposits;
        public Limits limits;
        public LoyaltyProgram loyalty_program;
        public List<MerchantUnit> merchant_units = Internal.newMutableList();
        public MerchantRegisterSettings merchant_register_settings;
        public String message;
        public List<Notification> notifications = Internal.newMutableList();
        public OpenTickets open_tickets;
        public List<OtherTenderType> other_tenders = Internal.newMutableList();
        public Preferences preferences;
        public PrivacyFeatures privacy;
        public ProductIntent product_intent;
        public String r12_getting_started_video_url;
        public String return_policy;
        public String server_time;
        public StoreAndForwardKey store_and_forward_bill_key;
        public StoreAndForwardKey store_and_forward_key;
        /**
         * Kept boxed like the other scalars: a null here encodes as no tag-30 record at all, while
         * 0 is written as a present value.
         */
        public Integer store_and_forward_payment_expiration_seconds;
        public StoreAndForwardUserCredential store_and_forward_user_credential;
        public List<Subscription> subscriptions = Internal.newMutableList();
        public Boolean success;
        public OtherTenderType third_party_card_tender;
        public List<TaxId> tax_ids = Internal.newMutableList();
        public Tipping tipping;
        public String title;
        public Tutorial tutorial;
        public User user;

        /**
         * Each scalar and message setter stores its argument as given and returns the builder, so
         * calls can be chained. Passing null makes the field absent again.
         */
        public Builder success(Boolean success) {
            this.success = success;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder message(String message) {
            this.message = message;
            return this;
        }

        public Builder error_title(String error_title) {
            this.error_title = error_title;
            return this;
        }

        public Builder error_message(String error_message) {
            this.error_message = error_message;
            return this;
        }

        public Builder user(User user) {
            this.user = user;
            return this;
        }

        public Builder return_policy(String return_policy) {
            this.return_policy = return_policy;
            return this;
        }

        public Builder limits(Limits limits) {
            this.limits = limits;
            return this;
        }

        public Builder features(FlagsAndPermissions features) {
            this.features = features;
            return this;
        }

        /**
         * List setters run Internal.checkElementsNotNull first, so a list that holds a null
         * element is rejected before it is stored. The list itself is kept by reference, so
         * changes the caller makes to it before build() still appear in the built message. The
         * constructor then passes it through immutableCopyOf.
         */
        public Builder other_tenders(List<OtherTenderType> other_tenders) {
            Internal.checkElementsNotNull(other_tenders);
            this.other_tenders = other_tenders;
            return this;
        }

        public Builder third_party_card_tender(OtherTenderType third_party_card_tender) {
            this.third_party_card_tender = third_party_card_tender;
            return this;
        }

        public Builder notifications(List<Notification> notifications) {
            Internal.checkElementsNotNull(notifications);
            this.notifications = notifications;
            return this;
        }

        public Builder preferences(Preferences preferences) {
            this.preferences = preferences;
            return this;
        }

        public Builder bank_account_status(String bank_account_status) {
            this.bank_account_status = bank_account_status;
            return this;
        }

        public Builder fees(ProcessingFees fees) {
            this.fees = fees;
            return this;
        }

        public Builder fee_types(FeeTypesProto fee_types) {
            this.fee_types = fee_types;
            return this;
        }

        public Builder merchant_register_settings(MerchantRegisterSettings merchant_register_settings) {
            this.merchant_register_settings = merchant_register_settings;
            return this;
        }

        public Builder merchant_units(List<MerchantUnit> merchant_units) {
            Internal.checkElementsNotNull(merchant_units);
            this.merchant_units = merchant_units;
            return this;
        }

        public Builder gift_cards(GiftCards gift_cards) {
            this.gift_cards = gift_cards;
            return this;
        }

        public Builder instant_deposits(InstantDeposits instant_deposits) {
            this.instant_deposits = instant_deposits;
            return this;
        }

        public Builder tax_ids(List<TaxId> tax_ids) {
            Internal.checkElementsNotNull(tax_ids);
            this.tax_ids = tax_ids;
            return this;
        }

        public Builder api_url(String api_url) {
            this.api_url = api_url;
            return this;
        }

        public Builder store_and_forward_key(StoreAndForwardKey store_and_forward_key) {
            this.store_and_forward_key = store_and_forward_key;
            return this;
        }

        public Builder store_and_forward_bill_key(StoreAndForwardKey store_and_forward_bill_key) {
            this.store_and_forward_bill_key = store_and_forward_bill_key;
            return this;
        }

        /**
         * No range check is done here. Any Integer, including a negative one or null, is accepted
         * and later encoded as INT32.
         */
        public Builder store_and_forward_payment_expiration_seconds(Integer store_and_forward_payment_expiration_seconds) {
            this.store_and_forward_payment_expiration_seconds = store_and_forward_payment_expiration_seconds;
            return this;
        }

        public Builder store_and_forward_user_credential(StoreAndForwardUserCredential store_and_forward_user_credential) {
            this.store_and_forward_user_credential = store_and_forward_user_credential;
            return this;
        }

        public Builder server_time(String server_time) {
            this.server_time = server_time;
            return this;
        }

        public Builder tipping(Tipping tipping) {
            this.tipping = tipping;
            return this;
        }

        public Builder tutorial(Tutorial tutorial) {
            this.tutorial = tutorial;
            return this;
        }

        public Builder employee(EmployeesEntity employee) {
            this.employee = employee;
            return this;
        }

        public Builder r12_getting_started_video_url(String r12_getting_started_video_url) {
            this.r12_getting_started_video_url = r12_getting_started_video_url;
            return this;
        }

        /**
         * Replaces the whole list rather than appending to it. decode instead adds element by
         * element to the list the builder already holds.
         */
        public Builder api_url_list(List<String> api_url_list) {
            Internal.checkElementsNotNull(api_url_list);
            this.api_url_list = api_url_list;
            return this;
        }

        public Builder loyalty_program(LoyaltyProgram loyalty_program) {
            this.loyalty_program = loyalty_program;
            return this;
        }

        public Builder business_banking(BusinessBanking business_banking) {
            this.business_banking = business_banking;
            return this;
        }

        public Builder subscriptions(List<Subscription> subscriptions) {
            Internal.checkElementsNotNull(subscriptions);
            this.subscriptions = subscriptions;
            return this;
        }

        public Builder api_authorized_application_ids(List<String> api_authorized_application_ids) {
            Internal.checkElementsNotNull(api_authorized_application_ids);
            this.api_authorized_application_ids = api_authorized_application_ids;
            return this;
        }

        public Builder open_tickets(OpenTickets open_tickets) {
            this.open_tickets = open_tickets;
            return this;
        }

        public Builder device_credential(DeviceCredential device_credential) {
            this.device_credential = device_credential;
            return this;
        }

        public Builder forced_offline_mode_server_urls(List<String> forced_offline_mode_server_urls) {
            Internal.checkElementsNotNull(forced_offline_mode_server_urls);
            this.forced_offline_mode_server_urls = forced_offline_mode_server_urls;
            return this;
        }

        public Builder disputes(Disputes disputes) {
            this.disputes = disputes;
            return this;
        }

        public Builder installments_settings(InstallmentsSettings installments_settings) {
            this.installments_settings = installments_settings;
            return this;
        }

        /**
         * Setting frozen to null here means populateDefaults will later replace it with
         * DEFAULT_FROZEN.
         */
        public Builder frozen(Boolean frozen) {
            this.frozen = frozen;
            return this;
        }

        public Builder appointment_settings(AppointmentSettings appointment_settings) {
            this.appointment_settings = appointment_settings;
            return this;
        }

        public Builder product_intent(ProductIntent product_intent) {
            this.product_intent = product_intent;
            return this;
        }

        public Builder privacy(PrivacyFeatures privacy) {
            this.privacy = privacy;
            return this;
        }

        /**
         * Passes the unknown-field bytes gathered through addUnknownFields, together with this
         * builder, to the constructor. Because the constructor passes each list through
         * Internal.immutableCopyOf, changes made to this builder afterwards do not reach the built
         * message.
         */
        @Override
        public AccountStatusResponse build() {
            return new AccountStatusResponse(this, super.buildUnknownFields());
        }
    }

    /**
     * Codec that treats the message as a length-delimited protobuf record. When this message is
     * nested inside another one, the outer writer puts the byte count from encodedSize in front of
     * it.
     */
    private static final class ProtoAdapter_AccountStatusResponse extends ProtoAdapter<AccountStatusResponse> {
        /**
         * LENGTH_DELIMITED tells the enclosing writer to use wire type 2 and a length prefix for
         * this message.
         */
        public ProtoAdapter_AccountStatusResponse() {
            super(FieldEncoding.LENGTH_DELIMITED, AccountStatusResponse.class);
        }

        /**
         * Adds up the bytes each field will take, including its tag and any length, plus the raw
         * unknown-field bytes. A null field or an empty list adds nothing. The fields and tags
         * here must match encode, or the length prefix of an enclosing message comes out wrong.
         * Example: a message with only success=true costs 2 bytes, one for the tag-1 key and one
         * for the varint value 1.
         */
        @Override
        public int encodedSize(AccountStatusResponse value) {
            return ProtoAdapter.BOOL.encodedSizeWithTag(1, value.success)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.title)
                    + ProtoAdapter.STRING.encodedSizeWithTag(3, value.message)
                    + ProtoAdapter.STRING.encodedSizeWithTag(4, value.error_title)
                    + ProtoAdapter.STRING.encodedSizeWithTag(5, value.error_message)
                    + User.ADAPTER.encodedSizeWithTag(6, value.user)
                    + ProtoAdapter.STRING.encodedSizeWithTag(7, value.return_policy)
                    + Limits.ADAPTER.encodedSizeWithTag(8, value.limits)
                    + FlagsAndPermissions.ADAPTER.encodedSizeWithTag(9, value.features)
                    + OtherTenderType.ADAPTER.asRepeated().encodedSizeWithTag(10, value.other_tenders)
                    + OtherTenderType.ADAPTER.encodedSizeWithTag(11, value.third_party_card_tender)
                    + Notification.ADAPTER.asRepeated().encodedSizeWithTag(12, value.notifications)
                    + Preferences.ADAPTER.encodedSizeWithTag(13, value.preferences)
                    + ProtoAdapter.STRING.encodedSizeWithTag(14, value.bank_account_status)
                    + ProcessingFees.ADAPTER.encodedSizeWithTag(16, value.fees)
                    + FeeTypesProto.ADAPTER.encodedSizeWithTag(17, value.fee_types)
                    + MerchantRegisterSettings.ADAPTER.encodedSizeWithTag(21, value.merchant_register_settings)
                    + MerchantUnit.ADAPTER.asRepeated().encodedSizeWithTag(22, value.merchant_units)
                    + GiftCards.ADAPTER.encodedSizeWithTag(23, value.gift_cards)
                    + InstantDeposits.ADAPTER.encodedSizeWithTag(24, value.instant_deposits)
                    + TaxId.ADAPTER.asRepeated().encodedSizeWithTag(25, value.tax_ids)
                    + ProtoAdapter.STRING.encodedSizeWithTag(27, value.api_url)
                    + StoreAndForwardKey.ADAPTER.encodedSizeWithTag(28, value.store_and_forward_key)
                    + StoreAndForwardKey.ADAPTER.encodedSizeWithTag(29, value.store_and_forward_bill_key)
                    + ProtoAdapter.INT32.encodedSizeWithTag(30, value.store_and_forward_payment_expiration_seconds)
                    + StoreAndForwardUserCredential.ADAPTER.encodedSizeWithTag(31, value.store_and_forward_user_credential)
                    + ProtoAdapter.STRING.encodedSizeWithTag(32, value.server_time)
                    + Tipping.ADAPTER.encodedSizeWithTag(33, value.tipping)
                    + Tutorial.ADAPTER.encodedSizeWithTag(34, value.tutorial)
                    + EmployeesEntity.ADAPTER.encodedSizeWithTag(35, value.employee)
                    + ProtoAdapter.STRING.encodedSizeWithTag(39, value.r12_getting_started_video_url)
                    + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(40, value.api_url_list)
                    + LoyaltyProgram.ADAPTER.encodedSizeWithTag(42, value.loyalty_program)
                    + BusinessBanking.ADAPTER.encodedSizeWithTag(43, value.business_banking)
                    + Subscription.ADAPTER.asRepeated().encodedSizeWithTag(44, value.subscriptions)
                    + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(36, value.api_authorized_application_ids)
                    + OpenTickets.ADAPTER.encodedSizeWithTag(37, value.open_tickets)
                    + DeviceCredential.ADAPTER.encodedSizeWithTag(38, value.device_credential)
                    + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(41, value.forced_offline_mode_server_urls)
                    + Disputes.ADAPTER.encodedSizeWithTag(45, value.disputes)
                    + InstallmentsSettings.ADAPTER.encodedSizeWithTag(46, value.installments_settings)
                    + ProtoAdapter.BOOL.encodedSizeWithTag(47, value.frozen)
                    + AppointmentSettings.ADAPTER.encodedSizeWithTag(48, value.appointment_settings)
                    + ProductIntent.ADAPTER.encodedSizeWithTag(49, value.product_intent)
                    + PrivacyFeatures.ADAPTER.encodedSizeWithTag(50, value.privacy)
                    + value.unknownFields().size();
        }

        /**
         * Writes the fields in the order listed, which is not strictly by tag: 39, 40 and 42 to 44
         * come before 36. Protobuf readers accept fields in any order, and decode here dispatches
         * on the tag, so the order only affects the byte layout. The per-field adapters skip null
         * fields and empty lists.
         */
        @Override
        public void encode(ProtoWriter writer, AccountStatusResponse value) throws IOException {
            ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.success);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.title);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.message);
            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.error_title);
            ProtoAdapter.STRING.encodeWithTag(writer, 5, value.error_message);
            User.ADAPTER.encodeWithTag(writer, 6, value.user);
            ProtoAdapter.STRING.encodeWithTag(writer, 7, value.return_policy);
            Limits.ADAPTER.encodeWithTag(writer, 8, value.limits);
            FlagsAndPermissions.ADAPTER.encodeWithTag(writer, 9, value.features);
            OtherTenderType.ADAPTER.asRepeated().encodeWithTag(writer, 10, value.other_tenders);
            OtherTenderType.ADAPTER.encodeWithTag(writer, 11, value.third_party_card_tender);
            Notification.ADAPTER.asRepeated().encodeWithTag(writer, 12, value.notifications);
            Preferences.ADAPTER.encodeWithTag(writer, 13, value.preferences);
            ProtoAdapter.STRING.encodeWithTag(writer, 14, value.bank_account_status);
            ProcessingFees.ADAPTER.encodeWithTag(writer, 16, value.fees);
            FeeTypesProto.ADAPTER.encodeWithTag(writer, 17, value.fee_types);
            MerchantRegisterSettings.ADAPTER.encodeWithTag(writer, 21, value.merchant_register_settings);
            MerchantUnit.ADAPTER.asRepeated().encodeWithTag(writer, 22, value.merchant_units);
            GiftCards.ADAPTER.encodeWithTag(writer, 23, value.gift_cards);
            InstantDeposits.ADAPTER.encodeWithTag(writer, 24, value.instant_deposits);
            TaxId.ADAPTER.asRepeated().encodeWithTag(writer, 25, value.tax_ids);
            ProtoAdapter.STRING.encodeWithTag(writer, 27, value.api_url);
            // Tags 28 and 29 use the same adapter, so the tag number alone tells the reader which
            // key is which. Swapping these numbers would exchange the two keys on the way back in.
            StoreAndForwardKey.ADAPTER.encodeWithTag(writer, 28, value.store_and_forward_key);
            StoreAndForwardKey.ADAPTER.encodeWithTag(writer, 29, value.store_and_forward_bill_key);
            ProtoAdapter.INT32.encodeWithTag(writer, 30, value.store_and_forward_payment_expiration_seconds);
            StoreAndForwardUserCredential.ADAPTER.encodeWithTag(writer, 31, value.store_and_forward_user_credential);
            ProtoAdapter.STRING.encodeWithTag(writer, 32, value.server_time);
            Tipping.ADAPTER.encodeWithTag(writer, 33, value.tipping);
            Tutorial.ADAPTER.encodeWithTag(writer, 34, value.tutorial);
            EmployeesEntity.ADAPTER.encodeWithTag(writer, 35, value.employee);
            ProtoAdapter.STRING.encodeWithTag(writer, 39, value.r12_getting_started_video_url);
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 40, value.api_url_list);
            LoyaltyProgram.ADAPTER.encodeWithTag(writer, 42, value.loyalty_program);
            BusinessBanking.ADAPTER.encodeWithTag(writer, 43, value.business_banking);
            Subscription.ADAPTER.asRepeated().encodeWithTag(writer, 44, value.subscriptions);
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 36, value.api_authorized_application_ids);
            OpenTickets.ADAPTER.encodeWithTag(writer, 37, value.open_tickets);
            DeviceCredential.ADAPTER.encodeWithTag(writer, 38, value.device_credential);
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 41, value.forced_offline_mode_server_urls);
            Disputes.ADAPTER.encodeWithTag(writer, 45, value.disputes);
            InstallmentsSettings.ADAPTER.encodeWithTag(writer, 46, value.installments_settings);
            ProtoAdapter.BOOL.encodeWithTag(writer, 47, value.frozen);
            AppointmentSettings.ADAPTER.encodeWithTag(writer, 48, value.appointment_settings);
            ProductIntent.ADAPTER.encodeWithTag(writer, 49, value.product_intent);
            PrivacyFeatures.ADAPTER.encodeWithTag(writer, 50, value.privacy);
            // Writing unknownFields at the end lets records whose tags this class has no field
            // for, such as 15 or 26, survive a decode-then-encode round trip unchanged.
            writer.writeBytes(value.unknownFields());
        }

        /**
         * Reads records until nextTag returns -1, which marks the end of this message's bytes.
         * beginMessage returns a token that endMessageAndGetUnknownFields needs in order to close
         * the same nesting level, so the two calls must stay paired around the loop.
         */
        @Override
        public AccountStatusResponse decode(ProtoReader reader) throws IOException {
            // A fresh Builder is used rather than newBuilder, so every list starts empty and
            // unknown fields start with none.
            Builder builder = new Builder();
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    break;
                }
                // Singular fields go through their setter, so if the same tag appears twice the
                // later value replaces the earlier one, and nested messages are not merged.
                // Repeated fields are appended to instead, which keeps them in arrival order.
                switch (tag) {
                    case 1:
                        builder.success(ProtoAdapter.BOOL.decode(reader));
                        break;
                    case 2:
                        builder.title(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.message(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 4:
                        builder.error_title(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 5:
                        builder.error_message(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 6:
                        builder.user(User.ADAPTER.decode(reader));
                        break;
                    case 7:
                        builder.return_policy(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 8:
                        builder.limits(Limits.ADAPTER.decode(reader));
                        break;
                    case 9:
                        builder.features(FlagsAndPermissions.ADAPTER.decode(reader));
                        break;
                    // Tag 10 appends to the builder's list. Three tag-10 records produce an
                    // other_tenders list of three elements in the order they were received.
                    case 10:
                        builder.other_tenders.add(OtherTenderType.ADAPTER.decode(reader));
                        break;
                    case 11:
                        builder.third_party_card_tender(OtherTenderType.ADAPTER.decode(reader));
                        break;
                    case 12:
                        builder.notifications.add(Notification.ADAPTER.decode(reader));
                        break;
                    case 13:
                        builder.preferences(Preferences.ADAPTER.decode(reader));
                        break;
                    case 14:
                        builder.bank_account_status(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 16:
                        builder.fees(ProcessingFees.ADAPTER.decode(reader));
                        break;
                    case 17:
                        builder.fee_types(FeeTypesProto.ADAPTER.decode(reader));
                        break;
                    case 21:
                        builder.merchant_register_settings(MerchantRegisterSettings.ADAPTER.decode(reader));
                        break;
                    case 22:
                        builder.merchant_units.add(MerchantUnit.ADAPTER.decode(reader));
                        break;
                    case 23:
                        builder.gift_cards(GiftCards.ADAPTER.decode(reader));
                        break;
                    case 24:
                        builder.instant_deposits(InstantDeposits.ADAPTER.decode(reader));
                        break;
                    case 25:
                        builder.tax_ids.add(TaxId.ADAPTER.decode(reader));
                        break;
                    case 27:
                        builder.api_url(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 28:
                        builder.store_and_forward_key(StoreAndForwardKey.ADAPTER.decode(reader));
                        break;
                    case 29:
                        builder.store_and_forward_bill_key(StoreAndForwardKey.ADAPTER.decode(reader));
                        break;
                    // Reads the varint as an int32. A value written as a ten-byte negative varint
                    // comes back as the same negative Integer.
                    case 30:
                        builder.store_and_forward_payment_expiration_seconds(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 31:
                        builder.store_and_forward_user_credential(StoreAndForwardUserCredential.ADAPTER.decode(reader));
                        break;
                    case 32:
                        builder.server_time(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 33:
                        builder.tipping(Tipping.ADAPTER.decode(reader));
                        break;
                    case 34:
                        builder.tutorial(Tutorial.ADAPTER.decode(reader));
                        break;
                    case 35:
                        builder.employee(EmployeesEntity.ADAPTER.decode(reader));
                        break;
                    case 36:
                        builder.api_authorized_application_ids.add(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 37:
                        builder.open_tickets(OpenTickets.ADAPTER.decode(reader));
                        break;
                    case 38:
                        builder.device_credential(DeviceCredential.ADAPTER.decode(reader));
                        break;
                    case 39:
                        builder.r12_getting_started_video_url(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 40:
                        builder.api_url_list.add(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 41:
                        builder.forced_offline_mode_server_urls.add(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 42:
                        builder.loyalty_program(LoyaltyProgram.ADAPTER.decode(reader));
                        break;
                    case 43:
                        builder.business_banking(BusinessBanking.ADAPTER.decode(reader));
                        break;
                    case 44:
                        builder.subscriptions.add(Subscription.ADAPTER.decode(reader));
                        break;
                    case 45:
                        builder.disputes(Disputes.ADAPTER.decode(reader));
                        break;
                    case 46:
                        builder.installments_settings(InstallmentsSettings.ADAPTER.decode(reader));
                        break;
                    // Unlike success, a missing tag 47 is not filled in here. frozen stays null
                    // until populateDefaults or a setter changes it.
                    case 47:
                        builder.frozen(ProtoAdapter.BOOL.decode(reader));
                        break;
                    case 48:
                        builder.appointment_settings(AppointmentSettings.ADAPTER.decode(reader));
                        break;
                    case 49:
                        builder.product_intent(ProductIntent.ADAPTER.decode(reader));
                        break;
                    case 50:
                        builder.privacy(PrivacyFeatures.ADAPTER.decode(reader));
                        break;
                    // Tags with no case here, such as 15, 18 to 20, 26, or any tag above 50, are
                    // read by readUnknownField. They are kept as unknown-field bytes rather than
                    // dropped.
                    default:
                        reader.readUnknownField(tag);
                        break;
                }
            }
            // Attaches the unknown-field bytes collected during the loop so that encode can write
            // them back. build() then passes the lists filled above to the constructor.
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        /**
         * Returns a copy meant for display. Each nested message, whether single or in a list, is
         * replaced by its own adapter's redacted form, and unknown fields are cleared. Strings,
         * booleans and the integer field are kept as they are. The receiver itself is unchanged,
         * because all the work happens on the builder that newBuilder returns.
         */
        @Override
        public AccountStatusResponse redact(AccountStatusResponse value) {
            Builder builder = value.newBuilder();
            // Only singular nested messages need a null check. An absent field stays null and is
            // never passed to redact.
            if (builder.user != null) {
                builder.user = User.ADAPTER.redact(builder.user);
            }
            if (builder.limits != null) {
                builder.limits = Limits.ADAPTER.redact(builder.limits);
            }
            if (builder.features != null) {
                builder.features = FlagsAndPermissions.ADAPTER.redact(builder.features);
            }
            // Internal.redactElements rewrites the builder's list in place. That is possible
            // because newBuilder gave the builder its own mutable list through Internal.copyOf,
            // rather than the message's own list.
            Internal.redactElements(builder.other_tenders, OtherTenderType.ADAPTER);
            if (builder.third_party_card_tender != null) {
                builder.third_party_card_tender = OtherTenderType.ADAPTER.redact(builder.third_party_card_tender);
            }
            Internal.redactElements(builder.notifications, Notification.ADAPTER);
            if (builder.preferences != null) {
                builder.preferences = Preferences.ADAPTER.redact(builder.preferences);
            }
            if (builder.fees != null) {
                builder.fees = ProcessingFees.ADAPTER.redact(builder.fees);
            }
            if (builder.fee_types != null) {
                builder.fee_types = FeeTypesProto.ADAPTER.redact(builder.fee_types);
            }
            if (builder.merchant_register_settings != null) {
                builder.merchant_register_settings = MerchantRegisterSettings.ADAPTER.redact(builder.merchant_register_settings);
            }
            Internal.redactElements(builder.merchant_units, MerchantUnit.ADAPTER);
            if (builder.gift_cards != null) {
                builder.gift_cards = GiftCards.ADAPTER.redact(builder.gift_cards);
            }
            if (builder.instant_deposits != null) {
                builder.instant_deposits = InstantDeposits.ADAPTER.redact(builder.instant_deposits);
            }
            Internal.redactElements(builder.tax_ids, TaxId.ADAPTER);
            // Both store-and-forward keys and the user credential are redacted separately, each by
            // its own adapter. A new field of a message type added later needs its own step here,
            // or it will pass through unredacted.
            if (builder.store_and_forward_key != null) {
                builder.store_and_forward_key = StoreAndForwardKey.ADAPTER.redact(builder.store_and_forward_key);
            }
            if (builder.store_and_forward_bill_key != null) {
                builder.store_and_forward_bill_key = StoreAndForwardKey.ADAPTER.redact(builder.store_and_forward_bill_key);
            }
            if (builder.store_and_forward_user_credential != null) {
                builder.store_and_forward_user_credential = StoreAndForwardUserCredential.ADAPTER.redact(builder.store_and_forward_user_credential);
            }
            if (builder.tipping != null) {
                builder.tipping = Tipping.ADAPTER.redact(builder.tipping);
            }
            if (builder.tutorial != null) {
                builder.tutorial = Tutorial.ADAPTER.redact(builder.tutorial);
            }
            if (builder.employee != null) {
                builder.employee = EmployeesEntity.ADAPTER.redact(builder.employee);
            }
            if (builder.loyalty_program != null) {
                builder.loyalty_program = LoyaltyProgram.ADAPTER.redact(builder.loyalty_program);
            }
            if (builder.business_banking != null) {
                builder.business_banking = BusinessBanking.ADAPTER.redact(builder.business_banking);
            }
            // Lists of subscriptions get the same in-place element redaction as other_tenders,
            // notifications, merchant_units and tax_ids.
            Internal.redactElements(builder.subscriptions, Subscription.ADAPTER);
            if (builder.open_tickets != null) {
                builder.open_tickets = OpenTickets.ADAPTER.redact(builder.open_tickets);
            }
            if (builder.device_credential != null) {
                builder.device_credential = DeviceCredential.ADAPTER.redact(builder.device_credential);
            }
            if (builder.disputes != null) {
                builder.disputes = Disputes.ADAPTER.redact(builder.disputes);
            }
            if (builder.installments_settings != null) {
                builder.installments_settings = InstallmentsSettings.ADAPTER.redact(builder.installments_settings);
            }
            if (builder.appointment_settings != null) {
                builder.appointment_settings = AppointmentSettings.ADAPTER.redact(builder.appointment_settings);
            }
            if (builder.product_intent != null) {
                builder.product_intent = ProductIntent.ADAPTER.redact(builder.product_intent);
            }
            if (builder.privacy != null) {
                builder.privacy = PrivacyFeatures.ADAPTER.redact(builder.privacy);
            }
            // Clearing unknown fields means a redacted message re-encodes only the tags this class
            // declares, because this adapter cannot redact bytes it does not understand.
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    static {
        // The static block runs after the field initializers above it. ADAPTER must be assigned
        // before newCreator is called with it, since swapping those two lines would hand
        // newCreator a null. The local Boolean only feeds DEFAULT_FROZEN.
        Boolean bool = Boolean.valueOf(false);
        ADAPTER = new ProtoAdapter_AccountStatusResponse();
        CREATOR = AndroidMessage.newCreator(ADAPTER);
        DEFAULT_FROZEN = bool;
    }

    /**
     * super(ADAPTER, unknownFields) stores the codec and the unknown bytes in the base message,
     * where unknownFields(), equals and encode read them. Singular fields are taken by reference,
     * and every list passes through Internal.immutableCopyOf along with its field name.
     */
    public AccountStatusResponse(Builder builder, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.success = builder.success;
        this.title = builder.title;
        this.message = builder.message;
        this.error_title = builder.error_title;
        this.error_message = builder.error_message;
        this.user = builder.user;
        this.return_policy = builder.return_policy;
        this.limits = builder.limits;
        this.features = builder.features;
        // Lists come from the builder and may be the caller's own list, handed over by a setter.
        // Going through immutableCopyOf is what lets the builder go on changing after build()
        // without affecting this instance.
        this.other_tenders = Internal.immutableCopyOf("other_tenders", builder.other_tenders);
        this.third_party_card_tender = builder.third_party_card_tender;
        this.notifications = Internal.immutableCopyOf("notifications", builder.notifications);
        this.preferences = builder.preferences;
        this.bank_account_status = builder.bank_account_status;
        this.fees = builder.fees;
        this.fee_types = builder.fee_types;
        this.merchant_register_settings = builder.merchant_register_settings;
        this.merchant_units = Internal.immutableCopyOf("merchant_units", builder.merchant_units);
        this.gift_cards = builder.gift_cards;
        this.instant_deposits = builder.instant_deposits;
        this.tax_ids = Internal.immutableCopyOf("tax_ids", builder.tax_ids);
        this.api_url = builder.api_url;
        this.store_and_forward_key = builder.store_and_forward_key;
        this.store_and_forward_bill_key = builder.store_and_forward_bill_key;
        this.store_and_forward_payment_expiration_seconds = builder.store_and_forward_payment_expiration_seconds;
        this.store_and_forward_user_credential = builder.store_and_forward_user_credential;
        this.server_time = builder.server_time;
        this.tipping = builder.tipping;
        this.tutorial = builder.tutorial;
        this.employee = builder.employee;
        this.r12_getting_started_video_url = builder.r12_getting_started_video_url;
        this.api_url_list = Internal.immutableCopyOf("api_url_list", builder.api_url_list);
        this.loyalty_program = builder.loyalty_program;
        this.business_banking = builder.business_banking;
        this.subscriptions = Internal.immutableCopyOf("subscriptions", builder.subscriptions);
        this.api_authorized_application_ids = Internal.immutableCopyOf("api_authorized_application_ids", builder.api_authorized_application_ids);
        this.open_tickets = builder.open_tickets;
        this.device_credential = builder.device_credential;
        this.forced_offline_mode_server_urls = Internal.immutableCopyOf("forced_offline_mode_server_urls", builder.forced_offline_mode_server_urls);
        this.disputes = builder.disputes;
        this.installments_settings = builder.installments_settings;
        // frozen is copied as is, including null. The default is applied only by populateDefaults,
        // never here.
        this.frozen = builder.frozen;
        this.appointment_settings = builder.appointment_settings;
        this.product_intent = builder.product_intent;
        this.privacy = builder.privacy;
    }

    /**
     * Returns a message in which success and frozen are set to false when absent, and every
     * present nested message has had its own populateDefaults applied. A builder is made only at
     * the first change. Each nested step compares by identity, so a call that returns the very
     * same instance counts as unchanged. Example: success=null, frozen=true and no nested fields
     * give a new message with success=false and frozen=true.
     */
    @Override
    public AccountStatusResponse populateDefaults() {
        Builder builder = null;
        if (this.success == null) {
            // requireBuilder(null) and requireBuilder(builder) behave the same here because
            // builder is still null. Either way the first change triggers newBuilder.
            builder = requireBuilder(null).success(DEFAULT_SUCCESS);
        }
        // Recurses into user and swaps it in only when user.populateDefaults returns a different
        // instance. A nested tree that is already complete is therefore never copied.
        if (this.user != null) {
            User populated_user = this.user.populateDefaults();
            if (populated_user != this.user) {
                builder = requireBuilder(builder).user(populated_user);
            }
        }
        if (this.limits != null) {
            Limits populated_limits = this.limits.populateDefaults();
            if (populated_limits != this.limits) {
                builder = requireBuilder(builder).limits(populated_limits);
            }
        }
        if (this.features != null) {
            FlagsAndPermissions populated_features = this.features.populateDefaults();
            if (populated_features != this.features) {
                builder = requireBuilder(builder).features(populated_features);
            }
        }
        // Wired.populateDefaults works on a whole list. The identity check again decides whether a
        // new list is passed to the builder's other_tenders setter, which also rejects null
        // elements.
        if (this.other_tenders != null) {
            List<OtherTenderType> populated_other_tenders = Wired.populateDefaults(this.other_tenders);
            if (populated_other_tenders != this.other_tenders) {
                builder = requireBuilder(builder).other_tenders(populated_other_tenders);
            }
        }
        if (this.third_party_card_tender != null) {
            OtherTenderType populated_third_party_card_tender = this.third_party_card_tender.populateDefaults();
            if (populated_third_party_card_tender != this.third_party_card_tender) {
                builder = requireBuilder(builder).third_party_card_tender(populated_third_party_card_tender);
            }
        }
        if (this.notifications != null) {
            List<Notification> populated_notifications = Wired.populateDefaults(this.notifications);
            if (populated_notifications != this.notifications) {
                builder = requireBuilder(builder).notifications(populated_notifications);
            }
        }
        if (this.preferences != null) {
            Preferences populated_preferences = this.preferences.populateDefaults();
            if (populated_preferences != this.preferences) {
                builder = requireBuilder(builder).preferences(populated_preferences);
            }
        }
        if (this.fees != null) {
            ProcessingFees populated_fees = this.fees.populateDefaults();
            if (populated_fees != this.fees) {
                builder = requireBuilder(builder).fees(populated_fees);
            }
        }
        if (this.fee_types != null) {
            FeeTypesProto populated_fee_types = this.fee_types.populateDefaults();
            if (populated_fee_types != this.fee_types) {
                builder = requireBuilder(builder).fee_types(populated_fee_types);
            }
        }
        if (this.merchant_register_settings != null) {
            MerchantRegisterSettings populated_merchant_register_settings = this.merchant_register_settings.populateDefaults();
            if (populated_merchant_register_settings != this.merchant_register_settings) {
                builder = requireBuilder(builder).merchant_register_settings(populated_merchant_register_settings);
            }
        }
        if (this.merchant_units != null) {
            List<MerchantUnit> populated_merchant_units = Wired.populateDefaults(this.merchant_units);
            if (populated_merchant_units != this.merchant_units) {
                builder = requireBuilder(builder).merchant_units(populated_merchant_units);
            }
        }
        if (this.gift_cards != null) {
            GiftCards populated_gift_cards = this.gift_cards.populateDefaults();
            if (populated_gift_cards != this.gift_cards) {
                builder = requireBuilder(builder).gift_cards(populated_gift_cards);
            }
        }
        if (this.instant_deposits != null) {
            InstantDeposits populated_instant_deposits = this.instant_deposits.populateDefaults();
            if (populated_instant_deposits != this.instant_deposits) {
                builder = requireBuilder(builder).instant_deposits(populated_instant_deposits);
            }
        }
        if (this.tax_ids != null) {
            List<TaxId> populated_tax_ids = Wired.populateDefaults(this.tax_ids);
            if (populated_tax_ids != this.tax_ids) {
                builder = requireBuilder(builder).tax_ids(populated_tax_ids);
            }
        }
        // Each store-and-forward key is handled on its own, so one of them may be replaced while
        // the other keeps its original instance.
        if (this.store_and_forward_key != null) {
            StoreAndForwardKey populated_store_and_forward_key = this.store_and_forward_key.populateDefaults();
            if (populated_store_and_forward_key != this.store_and_forward_key) {
                builder = requireBuilder(builder).store_and_forward_key(populated_store_and_forward_key);
            }
        }
        if (this.store_and_forward_bill_key != null) {
            StoreAndForwardKey populated_store_and_forward_bill_key = this.store_and_forward_bill_key.populateDefaults();
            if (populated_store_and_forward_bill_key != this.store_and_forward_bill_key) {
                builder = requireBuilder(builder).store_and_forward_bill_key(populated_store_and_forward_bill_key);
            }
        }
        if (this.store_and_forward_user_credential != null) {
            StoreAndForwardUserCredential populated_store_and_forward_user_credential = this.store_and_forward_user_credential.populateDefaults();
            if (populated_store_and_forward_user_credential != this.store_and_forward_user_credential) {
                builder = requireBuilder(builder).store_and_forward_user_credential(populated_store_and_forward_user_credential);
            }
        }
        if (this.tipping != null) {
            Tipping populated_tipping = this.tipping.populateDefaults();
            if (populated_tipping != this.tipping) {
                builder = requireBuilder(builder).tipping(populated_tipping);
            }
        }
        if (this.tutorial != null) {
            Tutorial populated_tutorial = this.tutorial.populateDefaults();
            if (populated_tutorial != this.tutorial) {
                builder = requireBuilder(builder).tutorial(populated_tutorial);
            }
        }
        if (this.employee != null) {
            EmployeesEntity populated_employee = this.employee.populateDefaults();
            if (populated_employee != this.employee) {
                builder = requireBuilder(builder).employee(populated_employee);
            }
        }
        if (this.loyalty_program != null) {
            LoyaltyProgram populated_loyalty_program = this.loyalty_program.populateDefaults();
            if (populated_loyalty_program != this.loyalty_program) {
                builder = requireBuilder(builder).loyalty_program(populated_loyalty_program);
            }
        }
        if (this.business_banking != null) {
            BusinessBanking populated_business_banking = this.business_banking.populateDefaults();
            if (populated_business_banking != this.business_banking) {
                builder = requireBuilder(builder).business_banking(populated_business_banking);
            }
        }
        // Subscriptions follow the same list pattern as other_tenders, notifications,
        // merchant_units and tax_ids.
        if (this.subscriptions != null) {
            List<Subscription> populated_subscriptions = Wired.populateDefaults(this.subscriptions);
            if (populated_subscriptions != this.subscriptions) {
                builder = requireBuilder(builder).subscriptions(populated_subscriptions);
            }
        }
        if (this.open_tickets != null) {
            OpenTickets populated_open_tickets = this.open_tickets.populateDefaults();
            if (populated_open_tickets != this.open_tickets) {
                builder = requireBuilder(builder).open_tickets(populated_open_tickets);
            }
        }
        if (this.device_credential != null) {
            DeviceCredential populated_device_credential = this.device_credential.populateDefaults();
            if (populated_device_credential != this.device_credential) {
                builder = requireBuilder(builder).device_credential(populated_device_credential);
            }
        }
        if (this.disputes != null) {
            Disputes populated_disputes = this.disputes.populateDefaults();
            if (populated_disputes != this.disputes) {
                builder = requireBuilder(builder).disputes(populated_disputes);
            }
        }
        if (this.installments_settings != null) {
            InstallmentsSettings populated_installments_settings = this.installments_settings.populateDefaults();
            if (populated_installments_settings != this.installments_settings) {
                builder = requireBuilder(builder).installments_settings(populated_installments_settings);
            }
        }
        // frozen gets an explicit default, so a null here forces a builder, and therefore a new
        // instance, even when nothing nested changed.
        if (this.frozen == null) {
            builder = requireBuilder(builder).frozen(DEFAULT_FROZEN);
        }
        if (this.appointment_settings != null) {
            AppointmentSettings populated_appointment_settings = this.appointment_settings.populateDefaults();
            if (populated_appointment_settings != this.appointment_settings) {
                builder = requireBuilder(builder).appointment_settings(populated_appointment_settings);
            }
        }
        if (this.product_intent != null) {
            ProductIntent populated_product_intent = this.product_intent.populateDefaults();
            if (populated_product_intent != this.product_intent) {
                builder = requireBuilder(builder).product_intent(populated_product_intent);
            }
        }
        if (this.privacy != null) {
            PrivacyFeatures populated_privacy_features = this.privacy.populateDefaults();
            if (populated_privacy_features != this.privacy) {
                builder = requireBuilder(builder).privacy(populated_privacy_features);
            }
        }
        // builder stays null only when no field needed a change. Returning this in that case means
        // an enclosing message's identity check also sees no change and does not copy it.
        if (builder != null) {
            return builder.build();
        }
        return this;
    }

    /**
     * Starts from this message and lets every singular field that overlay sets, and every list
     * that is non-empty in overlay, replace the value here. Nested messages are replaced whole,
     * not merged, and a null or empty field in overlay cannot clear anything. Unknown fields come
     * only from this message, because newBuilder seeds the builder. Example: this has title "A"
     * and message "B", and overlay has only title "C", so the result has title "C" and message
     * "B".
     */
    @Override
    public AccountStatusResponse overlay(AccountStatusResponse overlay) {
        Builder builder = null;
        // overlay must not be null, because its fields are read with no check.
        if (overlay.success != null) {
            builder = requireBuilder(null).success(overlay.success);
        }
        if (overlay.title != null) {
            builder = requireBuilder(builder).title(overlay.title);
        }
        if (overlay.message != null) {
            builder = requireBuilder(builder).message(overlay.message);
        }
        if (overlay.error_title != null) {
            builder = requireBuilder(builder).error_title(overlay.error_title);
        }
        if (overlay.error_message != null) {
            builder = requireBuilder(builder).error_message(overlay.error_message);
        }
        if (overlay.user != null) {
            builder = requireBuilder(builder).user(overlay.user);
        }
        if (overlay.return_policy != null) {
            builder = requireBuilder(builder).return_policy(overlay.return_policy);
        }
        if (overlay.limits != null) {
            builder = requireBuilder(builder).limits(overlay.limits);
        }
        if (overlay.features != null) {
            builder = requireBuilder(builder).features(overlay.features);
        }
        // Lists are tested with isEmpty rather than against null. An overlay with an empty
        // other_tenders leaves this message's list in place. A non-empty one replaces the whole
        // list and does not append to it.
        if (!overlay.other_tenders.isEmpty()) {
            builder = requireBuilder(builder).other_tenders(overlay.other_tenders);
        }
        if (overlay.third_party_card_tender != null) {
            builder = requireBuilder(builder).third_party_card_tender(overlay.third_party_card_tender);
        }
        if (!overlay.notifications.isEmpty()) {
            builder = requireBuilder(builder).notifications(overlay.notifications);
        }
        if (overlay.preferences != null) {
            builder = requireBuilder(builder).preferences(overlay.preferences);
        }
        if (overlay.bank_account_status != null) {
            builder = requireBuilder(builder).bank_account_status(overlay.bank_account_status);
        }
        if (overlay.fees != null) {
            builder = requireBuilder(builder).fees(overlay.fees);
        }
        if (overlay.fee_types != null) {
            builder = requireBuilder(builder).fee_types(overlay.fee_types);
        }
        if (overlay.merchant_register_settings != null) {
            builder = requireBuilder(builder).merchant_register_settings(overlay.merchant_register_settings);
        }
        if (!overlay.merchant_units.isEmpty()) {
            builder = requireBuilder(builder).merchant_units(overlay.merchant_units);
        }
        if (overlay.gift_cards != null) {
            builder = requireBuilder(builder).gift_cards(overlay.gift_cards);
        }
        if (overlay.instant_deposits != null) {
            builder = requireBuilder(builder).instant_deposits(overlay.instant_deposits);
        }
        if (!overlay.tax_ids.isEmpty()) {
            builder = requireBuilder(builder).tax_ids(overlay.tax_ids);
        }
        if (overlay.api_url != null) {
            builder = requireBuilder(builder).api_url(overlay.api_url);
        }
        if (overlay.store_and_forward_key != null) {
            builder = requireBuilder(builder).store_and_forward_key(overlay.store_and_forward_key);
        }
        if (overlay.store_and_forward_bill_key != null) {
            builder = requireBuilder(builder).store_and_forward_bill_key(overlay.store_and_forward_bill_key);
        }
        // An overlay value of 0 is not null, so it replaces whatever expiration this message had.
        if (overlay.store_and_forward_payment_expiration_seconds != null) {
            builder = requireBuilder(builder).store_and_forward_payment_expiration_seconds(overlay.store_and_forward_payment_expiration_seconds);
        }
        if (overlay.store_and_forward_user_credential != null) {
            builder = requireBuilder(builder).store_and_forward_user_credential(overlay.store_and_forward_user_credential);
        }
        if (overlay.server_time != null) {
            builder = requireBuilder(builder).server_time(overlay.server_time);
        }
        if (overlay.tipping != null) {
            builder = requireBuilder(builder).tipping(overlay.tipping);
        }
        if (overlay.tutorial != null) {
            builder = requireBuilder(builder).tutorial(overlay.tutorial);
        }
        if (overlay.employee != null) {
            builder = requireBuilder(builder).employee(overlay.employee);
        }
        if (overlay.r12_getting_started_video_url != null) {
            builder = requireBuilder(builder).r12_getting_started_video_url(overlay.r12_getting_started_video_url);
        }
        // Like the other repeated strings, api_url_list is replaced only by a non-empty overlay
        // list. A single element in overlay discards all the elements here.
        if (!overlay.api_url_list.isEmpty()) {
            builder = requireBuilder(builder).api_url_list(overlay.api_url_list);
        }
        if (overlay.loyalty_program != null) {
            builder = requireBuilder(builder).loyalty_program(overlay.loyalty_program);
        }
        if (overlay.business_banking != null) {
            builder = requireBuilder(builder).business_banking(overlay.business_banking);
        }
        if (!overlay.subscriptions.isEmpty()) {
            builder = requireBuilder(builder).subscriptions(overlay.subscriptions);
        }
        if (!overlay.api_authorized_application_ids.isEmpty()) {
            builder = requireBuilder(builder).api_authorized_application_ids(overlay.api_authorized_application_ids);
        }
        if (overlay.open_tickets != null) {
            builder = requireBuilder(builder).open_tickets(overlay.open_tickets);
        }
        if (overlay.device_credential != null) {
            builder = requireBuilder(builder).device_credential(overlay.device_credential);
        }
        if (!overlay.forced_offline_mode_server_urls.isEmpty()) {
            builder = requireBuilder(builder).forced_offline_mode_server_urls(overlay.forced_offline_mode_server_urls);
        }
        if (overlay.disputes != null) {
            builder = requireBuilder(builder).disputes(overlay.disputes);
        }
        if (overlay.installments_settings != null) {
            builder = requireBuilder(builder).installments_settings(overlay.installments_settings);
        }
        // A Boolean false in the overlay counts as set and overrides a true here. Only null leaves
        // this message's frozen value in place.
        if (overlay.frozen != null) {
            builder = requireBuilder(builder).frozen(overlay.frozen);
        }
        if (overlay.appointment_settings != null) {
            builder = requireBuilder(builder).appointment_settings(overlay.appointment_settings);
        }
        if (overlay.product_intent != null) {
            builder = requireBuilder(builder).product_intent(overlay.product_intent);
        }
        if (overlay.privacy != null) {
            builder = requireBuilder(builder).privacy(overlay.privacy);
        }
        // If overlay set nothing, this is returned unchanged, with the same identity.
        if (builder != null) {
            return builder.build();
        }
        return this;
    }

    /**
     * Lazy builder creation shared by populateDefaults and overlay. The first call, made with
     * null, copies this message through newBuilder. Later calls get the same builder back, so
     * every change collects in one copy and at most one new message is built.
     */
    private Builder requireBuilder(Builder builder) {
        if (builder != null) {
            return builder;
        }
        return newBuilder();
    }

    /**
     * Seeds a builder with this message's values and unknown fields. Nested messages are shared by
     * reference. Lists go through Internal.copyOf, so the builder gets mutable lists of its own.
     * redact edits those lists in place, and setters may replace them, without affecting this
     * instance.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.success = this.success;
        builder.title = this.title;
        builder.message = this.message;
        builder.error_title = this.error_title;
        builder.error_message = this.error_message;
        builder.user = this.user;
        builder.return_policy = this.return_policy;
        builder.limits = this.limits;
        builder.features = this.features;
        builder.other_tenders = Internal.copyOf(this.other_tenders);
        builder.third_party_card_tender = this.third_party_card_tender;
        builder.notifications = Internal.copyOf(this.notifications);
        builder.preferences = this.preferences;
        builder.bank_account_status = this.bank_account_status;
        builder.fees = this.fees;
        builder.fee_types = this.fee_types;
        builder.merchant_register_settings = this.merchant_register_settings;
        builder.merchant_units = Internal.copyOf(this.merchant_units);
        builder.gift_cards = this.gift_cards;
        builder.instant_deposits = this.instant_deposits;
        builder.tax_ids = Internal.copyOf(this.tax_ids);
        builder.api_url = this.api_url;
        builder.store_and_forward_key = this.store_and_forward_key;
        builder.store_and_forward_bill_key = this.store_and_forward_bill_key;
        builder.store_and_forward_payment_expiration_seconds = this.store_and_forward_payment_expiration_seconds;
        builder.store_and_forward_user_credential = this.store_and_forward_user_credential;
        builder.server_time = this.server_time;
        builder.tipping = this.tipping;
        builder.tutorial = this.tutorial;
        builder.employee = this.employee;
        builder.r12_getting_started_video_url = this.r12_getting_started_video_url;
        builder.api_url_list = Internal.copyOf(this.api_url_list);
        builder.loyalty_program = this.loyalty_program;
        builder.business_banking = this.business_banking;
        builder.subscriptions = Internal.copyOf(this.subscriptions);
        builder.api_authorized_application_ids = Internal.copyOf(this.api_authorized_application_ids);
        builder.open_tickets = this.open_tickets;
        builder.device_credential = this.device_credential;
        builder.forced_offline_mode_server_urls = Internal.copyOf(this.forced_offline_mode_server_urls);
        builder.disputes = this.disputes;
        builder.installments_settings = this.installments_settings;
        builder.frozen = this.frozen;
        builder.appointment_settings = this.appointment_settings;
        builder.product_intent = this.product_intent;
        builder.privacy = this.privacy;
        // Carrying the unknown bytes over lets a modified copy still encode the records this class
        // does not recognise. redact clears them again on its own builder.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Two messages are equal only when their unknown-field bytes and every field match.
     * Internal.equals handles null singular fields, and lists are compared element by element in
     * order. The same tenders in a different order are therefore not equal.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // An instanceof check, not a class comparison, is used. The class is final, so only
        // AccountStatusResponse instances can pass.
        if (!(other instanceof AccountStatusResponse)) {
            return false;
        }
        AccountStatusResponse o = (AccountStatusResponse) other;
        // equals is called on each list directly. This relies on the constructor having given
        // every repeated field a list.
        return unknownFields().equals(o.unknownFields()) && Internal.equals(this.success, o.success) && Internal.equals(this.title, o.title) && Internal.equals(this.message, o.message) && Internal.equals(this.error_title, o.error_title) && Internal.equals(this.error_message, o.error_message) && Internal.equals(this.user, o.user) && Internal.equals(this.return_policy, o.return_policy) && Internal.equals(this.limits, o.limits) && Internal.equals(this.features, o.features) && this.other_tenders.equals(o.other_tenders) && Internal.equals(this.third_party_card_tender, o.third_party_card_tender) && this.notifications.equals(o.notifications) && Internal.equals(this.preferences, o.preferences) && Internal.equals(this.bank_account_status, o.bank_account_status) && Internal.equals(this.fees, o.fees) && Internal.equals(this.fee_types, o.fee_types) && Internal.equals(this.merchant_register_settings, o.merchant_register_settings) && this.merchant_units.equals(o.merchant_units) && Internal.equals(this.gift_cards, o.gift_cards) && Internal.equals(this.instant_deposits, o.instant_deposits) && this.tax_ids.equals(o.tax_ids) && Internal.equals(this.api_url, o.api_url) && Internal.equals(this.store_and_forward_key, o.store_and_forward_key) && Internal.equals(this.store_and_forward_bill_key, o.store_and_forward_bill_key) && Internal.equals(this.store_and_forward_payment_expiration_seconds, o.store_and_forward_payment_expiration_seconds) && Internal.equals(this.store_and_forward_user_credential, o.store_and_forward_user_credential) && Internal.equals(this.server_time, o.server_time) && Internal.equals(this.tipping, o.tipping) && Internal.equals(this.tutorial, o.tutorial) && Internal.equals(this.employee, o.employee) && Internal.equals(this.r12_getting_started_video_url, o.r12_getting_started_video_url) && this.api_url_list.equals(o.api_url_list) && Internal.equals(this.loyalty_program, o.loyalty_program) && Internal.equals(this.business_banking, o.business_banking) && this.subscriptions.equals(o.subscriptions) && this.api_authorized_application_ids.equals(o.api_authorized_application_ids) && Internal.equals(this.open_tickets, o.open_tickets) && Internal.equals(this.device_credential, o.device_credential) && this.forced_offline_mode_server_urls.equals(o.forced_offline_mode_server_urls) && Internal.equals(this.disputes, o.disputes) && Internal.equals(this.installments_settings, o.installments_settings) && Internal.equals(this.frozen, o.frozen) && Internal.equals(this.appointment_settings, o.appointment_settings) && Internal.equals(this.product_intent, o.product_intent) && Internal.equals(this.privacy, o.privacy);
    }

    /**
     * Computes the hash once and caches it in the inherited hashCode field. The cache is valid
     * because every field is final. 0 means "not yet computed", so a message whose hash happens to
     * be 0 recomputes it on each call and gets the same result.
     */
    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each step multiplies by 37 and adds the next field's hash, and a null field counts
            // as 0. Example: with unknown-field hash h and both success and title null, the
            // running value after those two steps is h*37*37.
            result = result * 37 + (this.success != null ? this.success.hashCode() : 0);
            result = result * 37 + (this.title != null ? this.title.hashCode() : 0);
            result = result * 37 + (this.message != null ? this.message.hashCode() : 0);
            result = result * 37 + (this.error_title != null ? this.error_title.hashCode() : 0);
            result = result * 37 + (this.error_message != null ? this.error_message.hashCode() : 0);
            result = result * 37 + (this.user != null ? this.user.hashCode() : 0);
            result = result * 37 + (this.return_policy != null ? this.return_policy.hashCode() : 0);
            result = result * 37 + (this.limits != null ? this.limits.hashCode() : 0);
            result = result * 37 + (this.features != null ? this.features.hashCode() : 0);
            // Lists add their own hashCode. An empty list adds 1, as the java.util.List contract
            // defines, not 0.
            result = result * 37 + this.other_tenders.hashCode();
            result = result * 37 + (this.third_party_card_tender != null ? this.third_party_card_tender.hashCode() : 0);
            result = result * 37 + this.notifications.hashCode();
            result = result * 37 + (this.preferences != null ? this.preferences.hashCode() : 0);
            result = result * 37 + (this.bank_account_status != null ? this.bank_account_status.hashCode() : 0);
            result = result * 37 + (this.fees != null ? this.fees.hashCode() : 0);
            result = result * 37 + (this.fee_types != null ? this.fee_types.hashCode() : 0);
            result = result * 37 + (this.merchant_register_settings != null ? this.merchant_register_settings.hashCode() : 0);
            result = result * 37 + this.merchant_units.hashCode();
            result = result * 37 + (this.gift_cards != null ? this.gift_cards.hashCode() : 0);
            result = result * 37 + (this.instant_deposits != null ? this.instant_deposits.hashCode() : 0);
            result = result * 37 + this.tax_ids.hashCode();
            result = result * 37 + (this.api_url != null ? this.api_url.hashCode() : 0);
            result = result * 37 + (this.store_and_forward_key != null ? this.store_and_forward_key.hashCode() : 0);
            result = result * 37 + (this.store_and_forward_bill_key != null ? this.store_and_forward_bill_key.hashCode() : 0);
            result = result * 37 + (this.store_and_forward_payment_expiration_seconds != null ? this.store_and_forward_payment_expiration_seconds.hashCode() : 0);
            result = result * 37 + (this.store_and_forward_user_credential != null ? this.store_and_forward_user_credential.hashCode() : 0);
            result = result * 37 + (this.server_time != null ? this.server_time.hashCode() : 0);
            result = result * 37 + (this.tipping != null ? this.tipping.hashCode() : 0);
            result = result * 37 + (this.tutorial != null ? this.tutorial.hashCode() : 0);
            result = result * 37 + (this.employee != null ? this.employee.hashCode() : 0);
            result = result * 37 + (this.r12_getting_started_video_url != null ? this.r12_getting_started_video_url.hashCode() : 0);
            result = result * 37 + this.api_url_list.hashCode();
            result = result * 37 + (this.loyalty_program != null ? this.loyalty_program.hashCode() : 0);
            result = result * 37 + (this.business_banking != null ? this.business_banking.hashCode() : 0);
            result = result * 37 + this.subscriptions.hashCode();
            result = result * 37 + this.api_authorized_application_ids.hashCode();
            result = result * 37 + (this.open_tickets != null ? this.open_tickets.hashCode() : 0);
            result = result * 37 + (this.device_credential != null ? this.device_credential.hashCode() : 0);
            result = result * 37 + this.forced_offline_mode_server_urls.hashCode();
            result = result * 37 + (this.disputes != null ? this.disputes.hashCode() : 0);
            result = result * 37 + (this.installments_settings != null ? this.installments_settings.hashCode() : 0);
            result = result * 37 + (this.frozen != null ? this.frozen.hashCode() : 0);
            result = result * 37 + (this.appointment_settings != null ? this.appointment_settings.hashCode() : 0);
            result = result * 37 + (this.product_intent != null ? this.product_intent.hashCode() : 0);
            result = result * 37 + (this.privacy != null ? this.privacy.hashCode() : 0);
            // Storing the result is the only write to the cache. Fields are read in the same order
            // as in equals, so equal messages give equal hashes.
            this.hashCode = result;
        }
        return result;
    }

    /**
     * Each present field appends ", name=value", and empty lists are left out like null fields.
     * Values are printed in full, not redacted. The final step swaps the leading ", " for the
     * class name and a brace.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.success != null) {
            builder.append(", success=").append(this.success);
        }
        if (this.title != null) {
            builder.append(", title=").append(this.title);
        }
        if (this.message != null) {
            builder.append(", message=").append(this.message);
        }
        if (this.error_title != null) {
            builder.append(", error_title=").append(this.error_title);
        }
        if (this.error_message != null) {
            builder.append(", error_message=").append(this.error_message);
        }
        if (this.user != null) {
            builder.append(", user=").append(this.user);
        }
        if (this.return_policy != null) {
            builder.append(", return_policy=").append(this.return_policy);
        }
        if (this.limits != null) {
            builder.append(", limits=").append(this.limits);
        }
        if (this.features != null) {
            builder.append(", features=").append(this.features);
        }
        // Lists print through their own toString, so every element's own text appears inside the
        // brackets.
        if (!this.other_tenders.isEmpty()) {
            builder.append(", other_tenders=").append(this.other_tenders);
        }
        if (this.third_party_card_tender != null) {
            builder.append(", third_party_card_tender=").append(this.third_party_card_tender);
        }
        if (!this.notifications.isEmpty()) {
            builder.append(", notifications=").append(this.notifications);
        }
        if (this.preferences != null) {
            builder.append(", preferences=").append(this.preferences);
        }
        if (this.bank_account_status != null) {
            builder.append(", bank_account_status=").append(this.bank_account_status);
        }
        if (this.fees != null) {
            builder.append(", fees=").append(this.fees);
        }
        if (this.fee_types != null) {
            builder.append(", fee_types=").append(this.fee_types);
        }
        if (this.merchant_register_settings != null) {
            builder.append(", merchant_register_settings=").append(this.merchant_register_settings);
        }
        if (!this.merchant_units.isEmpty()) {
            builder.append(", merchant_units=").append(this.merchant_units);
        }
        if (this.gift_cards != null) {
            builder.append(", gift_cards=").append(this.gift_cards);
        }
        if (this.instant_deposits != null) {
            builder.append(", instant_deposits=").append(this.instant_deposits);
        }
        if (!this.tax_ids.isEmpty()) {
            builder.append(", tax_ids=").append(this.tax_ids);
        }
        if (this.api_url != null) {
            builder.append(", api_url=").append(this.api_url);
        }
        if (this.store_and_forward_key != null) {
            builder.append(", store_and_forward_key=").append(this.store_and_forward_key);
        }
        if (this.store_and_forward_bill_key != null) {
            builder.append(", store_and_forward_bill_key=").append(this.store_and_forward_bill_key);
        }
        if (this.store_and_forward_payment_expiration_seconds != null) {
            builder.append(", store_and_forward_payment_expiration_seconds=").append(this.store_and_forward_payment_expiration_seconds);
        }
        if (this.store_and_forward_user_credential != null) {
            builder.append(", store_and_forward_user_credential=").append(this.store_and_forward_user_credential);
        }
        if (this.server_time != null) {
            builder.append(", server_time=").append(this.server_time);
        }
        if (this.tipping != null) {
            builder.append(", tipping=").append(this.tipping);
        }
        if (this.tutorial != null) {
            builder.append(", tutorial=").append(this.tutorial);
        }
        if (this.employee != null) {
            builder.append(", employee=").append(this.employee);
        }
        if (this.r12_getting_started_video_url != null) {
            builder.append(", r12_getting_started_video_url=").append(this.r12_getting_started_video_url);
        }
        if (!this.api_url_list.isEmpty()) {
            builder.append(", api_url_list=").append(this.api_url_list);
        }
        if (this.loyalty_program != null) {
            builder.append(", loyalty_program=").append(this.loyalty_program);
        }
        if (this.business_banking != null) {
            builder.append(", business_banking=").append(this.business_banking);
        }
        if (!this.subscriptions.isEmpty()) {
            builder.append(", subscriptions=").append(this.subscriptions);
        }
        if (!this.api_authorized_application_ids.isEmpty()) {
            builder.append(", api_authorized_application_ids=").append(this.api_authorized_application_ids);
        }
        if (this.open_tickets != null) {
            builder.append(", open_tickets=").append(this.open_tickets);
        }
        if (this.device_credential != null) {
            builder.append(", device_credential=").append(this.device_credential);
        }
        if (!this.forced_offline_mode_server_urls.isEmpty()) {
            builder.append(", forced_offline_mode_server_urls=").append(this.forced_offline_mode_server_urls);
        }
        if (this.disputes != null) {
            builder.append(", disputes=").append(this.disputes);
        }
        if (this.installments_settings != null) {
            builder.append(", installments_settings=").append(this.installments_settings);
        }
        if (this.frozen != null) {
            builder.append(", frozen=").append(this.frozen);
        }
        if (this.appointment_settings != null) {
            builder.append(", appointment_settings=").append(this.appointment_settings);
        }
        if (this.product_intent != null) {
            builder.append(", product_intent=").append(this.product_intent);
        }
        if (this.privacy != null) {
            builder.append(", privacy=").append(this.privacy);
        }
        // Example: with only success=true the buffer holds ", success=true", which becomes
        // "AccountStatusResponse{success=true}". With nothing set the buffer is empty. replace
        // then clamps its end index to the length 0, and the result is "AccountStatusResponse{}".
        return builder.replace(0, 2, "AccountStatusResponse{").append('}').toString();
    }
}
