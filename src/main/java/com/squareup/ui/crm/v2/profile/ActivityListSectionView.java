/*
 * Profile section listing a customer's recent activity. The constructor injects the presenter
 * through the Component on the context, inflates the layout, and sets a titled header with no
 * action button. Attach and detach hand the view to the presenter and take it back. The presenter
 * fills the list through clearRows, addRow and showViewAll. The conversation and payment click
 * streams come from the presenter, and the view-all stream comes from the button itself.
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
 * Profile section of a customer's recent activity: a row an event, "view all" when there are more
 * than the section shows. The presenter fills it while it is attached.
 */
public class ActivityListSectionView extends LinearLayout {

  public interface Component {
    void inject(ActivityListSectionView view);
  }

  /** A payment row tapped: its title and the event's token. */
  public static class PaymentDetails {
    public final String title;
    public final String token;

    public PaymentDetails(String title, String token) {
      this.title = title;
      this.token = token;
    }
  }

  @Inject ActivityListSectionPresenter presenter;

  private LinearLayout rows;
  private View viewAllButton;

  public ActivityListSectionView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Injection runs before inflation, so the presenter is set before any child view exists.
    Components.component(context, Component.class).inject(this);
    inflate(context, R.layout.crm_activity_list_section_view, this);
    setOrientation(LinearLayout.VERTICAL);

    ProfileSectionHeader header = Views.findById(this, R.id.crm_activity_list_section_header);
    header.setTitle(getResources().getString(R.string.crm_activity_list_header_uppercase));
    header.setActionButton(null, ProfileSectionHeader.ActionButtonState.GONE);
    rows = Views.findById(this, R.id.crm_activity_list_section_rows);
    viewAllButton = Views.findById(this, R.id.crm_activity_list_section_view_all_button);
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    presenter.takeView(this);
  }

  @Override protected void onDetachedFromWindow() {
    // The view is dropped before super, so the presenter stops using it while it is still
    // attached.
    presenter.dropView(this);
    super.onDetachedFromWindow();
  }

  public void setContact(Contact contact) {
    // Only forwards the contact; loading its activity and drawing rows are the presenter's work.
    presenter.setContact(contact);
  }

  public Observable<String> onConversationClicked() {
    return presenter.onConversationClicked();
  }

  public Observable<PaymentDetails> onPaymentClicked() {
    return presenter.onPaymentClicked();
  }

  public Observable<Unit> onViewAllClicked() {
    return Rx2Views.debouncedOnClicked(viewAllButton);
  }

  void setVisible(boolean isVisible) {
    Views.setVisibleOrGone(this, isVisible);
  }

  void clearRows() {
    rows.removeAllViews();
    // Clearing also hides view all, so showViewAll must be called again after any refill that has
    // more events than it shows.
    viewAllButton.setVisibility(GONE);
  }

  SmartLineRow addRow() {
    SmartLineRow row = Views.inflate(R.layout.crm_activity_list_section_row, rows);
    // Each row is appended after the existing ones, so rows appear in the order addRow is called.
    rows.addView(row);
    return row;
  }

  void showViewAll() {
    viewAllButton.setVisibility(VISIBLE);
  }
}
