/*
 * Shows one appointment in a profile. inflateAppointmentRow inflates the layout without attaching
 * it, onFinishInflate looks up the two text views, and setViewData fills them, hiding the subtitle
 * when there is none. setViewData needs inflation to have finished, because the views are null
 * until then.
 */
package com.squareup.ui.crm.rows;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.crm.viewcustomerconfiguration.api.CrmAppointmentsViewModel.CrmAppointmentsSectionViewModel.CrmAppointmentRowViewModel;
import com.squareup.sdk.reader.api.R;
import com.squareup.util.Views;

/** One appointment of a customer's profile: its title over its time. */
public class AppointmentRow extends LinearLayout {
  private TextView title;
  private TextView subtitle;

  public AppointmentRow(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /** A new row for the given parent, not yet added to it. */
  public static AppointmentRow inflateAppointmentRow(ViewGroup parent) {
    // Passing false keeps the row out of the parent while still using the parent for layout
    // params. The cast expects the layout's root to be an AppointmentRow.
    return (AppointmentRow) LayoutInflater.from(parent.getContext())
        .inflate(R.layout.crm_appointment_row, parent, false);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    title = Views.findById(this, R.id.crm_appointment_row_title);
    subtitle = Views.findById(this, R.id.crm_appointment_row_subtitle);
  }

  public void setViewData(CrmAppointmentRowViewModel appointment) {
    title.setText(appointment.title);
    subtitle.setText(appointment.subtitle);
    // A null subtitle sets its view to GONE, so it takes no space under the title.
    Views.setVisibleOrGone(subtitle, appointment.subtitle != null);
  }
}
