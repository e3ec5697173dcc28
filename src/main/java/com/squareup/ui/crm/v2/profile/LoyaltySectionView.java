/*
 * Shows a loyalty section made of a header with a configurable action, a container of line rows, a
 * points line, a reward tier list and a see-all link. The constructor injects the presenter and
 * the reward helper, inflates the layout, and picks one of two reward list adapters depending on
 * presenter.applyMultipleCoupons(). The presenter takes the view on attach and drops it on detach.
 * It drives the view through the package-private setters.
 */
package com.squareup.ui.crm.v2.profile;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.dagger.Components;
import com.squareup.loyalty.ui.RewardAdapter;
import com.squareup.loyalty.ui.RewardWrapper;
import com.squareup.marketfont.MarketTextView;
import com.squareup.noho.NohoEdgeDecoration;
import com.squareup.recycler.DataSourceKt;
import com.squareup.recycler.Recycler;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.crm.rows.ProfileLineRow;
import com.squareup.ui.crm.rows.ProfileSectionHeader;
import com.squareup.util.Views;
import com.squareup.util.rx2.Rx2Views;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;

public class LoyaltySectionView extends LinearLayout {

  public interface Component {
    void inject(LoyaltySectionView loyaltySectionView);
  }

  @Inject LoyaltySectionPresenter presenter;
  @Inject RewardRecyclerViewHelper rewardRecyclerViewHelper;

  private ProfileSectionHeader header;
  private LinearLayout rows;
  private MarketTextView pointsView;
  private RecyclerView rewardTiersList;
  private MarketTextView seeAllRewards;

  private RewardAdapter rewardTiersAdapter; // deprecated

  private Recycler<CompactLoyaltyRewardRow> rewardTiersAdapterMultiRedemption;

  public LoyaltySectionView(Context context, AttributeSet attrs) {
    super(context, attrs);

    // Injection has to come first because the adapter choice below reads presenter.
    Component component = Components.component(context, Component.class);
    component.inject(this);

    inflate(context, R.layout.crm_v2_loyalty_section_view, this);
    setOrientation(LinearLayout.VERTICAL);

    header = findViewById(R.id.loyalty_section_header);
    rows = findViewById(R.id.loyalty_section_rows);
    pointsView = findViewById(R.id.loyalty_section_points);
    rewardTiersList = findViewById(R.id.redeem_reward_tiers_list);
    seeAllRewards = findViewById(R.id.loyalty_section_see_all_rewards);

    // Only one adapter is created, so the other field stays null and its setter below changes only
    // the list's visibility.
    if (presenter.applyMultipleCoupons()) {
      rewardTiersAdapterMultiRedemption = rewardRecyclerViewHelper.createRecyclerFor(rewardTiersList);
    } else {
      rewardTiersAdapter = new RewardAdapter();
      rewardTiersList.setAdapter(rewardTiersAdapter);
      rewardTiersList.addItemDecoration(new NohoEdgeDecoration(getResources()));
    }

    // The list does not take part in nested scrolling with a scrolling parent.
    rewardTiersList.setNestedScrollingEnabled(false);

    header.setTitle(
        getResources().getString(R.string.crm_loyalty_program_section_header_uppercase));
    header.setActionButton(null, ProfileSectionHeader.ActionButtonState.DISABLED);

    header.setDividerVisible(true);
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    presenter.takeView(this);
  }

  @Override protected void onDetachedFromWindow() {
    presenter.dropView(this);
    super.onDetachedFromWindow();
  }

  public void enableHeaderAction() {
    header.setActionToDropDown();
  }

  public void disableHeaderAction() {
    header.setActionButton(null, ProfileSectionHeader.ActionButtonState.GONE);
  }

  /**
   * Unlike the default state set in the constructor, this shows an enabled text action and hides
   * the divider.
   */
  public void enableNullStateHeader() {
    header.setActionButton(getResources().getString(R.string.crm_loyalty_program_null_state),
        ProfileSectionHeader.ActionButtonState.ENABLED);
    header.setDividerVisible(false);
  }

  public Observable<Unit> onHeaderActionClicked() {
    return header.onActionClicked();
  }

  /**
   * The rows container is reset to visible whatever the section's own visibility.
   */
  void setVisible(boolean isVisible) {
    Views.setVisibleOrGone(this, isVisible);
    rows.setVisibility(VISIBLE);
  }

  void clearRows() {
    rows.removeAllViews();
  }

  ProfileLineRow addRow() {
    ProfileLineRow lineRow = new ProfileLineRow(getContext());
    rows.addView(lineRow);
    return lineRow;
  }

  /**
   * A null text hides the points line; any other text, even an empty one, shows it.
   */
  void setPoints(String pointsText) {
    if (pointsText != null) {
      pointsView.setVisibility(VISIBLE);
      pointsView.setText(pointsText);
    } else {
      pointsView.setVisibility(GONE);
    }
  }

  @Deprecated
  void setRewardTiersItems(List<RewardWrapper> rewardWrappers) {
    // The list is hidden when there are no rewards, even if the deprecated adapter was never
    // created.
    Views.setVisibleOrGone(rewardTiersList, !rewardWrappers.isEmpty());
    if (rewardTiersAdapter != null) {
      rewardTiersAdapter.setItems(rewardWrappers);
    }
  }

  void setRewardTiersMultiRedemption(List<CompactLoyaltyRewardRow> rewardRows) {
    Views.setVisibleOrGone(rewardTiersList, !rewardRows.isEmpty());
    if (rewardTiersAdapterMultiRedemption != null) {
      rewardTiersAdapterMultiRedemption.setData(DataSourceKt.toDataSource(rewardRows));
    }
  }

  void setSeeAllRewardsVisibility(boolean isVisible) {
    Views.setVisibleOrGone(seeAllRewards, isVisible);
  }

  /**
   * Rx2Views builds the stream on every call; it is not stored.
   */
  public Observable<Unit> onSeeAllRewardsClicked() {
    return Rx2Views.debouncedOnClicked(seeAllRewards);
  }
}
