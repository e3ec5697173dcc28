/*
 * Describes the navigation key for the issue-refund flow. It records the bill being refunded, the
 * employee token that authorized it, whether restocking is skipped, a map of maximum returnable
 * quantities and, for a restored refund, the refund data already in progress. A new refund uses
 * one of the first two constructors and has no in-progress data. A resumed refund is rebuilt from
 * a RefundContext snapshot. When the key's Mortar scope is registered, the scope's Dagger
 * Component supplies an IssueRefundScopeRunner, which is registered so it follows that scope's
 * lifetime.
 */
package com.squareup.ui.activity;

import com.squareup.accessibility.pin.impl.AccessiblePinTutorialViewPager;
import com.squareup.activity.refund.IssueRefundCoordinator;
import com.squareup.activity.refund.RefundCardPresenceCoordinator;
import com.squareup.activity.refund.RefundData;
import com.squareup.activity.refund.RefundDoneCoordinator;
import com.squareup.activity.refund.RefundErrorCoordinator;
import com.squareup.activity.refund.RefundItemizationCoordinator;
import com.squareup.activity.refund.RestockOnItemizedRefundCoordinator;
import com.squareup.billhistory.model.BillHistory;
import com.squareup.buyer.language.BuyerLocaleOverride;
import com.squareup.container.MaybePersistent;
import com.squareup.container.RegistersInScope;
import com.squareup.dagger.Components;
import com.squareup.protos.common.Money;
import com.squareup.securetouch.RealSecureTouchWorkflowRunner;
import com.squareup.ui.ErrorsBarView;
import com.squareup.ui.WithComponent;
import com.squareup.ui.buyer.emv.pinpad.PinPresenter;
import com.squareup.ui.main.RegisterTreeKey;

import dagger.Subcomponent;

import java.math.BigDecimal;
import java.util.Map;

import shadow.mortar.MortarScope;

@WithComponent(IssueRefundScope.Component.class)
public class IssueRefundScope extends RegisterTreeKey implements MaybePersistent, RegistersInScope {
  /**
   * Null unless the key was built from a RefundContext, in which case it holds the refund already
   * in progress.
   */
  final RefundData inProgressRefundData;
  final BillHistory bill;
  final String authorizedEmployeeToken;
  /**
   * Maps String keys to BigDecimal limits. It is null when the three-argument constructor is used,
   * or when a caller passes null.
   */
  final Map<String, BigDecimal> itemizationMaxReturnableQuantity;
  final boolean skipsRestock;

  /**
   * Returned by getParentKey, which places this key under the caller's key in the tree.
   */
  private final RegisterTreeKey parentKey;

  public IssueRefundScope(
      RegisterTreeKey parentKey,
      BillHistory bill,
      String authorizedEmployeeToken) {
    // Defaults to not skipping restock (false) and passes a null limits map.
    this(parentKey, bill, authorizedEmployeeToken, false, null);
  }

  public IssueRefundScope(
      RegisterTreeKey parentKey,
      BillHistory bill,
      String authorizedEmployeeToken,
      boolean skipsRestock,
      Map<String, BigDecimal> itemizationMaxReturnableQuantity) {
    this.parentKey = parentKey;
    this.bill = bill;
    this.authorizedEmployeeToken = authorizedEmployeeToken;
    this.skipsRestock = skipsRestock;
    this.itemizationMaxReturnableQuantity = itemizationMaxReturnableQuantity;
    // A fresh refund starts with no in-progress data; only the RefundContext constructor sets this
    // field.
    inProgressRefundData = null;
  }

  /**
   * Rebuilds the key from a RefundContext so a refund resumes with the same bill, token, restock
   * flag and limits, plus its refund data.
   */
  public IssueRefundScope(RegisterTreeKey parentKey, RefundContext restoredRefundState) {
    this.parentKey = parentKey;
    bill = restoredRefundState.billHistory;
    authorizedEmployeeToken = restoredRefundState.authorizedEmployeeToken;
    skipsRestock = restoredRefundState.skipsRestock;
    itemizationMaxReturnableQuantity = restoredRefundState.itemizationMaxReturnableQuantity;
    this.inProgressRefundData = restoredRefundState.refundData;
  }

  @Override public RegisterTreeKey getParentKey() {
    return parentKey;
  }

  @Override public void register(MortarScope scope) {
    // The Component is looked up from this scope. Registering the runner with the Mortar scope
    // gives it the scope's enter and exit callbacks, so the runner lives only as long as the
    // scope.
    Component component = Components.component(scope, Component.class);
    scope.register(component.issueRefundScopeRunner());
  }

  /**
   * Returns false, so this key reports itself as not persistent.
   */
  @Override public boolean isPersistent() {
    return false;
  }

  /** Refund state together with the bill it belongs to. */
  public static class RefundContext {
    /**
     * The only field that isExchangePrepared and prepareForExchange read. The other fields are
     * carried into new contexts unchanged.
     */
    public final RefundData refundData;
    final BillHistory billHistory;
    final String authorizedEmployeeToken;
    public final boolean skipsRestock;
    final Map<String, BigDecimal> itemizationMaxReturnableQuantity;

    public RefundContext(RefundData refundData, BillHistory billHistory,
        String authorizedEmployeeToken, boolean skipsRestock,
        Map<String, BigDecimal> itemizationMaxReturnableQuantity) {
      this.refundData = refundData;
      this.billHistory = billHistory;
      this.authorizedEmployeeToken = authorizedEmployeeToken;
      this.skipsRestock = skipsRestock;
      this.itemizationMaxReturnableQuantity = itemizationMaxReturnableQuantity;
    }

    public boolean isExchangePrepared() {
      // Delegates to the refund data, so this needs refundData to be non-null.
      return refundData.isExchange();
    }

    /** Returns a copy whose refund data is prepared as an exchange. */
    public RefundContext prepareForExchange(Money maxRefundAmountForExchange) {
      // Only the refund data is replaced. The bill, token, flag and map references are handed to
      // the new context as they are.
      return new RefundContext(refundData.copyAsExchange(maxRefundAmountForExchange),
          billHistory, authorizedEmployeeToken, skipsRestock, itemizationMaxReturnableQuantity);
    }
  }

  /**
   * Subcomponent for this key's scope. It adds the bindings from RefundPinDialogModule and
   * RefundSecureTouchModule, and extending the listed component interfaces lets objects in the
   * scope obtain their dependencies from it.
   */
  @Subcomponent(
      modules = {
          RefundPinDialog.RefundPinDialogModule.class,
          RefundSecureTouchModule.class
      }
  )
  public interface Component
      extends PinPresenter.Component,
      ErrorsBarView.Component,
      RealSecureTouchWorkflowRunner.SecureTouchWorkflowScope.ParentComponent,
      AccessiblePinTutorialViewPager.Component {
    // Field-injection targets, alongside the coordinator factories exposed below.
    void inject(IssueRefundCoordinator issueRefundCoordinator);
    void inject(RefundItemizationCoordinator refundItemizationCoordinator);
    void inject(RefundDoneCoordinator refundDoneCoordinator);
    // The runner that register hands to Mortar and that IssueRefundScreen passes to its
    // coordinator.
    IssueRefundScopeRunner issueRefundScopeRunner();
    BuyerLocaleOverride buyerLocaleOverride();
    RestockOnItemizedRefundCoordinator.Factory restockOnItemizedRefundCoordinator();
    IssueRefundCoordinator.Factory issueRefundCoordinator();
    RefundErrorCoordinator.Factory refundErrorCoordinator();
    RefundItemizationCoordinator.Factory refundItemizationsCoordinator();
    RefundDoneCoordinator.Factory refundDoneCoordinator();
    RefundCardPresenceCoordinator.Factory refundCardPresenceCoordinator();
  }

  /**
   * A parent component implements this to expose the refund subcomponent.
   */
  public interface ParentComponent {
    Component issueRefundScopeComponent();
  }
}
