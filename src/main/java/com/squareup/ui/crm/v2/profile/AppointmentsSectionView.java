/*
 * Renders a profile section of appointment rows under a header whose action button offers to book
 * an appointment, and reports user actions as streams. The constructor inflates the layout and
 * finds the header, the row container and the view-all button. Each call to setViewData rebuilds
 * the rows and sets header and visibility from one section model. Callers hear clicks three ways:
 * the header action stream, a debounced view-all stream, and a subject that emits the row model of
 * a clicked appointment.
 */
package com.squareup.ui.crm.v2.profile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.squareup.crm.viewcustomerconfiguration.api.CrmAppointmentsViewModel;
import com.squareup.debounce.DebouncedOnClickListener;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.crm.flow.CrmScopeType;
import com.squareup.ui.crm.rows.AppointmentRow;
import com.squareup.ui.crm.rows.ProfileSectionHeader;
import com.squareup.util.Views;
import com.squareup.util.rx2.Rx2Views;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import kotlin.Unit;

/**
 * Shows appointments.
 *
 * <p>Consumes {@link CrmAppointmentsViewModel.CrmAppointmentsSectionViewModel}.
 */
public class AppointmentsSectionView extends LinearLayout {

  private final ProfileSectionHeader sectionHeader;
  private final LinearLayout rows;
  private final Button viewAllButton;
  /**
   * Built once in the constructor, so every caller of getOnViewAllClicked subscribes to the same
   * debounced click stream.
   */
  private final Observable<Unit> onViewAllClicked;
  /**
   * Emits the model of whichever appointment row was clicked. The rows are rebuilt on each
   * setViewData but this subject outlives them, so subscriptions made earlier keep working after a
   * refresh.
   */
  private final PublishSubject<CrmAppointmentsViewModel.CrmAppointmentsSectionViewModel.CrmAppointmentRowViewModel> appointmentClicked;

  public AppointmentsSectionView(Context context, AttributeSet attrs) {
    super(context, attrs);
    inflate(context, R.layout.crm_v2_profile_rows_and_button_section, this);
    setOrientation(VERTICAL);
    sectionHeader = Views.findById(this, R.id.profile_section_header);
    rows = Views.findById(this, R.id.profile_section_rows);
    viewAllButton = Views.findById(this, R.id.view_all_button);
    onViewAllClicked = Rx2Views.debouncedOnClicked(viewAllButton);
    appointmentClicked = PublishSubject.create();
  }

  public Observable<Unit> getSectionHeaderActionClicked() {
    return sectionHeader.onActionClicked();
  }

  public Observable<Unit> getOnViewAllClicked() {
    return onViewAllClicked;
  }

  public Observable<CrmAppointmentsViewModel.CrmAppointmentsSectionViewModel.CrmAppointmentRowViewModel> getAppointmentClicked() {
    return appointmentClicked;
  }

  public void setViewData(CrmAppointmentsViewModel.CrmAppointmentsSectionViewModel sectionViewModel, CrmScopeType scope) {
    sectionHeader.setTitle(sectionViewModel.title);
    String buttonText = getContext().getString(R.string.crm_book_appointment);
    ProfileSectionHeader.ActionButtonState buttonState = getActionButtonState(sectionViewModel, scope);
    sectionHeader.setActionButton(buttonText, buttonState);

    // Clearing first keeps repeated calls from stacking duplicate rows.
    rows.removeAllViews();
    if (sectionViewModel.isEnabled) {
      setVisibility(View.VISIBLE);
      // With no appointments the row container and the header divider are hidden, leaving only the
      // header.
      if (sectionViewModel.appointments.isEmpty()) {
        rows.setVisibility(View.GONE);
        sectionHeader.setDividerVisible(false);
      } else {
        rows.setVisibility(View.VISIBLE);
        sectionHeader.setDividerVisible(true);
        for (CrmAppointmentsViewModel.CrmAppointmentsSectionViewModel.CrmAppointmentRowViewModel appointment : sectionViewModel.appointments) {
          AppointmentRow row = AppointmentRow.inflateAppointmentRow(rows);
          row.setViewData(appointment);
          // Each listener captures its own loop element, so a click emits the model of that row
          // and not of the last one added.
          row.setOnClickListener(new DebouncedOnClickListener() {
            @Override public void doClick(View v) {
              appointmentClicked.onNext(appointment);
            }
          });
          rows.addView(row);
        }

        viewAllButton.setVisibility(sectionViewModel.viewAllButtonEnabled ? View.VISIBLE : View.GONE);
      }
    } else {
      setVisibility(View.GONE);
    }
  }

  /**
   * If the customer was added to an appointment, don't show the add button. Otherwise the model
   * decides whether it is shown.
   */
  private ProfileSectionHeader.ActionButtonState getActionButtonState(CrmAppointmentsViewModel.CrmAppointmentsSectionViewModel sectionViewModel, CrmScopeType scope) {
    // Scope takes priority over the model: in the added-to-appointment scope the button is gone
    // even when actionButtonEnabled is true; in any other scope the model's flag decides.
    boolean shouldHide = scope == CrmScopeType.VIEW_CUSTOMER_ADDED_TO_APPOINTMENT;
    if (!shouldHide && sectionViewModel.actionButtonEnabled) {
      return ProfileSectionHeader.ActionButtonState.ENABLED;
    } else {
      return ProfileSectionHeader.ActionButtonState.GONE;
    }
  }
}
