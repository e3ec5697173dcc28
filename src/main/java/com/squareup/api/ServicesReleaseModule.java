/*
 * Dagger module that binds 41 server service interfaces, each by passing the interface class to a
 * ServiceCreator's create method. The providers differ only in which ServiceCreator binding they
 * inject. 27 take @RetrofitAuthenticated, three take @RetrofitUnauthenticated (LogoutService,
 * PublicApiService and FelicaSpeedTestService), and 11 take the unqualified ServiceCreator. Each
 * qualifier is a separate Dagger key, so moving a service between groups changes which creator
 * builds it. All providers are static, so Dagger needs no module instance to call them.
 */
package com.squareup.api;

import com.squareup.server.DamagedReaderService;
import com.squareup.server.PublicApiService;
import com.squareup.server.ReportCoredumpService;
import com.squareup.server.account.LogoutService;
import com.squareup.server.activation.ActivationService;
import com.squareup.server.activation.RewardsBalanceService;
import com.squareup.server.bankaccount.BankAccountService;
import com.squareup.server.bills.BillCreationService;
import com.squareup.server.bills.BillListService;
import com.squareup.server.bills.StoreAndForwardBillService;
import com.squareup.server.cashmanagement.CashManagementService;
import com.squareup.server.catalog.CatalogConnectV2Service;
import com.squareup.server.catalog.CatalogService;
import com.squareup.server.checkouts.CheckoutsService;
import com.squareup.server.coupons.CouponsService;
import com.squareup.server.crm.DialogueService;
import com.squareup.server.crm.RolodexServiceRetrofit1;
import com.squareup.server.disputes.DisputesService;
import com.squareup.server.employees.EmployeesService;
import com.squareup.server.employees.TimecardsService;
import com.squareup.server.felica.FelicaService;
import com.squareup.server.felica.FelicaSpeedTestService;
import com.squareup.server.help.JediService;
import com.squareup.server.inventory.InventoryService;
import com.squareup.server.invoices.ClientInvoiceService;
import com.squareup.server.invoices.InvoiceFileAttachmentService;
import com.squareup.server.loyalty.LoyaltyService;
import com.squareup.server.messagehub.MessagehubService;
import com.squareup.server.multipass.MultipassService;
import com.squareup.server.onboard.OnboardingService;
import com.squareup.server.orderhub.OrderHubService;
import com.squareup.server.orders.OrdersService;
import com.squareup.server.papersignature.PaperSignatureBatchService;
import com.squareup.server.payment.BillRefundService;
import com.squareup.server.payment.GiftCardService;
import com.squareup.server.payment.PaymentService;
import com.squareup.server.referral.ReferralService;
import com.squareup.server.reporting.DepositsReportService;
import com.squareup.server.reporting.ReportEmailService;
import com.squareup.server.shipping.ShippingAddressService;
import com.squareup.server.transactions.ProcessedTransactionsService;

import dagger.Provides;

@dagger.Module
public class ServicesReleaseModule {
  /**
   * Uses the authenticated creator, like most providers in this module.
   */
  @Provides static ActivationService provideActivationService(
      @RetrofitAuthenticated ServiceCreator serviceCreator) {
    return serviceCreator.create(ActivationService.class);
  }

  /**
   * Takes the unauthenticated creator, one of three providers here that do.
   */
  @Provides static LogoutService provideLogoutService(
      @RetrofitUnauthenticated ServiceCreator serviceCreator) {
    return serviceCreator.create(LogoutService.class);
  }

  /**
   * No qualifier: this resolves the plain ServiceCreator key, which Dagger treats as distinct from
   * both annotated keys.
   */
  @Provides static BillCreationService provideBillCreationService(
      ServiceCreator serviceCreator) {
    return serviceCreator.create(BillCreationService.class);
  }

  /**
   * The two bill services inject different keys: listing uses the authenticated creator, while
   * creation above uses the unqualified one.
   */
  @Provides static BillListService provideBillListService(
      @RetrofitAuthenticated ServiceCreator serviceCreator) {
    return serviceCreator.create(BillListService.class);
  }

  @Provides static CashManagementService provideCashManagementService(
      ServiceCreator serviceCreator) {
    return serviceCreator.create(CashManagementService.class);
  }

  @Provides static ShippingAddressService provideShippingAddressService(
      @RetrofitAuthenticated ServiceCreator serviceCreator) {
    return serviceCreator.create(ShippingAddressService.class);
  }

  @Provides static RewardsBalanceService provideRewardsBalanceService(
      @RetrofitAuthenticated ServiceCreator serviceCreator) {
    return serviceCreator.create(RewardsBalanceService.class);
  }

  /**
   * Invoices take the unqualified creator, whereas the attachment service below takes the
   * authenticated one.
   */
  @Provides static ClientInvoiceService provideClientInvoiceService(
      ServiceCreator serviceCreator) {
    return serviceCreator.create(ClientInvoiceService.class);
  }

  @Provides static InvoiceFileAttachmentService provideInvoiceFileAttachmentService(
      @RetrofitAuthenticated ServiceCreator serviceCreator) {
    return serviceCreator.create(InvoiceFileAttachmentService.class);
  }

  @Provides static DepositsReportService provideDepositsReportService(
      @RetrofitAuthenticated ServiceCreator serviceCreator) {
    return serviceCreator.create(DepositsReportService.class);
  }

  @Provides static BankAccountService provideBankAccountService(
      @RetrofitAuthenticated ServiceCreator serviceCreator) {
    return serviceCreator.create(BankAccountService.class);
  }

  @Provides static MultipassService provideMultipassService(
      @RetrofitAuthenticated ServiceCreator serviceCreator) {
    return serviceCreator.create(MultipassService.class);
  }

  /**
   * OrdersService uses the unqualified creator, while OrderHubService below uses the authenticated
   * one.
   */
  @Provides static OrdersService provideOrdersService(ServiceCreator serviceCreator) {
    return serviceCreator.create(OrdersService.class);
  }

  @Provides static OrderHubService provideOrderHubService(
      @RetrofitAuthenticated ServiceCreator serviceCreator) {
    return serviceCreator.create(OrderHubService.class);
  }

  @Provides static CouponsService provideCouponsService(
      @RetrofitAuthenticated ServiceCreator serviceCreator) {
    return serviceCreator.create(CouponsService.class);
  }

  @Provides static LoyaltyService provideLoyaltyService(
      @RetrofitAuthenticated ServiceCreator serviceCreator) {
    return serviceCreator.create(LoyaltyService.class);
  }

  /**
   * Store-and-forward bills share the unqualified creator with bill creation.
   */
  @Provides static StoreAndForwardBillService provideStoreAndForwardBillService(
      ServiceCreator serviceCreator) {
    return serviceCreator.create(StoreAndForwardBillService.class);
  }

  @Provides static GiftCardService provideGiftCardService(
      @RetrofitAuthenticated ServiceCreator serviceCreator) {
    return serviceCreator.create(GiftCardService.class);
  }

  /**
   * Payments use the unqualified creator, while refunds below use the authenticated one.
   */
  @Provides static PaymentService providePaymentService(ServiceCreator serviceCreator) {
    return serviceCreator.create(PaymentService.class);
  }

  @Provides static BillRefundService provideBillRefundService(
      @RetrofitAuthenticated ServiceCreator serviceCreator) {
    return serviceCreator.create(BillRefundService.class);
  }

  @Provides static DamagedReaderService provideDamagedReaderService(
      @RetrofitAuthenticated ServiceCreator serviceCreator) {
    return serviceCreator.create(DamagedReaderService.class);
  }

  /**
   * Report email uses the unqualified creator, unlike the deposits report, which uses the
   * authenticated one.
   */
  @Provides static ReportEmailService provideReportEmailService(
      ServiceCreator serviceCreator) {
    return serviceCreator.create(ReportEmailService.class);
  }

  @Provides static ReferralService provideReferralService(
      @RetrofitAuthenticated ServiceCreator serviceCreator) {
    return serviceCreator.create(ReferralService.class);
  }

  /**
   * Dagger binds by return type and qualifier, so this method's name need not match
   * PublicApiService. It uses the unauthenticated creator.
   */
  @Provides static PublicApiService providePublicStatusService(
      @RetrofitUnauthenticated ServiceCreator serviceCreator) {
    return serviceCreator.create(PublicApiService.class);
  }

  /**
   * Paper signature batches use the unqualified creator.
   */
  @Provides static PaperSignatureBatchService providePaperSignatureBatchService(
      ServiceCreator serviceCreator) {
    return serviceCreator.create(PaperSignatureBatchService.class);
  }

  /**
   * Employees and timecards both use the unqualified creator.
   */
  @Provides static EmployeesService provideEmployeesService(
      ServiceCreator serviceCreator) {
    return serviceCreator.create(EmployeesService.class);
  }

  @Provides static TimecardsService provideTimecardsService(
      ServiceCreator serviceCreator) {
    return serviceCreator.create(TimecardsService.class);
  }

  /**
   * Catalog and Catalog Connect V2 both use the authenticated creator.
   */
  @Provides static CatalogService provideCatalogService(
      @RetrofitAuthenticated ServiceCreator serviceCreator) {
    return serviceCreator.create(CatalogService.class);
  }

  @Provides static CatalogConnectV2Service provideCatalogConnectV2Service(
      @RetrofitAuthenticated ServiceCreator serviceCreator) {
    return serviceCreator.create(CatalogConnectV2Service.class);
  }

  @Provides static InventoryService provideInventoryService(
      @RetrofitAuthenticated ServiceCreator serviceCreator) {
    return serviceCreator.create(InventoryService.class);
  }

  @Provides static ReportCoredumpService provideReportCoredumpService(
      @RetrofitAuthenticated ServiceCreator serviceCreator) {
    return serviceCreator.create(ReportCoredumpService.class);
  }

  @Provides static JediService provideJediService(
      @RetrofitAuthenticated ServiceCreator serviceCreator) {
    return serviceCreator.create(JediService.class);
  }

  @Provides static OnboardingService provideOnboardingService(
      @RetrofitAuthenticated ServiceCreator serviceCreator) {
    return serviceCreator.create(OnboardingService.class);
  }

  @Provides static MessagehubService provideMessagehubService(
      @RetrofitAuthenticated ServiceCreator serviceCreator) {
    return serviceCreator.create(MessagehubService.class);
  }

  @Provides static DisputesService provideDisputesService(
      @RetrofitAuthenticated ServiceCreator serviceCreator) {
    return serviceCreator.create(DisputesService.class);
  }

  /**
   * Felica uses the unqualified creator, while its speed test below uses the unauthenticated one.
   */
  @Provides static FelicaService provideFelicaService(
      ServiceCreator serviceCreator) {
    return serviceCreator.create(FelicaService.class);
  }

  /**
   * The method name differs from the bound type, which is harmless since only the return type and
   * qualifier form the key.
   */
  @Provides static FelicaSpeedTestService provideSpeedTestService(
      @RetrofitUnauthenticated ServiceCreator serviceCreator) {
    return serviceCreator.create(FelicaSpeedTestService.class);
  }

  /**
   * The binding is for ProcessedTransactionsService, despite the shorter method name, and it uses
   * the authenticated creator.
   */
  @Provides static ProcessedTransactionsService provideTransactionsService(
      @RetrofitAuthenticated ServiceCreator serviceCreator) {
    return serviceCreator.create(ProcessedTransactionsService.class);
  }

  @Provides static CheckoutsService provideCheckoutsService(
      @RetrofitAuthenticated ServiceCreator serviceCreator) {
    return serviceCreator.create(CheckoutsService.class);
  }

  @Provides static DialogueService provideDialogueService(
      @RetrofitAuthenticated ServiceCreator serviceCreator) {
    return serviceCreator.create(DialogueService.class);
  }

  /**
   * The key is the RolodexServiceRetrofit1 interface itself, built by the authenticated creator.
   */
  @Provides static RolodexServiceRetrofit1 provideRolodexServiceRetrofit1(
      @RetrofitAuthenticated ServiceCreator serviceCreator) {
    return serviceCreator.create(RolodexServiceRetrofit1.class);
  }
}
