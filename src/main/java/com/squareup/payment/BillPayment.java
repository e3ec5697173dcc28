/*
 * Tracks one bill through checkout, from tender to capture. Tenders are first staged, then sent in
 * AddTenders requests that also carry the cart and the tender info. The response moves accepted
 * tenders into the flushed set, and capture later records them as captured until the amount due is
 * met. Requests go out through a swappable strategy (online, offline or local), either
 * synchronously or through a relay pipeline that prepareToAuthorize must set up before each
 * authorize call. The tender maps, lastAddedTender, billId and the recorded requests are shared
 * state that every step reads and rewrites. Only one tender may be in flight at a time.
 */
package com.squareup.payment;

import com.jakewharton.rxrelay2.PublishRelay;
import com.squareup.account.ServerClock;
import com.squareup.analytics.Analytics;
import com.squareup.cashmanagement.CashDrawerShiftManagerForPayments;
import com.squareup.checkout.CartItem;
import com.squareup.checkoutflow.datamodels.payment.PaymentConfig;
import com.squareup.checkoutflow.services.AddTendersParams;
import com.squareup.checkoutflow.services.NetworkRequestModifier;
import com.squareup.log.advancedmodifiers.AdvancedModifierLogger;
import com.squareup.log.cart.TaxRuleAppliedInTransactionEvent;
import com.squareup.log.fastcheckout.CheckoutInformationEvent;
import com.squareup.money.MoneyBuilder;
import com.squareup.money.MoneyMath;
import com.squareup.payment.crm.HoldsCustomer;
import com.squareup.payment.ledger.TransactionLedgerManager;
import com.squareup.payment.tender.BaseCardTender;
import com.squareup.payment.tender.BaseLocalTender;
import com.squareup.payment.tender.BaseTender;
import com.squareup.payment.tender.CashTender;
import com.squareup.payment.tender.EmoneyTender;
import com.squareup.payment.tender.InstrumentTender;
import com.squareup.payment.tender.MagStripeTender;
import com.squareup.payment.tender.SmartCardTender;
import com.squareup.payment.tender.ZeroTender;
import com.squareup.protos.client.IdPair;
import com.squareup.protos.client.bills.AddTender;
import com.squareup.protos.client.bills.AddTendersRequest;
import com.squareup.protos.client.bills.AddTendersRequest.TenderInfo;
import com.squareup.protos.client.bills.AddTendersResponse;
import com.squareup.protos.client.bills.AddedTender;
import com.squareup.protos.client.bills.CancelBillRequest;
import com.squareup.protos.client.bills.CardData;
import com.squareup.protos.client.bills.CardTender;
import com.squareup.protos.client.bills.Cart;
import com.squareup.protos.client.bills.Tender;
import com.squareup.protos.client.cashdrawers.CashDrawerShiftEvent;
import com.squareup.protos.client.coupons.Coupon;
import com.squareup.protos.client.rolodex.Contact;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.protos.common.Money;
import com.squareup.protos.common.tipping.TipOption;
import com.squareup.queue.CancelTask;
import com.squareup.queue.CaptureTask;
import com.squareup.queue.LocalPaymentsQueueTask;
import com.squareup.queue.bills.CompleteBill;
import com.squareup.receiving.ReceivedResponse;
import com.squareup.receiving.StandardReceiver;
import com.squareup.receiving.StandardReceiver.SuccessOrFailure;
import com.squareup.receiving.StandardReceiverRetrofit1;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;
import com.squareup.settings.server.TipSettings;
import com.squareup.signature.SignatureAsJson;
import com.squareup.thread.Main;
import com.squareup.thread.Rpc;
import com.squareup.ui.settings.signatureAndReceipt.SkipReceiptScreenSettings;
import com.squareup.util.Percentage;
import com.squareup.util.Res;
import com.squareup.util.Strings;

import hu.akarnokd.rxjava.interop.RxJavaInterop;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observables.ConnectableObservable;

import java.security.InvalidKeyException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import kotlin.Unit;

import rx.Scheduler;

import shadow.com.google.gson.Gson;
import shadow.com.squareup.Card;
import shadow.okio.ByteString;
import shadow.timber.log.Timber;

import static com.squareup.money.MoneyMath.greaterThanOrEqualTo;
import static com.squareup.money.MoneyMath.isPositive;
import static com.squareup.money.MoneyMath.max;
import static com.squareup.money.MoneyMath.subtract;
import static com.squareup.money.MoneyMath.sumNullSafe;
import static com.squareup.util.Preconditions.checkState;
import static com.squareup.util.Preconditions.nonNull;
import static java.util.Collections.unmodifiableList;

/**
 * Payment implementation backed by a bill.
 * <p>
 * Each attempt to {@linkplain #authorize() add a tender to the bill} represents a single payment
 * workflow using a single {@link BaseTender tender} type, but the split tender use-case is
 * supported by allowing this objects to be reused to add multiple tenders.
 * <p>
 * This implementation is not thread safe and it is the responsibility of the caller to coordinate
 * access to it. Beware of asynchronous operation in the {@link #prepareToAuthorize()}
 * {@link Observable observable} when there is a possibility the {@link #dropLastAddedTender(boolean)
 * tender will be dropped} between subscribe() and the time that {@link #authorize()} is called.
 */
public class BillPayment extends Payment implements AcceptsTips, AcceptsSignature,
        RequiresAuthorization, RequiresCardAgreement, CompletedPayment {
    /**
     * Decides how tenders are sent, captured and receipted. The payment holds exactly one strategy
     * in the strategy field and replaces it only through applyStrategy, which needs
     * canExitStrategy to return true.
     */
    interface BillPaymentStrategy {
        /**
         * @return True if another strategy may take over from this one.
         */
        boolean canExitStrategy();

        /**
         * Called from capture only after isComplete is true; the boolean passed is capture's
         * forceLocalCapture argument.
         */
        void doCapture(BillPayment payment, boolean immediate) throws InvalidKeyException;

        /**
         * Reached from enqueueAttachContactTask only once the bill is complete.
         */
        void enqueueAttachContactTask(BaseTender lastAddedTender);

        /**
         * Enqueues the receipt for the last added tender once the bill is complete.
         */
        void enqueueLastReceipt(
                BillPayment billPayment, BaseTender lastAddedTender);

        /**
         * Called synchronously by addLocalTender; for other tenders it is called on the rpc
         * scheduler inside the pipeline that buildServerCall sets up.
         */
        AddTendersResponse addTenders(AddTendersRequest addTendersRequest);

        /**
         * Also drives blockOfflineModeExit and isStoreAndForward, and decides whether
         * updateStrategy keeps the current strategy or creates a fresh offline one.
         */
        boolean hasOfflineTenders();

        /**
         * Called by dropTender after the tender has been removed from the staged, flushed and
         * captured collections and added to canceledTenders.
         */
        void onDropTender(BaseTender dropped);
    }

    /**
     * Holds the tender currently in play, with its builder, capture flag and pending receipt. It
     * is null before the first tender and after dropLastAddedTender. While it is set and not
     * captured, addStagedTender refuses to start another tender.
     */
    private LastAddedTender lastAddedTender;

    /**
     * Receives a log entry when a tender is staged, for each recorded request and for each
     * processed response.
     */
    private final TransactionLedgerManager transactionLedgerManager;

    /**
     * Set by applyCoupon. Once true, getAmountDueForThisPaymentFlow stops using the payment
     * config's amount and uses the order's amount due instead.
     */
    private boolean postAuthCouponAppliedToPayment = false;

    /**
     * Tenders added but not yet confirmed by an add tenders response, keyed by client id.
     */
    private final Map<String, BaseTender> stagedTenders = new LinkedHashMap<>();
    /**
     * Holds tenders the server accepted in an AddTenders response; a tender leaves stagedTenders
     * at that moment. Insertion order is kept, which fixes their order in getTenderInfo and
     * getTendersForLogging.
     */
    private final Set<BaseTender> flushedTenders = new LinkedHashSet<>();

    /**
     * Tenders that have been captured, in the order the captures were accepted.
     */
    private final List<BaseTender> capturedTenders = new ArrayList<>();

    /**
     * Tenders that were once added, but then dropped.
     */
    private final Set<BaseTender> canceledTenders = new LinkedHashSet<>();

    /**
     * Holds every request built by createAndRecordAddTendersRequest, oldest first.
     * setAddTendersRequestsServerIds rewrites entries in place as server ids arrive.
     */
    private final List<AddTendersRequest> addTendersRequests = new ArrayList<>();
    /**
     * authorize pushes each request here, and the pipeline from buildServerCall turns it into a
     * strategy call.
     */
    private final PublishRelay<AddTendersRequest> addTendersRelay = PublishRelay.create();
    /**
     * An emission here completes the relay pipeline through takeUntil; killServerCall fires it
     * before disposing.
     */
    private final PublishRelay<Unit> addTendersResponseObservableCompleteTrigger =
            PublishRelay.create();
    private final TipSettings tipSettings;
    private final CurrencyCode currencyCode;
    private final StandardReceiver standardReceiver;
    private final PaymentReceipt.Factory receiptFactory;
    private final AccountStatusSettings settings;
    private final ServerClock serverClock;
    private final Gson gson;
    private final CashDrawerShiftManagerForPayments cashDrawerShiftManager;
    private final BillPaymentOnlineStrategy.Factory onlineStrategyFactory;
    private final BillPaymentOfflineStrategy.Factory offlineStrategyFactory;
    private final BillPaymentLocalStrategy.Factory localStrategyFactory;
    private final SkipReceiptScreenSettings skipReceiptScreenSettings;
    private final AdvancedModifierLogger advancedModifierLogger;
    private final Scheduler mainScheduler;
    private final Scheduler rpcScheduler;
    /**
     * The replay(1) stream built by buildServerCall, so a subscriber that arrives after a response
     * still receives the latest result.
     */
    private Observable<SuccessOrFailure<AddTendersResponse>> addTendersResponseObservable;
    /**
     * Holds the pipeline's connection and its internal response subscription; null whenever no
     * server call is set up.
     */
    private CompositeDisposable addTendersDisposable;
    private final BackgroundCaptor backgroundCaptor;
    private final OfflineModeMonitor offlineModeMonitor;
    private final BillPaymentEvents billPaymentEvents;
    /**
     * The flag given at creation. isSingleTender consults it only while no tender has been
     * captured.
     */
    private final boolean singleTender;
    /**
     * Starts as an online strategy made in the constructor. addLocalTender and updateStrategy
     * replace it through applyStrategy.
     */
    private BillPaymentStrategy strategy;
    /**
     * The client id is fixed at construction. The server id comes from the payment config, or
     * later from the first response that carries a non-blank server id.
     */
    private IdPair billId;
    private final String apiClientId;
    private final VoidMonitor voidMonitor;
    private final TenderInEdit tenderInEdit;
    private final PaymentAccuracyLogger paymentAccuracyLogger;
    /**
     * Server time at which the first tender was staged. It is handed to the capture, complete-bill
     * and local queue tasks.
     */
    private Date createdAt;
    /**
     * Set by verifyReadyForCapture when a capture, complete-bill or local queue task is built, not
     * by capture() itself.
     */
    private boolean captured;
    /**
     * Emits the last AddedTender of each processed response; onAddTendersResponse() exposes it as
     * an RxJava 1 observable.
     */
    private final PublishRelay<AddedTender> onAddTendersResponse;
    /**
     * Set by dropLastAddedTender when asked to keep the reference; cleared each time a new tender
     * is staged.
     */
    private BaseTender lastDeclinedTender;
    /**
     * True between prepareToAuthorize and the next authorize call. authorize checks and clears it,
     * so each authorization needs a fresh preparation.
     */
    private boolean authPrepared;
    private final boolean delayCapture;

    private final PaymentFlowTaskProvider paymentFlowTaskProvider;
    private NetworkRequestModifier networkRequestsModifier;

    private final PaymentConfig paymentConfig;
    private final Features features;

    /**
     * Copies the collaborators out of the factory, starts with an online strategy for the API
     * client id, and builds the bill id pair.
     */
    private BillPayment(
            Factory factory,
            Order order,
            boolean singleTender,
            TipSettings tipSettings,
            String apiClientId,
            boolean delayCapture,
            NetworkRequestModifier networkRequestsModifier,
            PaymentFlowTaskProvider paymentFlowTaskProvider,
            PaymentConfig paymentConfig,
            Features features) {
        super(order, factory.analytics);

        this.transactionLedgerManager = factory.transactionLedgerManager;
        this.singleTender = singleTender;
        this.tipSettings = nonNull(tipSettings, "tipSettings");
        this.backgroundCaptor = factory.backgroundCaptor;
        this.currencyCode = factory.currencyCode;
        this.mainScheduler = factory.mainScheduler;
        this.standardReceiver = factory.standardReceiver;
        this.receiptFactory = factory.receiptFactory;
        this.rpcScheduler = factory.rpcScheduler;
        this.settings = factory.settings;
        this.serverClock = factory.serverClock;
        this.gson = factory.gson;
        this.offlineModeMonitor = factory.offlineModeMonitor;
        this.cashDrawerShiftManager = factory.cashDrawerShiftManager;
        this.paymentAccuracyLogger = factory.paymentAccuracyLogger;
        this.advancedModifierLogger = factory.advancedModifierLogger;
        this.onlineStrategyFactory = factory.onlineStrategyFactory;
        this.offlineStrategyFactory = factory.offlineStrategyFactory;
        this.localStrategyFactory = factory.localStrategyFactory;
        this.tenderInEdit = factory.tenderInEdit;
        this.skipReceiptScreenSettings = factory.skipReceiptScreenSettings;

        this.apiClientId = nonNull(apiClientId, "apiClientId");
        this.voidMonitor = factory.voidMonitor;
        this.billPaymentEvents = factory.billPaymentEvents;
        this.delayCapture = delayCapture;
        this.networkRequestsModifier = networkRequestsModifier;
        this.paymentFlowTaskProvider = paymentFlowTaskProvider;
        this.paymentConfig = paymentConfig;
        this.features = features;

        // Every payment begins online. authorize may move it to an offline strategy and
        // addLocalTender to a local one.
        strategy = factory.onlineStrategyFactory.create(apiClientId);

        // Prefer the bill ids from paymentConfig when they are present.
        String clientId = getUniqueClientId();
        // Each part of the config's id pair replaces the default on its own. A config pair with
        // only a client id gives that client id and a null server id; no config pair gives the
        // generated client id and a null server id.
        String serverId = null;
        if (paymentConfig != null
                && paymentConfig.getBillIdPair() != null){
            if(paymentConfig.getBillIdPair().client_id != null){
                clientId = paymentConfig.getBillIdPair().client_id;
            }
            if(paymentConfig.getBillIdPair().server_id != null){
                serverId = paymentConfig.getBillIdPair().server_id;
            }
        }

        billId = new IdPair.Builder()
                .client_id(clientId)
                .server_id(serverId)
                .build();

        onAddTendersResponse = PublishRelay.create();
    }

    /**
     * Before any capture this returns the creation flag. After a capture it is true only for
     * exactly one captured tender on a complete bill. For example, two captured tenders give false
     * even for a payment created as single; one captured tender of 600 against 1000 due also gives
     * false, because 400 is still due.
     */
    public boolean isSingleTender() {
        int capturedTenderCount = capturedTenders.size();
        if (capturedTenderCount == 0) {
            // Nothing captured yet, so rely on the flag given at creation.
            return singleTender;
        }
        return capturedTenderCount == 1 && isComplete();
    }

    /**
     * Returns true if this payment is done on the local device.
     */
    @Override public boolean isLocalPayment() {
        // A tender still being edited counts as local unless it is a smart card, mag stripe or
        // instrument tender.
        if (tenderInEdit.isEditingTender()) {
            return !(tenderInEdit.isSmartCardTender()
                    || tenderInEdit.isMagStripeTender()
                    || tenderInEdit.isInstrumentTender());
        }

        // Otherwise the answer comes from the last added tender, and is false when there is none.
        return lastAddedTender != null && requireLastAddedTender().isLocalTender();
    }

    @Override PaymentReceipt endCurrentTenderAndCreateReceipt() {
        // Hands over the receipt that capture created. consumeReceipt clears it, so a second call
        // fails until the next capture. A last added tender must exist.
        return lastAddedTender.consumeReceipt();
    }

    @Override public boolean shouldSkipReceipt() {
        // The receipt screen is skipped when the last tender auto-sends its receipt or the
        // fast-checkout setting says to skip.
        return requireLastAddedTender().shouldAutoSendReceipt()
                || skipReceiptScreenSettings.skipReceiptScreenForFastCheckout();
    }

    @Override public boolean shouldAutoSendReceipt() {
        return requireLastAddedTender().shouldAutoSendReceipt();
    }

    @Override public String getReceiptNumber() {
        return requireLastAddedTender().getReceiptNumber();
    }

    public List<BaseTender> getCapturedTenders() {
        // Returns a copy, so the caller cannot change the list and does not see later captures.
        return unmodifiableList(new ArrayList<>(capturedTenders));
    }

    /**
     * Whether at least one tender attempt has gone through on this payment. This
     * includes local and online tenders. This doesnt necessarily include successful
     * tenders, only tenders that have been attempted.
     */
    public boolean hasTendered() {
        // Counts staged and flushed tenders. Captured tenders stay flushed, so they count too, and
        // a declined local tender stays staged. Dropping removes a tender from both, so a payment
        // whose only tender was dropped reports false.
        return stagedTenders.size() > 0 || flushedTenders.size() > 0;
    }

    /**
     * Returns an immutable snapshot of all successfully processed tenders.
     */
    List<BaseTender> getFlushedTendersForTest() {
        return unmodifiableList(new ArrayList<>(flushedTenders));
    }

    private boolean isIllegalZeroTender(BaseTender.Builder tender) {
        // A zero or negative amount is rejected unless the builder says it may be zero. For
        // example, an amount of 0 on a builder whose canBeZeroAmount is false is illegal, and
        // addStagedTender throws.
        return !MoneyMath.isPositive(tender.getAmount()) && !tender.canBeZeroAmount();
    }

    public Collection<BaseTender> getTendersForLogging() {
        // Lists staged tenders first, then flushed ones, in a new mutable list built on each call.
        List<BaseTender> tenders = new ArrayList<>(stagedTenders.values());
        tenders.addAll(flushedTenders);
        return tenders;
    }

    /**
     * Adds the local tender to the bill payment and sends it through the local strategy right
     * away. Throws if payment not single tender or a tender was already added.
     */
    public void addLocalTender(BaseLocalTender.Builder builder) {
        // The order of steps matters. Staging runs first, so the in-flight and zero-amount checks
        // apply. The switch to the local strategy throws if the current strategy cannot be left.
        // The request is then recorded, and the local strategy's response is processed at once,
        // with no relay pipeline involved.
        if (!isSingleTender()) {
            throw new IllegalStateException("Only single tenders can be processed in the background.");
        }
        if (hasTendered()) {
            throw new IllegalStateException(
                    "Attempt to add a local tender after a tender has already been added");
        }
        addStagedTender(builder);
        applyStrategy(localStrategyFactory.create());
        AddTendersRequest tendersRequest = createAndRecordAddTendersRequest();
        onAddTendersResponse(strategy.addTenders(tendersRequest));
    }

    public BaseTender addTender(BaseTender.Builder builder) {
        // Only stages the tender; nothing reaches the server until prepareToAuthorize and
        // authorize. The accuracy log records whether the offline path would be chosen right now.
        BaseTender tender = addStagedTender(builder);

        if (shouldAddTenderOffline()) {
            paymentAccuracyLogger.logOfflineCheckmarkForAuthorization(this);
        } else {
            paymentAccuracyLogger.logOnlineCheckmarkForAuthorization(this);
        }
        return tender;
    }

    /**
     * Restricts when a tender may trigger an auth call.
     */
    public boolean shouldCallAuthOnTender(BaseTender tender) {
        // A tender that cannot auto-flush always triggers auth. An auto-flush tender triggers it
        // if the order needs synchronous authorization, if the tender is not local, or if it
        // covers the whole remaining amount due.
        if (!tender.canAutoFlush()) {
            return true;
        }

        Money remainingAmountDue = getRemainingAmountDue();
        // Cash and zero tenders compare against the rounded amount due, so a cash tender for the
        // rounded total counts as covering it.
        if (mayRequireSwedishRounding(tender)) {
            remainingAmountDue = SwedishRounding.apply(remainingAmountDue);
        }

        boolean isFullAmount = greaterThanOrEqualTo(tender.getAmount(), remainingAmountDue);
        boolean allowAuthorization = getOrder().requiresSynchronousAuthorization()
                || !tender.isLocalTender()
                || isFullAmount;

        // Allow local tenders to be authorized when non-local tenders are already staged.
        if (!allowAuthorization) {
            // Example: 1000 remaining, a local auto-flush tender of 400 and an order without
            // synchronous auth give false, unless a staged non-local auto-flush tender already
            // exists; then the local tender is sent along with it.
            for (BaseTender stagedTender : stagedTenders.values()) {
                if (!stagedTender.isLocalTender() && stagedTender.canAutoFlush()) {
                    allowAuthorization = true;
                    break;
                }
            }
        }

        return allowAuthorization;
    }

    /**
     * Adds the {@link BaseTender.Builder} to staged tenders and logs it. Does not make any calls to
     * the server.
     */
    private BaseTender addStagedTender(BaseTender.Builder tenderBuilder) {
        // Fails while an earlier tender is uncaptured, so at most one tender is in flight.
        assertNoTenderInFlight();

        if (isIllegalZeroTender(tenderBuilder)) {
            throw new IllegalArgumentException("Tender amount must be positive");
        }

        // A new attempt makes any earlier decline irrelevant to callers of getLastDeclinedTender.
        lastDeclinedTender = null;

        // Both collections are empty again after every tender has been dropped, so createdAt is
        // reset by the next tender.
        if (stagedTenders.isEmpty() && flushedTenders.isEmpty()) {
            // Record the time the first tender was added.
            createdAt = serverClock.getCurrentTime();
        }

        // The customer passes from the previous tender to the new one; before any tender it comes
        // from the order.
        HoldsCustomer currentCustomer =
                lastAddedTender != null ? lastAddedTender.tender : getOrder();
        tenderBuilder.setCustomer(currentCustomer.getCustomerContact(),
                currentCustomer.getCustomerSummary(),
                currentCustomer.getCustomerInstrumentDetails());

        // Builds the tender once. From here until capture it is the in-flight tender.
        lastAddedTender = new LastAddedTender(tenderBuilder, delayCapture);
        BaseTender tender = lastAddedTender.tender;
        tender.startTender();

        if (tenderBuilder.buyerSelectedLocale() != null) {
            tender.setBuyerSelectedLanguage(tenderBuilder.buyerSelectedLocale());
        }
        // Keyed by client id. onAddTendersResponse matches response tenders back to staged ones by
        // that key.
        stagedTenders.put(tender.clientId, tender);

        transactionLedgerManager.logAddTenderBeforeAuth(tender);

        return tender;
    }

    /**
     * Sets up the AddTenders server call and returns an Observable of its responses.
     * Authorization will NOT begin until {@link #authorize()} is called.
     */
    public Observable<SuccessOrFailure<AddTendersResponse>> prepareToAuthorize() {
        // Tears down any earlier pipeline before building a new one, so at most one AddTenders
        // stream exists.
        killServerCall();
        buildServerCall();
        authPrepared = true;
        return addTendersResponseObservable;
    }

    /**
     * Authorizes by posting the AddTenders request that will result in an AddTenders response fired
     * to any subscribers on the Observable returned by {@link #prepareToAuthorize()}.
     *
     * <p>This method should only be called after {@code prepareToAuthorize()}.
     */
    @Override public void authorize() {
        // Fails unless prepareToAuthorize ran since the previous authorize call.
        checkState(authPrepared, "Must call prepareToAuthorize() before each authorize() call!");
        authPrepared = false; // One authorization per preparation.

        // The request carries every staged tender, including declined local tenders left staged by
        // an earlier response.
        final AddTendersRequest request = createAndRecordAddTendersRequest();
        List<IdPair> tenderTokens = new ArrayList<>(request.add_tender.size());
        for (AddTender addTender : request.add_tender) {
            tenderTokens.add(addTender.tender.tender_id_pair);
        }

        // The tender id pairs are written before the request goes out. The last argument is true
        // when the config is not collecting the bill's total amount.
        backgroundCaptor.writeLastAuth(this, tenderTokens, !paymentConfig.collectingTotalAmountOfBill());

        // The strategy is updated only after the request has been recorded.
        updateStrategy();

        // The pipeline's internal subscription from buildServerCall is already connected, so the
        // request is processed even if the caller never subscribed to the returned observable.
        addTendersRelay.accept(request);
    }

    /**
     * Creates an add tenders request, using the list of staged tenders and adds it to
     * {@link #addTendersRequests}.
     */
    private AddTendersRequest createAndRecordAddTendersRequest() {
        List<AddTender> addTenderProtos = new ArrayList<>();
        // Variable capture is allowed when tipping is enabled but not required before auth, since
        // the tip may then change after authorization.
        boolean tenderTipping =
                !tipSettings.isPreAuthTippingRequired() && tipSettings.isEnabled();
        for (BaseTender stagedTender : stagedTenders.values()) {
            Tender bizTender = stagedTender.requireTender();

            addTenderProtos.add(new AddTender.Builder()
                    .tender(bizTender)
                    .payment_instrument(stagedTender.getPaymentInstrument())
                    .logging(stagedTender.getLogging())
                    .variable_capture_possible(tenderTipping)
                    .build());
        }
        // Rounding applies only when the tenders cover the amount due and the last tender is cash
        // or zero. Example: if SwedishRounding.apply turned 1003 into 1005, the adjustment would
        // be 2 and the cart total 1005 plus tips.
        boolean isSwedishRounding = isCovered() && mayRequireSwedishRounding(lastAddedTender);
        Money amountDue = getAmountDueForThisPaymentFlow();
        Money rounded = isSwedishRounding ? SwedishRounding.apply(amountDue) : amountDue;
        Money roundingAdjustment = subtract(rounded, amountDue);
        // Tips from flushed and staged tenders are added to the cart total, and also passed to the
        // cart separately.
        Money tipMoney = sumNullSafe(getTipMoney(flushedTenders), getTipMoney(stagedTenders.values()));
        rounded = sumNullSafe(rounded, tipMoney);
        Cart cart = getOrder().getCartProtoForBill(rounded, tipMoney, roundingAdjustment);

        AddTendersRequest tendersRequest = new AddTendersRequest.Builder()
                .merchant_token(settings.getUserSettings().getToken())
                .bill_id_pair(billId)
                .add_tender(addTenderProtos)
                .tender_info(getTenderInfo())
                .cart(cart)
                .build();

        // The modifier only contributes a tender group token; the rest of the request is
        // unchanged.
        if (networkRequestsModifier != null) {
            AddTendersParams addTendersParams = networkRequestsModifier.addTenderRequestParams(tendersRequest);
            tendersRequest = tendersRequest.newBuilder().tender_group_token(addTendersParams.getTenderGroupToken()).build();
        }

        // Recorded before returning, so getFirstAddTenderRequestCart and the server-id backfill in
        // setAddTendersRequestsServerIds see it.
        addTendersRequests.add(tendersRequest);

        transactionLedgerManager.logAddTendersRequest(tendersRequest);

        return tendersRequest;
    }

    public Cart getFirstAddTenderRequestCart() {
        // Returns null until the first request has been built.
        if (addTendersRequests.size() == 0) return null;
        return addTendersRequests.get(0).cart;
    }

    /**
     * When going offline, a strategy that already holds offline tenders is kept, so all offline
     * tenders stay in one strategy. Going online always creates a new online strategy. Either
     * switch throws if the current strategy cannot be left.
     */
    private void updateStrategy() {
        boolean shouldAddTenderOffline = shouldAddTenderOffline();

        if (shouldAddTenderOffline && !strategy.hasOfflineTenders()) {
            applyStrategy(offlineStrategyFactory.create());
        } else if (!shouldAddTenderOffline) {
            applyStrategy(onlineStrategyFactory.create(apiClientId));
        }
    }

    private void applyStrategy(BillPaymentStrategy targetStrategy) {
        if (!strategy.canExitStrategy()) {
            throw new IllegalStateException("Cannot exit strategy: " + strategy);
        }
        strategy = targetStrategy;
    }

    /**
     * @return {@code true} if the added tenders cover the amount due.
     */
    private boolean isCovered() {
        // Sums each tender's total across flushed and staged tenders and compares it with the
        // amount due, rounded when the last tender is cash or zero. Example: 1000 due with 600
        // flushed and 400 staged is covered; with only 600 flushed it is not.
        Money amountDue = getAmountDueForThisPaymentFlow();
        Money swedishAmountDue = mayRequireSwedishRounding(lastAddedTender)
                ? SwedishRounding.apply(amountDue) : amountDue;
        Money sum = MoneyMath.sum(
                getTotalMoney(flushedTenders), getTotalMoney(stagedTenders.values()));
        return greaterThanOrEqualTo(sum, swedishAmountDue);
    }

    private Money getTotalMoney(Collection<BaseTender> tenders) {
        // Starts at zero in the payment's currency, so an empty collection sums to zero. Tenders
        // without a total are skipped.
        Money sum = MoneyBuilder.of(0L, currencyCode);
        for (BaseTender tender : tenders) {
            Money tenderSum = tender.getTotal();
            if (tenderSum == null) continue;
            sum = MoneyMath.sum(sum, tenderSum);
        }
        return sum;
    }
    private Money getTipMoney(Collection<BaseTender> tenders) {
        // sumNullSafe lets tenders without a tip add nothing.
        Money sum = MoneyBuilder.of(0L, currencyCode);
        for (BaseTender tender : tenders) {
            sum = sumNullSafe(sum, tender.getTip());
        }
        return sum;
    }

    private List<TenderInfo> getTenderInfo() {
        // Flushed, then staged, then canceled tenders, and only the canceled ones are flagged.
        // dropTender removes a tender from the live collections before adding it to
        // canceledTenders, so a dropped tender appears once.
        List<TenderInfo> tenderInfos = new ArrayList<>();
        addTenderInfo(tenderInfos, flushedTenders, false);
        addTenderInfo(tenderInfos, stagedTenders.values(), false);
        addTenderInfo(tenderInfos, canceledTenders, true);
        return tenderInfos;
    }

    private void addTenderInfo(
            Collection<TenderInfo> tenderInfos, Collection<BaseTender> tenders, boolean isCanceled) {
        // Each entry uses the tender's proto id pair and total.
        for (BaseTender tender : tenders) {
            TenderInfo tenderInfo = new TenderInfo.Builder()
                    .tender_id_pair(tender.requireTender().tender_id_pair)
                    .is_canceled(isCanceled)
                    .total_charged_money(tender.getTotal())
                    .build();
            tenderInfos.add(tenderInfo);
        }
    }

    private void assertNoTenderInFlight() {
        // Throws if a last added tender exists and has not been captured.
        if (lastAddedTender != null && !lastAddedTender.captured) {
            throw new IllegalStateException(
                    "Cannot start a tender while another tender is in flight.");
        }
    }

    public boolean hasTenderInFlight() {
        // The last added tender is in flight until it has been captured.
        return lastAddedTender != null && !lastAddedTender.captured;
    }

    /**
     * Drops the last tender that was added, but not captured.  Send option true to remember the
     * dropped tender as the last declined tender.
     */
    public BaseTender.Builder dropLastAddedTender(boolean keepReferenceOnDecline) {
        // Throws when there is no last added tender.
        LastAddedTender dropped = nonNull(lastAddedTender, "lastAddedTender");

        // Drop local reference
        lastAddedTender = null;

        // Remove the last added tender from all the lists it ought not be in.
        dropTender(dropped.tender);

        // Disposes the pipeline, so a response that arrives later for the dropped tender is no
        // longer handled.
        killServerCall();

        if (keepReferenceOnDecline) {
            lastDeclinedTender = dropped.tender;
        }

        // Returns the builder so the caller can retry the same tender.
        return dropped.builder;
    }

    /**
     * Does the same bookkeeping as dropLastAddedTender but leaves lastAddedTender, the server call
     * and lastDeclinedTender untouched.
     */
    public void dropCapturedTender(BaseTender tender) {
        dropTender(tender);
    }

    private void dropTender(BaseTender dropped) {
        // Remove the tender from all the lists it ought not be in.
        stagedTenders.remove(dropped.clientId);
        flushedTenders.remove(dropped);
        capturedTenders.remove(dropped);
        // Canceled tenders are still reported in later requests' tender_info with is_canceled set,
        // and are passed to cancel tasks.
        canceledTenders.add(dropped);

        strategy.onDropTender(dropped);

        // The cash drawer shift is touched only when cash management is enabled and a shift is
        // open.
        if (cashDrawerShiftManager.cashManagementEnabledAndIsOpenShift()) {
            cancelTenderInDrawerShift(dropped);
        }
    }

    private void cancelTenderInDrawerShift(BaseTender dropped) {
        // Only cash and OTHER tenders produce drawer events; every other tender type is ignored
        // here.
        if (dropped.getTenderType() == Tender.Type.CASH) {
            cashDrawerShiftManager.addTenderWithId(dropped.getTotal(),
                    CashDrawerShiftEvent.Type.CASH_TENDER_CANCELLED_PAYMENT, dropped.clientId);
        } else if (dropped.getTenderType() == Tender.Type.OTHER) {
            cashDrawerShiftManager.addTenderWithId(dropped.getTotal(),
                    CashDrawerShiftEvent.Type.OTHER_TENDER_CANCELLED_PAYMENT, dropped.clientId);
        }
    }

    /**
     * Records a cancellation in the drawer for each captured cash or OTHER tender. The captured
     * list itself is left unchanged.
     */
    public void onPaymentDropped() {
        if (cashDrawerShiftManager.cashManagementEnabledAndIsOpenShift()) {
            for (BaseTender capturedTender : capturedTenders) {
                cancelTenderInDrawerShift(capturedTender);
            }
        }
    }

    public boolean hasLastAddedTender() {
        return lastAddedTender != null;
    }

    @Override public BaseTender requireLastAddedTender() {
        return nonNull(lastAddedTender, "lastAddedTender").tender;
    }

    public boolean hasSmartCardTenderInFlight() {
        // Checks only the type of the last added tender, whether or not it has been captured.
        return lastAddedTender != null && lastAddedTender.tender instanceof SmartCardTender;
    }

    public boolean hasEmvTenderInFlight() {
        // True only for a smart card tender that reports a dip.
        return hasSmartCardTenderInFlight() && requireSmartCardTenderInFlight().isDip();
    }

    public SmartCardTender requireSmartCardTenderInFlight() {
        // The cast fails unless the last added tender is a SmartCardTender.
        return (SmartCardTender) requireLastAddedTender();
    }

    public void promoteEmoneyTender(ByteString cardData,
            Money balance, CardTender.Card.FelicaBrand brand, int brandDisplay) {
        // Clears the e-money tender in edit, fills the returned builder with the card balance as
        // its amount and the card's brand data, then stages it like any other tender.
        EmoneyTender.Builder builder = tenderInEdit.clearEmoney();
        builder.setAmount(balance);
        builder.setCardData(cardData);
        builder.setBrand(brand);
        builder.setBrandDisplay(brandDisplay);
        addTender(builder);
    }

    public void promoteSmartCardTender() {
        addTender(tenderInEdit.clearSmartCardTender());
    }

    public MagStripeTender promoteMagStripeCardTender() {
        return (MagStripeTender) addTender(tenderInEdit.clearMagStripeTender());
    }

    public InstrumentTender promoteInstrumentTender() {
        return (InstrumentTender) addTender(tenderInEdit.clearInstrumentTender());
    }

    public boolean hasSmartCardTenderWithCaptureArgs() {
        // Requires that no smart card tender is still being edited and that the last added tender
        // is a smart card tender holding capture args.
        return !tenderInEdit.isSmartCardTender()
                && hasSmartCardTenderInFlight()
                && requireSmartCardTenderInFlight().hasSmartCardCaptureArgs();
    }

    public boolean hasMagStripeTenderInFlight() {
        return lastAddedTender != null && lastAddedTender.tender instanceof MagStripeTender;
    }

    public MagStripeTender requireMagStripeTenderInFlight() {
        return (MagStripeTender) requireLastAddedTender();
    }

    public BaseCardTender requireBaseCardTenderInFlight() {
        return (BaseCardTender) requireLastAddedTender();
    }

    public boolean hasPartialAuthCardTenderInFlight() {
        // True only for a last added card tender that reports a partial authorization.
        return lastAddedTender != null
                && lastAddedTender.tender instanceof BaseCardTender
                && ((BaseCardTender) lastAddedTender.tender).isPartialAuth();
    }

    private boolean hasCardTenderInFlight() {
        return lastAddedTender != null && lastAddedTender.tender instanceof BaseCardTender;
    }

    public BaseTender getLastDeclinedTender() {
        return lastDeclinedTender;
    }

    /**
     * Never complete before a capture. Otherwise the remaining due, rounded when the last tender
     * is cash or zero, must be exactly zero. Example: 1000 due with 600 captured leaves 400, so
     * false; with 600 and 500 captured the clamped remainder is 0, so true.
     */
    @Override public boolean isComplete() {
        boolean noneCaptured = capturedTenders.isEmpty();
        if (noneCaptured) {
            return false;
        }
        Money remainingAmountDue = getRemainingAmountDue();
        Money swedishDue = mayRequireSwedishRounding(lastAddedTender)
                ? SwedishRounding.apply(remainingAmountDue) : remainingAmountDue;

        return swedishDue.amount == 0;
    }

    public void enqueueReceiptIfComplete(BaseTender lastAddedTender) {
        // The receipt is enqueued only once the bill is complete; a partial split payment gets
        // none here.
        if (isComplete()) {
            strategy.enqueueLastReceipt(this, lastAddedTender);
        }
    }

    public rx.Observable<AddedTender> onAddTendersResponse() {
        // ERROR backpressure makes an RxJava 1 subscriber that cannot keep up receive an error
        // instead of buffering.
        return RxJavaInterop.toV1Observable(onAddTendersResponse, BackpressureStrategy.ERROR);
    }

    @Override public void enqueueAttachContactTask() {
        if (isComplete()) {
            strategy.enqueueAttachContactTask(requireLastAddedTender());
        }
    }

    public Money getRemainingAmountDue() {
        // Clamped at zero, so an overpayment reads as nothing due.
        return max(getUnboundedRemainingAmountDue(), MoneyBuilder.of(0L, currencyCode));
    }

    /**
     * Remaining amount due independent of any overpayment.
     */
    public Money getUnboundedRemainingAmountDue() {
        // Subtracts each captured tender's amount. Example: 1000 due with captures of 600 and 500
        // gives -100, which getRemainingAmountDue turns into 0.
        Money remaining = getAmountDueForThisPaymentFlow();
        for (BaseTender captured : capturedTenders) {
            remaining = subtract(remaining, captured.getAmount());
        }
        return remaining;
    }

    @Override
    public Money getTotal() {
        // If there are no tenders processed, then there is no total.
        if (lastAddedTender == null) {
            // Zero before any tender, instead of the order total that the superclass would
            // compute.
            return MoneyBuilder.of(0L, currencyCode);
        }

        return super.getTotal();
    }

    @Override public Money getTenderAmount() {
        // A tender being edited takes priority over the last added one.
        if (tenderInEdit.isEditingTender()) {
            return tenderInEdit.getAmount();
        }
        return requireLastAddedTender().getAmount();
    }

    @Override public Card getCard() {
        // These card getters need the last added tender to be a card tender; with no tender or a
        // non-card tender they fail.
        return requireBaseCardTenderInFlight().getCard();
    }

    public CardData getCardData() {
        return requireBaseCardTenderInFlight().getPaymentInstrument().card_data;
    }

    @Override public Payer getPayer() {
        return requireBaseCardTenderInFlight().getPayer();
    }

    @Override public String getAuthorizationCode() {
        return requireBaseCardTenderInFlight().getAuthorizationCode();
    }

    @Override public boolean askForSignature() {
        // The cast fails unless the last added tender accepts signatures.
        return requireSignedTender().askForSignature();
    }

    @Override public Money getSignatureRequiredThreshold() {
        return requireSignedTender().getSignatureRequiredThreshold();
    }

    @Override public boolean signOnPrintedReceipt() {
        return requireSignedTender().signOnPrintedReceipt();
    }

    @Override public void setVectorSignature(SignatureAsJson signature) {
        requireSignedTender().setVectorSignature(signature);
        // A new signature is activity, so the auto-capture timer restarts.
        backgroundCaptor.restartAutoCaptureOnActivity(this);
    }

    @Override public boolean askForTip() {
        return requireTippingTender().askForTip();
    }

    @Override public List<TipOption> getTipOptions() {
        return requireTippingTender().getTipOptions();
    }

    @Override public Money getCustomTipMaxMoney() {
        return requireTippingTender().getCustomTipMaxMoney();
    }

    @Override
    public Money getTip() {
        return hasTippingTender() ? asTippingTender().getTip() : null;
    }

    @Override public void setTip(Money tip, Percentage percentage) {
        // The tip goes to the first target found: the tender in edit if it accepts tips, then a
        // card builder being edited, then the tipping tender; if none exists, requireTippingTender
        // fails.
        if (tenderInEdit.asAcceptsTips() != null) {
            tenderInEdit.asAcceptsTips().setTip(tip, percentage);
        } else if (tenderInEdit.isEditingTender()
            && tenderInEdit.requireBaseTender() instanceof BaseCardTender.Builder) {
            // A tip taken before authorization goes on the card tender being built.
            ((BaseCardTender.Builder) tenderInEdit.requireBaseTender()).setTip(tip, percentage);
        } else {
            requireTippingTender().setTip(tip, percentage);
        }
        // Tipping counts as activity, so the auto-capture timer restarts.
        backgroundCaptor.restartAutoCaptureOnActivity(this);
    }

    @Override public boolean useSeparateTippingScreen() {
        return requireTippingTender().useSeparateTippingScreen();
    }

    @Override public boolean tipOnPrintedReceipt() {
        return requireTippingTender().tipOnPrintedReceipt();
    }

    @Override public Money getAmountForTipping() {
        return requireTippingTender().getAmountForTipping();
    }

    @Override
    public boolean hasRequestedAuthorization() {
        return backgroundCaptor.hasRequestedAuthorization();
    }

    @Override public boolean blockOfflineModeEntry() {
        // Offline mode cannot be entered while a card tender is uncaptured.
        return hasCardTenderInFlight() && !lastAddedTender.captured;
    }

    @Override public boolean blockOfflineModeExit() {
        // Offline mode cannot be left while the strategy holds offline tenders.
        return strategy.hasOfflineTenders();
    }

    @Override public boolean capture(boolean forceLocalCapture) throws InvalidKeyException {
        // Marks the last tender captured and creates its receipt, then adds it to capturedTenders
        // so isComplete can see it. If the bill is now complete, the void monitor, the strategy's
        // capture, the captured event and the analytics run in that order, and true is returned;
        // otherwise false.
        lastAddedTender.captureAndCreateReceipt(receiptFactory);
        capturedTenders.add(lastAddedTender.tender);
        if (isComplete()) {
            voidMonitor.onCaptured(billId);
            strategy.doCapture(this, forceLocalCapture);
            billPaymentEvents.notifyBillCaptured(billId);

            TaxRuleAppliedInTransactionEvent taxRuleEvent = getOrder().createTaxRuleAppliedInTransactionEvent();
            if (taxRuleEvent != null) analytics.logEvent(taxRuleEvent);
            logAdvancedModifiers();
            // After completion isSingleTender is false only when two or more tenders were
            // captured, so only those payments log SPLIT here.
            if (!isSingleTender()) {
                // Payments with more than one tender are logged as SPLIT.
                analytics.logPaymentFinished(
                        CheckoutInformationEvent.TenderType.SPLIT.fullNameForLogging());
            }
            return true;
        }
        return false;
    }

    @Override public void cancel(CancelBillRequest.CancelBillType reason) {
        // Tears down the pending server call before the captor cancels the authorization.
        killServerCall();
        backgroundCaptor.cancelAuthorization(this, reason);
    }

    @Override
    public boolean isCaptured() {
        return captured;
    }

    public LocalPaymentsQueueTask getLocalAddAndCaptureTask(boolean concurrencyKnownSafe,
            AddTendersRequest addTendersRequest) throws InvalidKeyException {
        // Fails, as the capture tasks do, unless the bill is ready, and marks the payment captured
        // before building the task.
        verifyReadyForCapture(concurrencyKnownSafe);
        return paymentFlowTaskProvider.getLocalQueueTask(addTendersRequest,
                concurrencyKnownSafe, flushedTenders, createdAt, getOrder(), billId, apiClientId,
                capturedTenders);
    }

    /**
     * Both modes require a complete bill. When concurrency is known safe, no staged tender may
     * remain either. Passing the check sets the captured flag.
     */
    private void verifyReadyForCapture(boolean concurrencyKnownSafe) {
        if (concurrencyKnownSafe) {
            if (!isComplete() || !stagedTenders.isEmpty()) {
                throw new IllegalStateException(
                        "Asked to capture before all tenders added.");
            }
        } else if (!isComplete()) {
            throw new IllegalStateException("Asked to capture without enough tenders");
        }
        captured = true;
    }

    private void logAdvancedModifiers() {
        List<CartItem> interestingItems =
                AdvancedModifierLogger.interestingItems(getOrder().getItems());
        advancedModifierLogger.logModifiers(interestingItems);
    }

    @Override
    public CaptureTask createCaptureTask(boolean concurrencyKnownSafe) {
        verifyReadyForCapture(concurrencyKnownSafe);
        return paymentFlowTaskProvider.createCaptureTask(concurrencyKnownSafe, flushedTenders,
                createdAt, getOrder(), billId, apiClientId, capturedTenders);
    }

    CompleteBill createCompleteBillWithKeyException(boolean concurrencyKnownSafe)
            throws InvalidKeyException {
        verifyReadyForCapture(concurrencyKnownSafe);
        return paymentFlowTaskProvider.createCompleteBill(concurrencyKnownSafe,
                flushedTenders, createdAt, getOrder(), billId, apiClientId,
                capturedTenders);
    }

    private static final String TAG = "CompleteBill";

    /**
     * Logs in chunks of 2048 characters; a 5000-character message is written as 2048, 2048 and 904
     * characters.
     */
    private static void log(String message) {
        while (message.length() > 2048) {
            Timber.d("%s: %s", TAG, message.substring(0, 2048));
            message = message.substring(2048);
        }
        Timber.d("%s: %s", TAG, message);
    }

    @Override
    public CancelTask createCancelTask(CancelBillRequest.CancelBillType reason) {
        // Throws unless the captor has requested authorization. The task covers both captured and
        // canceled tenders.
        if (!hasRequestedAuthorization()) {
            throw new IllegalStateException("Attempt to cancel a Bill that is not authorized.");
        }
        return paymentFlowTaskProvider.cancelTenders(billId, reason,
                settings.getUserSettings().getToken(), capturedTenders, canceledTenders);
    }

    @Override public IdPair getBillId() {
        return billId;
    }

    @Override
    public boolean canQuickCapture() {
        // Requires a card tender as the last added tender, coverage of the amount due, and the
        // card tender's own quick-capture permission.
        return lastAddedTender != null
                && lastAddedTender.tender instanceof BaseCardTender
                && isCovered()
                && requireBaseCardTenderInFlight().canQuickCapture();
    }

    @Override
    public boolean canAutoCapture() {
        return isCovered();
    }

    @Override public void restartAutoCaptureTimer() {
        backgroundCaptor.restartAutoCaptureOnActivity(this);
    }

    @Override public String getReceiptTenderName(Res res) {
        return requireLastAddedTender().getReceiptTenderName(res);
    }

    @Override public CheckoutInformationEvent.TenderType getTenderTypeForLogging() {
        // A single-tender payment reports its last tender's type, or NONE before any tender; every
        // other payment reports SPLIT.
        if (isSingleTender()) {
            return hasLastAddedTender() ? requireLastAddedTender().getTenderTypeForLogging()
                    : CheckoutInformationEvent.TenderType.NONE;
        }
        return CheckoutInformationEvent.TenderType.SPLIT;
    }

    private boolean hasTippingTender() {
        return asTippingTender() != null;
    }

    /**
     * Prefers the tender in edit, then a last added tender that accepts tips, else null.
     */
    private AcceptsTips asTippingTender() {
        if (tenderInEdit.asAcceptsTips() != null) {
            return tenderInEdit.asAcceptsTips();
        }
        if (lastAddedTender != null && lastAddedTender.tender instanceof AcceptsTips) {
            return (AcceptsTips) lastAddedTender.tender;
        }
        return null;
    }

    boolean isLastAddedTender(BaseTender tender) {
        return lastAddedTender != null && lastAddedTender.tender == tender;
    }

    public void replaceCardTenderWithZeroTender(BaseLocalTender.Builder zeroBuilder) {
        // Drops without keeping a decline reference, which fails if no tender was added, then
        // stages the zero builder, which requires that no other tender is in flight.
        dropLastAddedTender(false);
        addTender(zeroBuilder);
    }

    private AcceptsTips requireTippingTender() {
        return nonNull(asTippingTender(), "tenderInEdit or lastAddedTender");
    }

    private AcceptsSignature requireSignedTender() {
        return (AcceptsSignature) requireLastAddedTender();
    }

    private void buildServerCall() {
        addTendersDisposable = new CompositeDisposable();

        // Requests flow from the relay until the completion trigger fires. switchMap abandons an
        // older in-flight call when a newer request arrives. The strategy call runs on the rpc
        // scheduler and is observed on main. A response counts as success only when its status
        // says success is true, and replay(1) keeps the latest result.
        ConnectableObservable<SuccessOrFailure<AddTendersResponse>> scheduledAddTenders =
                addTendersRelay.takeUntil(addTendersResponseObservableCompleteTrigger)
                        .switchMap(request -> RxJavaInterop.toV2Observable(rx.Observable.fromCallable(
                                () -> strategy.addTenders(request))
                                .subscribeOn(rpcScheduler)
                                .observeOn(mainScheduler)
                                .compose(StandardReceiverRetrofit1.succeedOrFail(standardReceiver,
                                        response -> response.status != null
                                                && response.status.success != null
                                                && response.status.success))))
                        .replay(1);

        // autoConnect(1) connects on the first subscriber, which is the internal subscription
        // below, and puts the connection into the composite so killServerCall can disconnect it.
        addTendersResponseObservable = scheduledAddTenders.autoConnect(1, addTendersDisposable::add);

        // Successful responses go to onAddTendersResponse. Failures that still carry a body, a
        // client error or a rejection, are processed too, so per-tender declines are recorded;
        // failures without a body are ignored.
        addTendersDisposable.add(addTendersResponseObservable.subscribe(f -> f.handle(this::onAddTendersResponse,
                failure -> {
            // Client errors and rejections still carry the tender results.
            AddTendersResponse response = null;
            ReceivedResponse received = failure.getReceived();
            if (received instanceof ReceivedResponse.Error.ClientError) {
                response = (AddTendersResponse) ((ReceivedResponse.Error.ClientError) received).getResponse();
            } else if (received instanceof ReceivedResponse.Okay.Rejected) {
                response = (AddTendersResponse) ((ReceivedResponse.Okay.Rejected) received).getResponse();
            }
            if (response != null) {
                onAddTendersResponse(response);
            }
        })));
    }

    /**
     * Kills an existing AddTendersResponse stream. Ensures there is not more than one such stream.
     */
    private void killServerCall() {
        // Fires the completion trigger before disposing, then clears the field so repeated calls
        // do nothing and prepareToAuthorize can rebuild.
        if (addTendersDisposable != null) {
            addTendersResponseObservableCompleteTrigger.accept(Unit.INSTANCE);
            addTendersDisposable.dispose();
            addTendersDisposable = null;
        }
    }

    /**
     * The response must belong to this bill and hold exactly one entry per staged tender;
     * otherwise an AssertionError is thrown.
     */
    private void onAddTendersResponse(AddTendersResponse response) {
        transactionLedgerManager.logAddTendersResponse(response);

        IdPair responseBillIdPair = response.bill_id_pair;

        // Basic sanity check: we should not be appending tenders to some other bill.
        if (!billId.client_id.equals(responseBillIdPair.client_id)) {
            //noinspection ThrowableResultOfMethodCallIgnored
            throw new AssertionError("BillId does not match client token: "
                    + responseBillIdPair.client_id);
        }

        // Update the idpair with the server token, if we have one.
        if (!Strings.isBlank(response.bill_id_pair.server_id)) {
            // A blank server id keeps the previous pair, so a known server id is not replaced by a
            // blank one.
            billId = response.bill_id_pair;
        }

        // Basic sanity check: same number of tenders in response.
        if (response.tender.size() != stagedTenders.size()) {
            //noinspection ThrowableResultOfMethodCallIgnored
            throw new AssertionError(String.format("Expected %s tender responses, got %s.",
                    stagedTenders.size(),
                    response.tender.size()));
        }


        // declinedAtBa holds a declined local tender, and declinedAtSq records whether any
        // non-local tender was declined in the same response.
        Tender declinedAtBa = null;
        boolean declinedAtSq = false;

        for (AddedTender addedTender : response.tender) {
            Tender serverTender = addedTender.tender;
            // Matched by client id. Each response tender must refer to a staged tender.
            BaseTender localTender = stagedTenders.get(serverTender.tender_id_pair.client_id);
            boolean success = addedTender.status.success;
            if (success) {
                localTender.setTenderOnSuccess(serverTender, addedTender.receipt_details,
                        addedTender.remaining_balance_money);

                flushedTenders.add(localTender);

                // Auto capture starts only once a card tender is authorized.
                if (localTender instanceof BaseCardTender) {
                    backgroundCaptor.startAutoCaptureOnAuth(this);
                }
            } else {
                localTender.setTenderOnFailure(response.status, serverTender,
                        addedTender.remaining_balance_money);
                backgroundCaptor.onFailedAuth(this);

                if (localTender.isLocalTender()) {
                    declinedAtBa = serverTender;
                } else {
                    declinedAtSq = true;
                }
            }

            // Tender server ids are copied into the recorded requests; a failed tender is marked
            // canceled in their tender_info.
            if (serverTender.tender_id_pair.server_id != null) {
                setAddTendersRequestsServerIds(serverTender.tender_id_pair, !success);
            }

            // Declined local tenders stay staged.
            if (success || !localTender.isLocalTender()) {
                // A declined local tender stays staged and goes out again in the next request.
                stagedTenders.remove(serverTender.tender_id_pair.client_id);
            }
        }

        // When the order does not need synchronous authorization, a local decline is allowed only
        // if a non-local tender was declined in the same response.
        if (!getOrder().requiresSynchronousAuthorization()) {
            // Basic sanity check: every local tender should have been authorized.
            if (declinedAtBa != null && !declinedAtSq) {
                throw new IllegalStateException(
                        "Local tender should not have been declined: " + declinedAtBa.tender_id_pair.toString());
            }
        }

        List<AddedTender> tenders = response.tender;
        // Subscribers receive only the last tender of the response.
        AddedTender last = tenders.get(tenders.size() - 1);
        onAddTendersResponse.accept(last);
    }

    @Override public Order applyCoupon(Coupon coupon, boolean isComp) {
        // Once the coupon is applied, the flag switches the amount source to the order, and the
        // last tender is re-amounted to the remaining due. Its tax-free amount removes the
        // prorated tax only when that tax is positive and smaller than the remaining due. Example:
        // 800 remaining with 80 tax gives 720; with 0 tax it stays 800. A last added tender must
        // exist.
        super.applyCoupon(coupon, isComp);

        postAuthCouponAppliedToPayment = true;
        Money remainingAmountDue = getRemainingAmountDue();
        lastAddedTender.tender.setAmount(remainingAmountDue);
        Money tax = MoneyMath.prorateAmountNullSafe(getAmountDueForThisPaymentFlow(),
                remainingAmountDue, getOrder().getAllTaxes());
        if (isPositive(tax) && MoneyMath.greaterThanNullSafe(remainingAmountDue, tax)) {
            remainingAmountDue = MoneyMath.subtract(remainingAmountDue, tax);
        }
        lastAddedTender.tender.setAmountWithoutTax(remainingAmountDue);

        return getOrder();
    }

    /**
     * The amount we should be collecting from the buyer now.
     */
    private Money getAmountDueForThisPaymentFlow() {
        // The payment config's amount is used only when the feature is enabled and no post-auth
        // coupon has been applied.
        return (features.isEnabled(Features.Feature.PAYMENT_FLOW_USE_PAYMENT_CONFIG)
                && !postAuthCouponAppliedToPayment)
                ? paymentConfig.getAmountToCollect()
                : getOrder().getAmountDue();
    }

    /**
     * Walks every recorded request. It fills in a missing bill server id, replaces the first
     * tender and the first tender_info entry whose client id matches and that lack a server id,
     * and sets the canceled flag on that tender_info. Edits go into a builder, and a request is
     * rebuilt and stored back only if something changed.
     */
    private void setAddTendersRequestsServerIds(IdPair tenderTokens, boolean canceled) {
        String tenderClientId = tenderTokens.client_id;
        for (int i = 0; i < addTendersRequests.size(); i++) {
            AddTendersRequest request = addTendersRequests.get(i);
            AddTendersRequest.Builder builder = null;
            if (request.bill_id_pair.server_id == null) {
                builder = request.newBuilder()
                        .bill_id_pair(request.bill_id_pair.newBuilder()
                                // Recorded requests pick up the bill's server id once it is known.
                                .server_id(billId.server_id)
                                .build());
            }

            List<AddTender> addTenders = builder == null ? request.add_tender : builder.add_tender;
            for (int j = 0; j < addTenders.size(); j++) {
                AddTender addTender = addTenders.get(j);
                if (tenderClientId.equals(addTender.tender.tender_id_pair.client_id)
                        && addTender.tender.tender_id_pair.server_id == null) {
                    if (builder == null) {
                        builder = request.newBuilder();
                        addTenders = builder.add_tender;
                    }
                    addTenders.set(j, addTender.newBuilder()
                            .tender(addTender.tender.newBuilder()
                                    .tender_id_pair(tenderTokens)
                                    .build())
                            .build());
                    // Only the first matching tender in a request is updated.
                    break;
                }
            }

            List<TenderInfo> tenderInfos =
                    builder == null ? request.tender_info : builder.tender_info;
            for (int j = 0; j < tenderInfos.size(); j++) {
                TenderInfo tenderInfo = tenderInfos.get(j);
                if (tenderClientId.equals(tenderInfo.tender_id_pair.client_id)
                        && tenderInfo.tender_id_pair.server_id == null) {
                    if (builder == null) {
                        builder = request.newBuilder();
                        tenderInfos = builder.tender_info;
                    }
                    tenderInfos.set(j, tenderInfo.newBuilder()
                            .tender_id_pair(tenderTokens)
                            .is_canceled(canceled)
                            .build());
                    break;
                }
            }

            if (builder != null) {
                addTendersRequests.set(i, builder.build());
            }
        }
    }

    @Override public boolean isStoreAndForward() {
        return strategy.hasOfflineTenders();
    }

    private boolean useStoreAndForward() {
        // Store-and-forward needs an order without gift card items or invoices, the monitor
        // reporting offline mode, and the setting enabled.
        return !getOrder().hasGiftCardItem()
                && !getOrder().hasInvoice()
                && offlineModeMonitor.isInOfflineMode()
                && settings.getStoreAndForwardSettings().isStoreAndForwardEnabled();
    }

    private boolean shouldAddTenderOffline() {
        // A single staged tender that cannot go offline forces the online path. Otherwise the
        // payment goes offline when the strategy already holds offline tenders or
        // store-and-forward applies; with nothing staged only those two conditions count.
        for (BaseTender tender : stagedTenders.values()) {
            if (!tender.offlineCompatible()) return false;
        }
        return strategy.hasOfflineTenders() || useStoreAndForward();
    }

    public List<AddTendersRequest> getAddTendersRequests() {
        // Returns the live list, so callers see later rewrites by setAddTendersRequestsServerIds.
        return addTendersRequests;
    }

    public Set<BaseTender> getFlushedTenders() {
        return flushedTenders;
    }

    public CompleteBill getCompleteBill() {
        return paymentFlowTaskProvider.completeBill();
    }

    /** The customer is the last added tender's; before the first tender, the order's. */
    private HoldsCustomer customerHolder() {
        return lastAddedTender != null ? lastAddedTender.tender : getOrder();
    }

    @Override public boolean hasCustomer() {
        return customerHolder().hasCustomer();
    }

    @Override
    public void setCustomer(Contact customer, Cart.FeatureDetails.BuyerInfo summary, List<Cart.FeatureDetails.InstrumentDetails> instrumentDetails) {
        // Writes only to the last added tender, so one must exist; the order's customer is not
        // changed.
        lastAddedTender.tender.setCustomer(customer, summary, instrumentDetails);
    }

    @Override public String getCustomerId() {
        return customerHolder().getCustomerId();
    }

    @Override public Contact getCustomerContact() {
        return customerHolder().getCustomerContact();
    }

    @Override public Cart.FeatureDetails.BuyerInfo getCustomerSummary() {
        return customerHolder().getCustomerSummary();
    }

    @Override
    public List<Cart.FeatureDetails.InstrumentDetails> getCustomerInstrumentDetails() {
        return customerHolder().getCustomerInstrumentDetails();
    }

    @Override public rx.Observable<Unit> onCustomerChanged() {
        return lastAddedTender.tender.onCustomerChanged();
    }

    private static boolean mayRequireSwedishRounding(LastAddedTender tender) {
        // Cash and zero tenders, whether given as builders or as built tenders, may need rounding;
        // null gives false.
        return tender != null && mayRequireSwedishRounding(tender.builder);
    }

    private static boolean mayRequireSwedishRounding(BaseTender.Builder builder) {
        if (builder == null) {
            return false;
        }

        return builder instanceof CashTender.Builder || builder instanceof ZeroTender.Builder;
    }

    public TipSettings getTipSettings() {
        return tipSettings;
    }

    private static boolean mayRequireSwedishRounding(BaseTender tender) {
        if (tender == null) {
            return false;
        }

        if (tender instanceof CashTender) {
            return true;
        }

        if (tender instanceof ZeroTender) {
            return true;
        }

        return false;
    }

    /**
     * Pairs the builder, kept for retry and for the rounding check, with the tender built from it.
     * It also holds the capture flag that marks the end of the in-flight period and the receipt
     * waiting to be consumed.
     */
    private static class LastAddedTender {
        final BaseTender.Builder builder;
        final BaseTender tender;
        boolean captured;
        PaymentReceipt receipt;

        LastAddedTender(BaseTender.Builder builder, boolean delayCapture) {
            this.builder = builder;
            // The tender is built once here; later changes to the builder do not reach it.
            this.tender = builder.build();
        }

        void captureAndCreateReceipt(PaymentReceipt.Factory receiptFactory) {
            captured = true;
            receipt = tender.captureAndCreateReceipt(receiptFactory);
        }

        PaymentReceipt consumeReceipt() {
            // Fails when no receipt is pending, then clears it so each receipt is handed out once.
            PaymentReceipt receipt = nonNull(this.receipt, "receipt");
            this.receipt = null;
            return receipt;
        }
    }

    /**
     * Holds the injected collaborators. Each create call builds a payment and announces it through
     * billPaymentEvents before returning it.
     */
    public static class Factory {
        private final TransactionLedgerManager transactionLedgerManager;
        private final BackgroundCaptor backgroundCaptor;
        private final CurrencyCode currencyCode;
        private final StandardReceiver standardReceiver;
        private final PaymentReceipt.Factory receiptFactory;
        private final Analytics analytics;
        private final AccountStatusSettings settings;
        private final ServerClock serverClock;
        private final Gson gson;
        private final Scheduler mainScheduler;
        private final Scheduler rpcScheduler;
        private final OfflineModeMonitor offlineModeMonitor;
        private final CashDrawerShiftManagerForPayments cashDrawerShiftManager;
        private final BillPaymentOnlineStrategy.Factory onlineStrategyFactory;
        private final BillPaymentOfflineStrategy.Factory offlineStrategyFactory;
        private final BillPaymentLocalStrategy.Factory localStrategyFactory;
        private final TenderInEdit tenderInEdit;
        private final SkipReceiptScreenSettings skipReceiptScreenSettings;
        private final AdvancedModifierLogger advancedModifierLogger;
        private final VoidMonitor voidMonitor;
        private final PaymentAccuracyLogger paymentAccuracyLogger;
        private final BillPaymentEvents billPaymentEvents;
        private final Features features;

        @Inject public Factory(TransactionLedgerManager transactionLedgerManager,
                BackgroundCaptor backgroundCaptor,
                CurrencyCode currencyCode,
                @Main Scheduler mainScheduler,
                StandardReceiver standardReceiver,
                PaymentReceipt.Factory receiptFactory,
                @Rpc Scheduler rpcScheduler,
                AccountStatusSettings settings,
                ServerClock serverClock,
                Gson gson,
                OfflineModeMonitor offlineModeMonitor,
                CashDrawerShiftManagerForPayments cashDrawerShiftManager,
                PaymentAccuracyLogger paymentAccuracyLogger,
                AdvancedModifierLogger advancedModifierLogger,
                BillPaymentOnlineStrategy.Factory onlineStrategyFactory,
                BillPaymentOfflineStrategy.Factory offlineStrategyFactory,
                BillPaymentLocalStrategy.Factory localStrategyFactory,
                TenderInEdit tenderInEdit,
                Analytics analytics,
                SkipReceiptScreenSettings skipReceiptScreenSettings,
                BillPaymentEvents billPaymentEvents,
                VoidMonitor voidMonitor, Features features) {
            this.transactionLedgerManager = transactionLedgerManager;
            this.backgroundCaptor = backgroundCaptor;
            this.currencyCode = currencyCode;
            this.mainScheduler = mainScheduler;
            this.standardReceiver = standardReceiver;
            this.receiptFactory = receiptFactory;
            this.rpcScheduler = rpcScheduler;
            this.settings = settings;
            this.serverClock = serverClock;
            this.gson = gson;
            this.offlineModeMonitor = offlineModeMonitor;
            this.cashDrawerShiftManager = cashDrawerShiftManager;
            this.paymentAccuracyLogger = paymentAccuracyLogger;
            this.advancedModifierLogger = advancedModifierLogger;
            this.onlineStrategyFactory = onlineStrategyFactory;
            this.offlineStrategyFactory = offlineStrategyFactory;
            this.localStrategyFactory = localStrategyFactory;
            this.tenderInEdit = tenderInEdit;
            this.analytics = analytics;
            this.skipReceiptScreenSettings = skipReceiptScreenSettings;
            this.billPaymentEvents = billPaymentEvents;
            this.voidMonitor = voidMonitor;
            this.features = features;
        }

        public BillPayment create(boolean singleTender, Order order, TipSettings tipSettings,
                                  PaymentFlowTaskProvider completeBillProvider,
                                  PaymentConfig paymentConfig) {
            // Uses the "NO_CLIENT_ID" client id, no delayed capture and no request modifier.
            return create(singleTender, order, tipSettings, "NO_CLIENT_ID", false, null, completeBillProvider, paymentConfig);
        }

        public BillPayment create(boolean singleTender, Order order, TipSettings tipSettings,
                                  String apiClientToken, boolean delayCapture,
                                  NetworkRequestModifier networkRequestsModifier,
                                  PaymentFlowTaskProvider paymentFlowTaskProvider,
                                  PaymentConfig paymentConfig) {
            BillPayment billPayment = new BillPayment(this, order, singleTender, tipSettings, apiClientToken, delayCapture, networkRequestsModifier, paymentFlowTaskProvider, paymentConfig, features);
            // Announced only after construction, so listeners receive a fully built payment.
            billPaymentEvents.emitNewBillPayment(billPayment);
            return billPayment;
        }
    }
}
