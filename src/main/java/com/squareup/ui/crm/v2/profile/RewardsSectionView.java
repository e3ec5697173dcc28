/*
 * A vertical profile section whose header, row container and "View All" button all come from one
 * inflated layout. The host passes the contact in through setContact, and the injected presenter,
 * held only while the view is attached, fills the section by calling setVisible, clearCouponRows,
 * addCouponRow and setViewAllVisible. The host subscribes to manageClicked and onViewAllClicked
 * for the section's two actions.
 */
package com.squareup.ui.crm.v2.profile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import com.squareup.dagger.Components;
import com.squareup.protos.client.rolodex.Contact;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.account.view.SmartLineRow;
import com.squareup.ui.crm.rows.ProfileSectionHeader;
import com.squareup.util.Views;
import com.squareup.util.rx2.Rx2Views;
import io.reactivex.Observable;
import javax.inject.Inject;
import kotlin.Unit;

/**
 * Profile section listing the customer's coupons and rewards, with "Manage" in its header and
 * "View All" under the rows; {@link RewardsSectionPresenter} fills it while attached.
 */
public class RewardsSectionView extends LinearLayout {

  public interface Component {
    void inject(RewardsSectionView view);
  }

  @Inject RewardsSectionPresenter presenter;

  private final ProfileSectionHeader header;
  private final LinearLayout rows;
  private final View viewAllButton;

  public RewardsSectionView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Injection runs first, so the presenter field is set before any attach or setContact call
    // reaches it; the context must be able to supply this Component.
    Components.component(context, Component.class).inject(this);

    inflate(context, R.layout.crm_v2_rewards_section_view, this);
    setOrientation(LinearLayout.VERTICAL);

    header = Views.findById(this, R.id.crm_rewards_section_header);
    rows = Views.findById(this, R.id.crm_rewards_section_rows);
    viewAllButton = Views.findById(this, R.id.crm_rewards_section_view_all_button);

    header.setTitle(getResources().getString(R.string.crm_rewards_section_header_uppercase));
    header.setActionButton(getResources().getString(R.string.crm_coupons_and_rewards_manage_action),
        ProfileSectionHeader.ActionButtonState.ENABLED);
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // The presenter gets the view only after the superclass has attached it, and loses it in
    // onDetachedFromWindow before the superclass detaches it.
    presenter.takeView(this);
  }

  @Override protected void onDetachedFromWindow() {
    presenter.dropView(this);
    super.onDetachedFromWindow();
  }

  public void setContact(Contact contact) {
    // The contact goes straight to the presenter; the view keeps no copy of it.
    presenter.setContact(contact);
  }

  public Observable<Unit> manageClicked() {
    return header.onActionClicked();
  }

  public Observable<Unit> onViewAllClicked() {
    return Rx2Views.debouncedOnClicked(viewAllButton);
  }

  /** Shows the section at all, and within it the coupon rows. */
  void setVisible(boolean couponsVisible, boolean sectionVisible) {
    Views.setVisibleOrGone(this, sectionVisible);
    Views.setVisibleOrGone(rows, couponsVisible);
    // The header divider shows only while the coupon rows are shown, so a section without coupons
    // has a header with no rule under it.
    header.setDividerVisible(couponsVisible);
  }

  void clearCouponRows() {
    rows.removeAllViews();
  }

  SmartLineRow addCouponRow() {
    // Each call inflates one row with rows as its parent and then appends it, so the rows keep the
    // order of the calls; clearCouponRows must come first to replace rather than extend the list.
    SmartLineRow row = Views.inflate(R.layout.crm_v2_rewards_section_row, rows);
    rows.addView(row);
    return row;
  }

  void setViewAllVisible(boolean visible) {
    Views.setVisibleOrGone(viewAllButton, visible);
  }
}
